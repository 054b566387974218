/*
 * Lists up to two levels for the beneficiary held in the save-upload holder: the current level
 * when its code is present, and the next level always. Each row is a copy of the holder's map plus
 * a label that is both the button text and the action. The current level's label comes from local
 * tables and the recapture flag; the next level's label depends on whether it is already saved in
 * BeneInspectionDetail. Tapping an enabled button hands the row either to the view screen with
 * dbFlag "true" or to the capture screen with flag "false". The list is rebuilt on every resume.
 */
package rural.housing.offlineStatus;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.SaveUploadPhoto.SaveUploadOnlineActivity;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.ViewSaved.ViewDetailsActivity;

/**
 * Physical status of one sanctioned beneficiary in offline on-time mode: the last level known
 * from the download and the next level (SaveUploadObject "next_house_level"), each with its state.
 * A level to capture opens the capture screen, a level saved on the device opens the view screen.
 */
public class OfflinePhysicalActivity extends AppCompatActivity implements Constants {
    private CustomTextview beneNameTextView;
    private ImageView imageViewNavigation;
    private ListView listView;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    DataBaseHelper database;
    /**
     * The beneficiary map from the save-upload holder, read once in onCreate; each list row starts
     * as a copy of it.
     */
    HashMap<String, String> hashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_physical_bene);
        beneNameTextView = findViewById(R.id.textViewHead);
        listView = findViewById(R.id.listView);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
        database = new DataBaseHelper(this);
        hashMap = AwaasApp.getSaveUploadObject().getHashMap();
        String name = hashMap.get("beneficiary_name");
        // Null, empty and the literal text "null" all fall back to showing the id alone.
        if (name != null && !name.isEmpty() && !name.equals("null")) {
            beneNameTextView.setText(CommonMethods.convertToCamelCase(name) + "/ " + hashMap.get("beneficiary_id"));
        } else {
            beneNameTextView.setText(hashMap.get("beneficiary_id"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLevels();
    }

    /**
     * Builds the rows again, so a capture saved meanwhile shows as saved.
     */
    private void showLevels() {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        String current = hashMap.get("house_status_code");
        // The current level is skipped when its code is missing, leaving only the next-level row.
        if (current != null && !current.isEmpty() && !current.equals("null")) {
            HashMap<String, String> row = new HashMap<>(hashMap);
            String label;
            // Labels are tried in this order: saved on the device, then the recapture flag "1",
            // then a pending entry in imagesNotVerifiedDataList, and only if none applies,
            // uploaded and verified. So a level saved offline shows as saved even when recapture
            // is set.
            if (savedCount(current) > 0) {
                label = getString(R.string.saved_db);
            } else if ("1".equals(hashMap.get("recapture"))) {
                label = getString(R.string.recapture);
            } else if (DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "imagesNotVerifiedDataList", "house_status_code = ? and registration_id = ?", new String[]{current, String.valueOf(hashMap.get("beneficiary_id"))}) > 0) {
                label = getString(R.string.upload_and_not_verified);
            } else {
                label = getString(R.string.uploaded_and_verified);
            }
            row.put("label", label);
            rows.add(row);
        }
        String next = hashMap.get("next_house_level");
        HashMap<String, String> nextRow = new HashMap<>(hashMap);
        // The next row keeps the other beneficiary fields but takes the next level code. With a
        // next code of 5, its name reads as the level name from the database followed by (5).
        nextRow.put("house_status_code", next);
        nextRow.put("house_status_name", database.getHouseLevel(next) + " (" + next + ")");
        // The date is cleared so the row shows no_date, and recapture is reset to 0 for this
        // level.
        nextRow.put("inspection_date", null);
        nextRow.put("recapture", "0");
        // In this mode the next level is never labelled as uploaded; it is either saved on the
        // device or still to be captured.
        nextRow.put("label", getString(savedCount(next) > 0 ? R.string.saved_db : R.string.upload));
        rows.add(nextRow);

        listView.setAdapter(new ArrayAdapter<HashMap<String, String>>(this, R.layout.list_offline_physical, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Inflates only when the list has no view to reuse.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_offline_physical, parent, false);
                }
                final HashMap<String, String> row = getItem(position);
                CustomTextview houseStatusTextView = convertView.findViewById(R.id.textViewHouseStatus);
                CustomTextview dateTextView = convertView.findViewById(R.id.textViewDate);
                Button button = convertView.findViewById(R.id.button);
                houseStatusTextView.setText(row.get("house_status_name"));
                String date = row.get("inspection_date");
                dateTextView.setText(date == null || date.isEmpty() || date.equals("null") ? getString(R.string.no_date) : date.replace("T", " ").replace(".0000000", ""));
                final String label = row.get("label");
                button.setText(label);
                // Only a level to capture or one saved on the device leads on.
                button.setEnabled(label.equals(getString(R.string.upload)) || label.equals(getString(R.string.recapture)) || label.equals(getString(R.string.saved_db)));
                // The label is captured per row as it was drawn, so a click acts on the state at
                // the last rebuild.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openLevel(row, label);
                    }
                });
                return convertView;
            }
        });
    }

    private void openLevel(HashMap<String, String> row, String label) {
        // The label belongs only to this list and is dropped before the map is handed on. This
        // changes the row map itself, which does not matter because the click uses the captured
        // label.
        row.remove("label");
        // Saved rows open the view screen, which reads the saved row back by id and level; upload
        // and recapture rows open the capture screen.
        if (label.equals(getString(R.string.saved_db))) {
            AwaasApp.getViewDetailsObject().setHashMap(row);
            AwaasApp.getViewDetailsObject().setDbFlag("true");
            AwaasApp.getViewDetailsObject().setPreviousActivity("OfflinePhysical");
            startActivity(new Intent(getApplicationContext(), ViewDetailsActivity.class));
        } else {
            AwaasApp.getSaveUploadObject().setHashMap(row);
            AwaasApp.getSaveUploadObject().setFlag("false");
            startActivity(new Intent(getApplicationContext(), SaveUploadOnlineActivity.class));
        }
    }

    private long savedCount(String level) {
        // Counts saved rows for this beneficiary at the given level. String.valueOf turns a null
        // id or level into the text "null", which matches only rows stored with that text.
        return DatabaseUtils.queryNumEntries(database.getReadableDatabase(), "BeneInspectionDetail", "registration_id = ? and house_inspection_level = ?", new String[]{String.valueOf(hashMap.get("beneficiary_id")), String.valueOf(level)});
    }
}
