/*
 * Shows a beneficiary's dashboard: a list of actions plus a navigation drawer, with the header set
 * from the shared beneficiary-details object. populateList picks the rows from the stored login
 * username and the launching intent. Row taps are dispatched by position, and the first two store
 * a login mode and type in the preference manager before starting the next screen. onResume
 * compares the shared language index with the static oldLanguage and, when they differ, applies
 * the new locale and relaunches this activity with the same extras.
 */
package rural.housing.BeneficiaryLogin.BenificiaryOffline;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.InspectorLogin.InspectorDashboardAdapter;
import rural.housing.InspectorLogin.UploadData.UploadInspectionActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;

public class BenificiaryDashboard extends AppCompatActivity implements Constants {
    private ListView listView;
    private ListView drawerListView;
    private DrawerLayout drawerLayout;
    private ImageView navigationImageView;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    RelativeLayout relativeLayout;
    DataBaseHelper dataBaseHelper;
    private CustomTextview blockNameTextView;
    String userName, stateCode;
    Intent mServiceIntent;
    /**
     * Static, so it outlives this instance; it records the language index last applied, and 1
     * stands for English in onResume.
     */
    public static int oldLanguage = 1;
    int width, height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_benificiary_dashboard);
        dataBaseHelper = new DataBaseHelper(this);
        listView = (ListView) findViewById(R.id.listView);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative);
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationImageView = (ImageView) findViewById(R.id.imageViewNavigation);
        blockNameTextView = (CustomTextview) findViewById(R.id.textViewHead);
        // The image is the drawer's only opener here, and the drawer slides in from the start
        // edge.
        navigationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });


        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();

        try {
            // Any exception while reading "beneficiary_id" from the shared details map is
            // swallowed, and the header keeps its layout text.
            userName = (String) AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap().get("beneficiary_id");
            blockNameTextView.setText(userName);
        } catch (Exception e) {

        }
        // The drawer is filled only after the views above are looked up, because it needs both
        // drawerLayout and drawerListView.
        CommonMethods.populateNavigationDrawer(BenificiaryDashboard.this, drawerLayout, drawerListView, actionBarDrawerToggle, getApplicationContext());
        populateList();


    }


    /**
     * Walks every running service the system reports and compares fully qualified class names,
     * logging the result before returning true on the first match or false after the scan.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", "true");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", "false");
        return false;
    }


    private void populateList() {

        ArrayList<String> arrayList = new ArrayList<>();
        // When the login username is exactly 11 characters, the three standard rows need a
        // "login_type" extra of "benificiary"; any other or missing value gives the kutcha row.
        // Otherwise all three standard rows are shown.
        if (AwaasApp.getPreferenceManager().getLoginUsername().length() == 11) {
            if ("benificiary".equals(getIntent().getStringExtra("login_type"))) {
                arrayList.add(getString(R.string.online_inspection));
                arrayList.add(getString(R.string.offline_inspection));
                arrayList.add(getString(R.string.upload_offline_data));
            } else {
                arrayList.add("Verify Kutcha houses");
            }
        } else {

            arrayList.add(getString(R.string.online_inspection));
            arrayList.add(getString(R.string.offline_inspection));
            arrayList.add(getString(R.string.upload_offline_data));
        }

        // The same adapter class is used here as on the inspector dashboard, fed plain row labels.
        InspectorDashboardAdapter arrayAdapter = new InspectorDashboardAdapter(BenificiaryDashboard.this, arrayList);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatch below goes by position, not by label, so the single "Verify Kutcha
                // houses" row at position 0 takes the online path with mode "1".
                String value = (String) parent.getItemAtPosition(position);
                if (position == 0) {
                    // Mode "1" with type "beneficiary" goes to the online detail tabs, and mode
                    // "0" with "beneficiary_offline" goes to the offline sync screen; later
                    // screens read these preferences.
                    AwaasApp.getPreferenceManager().setLoginMode("1");
                    AwaasApp.getPreferenceManager().setLoginType("beneficiary");
                    Intent intent = new Intent(getApplicationContext(), BeneficiaryDetailTabsActivity.class);
                    startActivity(intent);
                } else if (position == 1) {
                    AwaasApp.getPreferenceManager().setLoginMode("0");
                    AwaasApp.getPreferenceManager().setLoginType("beneficiary_offline");
                    Intent intent = new Intent(getApplicationContext(), OfflineBenificiarySyncActivity.class);
                    startActivity(intent);
                } else if (position == 2) {
                    Intent intent = new Intent(getApplicationContext(), UploadInspectionActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            // oldLanguage is updated before the restart so the relaunched instance sees equal
            // values and does not restart again. Example: the index goes from 1 to 2, oldLanguage
            // becomes 2, "hi" is applied, and the new instance's onResume skips this block.
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            // Index 1 selects "en", and any other value selects "hi".
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            Intent refresh = new Intent(getApplicationContext(), this.getClass());
            // Copying the extras keeps "login_type", so the relaunched dashboard builds the same
            // rows.
            refresh.putExtras(getIntent());
            refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            refresh.setAction(Intent.ACTION_MAIN);
            refresh.addCategory(Intent.CATEGORY_LAUNCHER);
            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(refresh);
            // Finishing this instance leaves only the relaunched one, with resources in the new
            // locale.
            finish();
        }
    }
}
