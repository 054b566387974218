/*
 * A dashboard screen that offers three actions: online verification, offline verification and
 * upload of offline data. onCreate binds the views and fills the header from the database, or from
 * the beneficiary details when they can be read, then builds the drawer and the action list.
 * Tapping an item starts the matching activity with a "type" extra, and online verification also
 * sets login preferences first. onResume compares the shared language index with the static
 * oldLanguage and, when they differ, switches the locale and restarts this screen.
 */
package rural.housing.additional;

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
import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.InspectorDashboardAdapter;
import rural.housing.InspectorLogin.VillagePanchayatActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.additional.UploadOfflineQuestion.UploadOfflineQuestionActivity;

/**
 * This Class is meant to show the Dashboard For the inspection
 */
public class AdditionalDashboard extends AppCompatActivity implements Constants {
    private ListView listView;
    private CustomTextview blockNameTextView;
    DataBaseHelper dataBaseHelper;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ListView drawerListView;
    private ImageView navigationImageView;
    /**
     * Static, so it is shared by every instance and survives the restart in onResume. It starts at
     * 1, the index onResume maps to English, so a freshly started app restarts only if the
     * selected index differs from 1.
     */
    public static int oldLanguage = 1;
    int width, height;
    String userName;
    String stateCode;
    Intent mServiceIntent;
    RelativeLayout relativeLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_dashboard);

        dataBaseHelper = new DataBaseHelper(this);
        listView = (ListView) findViewById(R.id.listView);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative);
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationImageView = (ImageView) findViewById(R.id.imageViewNavigation);
        blockNameTextView = (CustomTextview) findViewById(R.id.textViewHead);


        navigationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);

        width = wm.getDefaultDisplay().getWidth();
        height = wm.getDefaultDisplay().getHeight();


        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        // Usernames longer than 8 characters get "block/ panchayat", using the first panchayat
        // name, so get(0) needs at least one panchayat row. Shorter usernames show the block name
        // only.
        if (userName.length() > 8) {
            HashMap h2 = dataBaseHelper.getBlockName();
            String panchayatname = (String) (dataBaseHelper.getPanchayatNameList().get(0));
            String block = (String) h2.get("blockName");
            blockNameTextView.setText(block + "/ " + panchayatname);
        } else {
            HashMap h2 = dataBaseHelper.getBlockName();
            String block = (String) h2.get("blockName");
            blockNameTextView.setText(block);
        }
        // When the beneficiary details map can be read, it replaces the header with the
        // registration id and also overwrites userName. A map without "beneficiary_id" shows
        // "Registration Id: null". Any exception is swallowed, and the block text set above stays.
        try {
            HashMap map = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();
            userName = (String) map.get("beneficiary_id");
            blockNameTextView.setText("Registration Id: " + userName);
        } catch (Exception e) {
        }

        // Called after the header is set and before the list is filled.
        CommonMethods.populateNavigationDrawer(AdditionalDashboard.this, drawerLayout, drawerListView, actionBarDrawerToggle, getApplicationContext());

        populateList();

    }


    /**
     * Matches on the fully qualified class name against every running service the system reports,
     * and logs the result under the tag "isMyServiceRunning?".
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }


    private void populateList() {

        // The order of these strings fixes the positions 0, 1 and 2 tested in the click handler
        // below, so reordering them means changing those branches too.
        ArrayList<String> listItems = new ArrayList<String>();
        listItems.add(getString(R.string.online_verify));
        listItems.add(getString(R.string.offline_verify));
        listItems.add(getString(R.string.upload_offline_data));


        InspectorDashboardAdapter listAdapter = new InspectorDashboardAdapter(this, listItems);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                    long id) {
                String selectedItem = (String) adapterView.getItemAtPosition(position);

                // Only the online branch writes preferences (inspection "kutcha", login type
                // "inspector", login mode "1") before it starts VillagePanchayatActivity. Both
                // offline branches pass "offline" as the type.
                if (position == 0) { // Online verification

                    AwaasApp.getPreferenceManager().setInspection("kutcha");
                    AwaasApp.getPreferenceManager().setLoginType("inspector");
                    AwaasApp.getPreferenceManager().setLoginMode("1");
                    Intent inspection_kutcha = new Intent(AwaasApp.getInstance(), VillagePanchayatActivity.class);
                    inspection_kutcha.putExtra("type", "online");
                    startActivity(inspection_kutcha);

                } else if (position == 1) { // Offline verification
                    Intent bIntent = new Intent(AwaasApp.getInstance(), OfflineAdditionalSyncActivity.class);
                    bIntent.putExtra("type", "offline");
                    startActivity(bIntent);

                } else if (position == 2) { // Upload offline data
                    Intent bIntent = new Intent(AwaasApp.getInstance(), UploadOfflineQuestionActivity.class);
                    bIntent.putExtra("type", "offline");
                    startActivity(bIntent);
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // An index of 1 selects English, and any other index selects Hindi.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {

            // oldLanguage is updated before the restart, so the new instance's onResume finds the
            // indices equal and does not restart again.
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;

            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());

            }

            // The screen is relaunched with CLEAR_TOP and NEW_TASK plus the launcher action and
            // category, and the current instance is finished. This rebuilds the views with the new
            // locale's strings.
            Intent mStartActivity = new Intent(getApplicationContext(), getClass());
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mStartActivity.setAction(Intent.ACTION_MAIN);
            mStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mStartActivity);

            this.finish();

        }
    }
}
