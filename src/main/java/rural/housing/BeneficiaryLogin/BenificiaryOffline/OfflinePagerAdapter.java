/*
 * Supplies the pages for the offline inspection pager: the page count is fixed by the constructor,
 * and position 0 gets a new InspectionOfflineFragment.
 */
package rural.housing.BeneficiaryLogin.BenificiaryOffline;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;

public class OfflinePagerAdapter extends FragmentStatePagerAdapter implements Constants {
    int tabCount;
    HashMap<String,String>hashMap;
    String offline;

    public OfflinePagerAdapter(FragmentManager fm, int tabCount,HashMap<String,String>hashMap) {
        super(fm);
        this.tabCount = tabCount;
        this.hashMap = hashMap;
        this.offline =offline;
    }
    @Override
    public Fragment getItem(int position) {

        if(AwaasApp.getPreferenceManager().getInspection().equals("onTime"))
        {
            switch (position) {
                case 0: {
                    InspectionOfflineFragment mainDetailFragment = new InspectionOfflineFragment();
                    return mainDetailFragment;

                }

                default:
                    return null;
            }
        }
        else {
            switch (position) {
                case 0: {
                    InspectionOfflineFragment mainDetailFragment = new InspectionOfflineFragment();
                    return mainDetailFragment;

                }

                default:
                    return null;
            }
        }
    }

    @Override
    public int getCount() {
        // Fixed at construction and never updated.
        return tabCount;
    }
}
