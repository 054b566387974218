package rural.housing.ObjectClass;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds the beneficiary whose detail tabs are shown. The map is null until set.
 */
public class BeneficiaryDetailsTabsObject {
    private HashMap<String, String> hashMap;
    private Context mContext;

    public BeneficiaryDetailsTabsObject(Context ctx) {
        this.mContext = ctx;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }
}
