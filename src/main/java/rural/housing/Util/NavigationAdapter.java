/*
 * Backs the drawer ListView with a fixed string array. Row views are reused, and only their label
 * text changes from row to row.
 */
package rural.housing.Util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import rural.housing.R;

/**
 * One drawer row (layout list_item, label lblListItem) per item of
 * CommonMethods.getNavigationDrawerItems.
 */
public class NavigationAdapter extends BaseAdapter {
    private final AppCompatActivity activity;
    private final String[] items;

    public NavigationAdapter(AppCompatActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since the array gives its items no other key.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the ListView passes one. Passing the parent gives the
        // inflated row its layout params, and false keeps it from being attached twice.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.lblListItem)).setText(items[position]);
        return convertView;
    }
}
