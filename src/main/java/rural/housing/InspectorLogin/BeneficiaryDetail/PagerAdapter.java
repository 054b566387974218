/*
 * Supplies the fragments for the beneficiary detail tabs: personal details, an inspection tab and
 * financial details, in that order, with the inspection tab chosen from a saved preference.
 */
package rural.housing.InspectorLogin.BeneficiaryDetail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;

public class PagerAdapter extends FragmentStatePagerAdapter implements Constants {
    int tabCount;
    HashMap<String, String> hashMap;
    String offline;

    /**
     * tabCount comes from the caller and alone decides how many pages the pager reports.
     */
    public PagerAdapter(FragmentManager fm, int tabCount, HashMap<String, String> hashMap) {
        super(fm);
        this.tabCount = tabCount;
        this.hashMap = hashMap;
        this.offline = offline;
    }

    @Override
    public Fragment getItem(int position) {

        // The preference is read on every call, so each page follows its current value: "onTime"
        // gives InspectionFragment, and anything else gives InspectionDelayedFragment. A new
        // fragment is built on each call, and positions past 2 return null.
        if (AwaasApp.getPreferenceManager().getInspection().equals("onTime")) {
            switch (position) {
                case 0:
                    PersonalFragment tab1 = new PersonalFragment();
                    return tab1;
                case 1:
                    InspectionFragment tab2 = new InspectionFragment();
                    return tab2;
                case 2:
                    FinancialFragment tab3 = new FinancialFragment();
                    return tab3;
                default:
                    return null;
            }
        } else {
            switch (position) {
                case 0:
                    PersonalFragment tab1 = new PersonalFragment();
                    return tab1;
                case 1:
                    InspectionDelayedFragment tab2 = new InspectionDelayedFragment();
                    return tab2;
                case 2:
                    FinancialFragment tab3 = new FinancialFragment();
                    return tab3;
                default:
                    return null;
            }
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}
