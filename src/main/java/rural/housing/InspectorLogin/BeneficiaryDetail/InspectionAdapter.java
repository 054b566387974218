/*
 * Lists a beneficiary's inspections, one row per map, each with a date, a house status and an
 * action button. The button's label comes from the row's recapture, upload and is_verified flags.
 * When nothing has been uploaded, the label also depends on a local database count of saved
 * inspections for the same registration id and status code. A tap branches on that label: uploaded
 * or locally saved rows open ViewDetailsActivity through the app-wide view-details object, and the
 * rest open SaveUploadOnlineActivity through the save-upload object, with a reference location
 * filled in. A "search" login hides the button in the recapture, saved and upload states.
 */
package rural.housing.InspectorLogin.BeneficiaryDetail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.SaveUploadPhoto.SaveUploadOnlineActivity;
import rural.housing.Util.CustomTextview;
import rural.housing.ViewSaved.ViewDetailsActivity;

public class InspectionAdapter extends ArrayAdapter<HashMap<String, String>> implements Constants {

    /**
     * The same list passed to super, so getItem returns these map objects, and changes made to
     * them in the click handler stay in the list.
     */
    ArrayList<HashMap<String, String>> list;
    /**
     * Overwritten on every getView call. The click handler reads getItem(position) instead, so it
     * does not depend on which row was drawn last.
     */
    HashMap<String, String> hashMap;
    DataBaseHelper database;
    Context context;

    public InspectionAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        super(context, R.layout.list_inspection, list);
        this.list = list;
        this.context = context;
        database = new DataBaseHelper(context);
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {

        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.list_inspection, parent, false);
        }
        hashMap = getItem(position);
        CustomTextview tvDate = (CustomTextview) v.findViewById(R.id.textViewDate);
        CustomTextview tvHouseStatus = (CustomTextview) v.findViewById(R.id.textViewHouseStatus);
        final Button button = (Button) v.findViewById(R.id.button);

        // Treats a missing value, an empty string and the text "null" the same way, as no date.
        if (hashMap.get("inspection_date") != null && !hashMap.get("inspection_date").isEmpty() && !hashMap.get("inspection_date").equals("null")) {
            // Strips a seven-digit zero fraction, so "yyyy-MM-ddTHH:mm:ss.0000000" shows as
            // "yyyy-MM-ddTHH:mm:ss".
            tvDate.setText(hashMap.get("inspection_date").replace(".0000000", ""));
        } else {
            tvDate.setText(context.getString(R.string.no_date));
        }

        tvHouseStatus.setText(hashMap.get("house_status_name") + " (" + hashMap.get("house_status_code") + ")");

        String recapture = hashMap.get("recapture");
        String upload = hashMap.get("upload");
        String isVerified = hashMap.get("is_verified");
        String loginType = AwaasApp.getPreferenceManager().getLoginType();

        // Visibility is set here first, and the branches below may hide the button again for a
        // "search" login. The row must contain "isVisible", or this throws.
        if (hashMap.get("isVisible").equals("true")) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.INVISIBLE);
        }

        // Quotes are doubled so the values stay literals inside the query
        String registrationId = String.valueOf(hashMap.get("beneficiary_id")).replace("'", "''");
        String inspectionLevel = String.valueOf(hashMap.get("house_status_code")).replace("'", "''");

        // A null, empty or "null" recapture value takes the else branch, which checks the upload
        // and verify flags in the same way as a recapture value other than "1".
        if (recapture != null && !recapture.isEmpty() && !recapture.equals("null")) {
            if (recapture.equals("1")) {
                button.setText(R.string.recapture);
                if (loginType.equals("search")) {
                    button.setVisibility(View.INVISIBLE);
                }
            } else {
                // Here upload and is_verified must be present, or these equals calls throw.
                if (upload.equals("1") && isVerified.equals("1")) {
                    button.setText(R.string.uploaded_verified);
                } else if (upload.equals("1") && isVerified.equals("0")) {
                    button.setText(R.string.upload_not_verified);
                } else {
                    // A count above zero means an inspection for this registration id and status
                    // code is saved locally but not uploaded.
                    if (database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + registrationId + "' and house_inspection_level = '" + inspectionLevel + "'") > 0) {
                        button.setText(R.string.saved_db);
                        if (loginType.equals("search")) {
                            button.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        button.setText(R.string.upload);
                        if (loginType.equals("search")) {
                            button.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } else {
            if (upload.equals("1") && isVerified.equals("1")) {
                button.setText(R.string.uploaded_verified);
            } else if (upload.equals("1") && isVerified.equals("0")) {
                button.setText(R.string.upload_not_verified);
            } else {
                if (database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + registrationId + "' and house_inspection_level = '" + inspectionLevel + "'") > 0) {
                    button.setText(R.string.saved_db);
                    if (loginType.equals("search")) {
                        button.setVisibility(View.INVISIBLE);
                    }
                } else {
                    button.setText(R.string.upload);
                    if (loginType.equals("search")) {
                        button.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> mainMap = getItem(position);
                // Branches on the label text compared with the resource strings, so these labels
                // must stay distinct from each other and from the upload and recapture labels.
                if (button.getText().toString().equals(context.getResources().getString(R.string.upload_not_verified)) || button.getText().toString().equals(context.getResources().getString(R.string.uploaded_verified)) || button.getText().toString().equals(context.getResources().getString(R.string.saved_db))) {
                    Intent intent = new Intent(context, ViewDetailsActivity.class);
                    if (button.getText().toString().equals(context.getResources().getString(R.string.saved_db))) {
                        // Tells the view-details screen that the data comes from the local
                        // database rather than from an upload.
                        AwaasApp.getViewDetailsObject().setDbFlag("true");
                    } else {
                        AwaasApp.getViewDetailsObject().setDbFlag("false");
                    }
                    // The name comes from the static BeneficiaryDetail field, so it reflects
                    // whichever beneficiary was set last.
                    mainMap.put("beneficiary_name", BeneficiaryDetail.getBeneficiaryName());
                    AwaasApp.getViewDetailsObject().setHashMap(mainMap);
                    context.startActivity(intent);
                } else {
                    // The reference location is the tapped row's own, else the nearest earlier
                    // row's that has one.
                    for (int i = position; i >= 0; i--) {
                        String lat = getItem(i).get("Latitude");
                        if (lat != null && !lat.isEmpty() && !lat.equals("null")) {
                            mainMap.put("Longitude", getItem(i).get("Longitude"));
                            mainMap.put("Latitude", lat);
                            break;
                        }
                    }
                    mainMap.put("beneficiary_name", BeneficiaryDetail.getBeneficiaryName());
                    Intent intent = new Intent(context, SaveUploadOnlineActivity.class);
                    AwaasApp.getSaveUploadObject().setHashMap(mainMap);
                    // The flag and the OPENED_FROM extra tell the next screen that it was opened
                    // from the online inspection list.
                    AwaasApp.getSaveUploadObject().setFlag("false");
                    intent.putExtra("OPENED_FROM", "ONLINE_INSPECTION");
                    context.startActivity(intent);
                }
            }
        });
        return v;
    }
}
