/*
 * Adapts row maps to a spinner-style list, showing one chosen key of each row. The public
 * constructor shows "villageName", and a subclass passes its own key through the protected
 * constructor. Rows are drawn from a single text layout, and the filter leaves the list unchanged
 * whatever is typed.
 */
package rural.housing.InspectorLogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.R;
import rural.housing.Util.CustomTextview;

/**
 * Spinner adapter over village rows {villageName, villageCode}; shows villageName and getItem
 * returns the row map. Its filter keeps every row, so the drop-down always lists them all.
 */
public class VillageAdapter extends ArrayAdapter<HashMap<String, String>> {

    ArrayList<HashMap<String, String>> list;
    String key;

    public VillageAdapter(Context context, ArrayList<HashMap<String, String>> list, AppCompatActivity activity) {
        // The activity argument is not used.
        this(context, list, "villageName");
    }

    protected VillageAdapter(Context context, ArrayList<HashMap<String, String>> list, String key) {
        super(context, R.layout.spinner_textview, list);
        this.list = list;
        this.key = key;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_textview, parent, false);
        }
        ((CustomTextview) convertView.findViewById(R.id.text1)).setText(getItem(position).get(key));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Whatever the constraint, even an empty or null one, the results are the full
                // backing list.
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // When a filtering text view picks a row, the text it receives is that row's key
                // value, such as the village name.
                return ((HashMap<String, String>) resultValue).get(key);
            }
        };
    }
}
