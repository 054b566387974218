package rural.housing.InspectorLogin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CustomTextview;

/**
 * Shows one row per financial year, each with a checkbox that adds or removes that year from
 * OfflineSyncActivity.syncYearArrayList.
 */
public class OfflineSyncFinancialYearAdapter extends ArrayAdapter<String> {

    Context context;
    String schemeName;
     DataBaseHelper dataBaseHelper;
     List<String> list;
     ArrayList<String> finYearArrayList;

    public OfflineSyncFinancialYearAdapter(Context context, List<String> list, ArrayList<String> finYearArrayList) {
        super(context, R.layout.scheme_list, list);
        this.list = list;
        this.context = context;
        this.finYearArrayList = finYearArrayList;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String scheme = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.scheme_list, parent, false);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView7);
        CustomTextview tv = (CustomTextview) convertView.findViewById(R.id.textView12);


        // A recycled row shows whether this year is picked, with the previous year's listener
        // detached first. A new listener is then set, so the checkbox acts on the year now at this
        // position, not the one it showed before.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(OfflineSyncActivity.syncYearArrayList.contains(scheme));
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String itemName = getItem(position);
                if (isChecked) {
                    // The contains check keeps each year in the shared list at most once, however
                    // often the box is toggled.
                    if (!OfflineSyncActivity.syncYearArrayList.contains(itemName))
                        OfflineSyncActivity.syncYearArrayList.add(itemName);
                }

                else  {
                    // Only the first equal entry is removed. If the year is not in the list, the
                    // list is left unchanged.
                    OfflineSyncActivity.syncYearArrayList.remove(itemName);
                }
            }
        });


        // Only years that are already synced show the green sync icon; the year text must match
        // an entry in finYearArrayList exactly, including case and spacing.
        imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.green_sync));
        imageView.setVisibility(finYearArrayList.contains(scheme) ? View.VISIBLE : View.INVISIBLE);



        tv.setText(scheme);
        return convertView;
    }
}
