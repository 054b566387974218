/*
 * Static helpers shared across the app's screens, with no instances. They cover location and GPS
 * checks with settings dialogs, building the navigation drawer and routing its clicks, switching
 * the UI language, financial-year lists, state-code lookups from a bundled States.json asset,
 * regex input validators, and hex-encoded hashing. populateNavigationDrawer adds a header row
 * before setting the adapter, so ListView positions are shifted by one. getItemClickedActivity
 * therefore treats position 1 as the first entry of getNavigationDrawerItems. The class also holds
 * process-wide mutable statics, such as the cached version name, the current locale and the
 * selected language index, which any caller can read or change.
 */
package rural.housing.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.ChatBot.ChatBotActivity1;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.FtoLogin.FTOLoginActivity;
import rural.housing.HouseNearMe.HousesNearMeActivity;
import rural.housing.InspectorLogin.InspectorDashboard;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.SearchBeneficiary.SearchBeneficiaryActivity;

public class CommonMethods implements Constants {
    /**
     * Set to "en" by the English branch of the language dialog in getItemClickedActivity; the
     * Hindi branch leaves it as it was.
     */
    public static String language;
    /**
     * Holds the last locale applied by setLocale.
     */
    static Locale myLocale;
    private static TelephonyManager tm;
    public static Double latitude = (double) 0.0;
    public static Double longitude = (double) 0.0;
    public static Double accuracy = (double) 0.0;
    public static Double altitude = (double) 0.0;
    public static boolean isMockedLocation = false;
    public static String key = "YOUR_KEY";
    /**
     * Tracks the radio choice in the language dialog: 0 after choosing Hindi, 1 after choosing
     * English, starting at 1.
     */
    public static int selectedLaguageRadioIndex = 1;
    /**
     * Cache for getApplicationVersionName; an empty string means the version name has not been
     * read yet.
     */
    static String versionNumber = "";
    /**
     * Used by getFacebookPageURL both inside the in-app deep link and as the plain web fallback.
     */
    public static String FACEBOOK_URL = "https://www.facebook.com/IndiaRuralDev";
    public static String FACEBOOK_PAGE_ID = "IndiaRuralDev";
    public static String TWITTER_PAGE_ID = "https://twitter.com/MoRD_GOI";

    public static String getApplicationVersionName(Context context) {
        // The package manager is asked only while the cache is empty; after one successful read,
        // every later call returns the cached string.
        if (versionNumber.length() == 0) {
            PackageManager manager = context.getPackageManager();
            PackageInfo info;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
                // If getPackageInfo throws, the cache stays empty, this call returns "", and the
                // next call tries again.
                versionNumber = info.versionName; //Getting Version Name....
            } catch (Exception e) {

            }
        }
        return versionNumber;
    }

