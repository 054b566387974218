package rural.housing.InspectorLogin.Delayed;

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
 * Spinner adapter over offline panchayat rows holding "panchayatName" and "panchayatCode". Each
 * row shows its name; the filter keeps every row, so typed or set text never empties the list.
 */
public class DelayedPanchayatSpinnerAdapter extends ArrayAdapter<HashMap<String, String>> {
    ArrayList<HashMap<String, String>> list;

    public DelayedPanchayatSpinnerAdapter(Context context, ArrayList<HashMap<String, String>> table, AppCompatActivity activity) {
        super(context, R.layout.spinner_textview, table);
        this.list = table;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.spinner_textview, parent, false);
        }
        CustomTextview customTextView = (CustomTextview) convertView.findViewById(R.id.text1);
        customTextView.setText(getItem(position).get("panchayatName"));
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                notifyDataSetChanged();
            }

            // The picked row is written into the field as its panchayat name.
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((HashMap<String, String>) resultValue).get("panchayatName");
            }
        };
    }
}
