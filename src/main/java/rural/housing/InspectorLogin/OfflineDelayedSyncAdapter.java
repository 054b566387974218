/*
 * Builds one row per item in the given list; each row has a checkbox and a sync icon. The checkbox
 * state lives in the static syncYearArrayList of OfflineDelayedSyncActivity: ticking adds the item
 * once, and unticking removes it. The activity can therefore read the picked years there no matter
 * which rows are on screen. The icon is shown only for items found in the finYearArrayList passed
 * to the constructor.
 */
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

public class OfflineDelayedSyncAdapter extends ArrayAdapter<String> {


    Context context;
    List<String> list;
    String schemeName;
    DataBaseHelper dataBaseHelper;

    ArrayList<String> finYearArrayList;

    public OfflineDelayedSyncAdapter(Context context, List<String> list, ArrayList<String> finYearArrayList) {
        // Rows use the scheme_list layout, and the passed list backs the adapter.
        super(context, R.layout.scheme_list, list);
        this.list = list;
        this.context = context;
        this.finYearArrayList = finYearArrayList;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String item = getItem(position);
        // A recycled row is reused, so each view below must be reset for the current item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.scheme_list, parent, false);
        }
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);

        ImageView syncDone = (ImageView) convertView.findViewById(R.id.imageView7);

        CustomTextview textView = (CustomTextview) convertView.findViewById(R.id.textView12);

        // A recycled row shows whether this year is picked, with the previous year's listener
        // detached first.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(OfflineDelayedSyncActivity.syncYearArrayList.contains(item));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the item again by the row's position at the moment the box changes.
                String item = getItem(position);
                if (isChecked){
                    // The contains check stops a year from being added twice.
                    if (!OfflineDelayedSyncActivity.syncYearArrayList.contains(item))
                    {
                        OfflineDelayedSyncActivity.syncYearArrayList.add(item);
                    }
                }else {
                    // Removing a year that isn't in the list changes nothing.
                    OfflineDelayedSyncActivity.syncYearArrayList.remove(item);
                }
            }
        });

        // Only years that are already synced show the green sync icon.
        syncDone.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.green_sync));
        // INVISIBLE keeps the icon's space, so row text stays aligned whether or not the year is
        // synced.
        syncDone.setVisibility(finYearArrayList.contains(item) ? View.VISIBLE : View.INVISIBLE);

        textView.setText(item);


        return convertView;
    }
}
