/*
 * Shows the inspector's home screen and routes each menu choice to a follow-up activity. onCreate
 * binds the views and fills the header from the local database. It writes state, district and
 * short state codes into the shared preference manager, builds the navigation drawer, and then
 * calls populateList. populateList picks the menu entries by login username length, and its click
 * handler writes inspection type, login mode and related flags into preferences before starting
 * the target screen, which reads them. onResume restarts the screen when the chosen language
 * changes, and back press asks for confirmation before finishing.
 */
package rural.housing.InspectorLogin;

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

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.Convergence.OfflineConvergenceSyncActivity;
import rural.housing.InspectorLogin.Convergence.UpdateConversionDetailActivity;
import rural.housing.InspectorLogin.Convergence.UploadConvergenceActivity;
import rural.housing.InspectorLogin.Delayed.DelayedPanchayatActivity;
import rural.housing.InspectorLogin.UploadData.UploadCompletedPhoto.UploadCompletedActivity;
import rural.housing.InspectorLogin.UploadData.UploadDelayedPhoto.UploadDelayedActivity;
import rural.housing.InspectorLogin.UploadData.UploadInspectionActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.additional.AdditionalDashboard;

public class InspectorDashboard extends AppCompatActivity implements Constants {

    /**
     * Static, so it outlives a restart of this activity; onResume compares it with
     * CommonMethods.selectedLaguageRadioIndex, where 1 means English and any other value Hindi, so
     * the starting value 1 causes no restart while the selection is still 1.
     */
    public static int oldLanguage = 1;
    private static final Set<String> LETTER_DISTRIBUTION_BLOCKS = new HashSet<>(Arrays.asList(new String[]{"1720006",
            "1727004", "1727006", "1727007", "1729003", "1729004", "1729005", "1730001", "1730002", "1730003",
            "1730004", "1730005", "1730006"}));

    /**
     * Supplies the block name, the block id used for the district code and the panchayat name list
     * shown in the header.
     */
    DataBaseHelper dataBaseHelper;

    String stateCode, userName;
    /**
     * Screen size in pixels, read once from the default display in onCreate.
     */
    int height, width;

