/*
 * Renders one row per string in the list, each with a checkbox and a sync icon. Checking or
 * unchecking a row adds or removes its string in the static
 * OfflineConvergenceSyncActivity.syncYearArrayList, the selection state shared with that activity.
 * Each time a row is bound, its checkbox is restored from that list. Strings also present in
 * finYearArrayList get the green sync icon, and all others show the layout's default icon.
 */
package rural.housing.InspectorLogin.Convergence;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

public class OfflineSyncFinancialYearConversionAdapter extends ArrayAdapter<String>{

    List<String> list;
    Context context;
    String schemeName;
    DataBaseHelper dataBaseHelper;
    ArrayList<String> finYearArrayList;

    public OfflineSyncFinancialYearConversionAdapter(Context context,  List<String> list,ArrayList<String> finyearList) {
        super(context, R.layout.scheme_list, list);
        this.list=list;
        this.context=context;
        this.finYearArrayList=finyearList;

    }

    @Override
    public View getView(final int position,  View convertView,  ViewGroup parent) {
        View listItem = convertView;
        if (listItem == null) {
            listItem = LayoutInflater.from(getContext()).inflate(R.layout.scheme_list, parent, false);
            // The tag keeps the layout's default drawable from the first inflation, so a recycled
            // row can be reset before the green icon is applied.
            listItem.setTag(((ImageView) listItem.findViewById(R.id.imageView7)).getDrawable());
        }

        CheckBox checkBox=(CheckBox)listItem.findViewById(R.id.checkBox);
        ImageView imageViewSync=(ImageView)listItem.findViewById(R.id.imageView7);

        // The listener is replaced before setChecked runs. The check change that setChecked may
        // fire therefore acts on this row's own item and only re-applies the state already in the
        // list.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                String temp  = getItem(position);  //here u will get complete value of position u clicked
                if(isChecked){
                    // The contains guard keeps the shared list free of duplicates. Removing a
                    // string that is not present changes nothing.
                    if(!OfflineConvergenceSyncActivity.syncYearArrayList.contains(temp)) {

                        OfflineConvergenceSyncActivity.syncYearArrayList.add(temp);
                    }
                }else{
                    OfflineConvergenceSyncActivity.syncYearArrayList.remove(temp);
                }
            }
        });
        checkBox.setChecked(OfflineConvergenceSyncActivity.syncYearArrayList.contains(getItem(position)));

        String value=getItem(position);
        // Resets the icon, then switches to green on a match. For example, with list ["A","B"] and
        // finYearArrayList ["B"], only row B shows green_sync.
        imageViewSync.setImageDrawable((Drawable) listItem.getTag());
        for(String eachValue:finYearArrayList){
            if(value.equals(eachValue)){
                imageViewSync.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.green_sync));
            }
        }

        CustomTextview textView=(CustomTextview)listItem.findViewById(R.id.textView12);
        textView.setText(value);

        // Return the completed view to render on screen
        return listItem;
    }
}
