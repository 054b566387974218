/*
 * Draws house-status options for a spinner, showing each map's "house_status_name" and colouring
 * the entry equal to nextHouseLevel with app_color and all the others with highlightlogin.
 */
package rural.housing.InspectorLogin.Delayed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CustomTextview;

public class InspectionLevelAdapter extends ArrayAdapter<HashMap<String, String>> implements Constants {
    /**
     * Holds the item of the most recently drawn row and is overwritten on every getView call.
     */
    HashMap<String, String> hashMap;
    ArrayList<HashMap<String, String>> list;
    Context context ;
    AppCompatActivity activity;
    String nextHouseLevel;



    public InspectionLevelAdapter(Context context, ArrayList<HashMap<String, String>> table, AppCompatActivity activity, String nextHouseLevel) {
        super(context, R.layout.spinner_textview, table);
        this.list = table;
        this.context = context;
        this.activity = activity;
        this.nextHouseLevel= nextHouseLevel;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A recycled row is reused when one is passed in; otherwise spinner_textview is inflated.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.spinner_textview, parent, false);
        } else {
            view = convertView;
        }

        hashMap = getItem(position);

        CustomTextview customTextView = (CustomTextview) view.findViewById(R.id.text1);
        customTextView.setText(hashMap.get("house_status_name"));

        // highlight the level expected next
        if (hashMap.get("house_status_name").equals(nextHouseLevel)){
            // Both branches set the colour, because a recycled row keeps the colour of the row it
            // showed before. The match with nextHouseLevel is exact and case-sensitive.
            customTextView.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            customTextView.setTextColor(context.getResources().getColor(R.color.highlightlogin));
        }

        return view;
    }
}