    private ImageView navigationImageView;
    private DrawerLayout drawerLayout;
    private ListView drawerListView, listView;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    RelativeLayout relativeLayout;
    private CustomTextview blockNameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_inspector_dashboard);

        dataBaseHelper = new DataBaseHelper(this);
        listView = (ListView) findViewById(R.id.listView);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative);
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationImageView = (ImageView) findViewById(R.id.imageViewNavigation);
        blockNameTextView = (CustomTextview) findViewById(R.id.textViewHead);

        // Tapping the header icon opens the same drawer that populateNavigationDrawer fills at the
        // end of onCreate.
        navigationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                drawerLayout.openDrawer(Gravity.START);
            }
        });

        WindowManager w = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        width = w.getDefaultDisplay().getWidth();
        height = w.getDefaultDisplay().getHeight();

        // The username drives the header text, the state code lookup, the two-letter state short
        // name and the menu chosen in populateList; substring(0, 2) below needs at least two
        // characters.
        userName = AwaasApp.getPreferenceManager().getLoginUsername();

        // For usernames longer than eight characters the header shows block and first panchayat,
        // e.g. block "A" and panchayat "B" give "A/ B"; get(0) needs a non-empty panchayat list.
        if (userName.length() > 8) {
            blockNameTextView.setText((String)dataBaseHelper.getBlockName().get("blockName")+"/ "+dataBaseHelper.getPanchayatNameList().get(0));
        } else {
            blockNameTextView.setText((String) dataBaseHelper.getBlockName().get("blockName"));
        }


        //Save userData to shared preferences
        stateCode = AwaasApp.getPreferenceManager().getStateCode();
        // The stored state code is replaced by the one CommonMethods derives from the username.
        AwaasApp.getPreferenceManager().setStateCode(CommonMethods.getStateCode(getApplicationContext(), userName));
        // The district code is the first four characters of the block id, e.g. "1234567" gives
        // "1234", so the block id must have at least four characters.
        String districtCode = ((String) dataBaseHelper.getBlockName().get("blockId")).substring(0, 4);
        AwaasApp.getPreferenceManager().setDistrictCode(districtCode);
        AwaasApp.getPreferenceManager().setStateShortName(userName.substring(0, 2));

        // Runs after the preferences are written, so the drawer is built with the new codes
        // already stored.
        CommonMethods.populateNavigationDrawer(this, drawerLayout, drawerListView, actionBarDrawerToggle, getApplicationContext());

        // Built last, once the list view is bound and the preferences are written.
        populateList();
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        return false;

    }

    /**
     * Items are added with an unchecked flag, and the click handler selects by position alone, so
     * the order of the add calls and the position branches must be changed together.
     */
    private void populateList() {
        ArrayList<DashboardItem> items = new ArrayList<>();

        // Length 11 gives only the kutcha entry, length 7 gives twelve entries (the nine shared
        // ones plus three convergence ones), and any other length gives the nine shared entries,
        // so positions 9 to 11 exist only for length 7.
        if (AwaasApp.getPreferenceManager().getLoginUsername().length() == 11) {
            items.add(new DashboardItem("Verify Kutcha houses",false));
        } else if (AwaasApp.getPreferenceManager().getLoginUsername().length() == 7) {

            items.add(new DashboardItem(getString(R.string.online_inspection), false));
            items.add(new DashboardItem(getString(R.string.offline_inspection), false));
            items.add(new DashboardItem(getString(R.string.upload_offline_data), false));
            items.add(new DashboardItem(getString(R.string.delayed_inspection_online), false));
            items.add(new DashboardItem(getString(R.string.delayed_inspection_offline), false));
            items.add(new DashboardItem(getString(R.string.upload_delayed_offline), false));
            items.add(new DashboardItem(getString(R.string.online_inspection_completed), false));
            items.add(new DashboardItem(getString(R.string.offline_inspection_completed), false));
            items.add(new DashboardItem(getString(R.string.upload_completed_offline), false));
            items.add(new DashboardItem(getString(R.string.update_conversion_detail), false));
            items.add(new DashboardItem(getString(R.string.offline_convergence_offline), false));
            items.add(new DashboardItem(getString(R.string.update_conversion_detail_upload), false));

        }

        else {

            items.add(new DashboardItem(getString(R.string.online_inspection), false));
            items.add(new DashboardItem(getString(R.string.offline_inspection), false));
            items.add(new DashboardItem(getString(R.string.upload_offline_data), false));
            items.add(new DashboardItem(getString(R.string.delayed_inspection_online), false));
            items.add(new DashboardItem(getString(R.string.delayed_inspection_offline), false));
            items.add(new DashboardItem(getString(R.string.upload_delayed_offline), false));
            items.add(new DashboardItem(getString(R.string.online_inspection_completed), false));
            items.add(new DashboardItem(getString(R.string.offline_inspection_completed), false));
            items.add(new DashboardItem(getString(R.string.upload_completed_offline), false));
        }

        InspectorDashboardAdapter2 adapter = new InspectorDashboardAdapter2(InspectorDashboard.this, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is needed only to tell the two meanings of position 0 apart by its
                // title.
                DashboardItem item = (DashboardItem) parent.getItemAtPosition(position);
                Intent intent;
                if (position == 0) {
                    // This literal must match the title added for 11-character usernames exactly,
                    // or that user falls into the online inspection branch.
                    if (item.title.equals("Verify Kutcha houses")) {
                        AwaasApp.getPreferenceManager().setInspection("kutcha");
                        AwaasApp.getPreferenceManager().setLoginType("inspector");
                        AwaasApp.getPreferenceManager().setLoginMode("1");
                        intent = new Intent(AwaasApp.getInstance(), AdditionalDashboard.class);
                        startActivity(intent);
                    }
                    else{
                        // Online on-time inspection; login mode "1" marks the online screens at
                        // positions 0, 3, 6 and 9, and "0" marks the offline ones at 1, 4, 7 and
                        // 10.
                        AwaasApp.getPreferenceManager().setOfflinekuchha("Online");
                        AwaasApp.getPreferenceManager().setInspection("onTime");
                        AwaasApp.getPreferenceManager().setLoginType("inspector");
                        AwaasApp.getPreferenceManager().setLoginMode("1");
                        intent = new Intent(getApplicationContext(), VillagePanchayatActivity.class);
                        startActivity(intent);
                    }
                }else if (position == 1) {
                    // Positions 1 and 7 both open OfflineSyncActivity; only the inspection value,
                    // "onTime" here and "completed" there, differs between them.
                    AwaasApp.getPreferenceManager().setInspection("onTime");
                    AwaasApp.getPreferenceManager().setLoginMode("0");
                    intent = new Intent(getApplicationContext(), OfflineSyncActivity.class);
                    startActivity(intent);

                } else if (position == 2) {
                    // Upload screens at positions 2 and 5 write no preferences, so they see
                    // whatever inspection type and mode were stored last.
                    intent = new Intent(getApplicationContext(), UploadInspectionActivity.class);
                    startActivity(intent);

                } else if (position == 3) {

                    // The delayed flow sets the same keys as the on-time one but with inspection
                    // "delayed".
                    AwaasApp.getPreferenceManager().setInspection("delayed");
                    AwaasApp.getPreferenceManager().setLoginMode("1");
                    intent = new Intent(getApplicationContext(), DelayedPanchayatActivity.class);
                    startActivity(intent);
                } else if (position == 4) {

                    AwaasApp.getPreferenceManager().setInspection("delayed");
                    AwaasApp.getPreferenceManager().setLoginMode("0");
                    intent = new Intent(getApplicationContext(), OfflineDelayedSyncActivity.class);
                    startActivity(intent);

                } else if (position == 5) {

                    intent = new Intent(getApplicationContext(), UploadDelayedActivity.class);
                    startActivity(intent);

                } else if (position == 6) {
                    // Completed inspections go first through CompletedOptionActivity instead of
                    // straight to a panchayat list.
                    AwaasApp.getPreferenceManager().setInspection("completed");
                    AwaasApp.getPreferenceManager().setLoginMode("1");
                    intent = new Intent(getApplicationContext(), CompletedOptionActivity.class);
                    startActivity(intent);

                } else if (position == 7) {
                    AwaasApp.getPreferenceManager().setInspection("completed");
                    AwaasApp.getPreferenceManager().setLoginMode("0");
                    intent = new Intent(getApplicationContext(), OfflineSyncActivity.class);
                    startActivity(intent);

                } else if (position == 8) {
                    // Unlike positions 2 and 5, this upload sets the inspection type before
                    // starting.
                    AwaasApp.getPreferenceManager().setInspection("completed");
                    intent = new Intent(getApplicationContext(), UploadCompletedActivity.class);
                    startActivity(intent);

                }
                else if (position == 9) {
                    // Repeats the length-7 condition under which position 9 is listed.
                    if (AwaasApp.getPreferenceManager().getLoginUsername().length() == 7) {
                        AwaasApp.getPreferenceManager().setInspection("update_conversion");
                        AwaasApp.getPreferenceManager().setLoginMode("1");
                        intent = new Intent(getApplicationContext(), UpdateConversionDetailActivity.class);
                        startActivity(intent);
                    }

                }
                else if (position == 10) {
                    // Offline convergence sync, marked by inspection "update_conversion" and mode
                    // "0".
                    AwaasApp.getPreferenceManager().setInspection("update_conversion");
                    AwaasApp.getPreferenceManager().setLoginMode("0");
                    intent = new Intent(getApplicationContext(), OfflineConvergenceSyncActivity.class);
                    startActivity(intent);
                }
                else if (position == 11) {
                    // Convergence upload sets the inspection type but leaves the login mode as
                    // stored.
                    AwaasApp.getPreferenceManager().setInspection("update_conversion");
                    intent = new Intent(getApplicationContext(), UploadConvergenceActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // oldLanguage is updated before restarting, so the new instance's onResume sees equal
        // values and does not restart again.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = (CommonMethods.selectedLaguageRadioIndex);
            // The locale is applied before the restart so the new instance inflates its layout and
            // menu strings in the chosen language.
            if (CommonMethods.selectedLaguageRadioIndex == 1)
                CommonMethods.setLocale("en", getResources());
            else
                CommonMethods.setLocale("hi", getResources());

            // The screen restarts as a launcher main intent in a new task with clear-top, and
            // finish then removes this instance, which still shows the old language.
            Intent intent = new Intent(getApplicationContext(), getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only through the confirm button.
        SweetAlertDialog alertDialog = new SweetAlertDialog(InspectorDashboard.this, SweetAlertDialog.WARNING_TYPE);
        alertDialog
                .setTitleText(getString(R.string.exit))
                .setContentText(getString(R.string.exit_message))
                .setConfirmText(getString(R.string.ok))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // Cancel only closes the dialog and the dashboard stays open.
                        sDialog.dismissWithAnimation();

                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        // The dialog is dismissed before finish so it does not stay attached to
                        // the closing activity.
                        finish();
                    }
                })
                .show();
    }
}
