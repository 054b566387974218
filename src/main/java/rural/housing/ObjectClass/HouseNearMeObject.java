package rural.housing.ObjectClass;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the houses found near the user for the map and list tabs. The list is null until set.
 */
public class HouseNearMeObject {
    private ArrayList<HashMap<String, String>> arrayList;
    private Context mContext;

    public HouseNearMeObject(Context ctx) {
        this.mContext = ctx;
    }

    public ArrayList<HashMap<String, String>> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<HashMap<String, String>> arrayList) {
        this.arrayList = arrayList;
    }
}
