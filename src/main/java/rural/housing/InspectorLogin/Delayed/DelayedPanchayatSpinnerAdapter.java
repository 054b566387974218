package rural.housing.InspectorLogin.Delayed;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.InspectorLogin.VillageAdapter;

/**
 * Spinner adapter over offline panchayat rows holding "panchayatName" and "panchayatCode". Each
 * row shows its name; the filter keeps every row, so typed or set text never empties the list.
 */
public class DelayedPanchayatSpinnerAdapter extends VillageAdapter {

    public DelayedPanchayatSpinnerAdapter(Context context, ArrayList<HashMap<String, String>> table, AppCompatActivity activity) {
        super(context, table, "panchayatName");
    }
}
