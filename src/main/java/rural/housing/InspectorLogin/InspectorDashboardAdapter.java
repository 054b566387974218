package rural.housing.InspectorLogin;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import rural.housing.R;

/**
 * Menu rows of plain text; getItem returns the row's String.
 */
public class InspectorDashboardAdapter extends ArrayAdapter<String> {

    public InspectorDashboardAdapter(Context context, ArrayList<String> items) {
        super(context, R.layout.list_dashboard, R.id.textViewTitle, items);
    }
}
