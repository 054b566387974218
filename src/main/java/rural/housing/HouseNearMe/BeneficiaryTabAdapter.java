/*
 * Supplies the two pages of the house-near-me tabs: the map at position 0 and the list at position
 * 1, with the page count taken from the constructor.
 */
package rural.housing.HouseNearMe;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.Constants;

public class BeneficiaryTabAdapter extends FragmentStatePagerAdapter implements Constants {
    int tabCount;
    ArrayList<HashMap<String, String>> arrayList;

    public BeneficiaryTabAdapter(FragmentManager fm, int totalTabs,  ArrayList<HashMap<String, String>> arrayList) {
        super(fm);
        this.tabCount = totalTabs;
        this.arrayList = arrayList;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0: return new BeneficiaryMapFragment();
            case 1: return new BeneficiaryListFragment();
            // Any other position gets null, so only tab counts up to 2 give every page a fragment.
            default: return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
