/*
 * Renders a list of dashboard items, each row showing the item's title and a "new" marker that is
 * visible only for new items. Rows come from one layout, which is inflated only when no recycled
 * view is offered and is then filled from the item at the requested position.
 */
package rural.housing.InspectorLogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import rural.housing.R;
import rural.housing.Util.CustomTextview;

/**
 * Menu rows of DashboardItem: the title, and the "new" marker only when the item is new.
 * getItem returns the DashboardItem.
 */
public class InspectorDashboardAdapter2 extends ArrayAdapter<DashboardItem> {

    public InspectorDashboardAdapter2(Context context, ArrayList<DashboardItem> items) {
        super(context, R.layout.dashboard_list_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.dashboard_list_item, parent, false);
        }
        DashboardItem item = getItem(position);
        ((CustomTextview) convertView.findViewById(R.id.textViewTitle)).setText(item.title);
        // Visibility is set in both cases because a recycled row may still show the marker left by
        // an earlier new item.
        convertView.findViewById(R.id.textViewNew).setVisibility(item.isNew ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
