/*
 * Binds inspection records, each a string map, to rows showing a date, a house status and one
 * action button. The button's label encodes the row's state, checked in this order: recapture,
 * uploaded and verified, uploaded but not verified, saved in the local BeneInspectionDetail table,
 * or ready to upload. When tapped, the label is compared again to choose between the save/upload
 * screen and the details screen. The chosen row's map is handed over through AwaasApp's shared
 * objects rather than through intent extras.
 */
package rural.housing.BeneficiaryLogin.BenificiaryOffline;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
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
import rural.housing.Util.CustomTextview;
import rural.housing.ViewSaved.ViewDetailsActivity;

public class InspectionOfflineAdapter extends ArrayAdapter<HashMap<String, String>> implements Constants {
    ArrayList<HashMap<String, String>> list;
    Context context;
    DataBaseHelper database;
    /**
     * Shared by all rows: the row being bound.
     */
    HashMap<String, String> hashMap;

    public InspectionOfflineAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        // The row layout and backing list go to ArrayAdapter, so getItem returns the caller's own
        // maps.
        super(context, R.layout.list_inspection, list);

        this.list = list;
        this.context = context;
        // One helper per adapter serves the count queries run on every bind.
        database = new DataBaseHelper(context);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_inspection, parent, false);
        }
        // The shared field is overwritten on each bind, which is why the click handler looks up
        // its own row again.
        hashMap = getItem(position);
        final CustomTextview dateTextView = (CustomTextview) convertView.findViewById(R.id.textViewDate);
        final CustomTextview houseStatusTextView = (CustomTextview) convertView.findViewById(R.id.textViewHouseStatus);
        final Button button = (Button) convertView.findViewById(R.id.button);


        // Null, empty and the literal text "null" all count as no date. A value such as
        // "10:15:00.0000000" is shown as "10:15:00".
        if (hashMap.get("inspection_date") != null && !hashMap.get("inspection_date").isEmpty() && !hashMap.get("inspection_date").equals("null")) {
            dateTextView.setText((hashMap.get("inspection_date")).replace(".0000000", ""));
        } else {
            dateTextView.setText(context.getString(R.string.no_date));
        }

        // A name "Plinth" with code "2" is shown as "Plinth (2)".
        houseStatusTextView.setText(hashMap.get("house_status_name") + " (" + hashMap.get("house_status_code") + ")");
        final String reCapture = hashMap.get("recapture");
        final String upload = hashMap.get("upload");
        final String isVerified = hashMap.get("is_verified");
        final String type = AwaasApp.getPreferenceManager().getLoginType();
        // "isVisible" sets the starting visibility; the branches below may still hide the button
        // for the "search" login type. INVISIBLE keeps its layout space.
        if (hashMap.get("isVisible").equals("true")) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.INVISIBLE);
        }

        // Recapture "1" takes priority over any upload state; other non-empty recapture values
        // fall through to the same checks as the outer else branches.
        if (reCapture != null && !reCapture.isEmpty() && !reCapture.equals("null")) {

            if (reCapture.equals("1")) {
                button.setText(R.string.recapture);
                if (type.equals("search")) {
                    button.setVisibility(View.INVISIBLE);
                }
            } else if (upload.equals("1") && isVerified.equals("1")) {
                button.setText(R.string.uploaded_verified);
            } else if (upload.equals("1") && isVerified.equals("0")) {
                button.setText(R.string.upload_not_verified);
            } else {
                // String.valueOf makes a missing key "null", and sqlEscapeString quotes each
                // value. Any matching local row marks the record as saved on the device.
                int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(hashMap.get("beneficiary_id"))) + " and house_inspection_level = " + DatabaseUtils.sqlEscapeString(String.valueOf(hashMap.get("house_status_code"))));
                if (count > 0) {
                    button.setText(R.string.saved_db);
                    if (type.equals("search")) {
                        button.setVisibility(View.INVISIBLE);
                    }
                } else {
                    button.setText(R.string.upload);
                    if (type.equals("search")) {
                        button.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else if (upload.equals("1") && isVerified.equals("1")) {
            button.setText(R.string.uploaded_verified);
        } else if (upload.equals("1") && isVerified.equals("0")) {
            button.setText(R.string.upload_not_verified);
        } else {
            int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(hashMap.get("beneficiary_id"))) + " and house_inspection_level = " + DatabaseUtils.sqlEscapeString(String.valueOf(hashMap.get("house_status_code"))));
            if (count > 0) {
                button.setText(R.string.saved_db);
                if (type.equals("search")) {
                    button.setVisibility(View.INVISIBLE);
                }
            } else {
                button.setText(R.string.upload);
                if (type.equals("search")) {
                    button.setVisibility(View.INVISIBLE);
                }

            }
        }

        // A fresh listener is attached on every bind, so a recycled row always acts on its current
        // position.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local variable shadows the field, pinning the action to this row rather
                // than the row bound last.
                HashMap<String, String> hashMap = getItem(position);
                // Only the recapture and upload labels reach the save/upload screen; the three
                // finished states open the details screen instead.
                if (!button.getText().toString().equals(context.getResources().getString(R.string.upload_not_verified)) && !button.getText().toString().equals(context.getResources().getString(R.string.uploaded_verified)) && !button.getText().toString().equals(context.getResources().getString(R.string.saved_db))) {
                    // The reference location is the tapped row's own, else the nearest earlier
                    // row's that has one.
                    for (int i = position; i >= 0; i--) {
                        String lat = getItem(i).get("Latitude");
                        if (lat != null && !lat.isEmpty() && !lat.equals("null")) {
                            // The coordinates are written into the tapped row's own map inside the
                            // list, so they stay on it for later binds and taps.
                            hashMap.put("Longitude", getItem(i).get("Longitude"));
                            hashMap.put("Latitude", lat);
                            break;
                        }
                    }

                    Intent intent = new Intent(context, SaveUploadOfflineActivity.class);
                    AwaasApp.getSaveUploadObject().setHashMap(hashMap);
                    // The map and flag are set before the activity starts, since the next screen
                    // receives them only through this shared object.
                    AwaasApp.getSaveUploadObject().setFlag("false");
                    context.startActivity(intent);

                } else {
                    Intent intent = new Intent(context, ViewDetailsActivity.class);
                    // The details screen is told whether the label came from the local-table check
                    // ("true") or from the upload flags ("false").
                    if (button.getText().toString().equals(context.getResources().getString(R.string.saved_db))) {
                        AwaasApp.getViewDetailsObject().setDbFlag("true");
                    } else {
                        AwaasApp.getViewDetailsObject().setDbFlag("false");
                    }
                    AwaasApp.getViewDetailsObject().setHashMap(hashMap);
                    context.startActivity(intent);

                }

            }
        });

        return convertView;
    }
}
