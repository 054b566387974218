/*
 * Binds each beneficiary record of the inspector's list to a row, showing upload state, id, name,
 * house status, inspection date and a navigation icon when coordinates exist. Two cases change the
 * text. A missing or "null ()" status shows Not sanctioned yet. A kutcha inspection preference
 * replaces the status and date lines with father's name and age. Tapping the icon starts
 * GlobalLocationService and opens the Maps app with the row's coordinates as the destination.
 */
package rural.housing.InspectorLogin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.GlobalLocationService;

public class BeneficiaryListAdapter  extends ArrayAdapter<HashMap<String, String>> implements Constants {

    /**
     * Overwritten with the current row's record on each getView call.
     */
    HashMap<String, String> hashMap;
    ArrayList<HashMap<String, String>> list;
    Context context;
    String schemeName;
    AppCompatActivity activity;

    public BeneficiaryListAdapter(Context context, ArrayList<HashMap<String, String>> data, AppCompatActivity mainActivity) {
        super(context, R.layout.list_beneficiary, data);
        this.list = data;
        this.context = context;
        this.activity = mainActivity;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_beneficiary, parent, false);
        }

        hashMap = this.getItem(pos);

        CustomTextview textViewId = convertView.findViewById(R.id.textViewBeneId);
        CustomTextview textViewName = convertView.findViewById(R.id.textViewBeneName);
        CustomTextview textViewStatus = convertView.findViewById(R.id.textViewBeneHouseStatus);
        CustomTextview textViewDate = convertView.findViewById(R.id.textViewDate);
        ImageView imageViewNav = convertView.findViewById(R.id.imageViewNav);
        CustomTextview textViewNoDirection = convertView.findViewById(R.id.textViewNoDirection);
        CustomTextview textViewPos = convertView.findViewById(R.id.textViewId);
        ImageView imageButton = convertView.findViewById(R.id.imageViewNav);
        // The checkbox is set on every bind, so a recycled row never keeps the previous record's
        // tick.
        CheckBox checkBox = convertView.findViewById(R.id.updatedCheckBox);
        try {
            // "0" unticks and any other value ticks; a missing uploaded key makes equals throw on
            // null, and the catch unticks the box.
            if (hashMap.get("uploaded").equals("0")) {
                checkBox.setChecked(false);
            } else {
                checkBox.setChecked(true);
            }
        }
        catch (Exception e) {
            checkBox.setChecked(false);
        }
        try {
            textViewId.setText(hashMap.get("beneficiary_id"));
            textViewName.setText(CommonMethods.convertToCamelCase(hashMap.get("beneficiary_name")) + "/");
            textViewPos.setText( (pos + 1) + ".");
            // A status of null or the text "null ()" shows Not sanctioned yet; any other string,
            // even an empty one, is shown as it is.
            if (hashMap.get("house_status_name") != null && !hashMap.get("house_status_name").equals("null ()"))
                textViewStatus.setText(hashMap.get("house_status_name"));
            else
                textViewStatus.setText("Not sanctioned yet");

            // A missing, empty or literal "null" date shows Not Available; otherwise a T between
            // date and time becomes a space before formatting.
            if (hashMap.get("inspection_date") != null && !hashMap.get("inspection_date").isEmpty() && !hashMap.get("inspection_date").equals("null")) {
                String dateFormat = DateFormat.convertDate(hashMap.get("inspection_date").replace("T"," "));
                textViewDate.setText( dateFormat);
            }
            else {
                textViewDate.setText("Not Available");
            }

            String dest_lat = hashMap.get("Latitude");
            String dest_lng = hashMap.get("Longitude");

            // Only Latitude is tested; without it the icon is removed from layout and the
            // no_direction text is shown, while INVISIBLE in the other branch keeps the note's
            // space.
            if (dest_lat == null || dest_lat.isEmpty() || dest_lat.equals("null")) {
                imageViewNav.setVisibility(View.GONE);
                textViewNoDirection.setVisibility(View.VISIBLE);
                textViewNoDirection.setText(context.getString(R.string.no_direction));
            }
            else {
                textViewNoDirection.setVisibility(View.INVISIBLE);
                imageViewNav.setVisibility(View.VISIBLE);
            }

            // Runs after status and date are set, so for kutcha inspections it overwrites both;
            // missing keys print as the text null.
            if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                textViewStatus.setText("Father's Name: " + hashMap.get("fatherName"));
                textViewDate.setText("Age: " + hashMap.get("age"));
            }

            // Captures this row's destination; with no start address Maps starts from the phone's
            // own fix.
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, GlobalLocationService.class);
                    context.startService(i);

                    Intent navigation = new Intent();
                    navigation.setAction(Intent.ACTION_VIEW);
                    navigation.setData(Uri.parse("http://maps.google.com/maps?daddr="+dest_lat+","+ dest_lng));
                    navigation.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    // Needed because the adapter's context need not be an Activity.
                    navigation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(navigation);
                }
            });
        }
        catch (Exception e) {}
        return convertView;
    }
}
