/*
 * Start screen that offers the app's entry paths: inspector, beneficiary and FTO logins, three
 * "search" paths (houses near me, beneficiary search, dashboard), a feedback button and a
 * navigation drawer. onCreate binds the views, asks for runtime permissions and the GPS, and
 * attaches one click listener per option. Most listeners write a login type and related flags to
 * the shared preference manager before starting the next activity, so the target screen reads its
 * mode from those prefs. The permission result starts the location service once location is
 * granted. onResume restarts the screen when the language index set elsewhere differs from
 * oldLanguage, and back asks for confirmation before finishing.
 */
package rural.housing.Login;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.BeneficiaryLogin.BeneficiaryIdListActivity;
import rural.housing.BeneficiaryLogin.BeneficiaryLoginActivity;
import rural.housing.Constants;
import rural.housing.Dashboard.DashboardActivity;
import rural.housing.Feedback.FeedBackActivity;
import rural.housing.FtoLogin.FTOLoginActivity;
import rural.housing.HouseNearMe.HousesNearMeActivity;
import rural.housing.InspectorLogin.InspectorLogin;
import rural.housing.R;
import rural.housing.SearchBeneficiary.SearchBeneficiaryActivity;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.GlobalLocationService;

public class LoginOptionsActivity extends AppCompatActivity implements Constants {
    /**
     * Request code shared by requestPermission and onRequestPermissionsResult; results that carry
     * any other code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ListView mDrawerList;
    private ImageView imageViewNavigation;
    private LinearLayout linearInspectionLogin, linearBeneficiaryLogin, linearFTO, linearSearchBeneficiary, linearHousesNearMe, linearDashboard;
    private FloatingActionButton floatingActionButton;
    private RelativeLayout relativeLayout;
    /**
     * Language index this screen was last built in, where 1 means English and any other value
     * Hindi (see onResume). It is static so it outlives the finish-and-restart done on a change,
     * and it starts at 1.
     */
    public static int oldLanguage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_options);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        linearInspectionLogin = findViewById(R.id.linearInspectionLogin);
        linearBeneficiaryLogin = findViewById(R.id.linearBeneficiaryLogin);
        linearFTO = findViewById(R.id.linearFTO);
        linearSearchBeneficiary = findViewById(R.id.linearSearchBeneficiary);
        linearHousesNearMe = findViewById(R.id.linearHousesNearMe);
        linearDashboard = findViewById(R.id.linearDashboard);
        floatingActionButton = findViewById(R.id.floatingActionButton);
        relativeLayout = findViewById(R.id.relative);

        // An intent carrying EXIT=true closes this screen at once; the views are already bound,
        // but no drawer, listeners, permission requests or services are set up.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
            return;
        }
        CommonMethods.populateNavigationDrawer(LoginOptionsActivity.this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
        // Permissions are requested before the GPS prompt. The location service is started here
        // when they are already granted, otherwise from the permission result.
        if (!checkPermission()) {
            requestPermission();
        } else {
            Intent i = new Intent(LoginOptionsActivity.this, GlobalLocationService.class);
            startService(i);
        }
        // The GPS prompt runs whatever the permission outcome, because requestPermissions returns
        // before the user answers.
        if (!CommonMethods.isGPSEnabled(this)) {
            CommonMethods.OnGPS(this);
        }

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        linearInspectionLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inspector is the only option that finishes this screen, so back from the
                // inspector login does not return here.
                AwaasApp.getPreferenceManager().setLoginType("inspector");
                Intent intent = new Intent(getApplicationContext(), InspectorLogin.class);
                startActivity(intent);
                finish();
            }
        });
        linearBeneficiaryLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AwaasApp.getPreferenceManager().setLoginType("beneficiary");

                // The beneficiary path sets login mode "1" and inspection "onTime" before choosing
                // which screen to open.
                AwaasApp.getPreferenceManager().setLoginMode("1");
                AwaasApp.getPreferenceManager().setInspection("onTime");
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<HashMap<String, String>>>() {
                }.getType();
                // Parses the saved id list, a JSON array of string maps, and stores it on the
                // shared object even when it is null, so later screens see the current value
                // rather than a stale list.
                ArrayList<HashMap<String, String>> beneIdArrayList = gson.fromJson(AwaasApp.getPreferenceManager().getBeneficiaryIdList(), type);

                AwaasApp.getBeneficiaryIdListObject().setBeneIdArrayList(beneIdArrayList);

                // A null parse result opens the login form; any parsed list, even an empty "[]",
                // opens the id list screen.
                if (beneIdArrayList == null) {
                    Intent intent = new Intent(getApplicationContext(), BeneficiaryLoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), BeneficiaryIdListActivity.class);
                    startActivity(intent);
                }
            }
        });
        linearFTO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other options, FTO writes no preferences before starting its screen.
                Intent intent = new Intent(getApplicationContext(), FTOLoginActivity.class);
                startActivity(intent);
            }
        });
        linearHousesNearMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same prefs as the drawer's houses-near-me item: an anonymous "search" user.
                AwaasApp.getPreferenceManager().setLoginType("search");
                AwaasApp.getPreferenceManager().setInspection("onTime");
                Intent intent = new Intent(getApplicationContext(), HousesNearMeActivity.class);
                startActivity(intent);
            }
        });
        linearSearchBeneficiary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AwaasApp.getPreferenceManager().setLoginType("search");
                AwaasApp.getPreferenceManager().setInspection("onTime");
                Intent intent = new Intent(getApplicationContext(), SearchBeneficiaryActivity.class);
                startActivity(intent);
            }
        });
        linearDashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AwaasApp.getPreferenceManager().setLoginType("search");
                AwaasApp.getPreferenceManager().setInspection("onTime");
                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                startActivity(intent);
            }
        });

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FeedBackActivity.class);
                startActivity(intent);
            }
        });
    }

    /*Check permissions*/
    private boolean checkPermission() {
        // Checks five of the seven permissions that requestPermission asks for (camera and write
        // storage are not among them).
        int result = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION);
        int result2 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.GET_ACCOUNTS);
        int result3 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int result4 = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.READ_PHONE_STATE);
        // True only when all five are granted; a single denial, say phone state, makes it false,
        // so onCreate requests the whole set again and the location service waits for the result.
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED && result3 == PackageManager.PERMISSION_GRANTED && result4 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        // Asks for all seven at once. The array order fixes the grantResults positions read in
        // onRequestPermissionsResult: 0 fine location, 1 coarse location, 2 camera, 3 accounts, 4
        // read storage, 5 phone state, 6 write storage.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results are read by the positions of the full request; shorter (cancelled) results are skipped
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 5) {
            boolean locationAccepted, cameraAccepted, getAccountsAccepted, readExternalAccepted, phoneStateAccepted;
            // Location counts as accepted on fine location alone; positions 1 and 6 are not read.
            locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            cameraAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            getAccountsAccepted = grantResults[3] == PackageManager.PERMISSION_GRANTED;
            readExternalAccepted = grantResults[4] == PackageManager.PERMISSION_GRANTED;
            phoneStateAccepted = grantResults[5] == PackageManager.PERMISSION_GRANTED;

            // The service starts as soon as location is granted, even if other permissions were
            // refused.
            if (locationAccepted) {
                Intent i = new Intent(LoginOptionsActivity.this, GlobalLocationService.class);
                startService(i);
            }
            if (!locationAccepted || !cameraAccepted || !getAccountsAccepted || !readExternalAccepted || !phoneStateAccepted) {
                // The rationale check looks at fine location only. If fine location was granted
                // but, for example, the camera was refused, the call returns false for the granted
                // permission and no dialog appears. It also returns false once the user has chosen
                // not to be asked again.
                if (ActivityCompat.shouldShowRequestPermissionRationale(LoginOptionsActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginOptionsActivity.this);
                    builder.setMessage("This permission is important for application.")
                            .setTitle("Important permission required");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // OK requests the full set again, so the answer comes back into this
                            // method.
                            requestPermission();

                        }
                    });
                    builder.show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never exits directly: super is not called, and only the confirm button finishes the
        // activity, while cancel just dismisses the dialog.
        new SweetAlertDialog(LoginOptionsActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.exit))
                .setContentText(getString(R.string.exit_message))
                .setConfirmText(getString(R.string.ok))
                .setCancelText(getString(R.string.cancel))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the index is set to 2 while oldLanguage is 1. This records 2, switches the
        // locale to "hi" and restarts. The restarted instance then sees 2 equal to 2 and does
        // nothing, which is why oldLanguage is updated before the restart; otherwise the screen
        // would loop.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            // Relaunches this same class as a launcher-style entry with CLEAR_TOP and NEW_TASK,
            // then finishes the current instance, so the screen is built anew after the locale
            // change.
            Intent intent = new Intent(getApplicationContext(), getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}
