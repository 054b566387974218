package rural.housing.InspectorLogin;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Spinner adapter over inspection level rows {statusCode, statusName}; shows statusName and
 * getItem returns the row map.
 */
public class HouseLevelAdapter extends VillageAdapter {

    public HouseLevelAdapter(Context context, ArrayList<HashMap<String, String>> list, AppCompatActivity activity) {
        super(context, list, "statusName");
    }
}