//To Check Whether GPS is enabled on not
    public static boolean isGPSEnabled(Context context) {
        LocationManager mLocationManager;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so a device with network-only location reports false.
        return mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }

    //To Open Alert Dialog if GPS is not Enabled
    public static void OnGPS(Context context) {
        // Copied to a final local so the anonymous click listener below can reach it.
        final Context final_context = context;
        final AlertDialog.Builder builder = new AlertDialog.Builder(final_context);
        builder.setTitle("GPS is settings");
        builder.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        builder.setCancelable(true);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is closed before the settings screen is launched, so it is not left
                // showing when the user returns.
                dialog.dismiss();
                dialog.cancel();
                // Opens the system location settings; the dialog itself never changes any setting.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                final_context.startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


//Get Location Accuracy of device to Check whether it is in Recommended or High Accuracy
    public static int getLocationAccuracy(Context context) {
        // A value of -1 means the LOCATION_MODE setting could not be read; otherwise it is the
        // platform's mode constant, where 0 is off and 3 is high accuracy.
        int accuracy = -1;
        try {
            accuracy = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return accuracy;
    }

    //To Set Alert Dialog If Accuracy is not Good
    public static void makeGpsAccuracyDialog(Context context) {
        final Context final_context = context;
        // Same flow as OnGPS with different texts; the Settings button opens the same
        // location-settings screen.
        final AlertDialog.Builder builder = new AlertDialog.Builder(final_context);
        builder.setTitle("GPS Accuracy settings");
        builder.setMessage("GPS Accuracy is not enabled. Do you want to go to settings menu?");
        builder.setCancelable(true);
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                final_context.startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }


    public static String[] getNavigationDrawerItems(AppCompatActivity context) {
        context.getLocalClassName();

        // Either branch returns the same seven titles in the same order. The order matters because
        // getItemClickedActivity maps drawer positions 1–7 onto these entries.
        if (context.getLocalClassName().contains("LoginOptionsActivity") || context.getLocalClassName().contains("InspectorDashboard")) {
            return new String[]{context.getString(R.string.fto_tracking),context.getString(R.string.search_bene), context.getString(R.string.houses_near_me),  context.getString(R.string.operate),
                    context.getString(R.string.contact), context.getString(R.string.logout),
                    context.getString(R.string.language)};

        } else {
            return new String[]{context.getString(R.string.fto_tracking),context.getString(R.string.search_bene), context.getString(R.string.houses_near_me),  context.getString(R.string.operate),
                    context.getString(R.string.contact), context.getString(R.string.logout),
                    context.getString(R.string.language)};
        }

    }

//    FTO tracking
//    Search Beneficiary
//    Houses Near Me
    //    Operate
    //    Contact
    //    Log Out
    //    Language

    public static void getItemClickedActivity(int position, Context context, AppCompatActivity activity, String item) {
        // Positions count the drawer header as row 0, so the seven titles are rows 1–7. Position 8
        // is the footer row added by populateNavigationDrawer, which opens the chat bot screen.
        // The context is used for launches flagged NEW_TASK, while the activity is finished or
        // restarted.
        switch (position) {


            case 1:
                // Each menu action first writes a login type into preferences; the target screens
                // can read it to decide how they behave.
                AwaasApp.getPreferenceManager().setLoginType("inspector");
                // The current screen stays open when it is a login-options or inspector-login
                // screen; any other screen is finished before the new one starts.
                if (activity.getClass().getName().contains("LoginOptions") || activity.getClass().getName().contains("InspectorLogin")) {
                } else {
                    activity.finish();
                }
                Intent ftoLoginActivity = new Intent(context, FTOLoginActivity.class);
                // NEW_TASK is added because the context passed in need not be an Activity, and a
                // non-activity context requires this flag to start an activity.
                ftoLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(ftoLoginActivity);

                break;
            case 2:
                // Search and Houses Near Me both set the inspection preference to "onTime" and the
                // login type to "search" before launching.
                AwaasApp.getPreferenceManager().setInspection("onTime");
                if (activity.getClass().getName().contains("LoginOptions") || activity.getClass().getName().contains("InspectorLogin")) {
                } else {
                    activity.finish();
                }
                AwaasApp.getPreferenceManager().setLoginType("search");
                Intent adminSearchIntent = new Intent(context, SearchBeneficiaryActivity.class);
                adminSearchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(adminSearchIntent);


                break;

            case 3:
                AwaasApp.getPreferenceManager().setInspection("onTime");
                if (activity.getClass().getName().contains("LoginOptions") || activity.getClass().getName().contains("InspectorLogin")) {
                } else {
                    activity.finish();
                }
                AwaasApp.getPreferenceManager().setLoginType("search");
                Intent hNMIntent = new Intent(context, HousesNearMeActivity.class);
                hNMIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(hNMIntent);


                break;

            case 4:
                AwaasApp.getPreferenceManager().setLoginType("inspector");
                Uri uri1 = Uri.parse("http://iay.nic.in/netiay/Uploaded/usermanual-mobileapp-updated.pdf");
                // Opens the user-manual PDF in whatever app handles ACTION_VIEW for that URI.
                Intent userMannual = new Intent(Intent.ACTION_VIEW, uri1);
                userMannual.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(userMannual);
                break;


            case 5:
                AwaasApp.getPreferenceManager().setLoginType("inspector");
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@helpdesk.example"});
                emailIntent.setType("text/plain");
                // Lists every activity that can take a plain-text SEND intent, so a preferred mail
                // app can be chosen from them.
                List<ResolveInfo> matches = activity.getPackageManager().queryIntentActivities(emailIntent, 0);
                ResolveInfo bestResolve = null;
                // The last matching entry wins: a package ending in ".gm" or an activity name
                // containing "gmail". When none matches, the intent is left unpinned and the
                // system decides which app handles it.
                for (ResolveInfo info : matches)
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail"))
                        bestResolve = info;
                if (bestResolve != null)
                    emailIntent.setClassName(bestResolve.activityInfo.packageName, bestResolve.activityInfo.name);
                activity.startActivity(emailIntent);
                break;

            case 6:
                AwaasApp.getPreferenceManager().setLoginType("inspector");
                // From the login-options screen this item acts as Exit: confirming clears
                // preferences and finishes the activity. From any other screen it acts as Logout
                // and wipes local data.
                if (activity.getClass().getName().contains("LoginOptions")) {
                    final SweetAlertDialog mDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getString(R.string.exit))
                            .setContentText(context.getString(R.string.exit_message))
                            .setConfirmText(context.getString(R.string.ok))
                            .setCancelText(context.getString(R.string.cancel))
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog sDialog) {
                                    AwaasApp.getPreferenceManager().clearPreferences();
                                    activity.finish();
                                }
                            });
                    mDialog.show();

                } else {

                    final SweetAlertDialog mDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(context.getString(R.string.logout_h))
                            .setContentText(context.getString(R.string.logout_head) + "\n" + context.getString(R.string.syn_data_erased))
                            .setConfirmText(context.getString(R.string.ok))
                            .setCancelText(context.getString(R.string.cancel))
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();

                                    // The SQLite tables are cleared one by one on the UI thread
                                    // after the dialog is dismissed. Each name must match the
                                    // table exactly as DataBaseHelper created it, including any
                                    // trailing space.
                                    DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
                                    dataBaseHelper.deleteTable("NewBeneficaryRegistration");
                                    dataBaseHelper.deleteTable("OfflineVillagesPanchayat");
                                    dataBaseHelper.deleteTable("OfflineLoginDetails");
                                    dataBaseHelper.deleteTable("Schemes");
                                    dataBaseHelper.deleteTable("FinYear");
                                    dataBaseHelper.deleteTable("InstallmentLevels");
                                    dataBaseHelper.deleteTable("beneficiary_list");
                                    dataBaseHelper.deleteTable("InstallmentLevelsStatus");
                                    dataBaseHelper.deleteTable("imagesNotVerifiedDataList");
                                    dataBaseHelper.deleteTable("onlineVillagesPanchayat");

                                    dataBaseHelper.deleteTable("Delayed_OfflineVillagesPanchayat");
                                    dataBaseHelper.deleteTable("Delayed_InstallmentLevelsStatus");
                                    dataBaseHelper.deleteTable("Delayed_beneficiary_list");
                                    dataBaseHelper.deleteTable("delayed_imagesNotVerifiedDataList");

                                    dataBaseHelper.deleteTable("question_offline");

                                    dataBaseHelper.deleteTable("Completed_beneficiary_list");
                                    dataBaseHelper.deleteTable("OfflineBenificiaryPhysical");

                                    dataBaseHelper.deleteTable("Benificiary_Convergence");
                                    dataBaseHelper.deleteTable("Convergence_completed_house_benificiary ");
                                    dataBaseHelper.deleteTable("Convergence_completed_house ");

                                    dataBaseHelper.deleteTable("Bene_completed_house_question_list");


                                    // The Room database is cleared on a worker thread, since
                                    // clearAllTables may not run on the main thread. Navigation is
                                    // posted back to the main looper only after the clear has
                                    // finished.
                                    new Thread(() -> {
                                        AwaasApp.getAppDatabase(context.getApplicationContext()).clearAllTables();
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // An empty saved login is the state the drawer
                                                // header checks to send the user to the login
                                                // options instead of the dashboard.
                                                AwaasApp.getPreferenceManager().setSaveLogin("");
                                                AwaasApp.getPreferenceManager().setBeneficiaryIdList(null);
                                                Intent in = new Intent(activity, LoginOptionsActivity.class);
                                                // CLEAR_TASK together with NEW_TASK empties the back
                                                // stack, so Back cannot return to screens from the
                                                // logged-out session.
                                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                activity.startActivity(in);
                                                activity.finish();
                                            }
                                        });
                                    }).start();
                                }
                            });
                    mDialog.show();
                }
                break;
            case 7:
                final Dialog dialog = new Dialog(activity);
                dialog.setContentView(R.layout.language_layout);
                RadioGroup radio = (RadioGroup) dialog.findViewById(R.id.radio);
                RadioButton hindi_button = (RadioButton) dialog.findViewById(R.id.radioButtonHindi);
                RadioButton eng_button = (RadioButton) dialog.findViewById(R.id.radioButtonEnglish);
                // The stored locale is compared to "hi"; any other value, including "en",
                // pre-selects English.
                if (AwaasApp.getPreferenceManager().getLocale().equals("hi")) {
                    // The initial button is checked before the listener is attached, so this
                    // setChecked does not trigger a restart.
                    hindi_button.setChecked(true);

                } else {
                    eng_button.setChecked(true);
                }
                radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Either choice applies the locale to the activity's resources, stores it
                        // in preferences, and relaunches the same activity class with the current
                        // intent's extras. The old instance is then finished so every view is
                        // inflated again in the new language.
                        if (checkedId == R.id.radioButtonHindi) {
                            setLocale("hi", activity.getResources());
                            selectedLaguageRadioIndex = 0;

                            AwaasApp.getPreferenceManager().setLocale("hi");
                            Class myClass = activity.getClass();
                            Intent i = new Intent(activity, myClass);
                            i.putExtras(activity.getIntent());
                            // CLEAR_TOP removes any instance of this class already above it in the
                            // task; MAIN and LAUNCHER make the relaunch look like a launcher
                            // start.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.setAction(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(i);
                            activity.finish();

                        } else if (checkedId == R.id.radioButtonEnglish) {
                            language = "en";
                            AwaasApp.getPreferenceManager().setLocale("en");
                            setLocale("en", activity.getResources());
                            selectedLaguageRadioIndex = 1;


                            Class myClass = activity.getClass();
                            Intent i = new Intent(activity, myClass);
                            i.putExtras(activity.getIntent());
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.setAction(Intent.ACTION_MAIN);
                            i.addCategory(Intent.CATEGORY_LAUNCHER);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(i);
                            activity.finish();

                        }
                    }
                });
                dialog.show();
                break;
            case 8:
                Intent chatIntent = new Intent(activity, ChatBotActivity1.class);
                // Position 8 is reached by tapping the footer row outside its two image buttons.
                // The footer was added with the default selectable setting, so it reports item
                // clicks.
                activity.startActivity(chatIntent);
                break;

        }
    }
    /** A one-button message dialog; afterConfirm, when given, runs once OK has closed it. */
    public static void showMessage(Activity activity, int type, String title, String message, final Runnable afterConfirm) {
        new SweetAlertDialog(activity, type)
                .setTitleText(title)
                .setContentText(message)
                .setConfirmText(activity.getString(R.string.ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        if (afterConfirm != null) {
                            afterConfirm.run();
                        }
                    }
                })
                .show();
    }

    /**
     * Only the given Resources object gets the new locale. Views already on screen keep their
     * text, which is why the language dialog restarts the activity afterwards.
     */
    public static void setLocale(String lang, Resources res) {
        myLocale = new Locale(lang);
        DisplayMetrics displayMetrics = res.getDisplayMetrics();
        Configuration configurationJson = res.getConfiguration();
        // The Configuration returned by getConfiguration is changed in place and then pushed back
        // through updateConfiguration together with the current display metrics.
        configurationJson.locale = myLocale;
        res.updateConfiguration(configurationJson, displayMetrics);
    }

    /**
     * The header must be added before setAdapter so that it occupies position 0. The caller's
     * DrawerLayout and ListView are changed directly, and the toggle built here becomes their
     * drawer listener.
     */
    public static void populateNavigationDrawer(final AppCompatActivity activity, final DrawerLayout mDrawerLayout, final ListView mDrawerList, ActionBarDrawerToggle mDrawerToggle, final Context context) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        //for navigation header
        View header=inflater.inflate(R.layout.navigation_header, null, false);
        ImageView circle = header.findViewById(R.id.circleView);
        circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty saved login, which is what Logout writes, sends the user to the login
                // options; otherwise they go to the inspector dashboard.
                if (AwaasApp.getPreferenceManager().getSaveLogin().equals("")){
                    Intent intent=new Intent(context,LoginOptionsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }else {
                    Intent intent=new Intent(context,InspectorDashboard.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        mDrawerList.addHeaderView(header);

        //For Footer
        View footerView = inflater.inflate(R.layout.abc, null, false);

        CustomTextview footer = footerView.findViewById(R.id.footer);
        CustomTextview footer12 = footerView.findViewById(R.id.footer12);
        CustomTextview foot = footerView.findViewById(R.id.foot);
        foot.setVisibility(View.GONE);
        // The version text comes from the cached getApplicationVersionName, so it is read from the
        // package manager only once per process.
        footer.setText("Version: " + CommonMethods.getApplicationVersionName(context));
        try {
            String imie = "";
            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From API 29 onward the hardware device id is not readable by ordinary apps, so
            // ANDROID_ID is shown instead.
            if (Build.VERSION.SDK_INT >= 29) {
                imie = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                try {
                    // Below API 29, getDeviceId is tried first. A null result, or an exception
                    // such as a missing phone-state permission, falls back to ANDROID_ID.
                    if (telephonyManager.getDeviceId() != null) {
                        imie = telephonyManager.getDeviceId();
                     } else {
                        imie = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                        }
                } catch (Exception e) {
                    imie = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                }
            }
            // The string "null" is treated like an empty value. In that case the IMEI stored in
            // preferences is shown instead.
            if (imie == null || imie.isEmpty() || imie.equals("null")) {
                imie = AwaasApp.getPreferenceManager().getImei();
            }
            if (imie == null || imie.isEmpty() || imie.equals("null")) {
                imie = AwaasApp.getPreferenceManager().getImei();
            }


           // If anything in this block throws, the catch below skips both lines, and the device-id
           // row keeps whatever visibility and text the layout gives it.
           footer12.setVisibility(View.VISIBLE);


            footer12.setText("Device Id: " + imie);

        }catch (Exception e){

        }

        ImageView facebookImage = footerView.findViewById(R.id.image);
        facebookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                // getFacebookPageURL returns either an app deep link or the plain web URL,
                // depending on whether the app is installed.
                String facebookUrl = getFacebookPageURL(activity);
                facebookIntent.setData(Uri.parse(facebookUrl));
                activity.startActivity(facebookIntent);
            }
        });

        ImageView twitterImage = footerView.findViewById(R.id.image2);
        twitterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent twitterIntent = null;
                try {
                    // This call is only a presence check: NameNotFoundException means the social
                    // app is missing, and the catch switches to the web profile instead of the
                    // app's deep link.
                    activity.getPackageManager().getPackageInfo("com.twitter.android", 0);
                    twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=MoRD_GOI"));
                    twitterIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/MoRD_GOI"));
                }
                activity.startActivity(twitterIntent);
            }
        });

        mDrawerList.addFooterView(footerView);

        //Set the adapter for the list view
        final String[] MenuItem = CommonMethods.getNavigationDrawerItems(activity);
        // The adapter holds only the seven menu titles; header and footer rows sit around them, so
        // positions run from 0 (header) to 8 (footer).
        mDrawerList.setAdapter(new NavigationAdapter(activity, MenuItem));
        //Set the Icon to work with the action Bar
        mDrawerToggle = new ActionBarDrawerToggle(activity, mDrawerLayout,
                R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Bringing the list to the front and re-laying out the drawer each time it opens
                // keeps the list above the other drawer children, so it receives the touches.
                mDrawerList.bringToFront();
                mDrawerLayout.requestLayout();
            }
        };
        // The toggle listens to open and close events; syncState then sets its icon to match
        // whether the drawer is currently open.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        //To Open and Close toggle open close icon
        mDrawerToggle.syncState();
        //To Set an ClickListener over ListView to Go to each item activity or ScreenS
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

                // The drawer is closed before the action runs, so a screen that is finished or
                // restarted does not leave it open.
                mDrawerLayout.closeDrawer(mDrawerList);
                // The raw ListView position is passed unchanged, header offset included;
                // getItemClickedActivity's case numbers depend on that offset.
                getItemClickedActivity(position, context, activity, String.valueOf(parent.getItemAtPosition(position)));
            }
        });

    }

    public static String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The installed version code decides which deep-link form the app accepts; versions at
            // or above the threshold get the facewebmodal form.
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://page/" + FACEBOOK_PAGE_ID;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException means the app is not installed, so the page opens in whatever
            // handles the web URL.
            return FACEBOOK_URL; //normal web url
        }
    }

    public static List<String> schemeYearList() {
        List<String> years = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so months below 3 are January to March, before the
        // financial year turns in April. Example: in March 2024 the list ends at "2023-2024"; from
        // April 2024 it also includes "2024-2025".
        if (month < 3) {
            // The list starts at "2008-2009" and is in ascending order.
            for (int i = 2008; i < year; i++) {
                years.add(String.valueOf(i) + "-" + String.valueOf(i + 1));

            }
        } else {
            for (int i = 2008; i <= year; i++) {
                years.add(String.valueOf(i) + "-" + String.valueOf(i + 1));
            }
        }
        return years;
    }
    public static List<String> pmaygYearList1() {
        List<String> years = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
             // Fixed list, newest first, from "2021-2022" down to "2016-2017"; it does not depend
             // on the current date.
             years.add("2021-2022");
            years.add("2020-2021");
        years.add("2019-2020");
        years.add("2018-2019");
        years.add("2017-2018");
        years.add("2016-2017");
        return years;
    }
    public static List<String> pmaygYearList() {
        List<String> years = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        // Same April cut-over as schemeYearList, but starting at "2016-2017". Example: in February
        // 2020 the last entry is "2019-2020".
        if (month < 3) {
            for (int i = 2016; i < year; i++) {
                years.add(String.valueOf(i) + "-" + String.valueOf(i + 1));

            }
        } else {
            for (int i = 2016; i <= year; i++) {
                years.add(String.valueOf(i) + "-" + String.valueOf(i + 1));
            }
        }
        return years;
    }

    public static String loadJSONFromAsset(Context context, String jsonFileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(jsonFileName);

            // The buffer is sized from available() and filled by a single read; the bytes are then
            // decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ioException) {
            ioException.printStackTrace();
            // A missing or unreadable asset gives null rather than throwing. The state lookups
            // below then fail while parsing and return "".
            return null;
        }
        return json;

    }

    /**
     * Produces title case rather than camelCase: spaces are kept and each word gets one capital.
     * Example: "hello  WORLD" becomes "Hello  World". Null or blank input returns "".
     */
    public static String convertToCamelCase(String stringWithSpaces) {
        if (stringWithSpaces == null || stringWithSpaces.trim().isEmpty()) {
            return "";
        }

        StringBuilder sb = new StringBuilder();
        boolean capitalizeNextLetter = true;
        for (char c : stringWithSpaces.toCharArray()) {
            // The capital goes to the first letter after whitespace, not the first character.
            // Example: "1st floor" becomes "1St Floor", because the digit leaves the flag set.
            if (capitalizeNextLetter && Character.isLetter(c)) {
                sb.append(Character.toUpperCase(c));
                capitalizeNextLetter = false;
                continue;
            } else {
                sb.append(Character.toLowerCase(c));
            }
            // Whitespace is appended as it is and sets the flag again for the next letter.
            if (Character.isWhitespace(c)) {
                capitalizeNextLetter = true;
            }
        }
        return sb.toString();
    }

    public static String getStateCode(Context context, String beneficiaryId) {
        String stateCode = "";
        try {
            JSONArray array = new JSONArray(loadJSONFromAsset(context, "States.json"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // Matches on the first two characters of the beneficiary id, for example "AB" from
                // "AB12345". If several entries match, the last one's "id" wins. An id shorter
                // than two characters throws inside the try, and the method returns "".
                if (obj.getString("abbreviation").equals(beneficiaryId.substring(0, 2))) {
                    stateCode = obj.getString("id");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateCode;
    }

    public static String getStateCodeFromState(String beneficiaryState, Context context) {
        String stateCode = "";
        try {
            JSONArray array = new JSONArray(loadJSONFromAsset(context, "States.json"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // Exact, case-sensitive comparison against "name"; the result is the matching
                // entry's "abbreviation", or "" when nothing matches.
                if (obj.getString("name").equals(beneficiaryState)) {
                    stateCode = obj.getString("abbreviation");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateCode;
    }

    public static boolean isValidPfmsId(String pfmsId) {
        // Four digits, the literal DBTPAYREQ, then one or more digits, with the whole string
        // required to match. Example: "1234DBTPAYREQ56" is valid.
        String numberRegex = "^[0-9]{4}+DBTPAYREQ+([0-9]+)$";
        Pattern pattern = Pattern.compile(numberRegex);
        Matcher matcher = pattern.matcher(pfmsId);
        return matcher.matches();

    }

    public static boolean isValidFtoNumber(String pfmsId) {
        // Two letters, digits, an underscore, digits, FTO, then an underscore and digits. Example:
        // "AB12_345FTO_6" matches.
        String numberRegex = "^[A-Za-z]{2}([0-9]+)+\\_+([0-9]+)+FTO+(\\_[0-9]+)$";
        Pattern pattern = Pattern.compile(numberRegex);
        Matcher matcher = pattern.matcher(pfmsId);
        return matcher.matches();

    }

    public static float distanceBetweenTwoLatLong(double lat1, double lon1, double lat2,
                                                  double lon2) {
        // The provider names passed to Location are only labels; distanceTo returns the distance
        // in meters as a float.
        Location currentLocation = new Location("Current Location");
        currentLocation.setLatitude(lat1);
        currentLocation.setLongitude(lon1);

        Location destinationLocation = new Location("Destination Location");
        destinationLocation.setLatitude(lat2);
        destinationLocation.setLongitude(lon2);

        return currentLocation.distanceTo(destinationLocation);
    }


    public static boolean isValidEmailID(String email) {
        return email
                .matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+");
    }

    //validate nrega ID with statecode
    public static boolean isValidNrega(String nrega, String statecode) {
        boolean flag = true;
        // An id that does not start with the given state code is rejected before any pattern is
        // tried.
        if (nrega.startsWith(statecode)) {
            // Accepted forms are "AB-12-345-678-901/" followed by up to 10 letters or digits,
            // optionally followed by "-" and up to 10 letters. The slash is required even when
            // nothing follows it.
            String str1 = "[a-zA-Z]{2}[-][0-9]{2}[-][0-9]{3}[-][0-9]{3}[-][0-9]{3}[/][0-9a-zA-Z]{0,10}";
            String str2 = "[a-zA-Z]{2}[-][0-9]{2}[-][0-9]{3}[-][0-9]{3}[-][0-9]{3}[/][0-9a-zA-Z]{0,10}[-][A-Za-z]{0,10}";
            String str01 = "[a-zA-Z]{2}[-][0-9]{18}[/][0-9a-zA-Z]{0,10}";
            // For the "RJ" state code both patterns become the same one: two letters, a hyphen, 18
            // digits, then the slash part. Example: "RJ-123456789012345678/7".
            if (statecode.equals("RJ")) {
                str1 = str01;
                str2 = str01;
            }
            // frame the regex from str1 and str2
            Pattern pattern1 = Pattern.compile(str1);
            Pattern pattern2 = Pattern.compile(str2);
            Matcher m1 = pattern1.matcher(nrega);
            Matcher m2 = pattern2.matcher(nrega);
            flag = m1.matches() || m2.matches();
        } else {
            flag = false;
        }
        return flag;
    }

    public static boolean isValidMobile(String phone) {
        boolean phoneResult = false;
        // Requires exactly 10 characters starting with 7, 8 or 9. Example: "9876543210" passes,
        // while "6123456789" and any 11-character string fail.
        if (phone.length() == 10 && !phone.startsWith("00") && (phone.startsWith("9") || phone.startsWith("8") || phone.startsWith("7"))) {
            phoneResult = true;
        } else {
            phoneResult = false;
        }
        return phoneResult;
    }

    public static boolean isValidReg(String regno) {
        Pattern p;
        // A 9-character number must be two letters followed by seven digits, for example
        // "AB1234567". Any other length must match the hyphenated form.
        if (regno.length() == 9) {
            p = Pattern.compile("[a-zA-Z]{2}[0-9]{7}");
        } else {
            // Two letters, then hyphen groups of 2, 3 and 3 digits, then a hyphen and one or more
            // digits, then a slash and one or more letters, digits or underscores. Underscores are
            // also allowed in the digit groups. Example: "AB-01-234-567-89/A1".
            p = Pattern.compile("^[A-Za-z]{2}+(\\-[_0-9]{2})+(\\-[_0-9]{3})+(\\-[_0-9]{3})+(\\-[_0-9]+)+(\\/[a-zA-Z_0-9]+)$");
        }
        Matcher m = p.matcher(regno);
        return m.matches();
    }

    /**
     * Looks up the address line of a position on its own thread, because Geocoder blocks on the
     * network, and sets it on the UI thread ("" when the line is null). A failed lookup, or one
     * that finds nothing, leaves the old text.
     */
    public static void showAddress(final Activity activity, final TextView addressTextView, final double latitude, final double longitude) {
        new Thread(() -> {
            try {
                List<Address> addresses = new Geocoder(activity.getApplicationContext(), Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                String address = addresses.get(0).getAddressLine(0) == null ? "" : addresses.get(0).getAddressLine(0);
                activity.runOnUiThread(() -> addressTextView.setText(address));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; this does not test
        // whether any server can actually be reached.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String md5Conversion(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform's default charset, so the same text always gives the same
            // hash on a given device.
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder MD5Hash = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // two lowercase hex digits per byte
                MD5Hash.append(Integer.toString((messageDigest[i] & 0xff) + 256, 16).substring(1));
            }
            return MD5Hash.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // null is returned only when the runtime has no MD5 implementation.
        return null;
    }

    public static String sha256(final String API_KEY) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(API_KEY.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder MD5Hash = new StringBuilder();

            // Same hex encoding as md5Conversion; a 32-byte SHA-256 digest gives 64 lowercase hex
            // characters.
            for (int i = 0; i < messageDigest.length; i++) {
                MD5Hash.append(Integer.toString((messageDigest[i] & 0xff) + 256, 16).substring(1));
            }
            return MD5Hash.toString();
        } catch (NoSuchAlgorithmException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    public static String sha512(final String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            digest.update(password.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder MD5Hash = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++) {
                // A 64-byte SHA-512 digest gives 128 lowercase hex characters; null is returned
                // only when the algorithm is unavailable.
                MD5Hash.append(Integer.toString((messageDigest[i] & 0xff) + 256, 16).substring(1));
            }
            return MD5Hash.toString();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();

        }
        return null;
    }



    public static boolean isValidAadharNumber(String str) {
        Pattern pattern;
        Matcher matcher;
        final String AADHAR_PATTERN = "\\d{12}";
        pattern = Pattern.compile(AADHAR_PATTERN);
        // The checksum is tried only for strings of exactly twelve digits; anything else returns
        // false without calling VerhoeffAlgorithm.
        matcher = pattern.matcher(str);
        if (matcher.matches())
            return VerhoeffAlgorithm.validateVerhoeff(str);
        return false;
    }

    public static boolean isMockSettingsON(Context context) {
        // returns true if mock location enabled, false if not enabled.
        if (Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION).equals("0"))
            return false;
        else
            return true;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // A flags value of 0 asks the input method to hide without any extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }



}
