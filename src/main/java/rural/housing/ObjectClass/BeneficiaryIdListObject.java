/*
 * Holds the beneficiary id list, one string map per entry, which LoginOptionsActivity parses from
 * preferences and stores here, possibly null, before opening a beneficiary screen.
 */
package rural.housing.ObjectClass;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class BeneficiaryIdListObject {
    private ArrayList<HashMap<String, String>> beneIdArrayList;
    private Context mContext;

    public BeneficiaryIdListObject(Context ctx) {
        this.mContext = ctx;
    }

    public ArrayList<HashMap<String, String>> getBeneIdArrayList() {
        return beneIdArrayList;
    }

    /**
     * Keeps the given list by reference, so the caller's later changes to it show here too.
     */
    public void setBeneIdArrayList(ArrayList<HashMap<String, String>> beneIdArrayList) {
        this.beneIdArrayList = beneIdArrayList;
    }
}
