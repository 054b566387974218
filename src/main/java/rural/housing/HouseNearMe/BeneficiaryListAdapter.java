/*
 * Binds each beneficiary record, a string map, to one row of the house-near-me list and lets the
 * user open directions to that house. getView reuses or inflates the row and fills in position,
 * id, name, status and inspection date. It then uses the Latitude value to show either the
 * navigation icon or a no-direction note. Tapping the icon starts GlobalLocationService and hands
 * the stored coordinates to the Maps app as a destination.
 */
package rural.housing.HouseNearMe;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.GlobalLocationService;

public class BeneficiaryListAdapter  extends ArrayAdapter<HashMap<String, String>> implements Constants {

    /**
     * Set to the current row's record on every getView call, so between calls it holds whichever
     * row was bound last; the click listener does not read it.
     */
    HashMap<String, String> beneficiary;
    ArrayList<HashMap<String, String>> list;
    Context context;

    public BeneficiaryListAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        super(context, R.layout.list_beneficiary, data);
        this.list = data;
        this.context = context;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available; otherwise the old row's views are
        // reused and overwritten below.
        if (convertView == null) {
           convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_beneficiary, parent, false);

        }

        beneficiary = this.getItem(pos);

        CustomTextview textViewId = convertView.findViewById(R.id.textViewBeneId);
        CustomTextview textViewName = convertView.findViewById(R.id.textViewBeneName);
        CustomTextview textViewStatus = convertView.findViewById(R.id.textViewBeneHouseStatus);
        CustomTextview textViewDate = convertView.findViewById(R.id.textViewDate);
        ImageView imageViewNav = convertView.findViewById(R.id.imageViewNav);
        CustomTextview textViewNoDirection = convertView.findViewById(R.id.textViewNoDirection);


        // Looked up by the same id as imageViewNav, so both names refer to one ImageView.
        ImageView markerImageview = convertView.findViewById(R.id.imageViewNav);
        CustomTextview textViewPos = convertView.findViewById(R.id.textViewId);


        try {
            // Positions are zero-based, so the first row shows "1.".
            textViewPos.setText((pos + 1) + ".");
            textViewId.setText(beneficiary.get("beneficiary_id"));
            String benefiName = CommonMethods.convertToCamelCase(beneficiary.get("beneficiary_name"));
            textViewName.setText(  benefiName + "/ ");
            textViewStatus.setText(beneficiary.get("house_status"));

            // A missing date, an empty one and the literal text "null" all count as no date.
            if (beneficiary.get("inspection_date") != null && !beneficiary.get("inspection_date").isEmpty() && !beneficiary.get("inspection_date").equals("null")) {
                // A T between the date and time parts is replaced by a space before
                // DateFormat.convertDate parses the value.
                String dateFormat = DateFormat.convertDate(beneficiary.get("inspection_date").replace("T"," "));
                textViewDate.setText(dateFormat);
            }
            else {
                textViewDate.setText("Not Available");
            }

            String dest_lat = beneficiary.get("Latitude");
            String dest_lng = beneficiary.get("Longitude");
            // Only Latitude is tested; without it the icon is removed from layout and the
            // no_direction text takes its place.
            if (dest_lat == null || dest_lat.isEmpty() || dest_lat.equals("null")) {
                imageViewNav.setVisibility(View.GONE);
                textViewNoDirection.setVisibility(View.VISIBLE);
                textViewNoDirection.setText(context.getString(R.string.no_direction));
            }
            else {
                textViewNoDirection.setVisibility(View.INVISIBLE);
                imageViewNav.setVisibility(View.VISIBLE);
            }

            markerImageview.setImageDrawable((ContextCompat.getDrawable(context, R.mipmap.marker)));
            // A recycled row gets a new listener here, replacing the one bound to its previous
            // record; the listener captures this row's dest_lat and dest_lng, so 12.5 and 77.1
            // become daddr=12.5,77.1.
            markerImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No start address is given, so Maps starts from the phone's own fix.
                    Intent i = new Intent(context, GlobalLocationService.class);
                    context.startService(i);

                    Intent navigation = new Intent();
                    navigation.setAction(Intent.ACTION_VIEW);
                    navigation.setData(Uri.parse("http://maps.google.com/maps?daddr="+dest_lat+","+ dest_lng));
                    navigation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    // The context need not be an Activity, and starting an activity from a
                    // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    navigation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(navigation);
                }
            });
        }
        catch (Exception e) {}
        // Any exception while filling stops the filling at that point, and the partly filled row
        // is still returned.
        return convertView;
    }
}
