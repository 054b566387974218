/*
 * Reads the record chosen on the previous screen from the shared view-details holder and fills the
 * header, the inspection fields and three photo slots from it. When the holder's dbFlag is the
 * text "true", the fields come from the offline row looked up by beneficiary id and level code. In
 * that case the caller's map supplies only the header, the level name and the panchayat code.
 * Otherwise the caller's map is used for everything. The edit button is shown only for offline
 * rows; it hands the merged map to the capture screen in "view" mode and closes this screen.
 */
package rural.housing.ViewSaved;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.SaveUploadPhoto.SaveUploadOnlineActivity;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.ImageProcess;

/**
 * Shows one on-time inspection. With dbFlag "true" the row saved offline in BeneInspectionDetail is
 * read back and can be edited on the capture screen; otherwise the map itself holds the server's
 * values. Photos are Base64 JPEG either way.
 */
public class ViewDetailsActivity extends AppCompatActivity implements Constants {
    private CustomTextview beneNameTextView, inspDateTextView, inspLevelTextView, latitudeTextView, longitudeTextView, accuracyTextView;
    private ImageView imageViewNavigation;
    private ImageView[] imageViews;
    private Button editButton, cancelButton;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * hashMap is the caller's map and always feeds the header; detailHashMap is what the fields,
     * photos and edit button read, either the database row or the very same map as hashMap.
     */
    HashMap<String, String> hashMap, detailHashMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_details);
        beneNameTextView = findViewById(R.id.textViewHead);
        inspDateTextView = findViewById(R.id.textViewInspDate);
        inspLevelTextView = findViewById(R.id.textViewInspLevel);
        latitudeTextView = findViewById(R.id.textViewLatitude);
        longitudeTextView = findViewById(R.id.textViewLongitude);
        accuracyTextView = findViewById(R.id.textViewAccuracy);
        imageViews = new ImageView[]{findViewById(R.id.imageView1), findViewById(R.id.imageView2), findViewById(R.id.imageView3)};
        editButton = findViewById(R.id.buttonChange);
        cancelButton = findViewById(R.id.buttonCancel);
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
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        hashMap = AwaasApp.getViewDetailsObject().getHashMap();
        // Only the exact text "true" counts; a null or any other flag takes the path that shows
        // the caller's map.
        final boolean saved = "true".equals(AwaasApp.getViewDetailsObject().getDbFlag());
        if (saved) {
            detailHashMap = new DataBaseHelper(this).getSavedBeneDetails(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"));
            // The row stores no level name of its own; keep the one the caller shows.
            if (hashMap.get("house_status_name") != null) {
                detailHashMap.put("house_status_name", hashMap.get("house_status_name"));
            }
            // The edit button passes this row on to the capture screen, so the panchayat code is
            // copied in from the caller's map; when the caller has none, a null value is stored
            // under the key.
            detailHashMap.put("panchayatCode", hashMap.get("panchayatCode"));
        } else {
            // This is the same object, not a copy. The edit button is hidden on this path, so this
            // map is never handed on.
            detailHashMap = hashMap;
        }

        String name = hashMap.get("beneficiary_name");
        // Null, empty and the literal text "null" all count as no name, and the header then shows
        // the beneficiary id alone. Otherwise it shows the camel-cased name, a slash and the id.
        if (name != null && !name.isEmpty() && !name.equals("null")) {
            beneNameTextView.setText(CommonMethods.convertToCamelCase(name) + "/ " + hashMap.get("beneficiary_id"));
        } else {
            beneNameTextView.setText(hashMap.get("beneficiary_id"));
        }
        String date = detailHashMap.get("inspection_date");
        // A timestamp of the form yyyy-MM-ddTHH:mm:ss.0000000 is shown as yyyy-MM-dd HH:mm:ss. A
        // missing date shows the no_date text instead.
        inspDateTextView.setText(": " + (date == null ? getString(R.string.no_date) : date.replace("T", " ").replace(".0000000", "")));
        // Falls back to the bare level code when no level name is known.
        inspLevelTextView.setText(": " + (detailHashMap.get("house_status_name") != null ? detailHashMap.get("house_status_name") : detailHashMap.get("house_status_code")));
        latitudeTextView.setText(": " + detailHashMap.get("Latitude"));
        longitudeTextView.setText(": " + detailHashMap.get("Longitude"));
        accuracyTextView.setText(": " + detailHashMap.get("accuracy"));

        String[] images = {detailHashMap.get("imageOne"), detailHashMap.get("imageTwo"), detailHashMap.get("imageThree")};
        for (int i = 0; i < 3; i++) {
            // The same three empty cases as the name get the placeholder drawable. Otherwise line
            // breaks are stripped from the Base64 text before it goes to ImageProcess.decode,
            // because wrapped Base64 carries newlines.
            if (images[i] == null || images[i].isEmpty() || images[i].equals("null")) {
                imageViews[i].setImageResource(R.drawable.no_image);
            } else {
                imageViews[i].setImageBitmap(ImageProcess.decode(images[i].replace("\n", "")));
            }
        }

        // A saved row reopens on the capture screen in "view" mode, where saving replaces it.
        editButton.setVisibility(saved ? View.VISIBLE : View.GONE);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AwaasApp.getSaveUploadObject().setHashMap(detailHashMap);
                AwaasApp.getSaveUploadObject().setFlag("view");
                startActivity(new Intent(getApplicationContext(), SaveUploadOnlineActivity.class));
                // Closing here means that going back from the capture screen does not return to
                // details the edit may have replaced.
                finish();
            }
        });
    }
}
