/*
 * Mutable holder that passes one record between screens: a string map of details, a dbFlag string
 * and the name of the previous activity, all null until set.
 */
package rural.housing.ObjectClass;

import android.content.Context;

import java.util.HashMap;

public class ViewDetailsObject {
    private HashMap<String, String> hashMap;
    private String dbFlag;
    private String previousActivity;
    private Context mContext;

    public ViewDetailsObject(Context ctx) {
        this.mContext = ctx;
    }

    public HashMap<String, String> getHashMap() {
        return hashMap;
    }

    /**
     * Keeps the map by reference, so entries the caller changes afterwards show here.
     */
    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public String getDbFlag() {
        return dbFlag;
    }

    public void setDbFlag(String dbFlag) {
        this.dbFlag = dbFlag;
    }

    public String getPreviousActivity() {
        return previousActivity;
    }

    public void setPreviousActivity(String previousActivity) {
        this.previousActivity = previousActivity;
    }
}
