package rural.housing.ObjectClass;

import android.content.Context;

import java.util.HashMap;

/**
 * Holds the beneficiary being inspected and a mode flag. The flag starts as "" so callers can
 * compare it with "view" before any screen has set it.
 */
public class SaveUploadObject {
    private HashMap<String, String> hashMap;
    private String flag = "";
    private Context mContext;

    public SaveUploadObject(Context ctx) {
        this.mContext = ctx;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
