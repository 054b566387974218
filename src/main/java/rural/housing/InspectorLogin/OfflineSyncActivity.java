/*
 * Lets an inspector download villages, schemes and beneficiary lists into the local database so
 * that later screens can work offline. Each sync icon doubles as a button and a status marker. It
 * switches to the green_sync drawable when its tables hold rows, and the date beside it comes from
 * a stored preference that a successful download rewrites. Scheme sync chains three posts
 * (schemes, installment levels, house levels) that share one progress spinner. Beneficiary sync
 * posts once per chosen financial year and, outside completed and audit modes, follows up with an
 * image status request. The stored inspection mode ("completed", "audit" or anything else) selects
 * the endpoint and table, and the Next button needs villages, all three scheme tables and that
 * mode's beneficiary table to be non-empty.
 */
package rural.housing.InspectorLogin;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.WebServiceCall;

/*********************************************************************************************************************************
 * @Description: This is OfflineSyncActivity class which manages offline/online synchronisation of data
 **********************************************************************************************************************************/

public class OfflineSyncActivity extends AppCompatActivity implements Constants {

    /**
     * Apart from imageViewNavigation, which opens the drawer, these icons start a download when
     * clicked. They are also repainted with green_sync when the matching tables hold rows, both in
     * onCreate and in the success callbacks below.
     */
    private ImageView imageViewNavigation, beneficiarySyncImageView, beneficiaryStateSyncImageView, villageSyncImageView, schemeSyncImageView;
    /**
     * Read once in onCreate from the login preference. Every request first compares it with the
     * empty string. In the village and beneficiary requests, its length (7 or 8 characters versus
     * any other) decides which getBlockName() entry is sent as blockCode.
     */
    private String userName;
    /**
     * Backs every step. Sync state is judged by row counts, not by a stored flag, so an icon is
     * shown green on the next load only while its table still has rows.
     */
    DataBaseHelper dataBaseHelper;
    /**
     * Each label shows the last sync date for one section. onCreate fills it from a preference,
     * and a successful download writes the same date to the preference and to the label.
     */
    private CustomTextview villageDateTextView, schemeDateTextView, beneDateTextView, beneStateDateTextView, orTextview;
    /**
     * Hidden by onCreate together with orTextview in completed and audit modes. INVISIBLE keeps
     * the row's space in the layout instead of collapsing it.
     */
    private TableRow tableRow;
    private Button buttonNext;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    /**
     * listView points at the list inside whichever year dialog was opened last.
     * getBeneficiaryImageStatus later puts a new adapter on it, so it may refer to a dialog that
     * has already been dismissed.
     */
    private ListView mDrawerList, listView;
    /**
     * Years waiting to be downloaded. This class only clears it, iterates it and removes a year
     * once that year's response arrives, so the years to sync must be added elsewhere before the
     * dialog button is pressed. Being a CopyOnWriteArrayList, iteration runs over a snapshot, so a
     * remove during the loop does not throw ConcurrentModificationException.
     */
    static CopyOnWriteArrayList<String> syncYearArrayList = new CopyOnWriteArrayList<>();
    /**
     * One spinner shared by every sync chain. Each click creates a new one and stores it here, and
     * each callback dismisses whatever the field holds when that callback runs. The spinner
     * therefore stays up until some step of the current chain reaches a dismiss call.
     */
    KProgressHUD kProgressHUD;
    /**
     * Language index last applied to this screen. It is static, so it keeps its value across
     * activity restarts, and onResume compares it with CommonMethods.selectedLaguageRadioIndex to
     * decide whether to relaunch.
     */
    public static int oldLanguage = 1;


    /**
     * Binds the views, runs the one-time upgrade cleanup, paints each icon from the current row
     * counts and attaches the click handlers. No request is sent from here. Each download starts
     * only when the user taps an icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_sync);

        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);
        beneficiarySyncImageView = (ImageView) findViewById(R.id.imageViewBeneficiarySync);
        beneficiaryStateSyncImageView = (ImageView) findViewById(R.id.imageViewBeneficiarySyncState);
        villageSyncImageView = (ImageView) findViewById(R.id.imageViewVillageSync);
        schemeSyncImageView = (ImageView) findViewById(R.id.imageViewSchemeSync);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        villageDateTextView = (CustomTextview) findViewById(R.id.villageDateTextView);
        schemeDateTextView = (CustomTextview) findViewById(R.id.schemeDateTextView);
        beneDateTextView = (CustomTextview) findViewById(R.id.beneDateTextView);
        beneStateDateTextView = (CustomTextview) findViewById(R.id.beneStateDateTextView);
        tableRow = (TableRow) findViewById(R.id.tableRow4);
        orTextview = (CustomTextview) findViewById(R.id.orTextView);

        //create instance of DatabaseHelper class
        dataBaseHelper = new DataBaseHelper(OfflineSyncActivity.this);

        /****************************************************************************
         * this method is called to populate the navigation drawer
         ***************************************************************************/
        CommonMethods.populateNavigationDrawer(OfflineSyncActivity.this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        // Read after the drawer is set up but before any handler can fire, so all handlers see the
        // same value. An empty value makes every sync step stop with the "Please Login" toast.
        userName = AwaasApp.getPreferenceManager().getLoginUsername();

        /****************************************************************************************
         * Check if application is upgraded
         ***************************************************************************************/
        if (AwaasApp.getPreferenceManager().getUpgrade().equals("1")) {
            // Runs only when the upgrade preference is "1". The default-mode beneficiary table is
            // emptied and the flag is set back to "0", so later launches skip this. Because the
            // table is now empty, the default-mode beneficiary check below finds no rows, and the
            // user has to sync beneficiaries again.
            dataBaseHelper.deleteTable("beneficiary_list");
            AwaasApp.getPreferenceManager().setUpgrade("0");
        }

        //get village sync status and last sync date
        if (dataBaseHelper.count("SELECT  * FROM OfflineVillagesPanchayat") > 0) {
            // Villages count as synced as soon as OfflineVillagesPanchayat holds any row. The date
            // shown is whatever the village preference last stored.
            villageSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
            villageDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateVillagePanchayatDate());
        }
        //get scheme sync status and last sync date
        if (dataBaseHelper.count("SELECT  * FROM Schemes") > 0 && dataBaseHelper.count("SELECT  * FROM InstallmentLevels") > 0 && dataBaseHelper.count("SELECT  * FROM InstallmentLevelsStatus") > 0) {
            // Schemes count as synced only when all three tables filled by the scheme chain hold
            // rows. A chain that stopped after Schemes or InstallmentLevels leaves this icon
            // unchanged.
            schemeSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
            schemeDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateSchemeDate());
        }

        //get beneficiary sync status and last sync date
        if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
            // In completed mode only the main beneficiary icon is used, and its state comes from
            // Completed_beneficiary_list.
            tableRow.setVisibility(View.INVISIBLE);
            orTextview.setVisibility(View.INVISIBLE);
            if (dataBaseHelper.count("SELECT  * FROM Completed_beneficiary_list") > 0) {
                beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                beneDateTextView.setText(AwaasApp.getPreferenceManager().getCompletedOfflineDateSchemeDate());
            }
        } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
            // Audit mode mirrors completed mode but reads Audit_beneficiary_list and its own date
            // preference.
            tableRow.setVisibility(View.INVISIBLE);
            orTextview.setVisibility(View.INVISIBLE);
            if (dataBaseHelper.count("SELECT  * FROM Audit_beneficiary_list") > 0) {
                beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                beneDateTextView.setText(AwaasApp.getPreferenceManager().getAuditOfflineDateBeneficiaryDate());
            }
        } else {
            // In any other mode both beneficiary icons can be marked, depending on which scheme
            // flag values the stored rows carry.
            if (dataBaseHelper.count("SELECT  * FROM beneficiary_list") > 0) {
                // Each distinct flag value marks one icon: "1" marks the main beneficiary icon and
                // any other value marks the state icon. For example, flags ["1","0"] turn both
                // green, while ["1"] leaves the state icon as it was.
                ArrayList<String> flag = dataBaseHelper.getDistinctSchemeFlag();
                for (String s : flag) {
                    // The empty catch means a null entry, which throws at s.equals, is skipped
                    // without a message while the remaining flags are still handled.
                    try {
                        if (s.equals("1")) {
                            beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                            beneDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateBeneficiaryDate());
                        } else {
                            beneficiaryStateSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                            beneStateDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateBeneficiaryState());
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }


        /*****************************************************************************************************************************
         * @Description: here calling getvillagesandpanchanayats webservice to get Villages and Panchayat
         ******************************************************************************************************************************/
        villageSyncImageView.setOnClickListener(new View.OnClickListener() {
            // Checks the network before showing any spinner, so when offline only the no_internet
            // dialog appears.
            @Override
            public void onClick(View view) {

                //if network is available
                if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

                    //create progressBar
                    kProgressHUD = KProgressHUD.create(OfflineSyncActivity.this);
                    // Not cancellable, so the user cannot close the spinner by hand while the
                    // request runs. The callbacks below are the only place it is dismissed.
                    kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setDetailsLabel(getString(R.string.loading_data))
                            .setCancellable(false)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();

                    // The login check runs after the spinner is shown, so this branch has to
                    // dismiss it straight away before showing the toast.
                    if (userName.equals("")) {
                        kProgressHUD.dismiss();
                        Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
                    } else {

                        //add user name and blockCode in json
                        JSONObject params = null;
                        try {
                            params = new JSONObject();
                            params.put("userName", userName);
                            // A 7- or 8-character user name sends the blockId entry of
                            // getBlockName() as blockCode. Any other length sends the panchayatId
                            // entry under the same key. For example, a 10-character name posts
                            // panchayatId as blockCode.
                            if (userName.length() == 7) {
                                params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                            } else if (userName.length() == 8) {
                                params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                            } else {
                                params.put("blockCode", dataBaseHelper.getBlockName().get("panchayatId"));
                            }
                            // State code, state short name and district code come from
                            // preferences, not from the database, so they reflect whatever was
                            // stored for the logged-in user.
                            params.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                            params.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                            params.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());

                        } catch (Exception e) {
                            // The JSONObject is created before the first put, so if a later put
                            // throws, the partly filled object is still posted below.
                            e.printStackTrace();
                        }

                        //Call WebService
                        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "VillagesAndPanchayats/getvillagesandpanchanayats").post(params, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            // Runs when the server reports success. The spinner is dismissed
                            // before parsing, so neither outcome below needs to dismiss it again.
                            @Override
                            public void onServiceCallSucceed(String serviceName, String response) {

                                // The table is cleared only after the response parses. If parsing
                                // throws, the existing rows stay, the icon is not changed and no
                                // date is saved.
                                kProgressHUD.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray resultArray = jsonObject.getJSONArray("result");
                                    dataBaseHelper.deleteTable("OfflineVillagesPanchayat");
                                    dataBaseHelper.insertOfflinePanchayatVillage(resultArray);
                                    villageSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                    // The same date is saved for the next onCreate to show and is
                                    // also written to the label immediately.
                                    AwaasApp.getPreferenceManager().setOfflineDateVillagePanchayatDate(DateFormat.currentDate());
                                    villageDateTextView.setText(DateFormat.currentDate());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // A response without a parsable "result" array gets the
                                    // no_data warning.
                                    CommonMethods.showMessage(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.no_data), null);
                                }

                            }

                            // Runs when the server answers with a failure status. The dialog shows
                            // the server's "message" field, and if the response is not JSON or has
                            // no such field, the dialog text stays empty.
                            @Override
                            public void onServiceStatusFailed(String serviceName, String response) {
                                kProgressHUD.dismiss();
                                String message = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    message = jsonObject.getString("message");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(message).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();

                            }

                            // Runs when the request itself fails rather than returning a status. A
                            // fixed unable_process text is shown because there is no server
                            // message to read.
                            @Override
                            public void onServiceCallFailed(String serviceName, Exception e) {

                                kProgressHUD.dismiss();
                                //Display Unable to progress message from string resource file
                                new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();

                            }
                        }, "Get Villages and Panchayat");

                    }

                } else {

                    //Display no internet message from string resource file
                    new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();

                }
            }
        });


        /***********************************************************************************************************************
         * @Description: here calling getscheme webservice to get schemes
         ***********************************************************************************************************************/
        schemeSyncImageView.setOnClickListener(new View.OnClickListener() {
            // First step of a three-step chain: this request fills Schemes, getInstallmentLevel
            // fills InstallmentLevels, and getLevelList fills InstallmentLevelsStatus. The spinner
            // created here stays up across all three steps.
            @Override
            public void onClick(View view) {

                //if network is available
                if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

                    //create progressBar
                    kProgressHUD = KProgressHUD.create(OfflineSyncActivity.this);
                    kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setDetailsLabel(getString(R.string.loading_data))
                            .setCancellable(false)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();
                    if (userName.equals("")) {
                        kProgressHUD.dismiss();
                        Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
                    } else {

                        //add user name and blockCode in json
                        JSONObject params = null;
                        try {
                            params = new JSONObject();
                            params.put("userName", userName);
                            // Unlike the village request, scheme sync sends the blockId entry
                            // whatever the length of the user name.
                            params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                            params.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                            params.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                            params.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        //Call WebService
                        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "Scheme/getscheme").post(params, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceName, String response) {

                                // Only Schemes is cleared here, once the response parses.
                                // InstallmentLevels and InstallmentLevelsStatus are cleared by
                                // their own steps just before each one is refilled.
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray resultArray = jsonObject.getJSONArray("result");
                                    dataBaseHelper.deleteTable("Schemes");
                                    // When insertScheme returns true, the chain continues with the
                                    // spinner still showing. When it returns false, the spinner is
                                    // dismissed and the icon is left as it was.
                                    if (dataBaseHelper.insertScheme(resultArray)) {
                                        getInstallmentLevel();
                                    } else {
                                        kProgressHUD.dismiss();
                                    }
                                } catch (Exception e) {
                                    // Here a parse failure only dismisses the spinner and prints
                                    // the trace. Schemes is left untouched if the failure happened
                                    // before the delete.
                                    kProgressHUD.dismiss();
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onServiceStatusFailed(String serviceName, String response) {
                                // The server's failure status ends the chain at its first step, so
                                // InstallmentLevels and InstallmentLevelsStatus keep their
                                // previous rows.
                                kProgressHUD.dismiss();
                                String message = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    message = jsonObject.getString("message");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(message).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }

                            @Override
                            public void onServiceCallFailed(String serviceName, Exception e) {

                                // A failed request ends the chain here as well, and all three
                                // scheme tables keep their current contents.
                                kProgressHUD.dismiss();
                                //Display Unable to progress message from string resource file
                                new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }
                        }, "Get Villages and Panchayat");

                    }

                } else {

                    //Display no internet message from string resource file
                    new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();

                }
            }
        });

        /***********************************************************************************************************************
         * @Description: lets the user pick financial years and downloads the beneficiary data for each of them
         ***********************************************************************************************************************/
        beneficiarySyncImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing first means years chosen in an earlier dialog are not downloaded again
                // along with the new choice.
                syncYearArrayList.clear();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                final Dialog dialog = new Dialog(OfflineSyncActivity.this);
                dialog.setContentView(R.layout.scheme_popup_layout);
                // The dialog is sized to four fifths of the screen in each direction. For example,
                // on a 1080 x 1920 display, 1080 - 216 = 864 wide and 1920 - 384 = 1536 high.
                dialog.getWindow()
                        .setLayout(width - width / 5, height - height / 5);

                // A transparent window background lets the popup layout's own background show
                // instead of the default dialog frame.
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                Button button = (Button) dialog.findViewById(R.id.button3);
                listView = (ListView) dialog.findViewById(R.id.listView);
                // The adapter receives every year from CommonMethods.schemeYearList() plus the
                // years already stored with scheme flag "1", so it can tell the two apart.
                OfflineSyncFinancialYearAdapter syncFinancialYearAdapter = new OfflineSyncFinancialYearAdapter(getApplicationContext(), CommonMethods.schemeYearList(), dataBaseHelper.getDistinctFinYearByScheme("1"));
                listView.setAdapter(syncFinancialYearAdapter);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no years selected, pressing the button only closes the dialog, and
                        // no spinner or request is started.
                        if (syncYearArrayList.size() > 0) {
                            //create progressBar
                            kProgressHUD = KProgressHUD.create(OfflineSyncActivity.this);
                            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setDetailsLabel(getString(R.string.loading_data))
                                    .setCancellable(false)
                                    .setAnimationSpeed(2)
                                    .setDimAmount(0.5f)
                                    .show();

                            // One request chain per selected year. Each chain removes its year
                            // from syncYearArrayList when its response arrives and repaints the
                            // icons from its own callback.
                            for (String year : syncYearArrayList) {
                                getBeneficiaryList(year);
                            }

                            // These checks run right after the requests are sent, so they read the
                            // tables as they stand at that moment. The per-year callbacks repaint
                            // the icons again when their data has been stored.
                            if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
                                if (dataBaseHelper.count("SELECT  * FROM Completed_beneficiary_list") > 0) {
                                    beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                }
                            } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                                if (dataBaseHelper.count("SELECT  * FROM Audit_beneficiary_list") > 0) {
                                    beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                }
                            } else {
                                if (dataBaseHelper.count("SELECT  * FROM beneficiary_list") > 0) {
                                    ArrayList<String> flag = dataBaseHelper.getDistinctSchemeFlag();
                                    for (String s : flag) {
                                        try {

                                            if (s.equals("1")) {
                                                beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                                beneDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateBeneficiaryDate());
                                            } else {
                                                beneficiaryStateSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                                beneStateDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateBeneficiaryState());
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            }
                            // The dialog is dismissed, but listView still refers to its list,
                            // which getBeneficiaryImageStatus may refill later.
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }

                    }
                });

                dialog.show();
            }
        });


        //lets the user pick financial years and downloads the state scheme beneficiary data for each of them
        beneficiaryStateSyncImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dialog as the main beneficiary sync, but the adapter is given the years
                // stored with scheme flag "0", and each chosen year goes to
                // getBeneficiaryStateList.
                syncYearArrayList.clear();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                final Dialog dialog = new Dialog(OfflineSyncActivity.this);
                dialog.setContentView(R.layout.scheme_popup_layout);
                dialog.getWindow()
                        .setLayout(width - width / 5, height - height / 5);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                Button button = (Button) dialog.findViewById(R.id.button3);
                listView = (ListView) dialog.findViewById(R.id.listView);
                OfflineSyncFinancialYearAdapter syncFinancialYearAdapter = new OfflineSyncFinancialYearAdapter(getApplicationContext(), CommonMethods.schemeYearList(), dataBaseHelper.getDistinctFinYearByScheme("0"));
                listView.setAdapter(syncFinancialYearAdapter);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (syncYearArrayList.size() > 0) {
                            //create progressBar
                            kProgressHUD = KProgressHUD.create(OfflineSyncActivity.this);
                            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setDetailsLabel(getString(R.string.loading_data))
                                    .setCancellable(false)
                                    .setAnimationSpeed(2)
                                    .setDimAmount(0.5f)
                                    .show();

                            // No icon check follows this loop. The state icon is repainted only by
                            // getBeneficiaryImageStatus once a year's data has been stored.
                            for (String year : syncYearArrayList) {
                                getBeneficiaryStateList(year);
                            }
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }

                    }
                });

                dialog.show();
            }
        });

        /*******************************************************************************************************
         * @Description: opens the village selection once villages, schemes and beneficiaries are synced
         ********************************************************************************************************/
        buttonNext.setOnClickListener(new View.OnClickListener() {
            // Each check must pass in order: villages first, then the three scheme tables, then
            // the beneficiary table of the current mode. Any failure shows the same sync_error
            // dialog, without saying which section is missing.
            @Override
            public void onClick(View view) {

                //check village is downloaded from server or not
                if (dataBaseHelper.count("SELECT  * FROM OfflineVillagesPanchayat") > 0) {

                    //check scheme is downloaded from server or not
                    if (dataBaseHelper.count("SELECT  * FROM Schemes") > 0 && dataBaseHelper.count("SELECT  * FROM InstallmentLevels") > 0 && dataBaseHelper.count("SELECT  * FROM InstallmentLevelsStatus") > 0) {

                        // dataFlag picks the beneficiary table by inspection mode, so the same
                        // button works for completed, audit and default inspections.
                        if (dataFlag()) {

                            // VillagePanchayatActivity is opened on top of this screen, and this
                            // activity is not finished, so going back returns here.
                            Intent intent = new Intent(getApplicationContext(), VillagePanchayatActivity.class);
                            startActivity(intent);
                        } else {
                            showErrorMessage();
                        }
                    } else {
                        showErrorMessage();
                    }
                } else {
                    showErrorMessage();
                }
            }
        });
    }

    /**
     * Returns true when the beneficiary table of the current inspection mode has at least one row.
     * "completed" and "audit" have their own tables, and any other value falls back to
     * beneficiary_list.
     */
    public boolean dataFlag() {
        if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
            return dataBaseHelper.count("SELECT  * FROM Completed_beneficiary_list") > 0;
        } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
            return dataBaseHelper.count("SELECT * FROM Audit_beneficiary_list") > 0;
        } else {
            return dataBaseHelper.count("SELECT  * FROM beneficiary_list") > 0;
        }
    }

    /**
     * Shared by all three failing checks of the Next button. The dialog only closes itself and
     * changes no state.
     */
    public void showErrorMessage() {
        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.sync_error)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        }).show();
    }

    /**************************************************************************************************************************
     * method to call web service and get the Installment Levels from server
     *************************************************************************************************************************/
    public void getInstallmentLevel() {

        //if network is available
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {


            // Second step of the scheme chain, called only after insertScheme succeeds. It relies
            // on kProgressHUD already showing, because every exit path below dismisses it, and the
            // empty-name branch dismisses it before the toast.
            if (userName.equals("")) {
                kProgressHUD.dismiss();
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {

                //add blockCode in json
                JSONObject params = null;
                try {
                    params = new JSONObject();
                    // Sends the blockId entry whatever the length of the user name, the same as
                    // the scheme request. The user name is put last here, but key order does not
                    // matter in a JSONObject.
                    params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    params.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    params.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    params.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    params.put("userName", userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Call WebService
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "InstallmentLvl/getinstallmentlvl").post(params, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray resultArray = jsonObject.getJSONArray("result");
                            // InstallmentLevels is emptied only after the response has parsed and
                            // "result" has been read, so a malformed response leaves the earlier
                            // rows in place.
                            dataBaseHelper.deleteTable("InstallmentLevels");
                            // true continues the chain with the spinner still up. false stops it,
                            // leaving Schemes refreshed but InstallmentLevelsStatus untouched, so
                            // the scheme icon does not change.
                            if (dataBaseHelper.insertInstallmentLevel(resultArray)) {
                                getLevelList();
                            } else {
                                kProgressHUD.dismiss();
                            }

                        } catch (Exception e) {
                            kProgressHUD.dismiss();
                            e.printStackTrace();
                            // Unlike the first step, a parse failure here shows the no_data
                            // warning after dismissing the spinner.
                            new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_data)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                        }

                    }

                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        // A failure status from this step stops the chain with the server's
                        // message. Schemes has already been replaced by this point.
                        kProgressHUD.dismiss();
                        String message = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            message = jsonObject.getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(message).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {

                        kProgressHUD.dismiss();
                        //Display Unable to progress message from string resource file
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();

                    }
                }, "Get Installment Level");

            }

        } else {

            // Losing the network between steps still dismisses the spinner created by the scheme
            // click before showing no_internet.
            kProgressHUD.dismiss();
            //Display no internet message from string resource file
            new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).show();

        }
    }


    /**********************************************************************************************************************
     * method to call web service and get the Installment Status from server
     *****************************************************************************************************************************/
    public void getLevelList() {

        //if network is available
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {


            // Third and final step of the scheme chain, called only when insertInstallmentLevel
            // succeeds. Its success path is the only place where the scheme icon and date are
            // updated after a download.
            if (userName.equals("")) {
                kProgressHUD.dismiss();
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {

                //add blockCode in json
                JSONObject params = null;
                try {
                    params = new JSONObject();
                    params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    params.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    params.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    params.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    params.put("userName", userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Call WebService
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "HouseLevels/gethouselevels").post(params, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {

                        // As the last step, the spinner is dismissed first, before parsing, so no
                        // branch below has to dismiss it.
                        kProgressHUD.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray resultArray = jsonObject.getJSONArray("result");
                            // InstallmentLevelsStatus is cleared only after the response has
                            // parsed and "result" has been read, so a malformed response leaves
                            // the old rows in place.
                            dataBaseHelper.deleteTable("InstallmentLevelsStatus");
                            // The icon, the stored date and the label change only when
                            // insertHouseLevel returns true. A false result ends the chain with no
                            // message and no icon change.
                            if (dataBaseHelper.insertHouseLevel(resultArray)) {
                                schemeSyncImageView.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.green_sync));
                                AwaasApp.getPreferenceManager().setOfflineDateSchemeDate(DateFormat.currentDate());
                                schemeDateTextView.setText(DateFormat.currentDate());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse failure here gets the no_data warning. The first two scheme
                            // tables already hold the new data.
                            CommonMethods.showMessage(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.no_data), null);
                        }

                    }

                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        String message = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            message = jsonObject.getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(message).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {
                        kProgressHUD.dismiss();
                        //Display Unable to progress message from string resource file
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();

                    }
                }, "Get Installment Level");

            }

        } else {

            kProgressHUD.dismiss();
            //Display no internet message from string resource file
            new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).show();

        }
    }


    /**********************************************************************************
     * method to call web service and get the state scheme Beneficiary List from server
     **********************************************************************************/
    public void getBeneficiaryStateList(final String fin_year) {
        //if network is available
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {


            // Downloads one financial year of state scheme beneficiaries. It is called once per
            // year from the state dialog, so several of these requests can be pending at the same
            // time, all sharing kProgressHUD.
            if (userName.equals("")) {
                kProgressHUD.dismiss();
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {

                //add blockCode in json
                JSONObject params = null;
                try {
                    params = new JSONObject();
                    // Same rule as the village request: a name of 7 or 8 characters sends blockId,
                    // and any other length sends panchayatId as blockCode.
                    if (userName.length() == 7) {
                        params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else if (userName.length() == 8) {
                        params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else {
                        params.put("blockCode", dataBaseHelper.getBlockName().get("panchayatId"));
                    }
                    params.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    params.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    params.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    // The year string is sent as given by syncYearArrayList, and the same value is
                    // used for the deletes and the follow-up request in the callback.
                    params.put("financialYear", fin_year);
                    params.put("userName", userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Call WebService
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryLstStSchemeOffline").post(params, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {

                        // Starts a separate request that stores the server date in preferences. It
                        // does not wait for that request, and the beneficiary handling continues
                        // right away.
                        getCurrentDate();
                        // The year is removed as soon as a success response arrives, before
                        // parsing, so a parse failure still removes it from the pending list.
                        syncYearArrayList.remove(fin_year);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only rows for this year with scheme flag "0" are removed, so
                            // default-scheme rows for the same year stay. The image status rows
                            // for the year are cleared as well. Both deletes run before "result"
                            // is read, so a response without that array leaves the year empty.
                            dataBaseHelper.deleteBeneficiaryAccToScheme("beneficiary_list", fin_year, "0");
                            dataBaseHelper.deleteBeneficiary("imagesNotVerifiedDataList", fin_year);
                            JSONArray resultArray = jsonObject.getJSONArray("result");
                            // On a successful insert the spinner is dismissed before the image
                            // status step starts. Flag "1" makes that step use the state scheme
                            // image status endpoint.
                            if (dataBaseHelper.insertOfflineBeneficiary(resultArray)) {
                                kProgressHUD.dismiss();
                                getBeneficiaryImageStatus(fin_year, "1");

                            } else {
                                // A false insert result ends the chain with only the spinner
                                // dismissed. The rows deleted above are not restored.
                                kProgressHUD.dismiss();
                            }
                        } catch (Exception e) {
                            kProgressHUD.dismiss();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        String message = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            message = jsonObject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(message).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {
                        kProgressHUD.dismiss();
                        //Display Unable to progress message from string resource file
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();

                    }
                }, "Get Beneficiary State List Offline");

            }

        } else {

            kProgressHUD.dismiss();
            //Display no internet message from string resource file
            new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).show();

        }
    }

    /**********************************************************************************
     * method to call web service and get the Beneficiary List from server
     **********************************************************************************/
    public void getBeneficiaryList(final String fin_year) {

        //if network is available
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {


            // Downloads one financial year of beneficiaries for the current inspection mode. The
            // mode picks both the endpoint here and the table written in the callback, and it is
            // read again when the response arrives.
            if (userName.equals("")) {
                kProgressHUD.dismiss();
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {

                //add blockCode in json
                JSONObject params = null;
                try {
                    params = new JSONObject();
                    // Block code rule: 7- or 8-character user names send blockId, and any other
                    // length sends panchayatId. For example, an 8-character name posts the blockId
                    // entry.
                    if (userName.length() == 7) {
                        params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else if (userName.length() == 8) {
                        params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else {
                        params.put("blockCode", dataBaseHelper.getBlockName().get("panchayatId"));
                    }
                    params.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    params.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    params.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    params.put("financialYear", fin_year);
                    params.put("userName", userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Call WebService
                String url = "";
                // The URL starts empty and is always assigned by one of the three branches before
                // it is used. Completed and audit modes each have their own endpoint, and every
                // other mode uses the default list endpoint.
                if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
                    url = AwaasApp.getPreferenceManager().getAPP_URL() + "CompletedBeneficiaryListOffline";
                } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                    url = AwaasApp.getPreferenceManager().getAPP_URL() + "PhotoAuditBeneficiaryOfflineList";
                } else {
                    url = AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryListOffline/getbeneficiarylistOffline";
                }
                WebServiceCall.getWebServiceCallInstance(url).post(params, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {

                        // As in the state path, the server date is fetched in parallel and the
                        // year leaves the pending list before the response is parsed.
                        getCurrentDate();
                        syncYearArrayList.remove(fin_year);
                        if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
                            // The year's completed rows are deleted before parsing, so if the
                            // response cannot be parsed, that year stays empty until the next
                            // successful sync.
                            dataBaseHelper.deleteBeneficiary("Completed_beneficiary_list", fin_year);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray resultArray = jsonObject.getJSONArray("result");
                                if (dataBaseHelper.insertCompletedOfflineBeneficiary(resultArray)) {

                                    kProgressHUD.dismiss();

                                    // The icon and date change only when the completed table holds
                                    // rows after the insert. An empty "result" array leaves both
                                    // untouched.
                                    if (dataBaseHelper.count("SELECT  * FROM Completed_beneficiary_list") > 0) {

                                        beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                        beneDateTextView.setText(DateFormat.currentDate());
                                        AwaasApp.getPreferenceManager().setCompletedOfflineDateBeneficiaryDate(DateFormat.currentDate());

                                    }

                                } else {
                                    kProgressHUD.dismiss();
                                }

                            } catch (Exception e) {
                                kProgressHUD.dismiss();
                                e.printStackTrace();
                            }

                        } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                            // The audit path clears the year's audit rows before parsing, like the
                            // completed path.
                            dataBaseHelper.deleteBeneficiary("Audit_beneficiary_list", fin_year);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray resultArray = jsonObject.getJSONArray("result");
                                // For every returned beneficiary, a separate remarks request is
                                // started using its registration number and the state code derived
                                // from it. These requests are not awaited before the insert below.
                                for (int i = 0; i < resultArray.length(); i++) {
                                    try {
                                        JSONObject jsonObject2 = resultArray.getJSONObject(i);
                                        // The inner empty catch skips a row that lacks
                                        // "BenificiaryRegNo" or cannot be read, so the remaining
                                        // rows still get their remarks requested.
                                        getCommentsDetails(jsonObject2.getString("BenificiaryRegNo"), CommonMethods.getStateCode(OfflineSyncActivity.this, jsonObject2.getString("BenificiaryRegNo")));
                                    } catch (Exception e) {
                                    }
                                }

                                // The icon and date change only when the audit table holds rows
                                // afterwards.
                                if (dataBaseHelper.insertAuditOfflineBeneficiary(resultArray)) {

                                    kProgressHUD.dismiss();

                                    if (dataBaseHelper.count("SELECT  * FROM Audit_beneficiary_list") > 0) {

                                        beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                        beneDateTextView.setText(DateFormat.currentDate());
                                        AwaasApp.getPreferenceManager().setAuditOfflineDateBeneficiaryDate(DateFormat.currentDate());

                                    }

                                } else {
                                    kProgressHUD.dismiss();
                                }

                            } catch (Exception e) {
                                kProgressHUD.dismiss();
                                e.printStackTrace();
                            }

                        } else {
                            // Default mode removes only the year's rows with scheme flag "1", so
                            // state scheme rows ("0") for the same year survive. The year's image
                            // status rows are cleared too.
                            dataBaseHelper.deleteBeneficiaryAccToScheme("beneficiary_list", fin_year, "1");
                            dataBaseHelper.deleteBeneficiary("imagesNotVerifiedDataList", fin_year);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray resultArray = jsonObject.getJSONArray("result");
                                if (dataBaseHelper.insertOfflineBeneficiary(resultArray)) {
                                    // Unlike the state path, the spinner stays up here. Flag "2"
                                    // (any value other than "1") makes getBeneficiaryImageStatus
                                    // call the default image status endpoint, and that step
                                    // dismisses the spinner.
                                    getBeneficiaryImageStatus(fin_year, "2");
                                } else {
                                    kProgressHUD.dismiss();
                                }
                            } catch (Exception e) {
                                kProgressHUD.dismiss();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        // A failure status leaves the deleted rows for this year empty, because
                        // the deletes in the success callback never ran. The year was not removed
                        // from the pending list either.
                        kProgressHUD.dismiss();
                        String message = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            message = jsonObject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(message).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {
                        kProgressHUD.dismiss();
                        //Display Unable to progress message from string resource file
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();

                    }
                }, "Get Beneficiary List Offline");

            }

        } else {

            kProgressHUD.dismiss();
            //Display no internet message from string resource file
            new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).show();

        }
    }

    /**
     * Final step of both default and state beneficiary downloads. It fetches the image status for
     * one year and then repaints the beneficiary icons and the year list. flag chooses the
     * endpoint: "1" is sent by getBeneficiaryStateList, and "2" by getBeneficiaryList in default
     * mode.
     */
    public void getBeneficiaryImageStatus(final String fin_year, String flag) {
        //if network is available
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {


            if (userName.equals("")) {
                kProgressHUD.dismiss();
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {

                //add blockCode in json
                JSONObject params = null;
                try {
                    params = new JSONObject();
                    // Same block code rule as the beneficiary requests, so the status lookup is
                    // keyed by the same block or panchayat value as the rows it matches.
                    if (userName.length() == 7) {
                        params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else if (userName.length() == 8) {
                        params.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else {
                        params.put("blockCode", dataBaseHelper.getBlockName().get("panchayatId"));
                    }
                    params.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    params.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    params.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    params.put("financialYear", fin_year);
                    params.put("userName", userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //Call WebService
                String url;
                // Only the exact string "1" selects the state scheme endpoint. Every other value,
                // including the "2" sent from the default path, uses the default image status
                // endpoint.
                if (flag.equals("1")) {
                    url = AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryStSchemeImagesStatus";
                } else {
                    url = AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryImagesStatus/getbeneficiaryimagesstatus";
                }
                WebServiceCall.getWebServiceCallInstance(url).post(params, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {
                        // The year's image status rows are cleared again on arrival, because
                        // another request for the same year may have filled them since the
                        // beneficiary step deleted them.
                        dataBaseHelper.deleteBeneficiary("imagesNotVerifiedDataList", fin_year);
                        // The spinner is dismissed before parsing. For the state path it was
                        // already dismissed by getBeneficiaryStateList, so this call acts on
                        // whatever spinner the field holds now.
                        kProgressHUD.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray resultArray = jsonObject.getJSONArray("result");
                            // Icons and the year list are refreshed only when
                            // insertBeneficiaryStatus returns true. A false result ends the chain
                            // quietly with the spinner already gone.
                            if (dataBaseHelper.insertBeneficiaryStatus(resultArray, fin_year)) {
                                if (dataBaseHelper.count("SELECT  * FROM beneficiary_list") > 0) {
                                    // The icons are repainted from all flags present in
                                    // beneficiary_list, not only the one just synced. A sync of
                                    // state data therefore also rewrites the main beneficiary date
                                    // whenever flag "1" rows exist.
                                    ArrayList<String> flag = dataBaseHelper.getDistinctSchemeFlag();
                                    for (String s : flag) {
                                        try {
                                            if (s.equals("1")) {
                                                // The date is stored first and the label then reads
                                                // it back from the preference, so the label always
                                                // shows what the next onCreate will show.
                                                AwaasApp.getPreferenceManager().setOfflineDateBeneficiaryDate(DateFormat.currentDate());
                                                beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                                beneDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateBeneficiaryDate());
                                            } else {
                                                AwaasApp.getPreferenceManager().setOfflineDateBeneficiaryState(DateFormat.currentDate());
                                                beneficiaryStateSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                                beneStateDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateBeneficiaryState());
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // The dialog's list is rebuilt with getDistinctFinYear(), which is
                                // not filtered by scheme flag, so the stored-year marks now cover
                                // both schemes.
                                ArrayList<String> arrayList = dataBaseHelper.getDistinctFinYear();
                                OfflineSyncFinancialYearAdapter syncFinancialYearAdapter = new OfflineSyncFinancialYearAdapter(getApplicationContext(), CommonMethods.schemeYearList(), arrayList);
                                listView.setAdapter(syncFinancialYearAdapter);
                            }


                        } catch (Exception e) {
                            // On any parse or insert failure, the server's "message" field is
                            // shown if the response has one, and an empty dialog otherwise.
                            e.printStackTrace();
                            kProgressHUD.dismiss();
                            String message = "";
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                message = jsonObject.getString("message");
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                            }
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(message).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                        }

                    }

                    // A failure status for the image status is treated as the end of a successful
                    // beneficiary sync. The beneficiary rows are already stored, so the icons and
                    // dates are updated and the year list is refreshed, with no error dialog.
                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        if (dataBaseHelper.count("SELECT  * FROM beneficiary_list") > 0) {
                            ArrayList<String> flag = dataBaseHelper.getDistinctSchemeFlag();
                            for (String s : flag) {
                                try {
                                    if (s.equals("1")) {
                                        AwaasApp.getPreferenceManager().setOfflineDateBeneficiaryDate(DateFormat.currentDate());
                                        beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                        beneDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateBeneficiaryDate());
                                    } else {
                                        AwaasApp.getPreferenceManager().setOfflineDateBeneficiaryState(DateFormat.currentDate());
                                        beneficiaryStateSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                        beneStateDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateBeneficiaryState());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The same refresh as the success path, so the dialog list reflects the
                        // newly stored years even when no image status was saved.
                        ArrayList<String> arrayList = dataBaseHelper.getDistinctFinYear();
                        OfflineSyncFinancialYearAdapter syncFinancialYearAdapter = new OfflineSyncFinancialYearAdapter(getApplicationContext(), CommonMethods.schemeYearList(), arrayList);
                        listView.setAdapter(syncFinancialYearAdapter);
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {
                        // A transport failure here shows unable_process and leaves the icons
                        // alone, although the beneficiary rows for the year were already inserted.
                        kProgressHUD.dismiss();
                        //Display Unable to progress message from string resource file
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();

                    }
                }, "Get Installment Level");

            }

        } else {

            // Losing the network between the beneficiary step and this one dismisses the spinner
            // and shows no_internet. The beneficiary rows remain stored, but no image status is
            // saved.
            kProgressHUD.dismiss();
            //Display no internet message from string resource file
            new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).show();

        }
    }

    /*****************************************************************************************************************************************************************
     *
     * method to call web service to get Current DateTime from server
     ***************************************************************************************************************************************************************/
    private void getCurrentDate() {


        //if network is available
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

            //Call WebService
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "CurrentDate/getCuurentDate").post(getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                // Called at the start of every beneficiary success callback. The server's "result"
                // string is stored with setCurrentDate. Nothing in this class reads it back, and
                // the sync dates shown here come from DateFormat.currentDate() instead.
                @Override
                public void onServiceCallSucceed(String serviceName, String response) {


                    //here handling web service response
                    try {

                        // The whole "result" value is stored as a string, without checking its
                        // format.
                        JSONObject object = new JSONObject(response);
                        String msg = object.getString("result");
                        AwaasApp.getPreferenceManager().setCurrentDate(msg);
                    } catch (Exception e) {
                        // A malformed response shows the exception text itself in the dialog, not
                        // a string resource.
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(e.toString()).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
                    }
                }

                @Override
                public void onServiceStatusFailed(String serviceName, String response) {
                    // Because it reads the shared field, a failure status here also dismisses the
                    // spinner of the beneficiary chain that started this request, even though that
                    // chain goes on to the image status step.
                    kProgressHUD.dismiss();
                    try {
                        //getting server message from json response
                        JSONObject object = new JSONObject(response);
                        //Display server message
                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(object.getString("message")).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceCallFailed(String serviceName, Exception e) {
                    // A transport failure likewise dismisses the shared spinner and shows
                    // unable_process, which the user may see while the beneficiary data is still
                    // being saved.
                    kProgressHUD.dismiss();
                    new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }).show();
                }

            }, "Current Date");

        } else {

            // Offline, this method only shows the dialog and does not touch the spinner. It is
            // called only from success callbacks, where the beneficiary request has just
            // completed.
            new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).show();

        }
    }

    /**
     * Fetches the remarks for one audited beneficiary and stores them with insert_reviewed_audit,
     * keyed by reg_no. It is called once per row of an audit download, so one download can start
     * as many requests as there are rows, each running on its own.
     */
    private void getCommentsDetails(String reg_no, String state_code) {
        //if network is available
        if (CommonMethods.isNetworkAvailable(this)) {

            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("regNo", reg_no);
                // The state code is derived again from the registration number with
                // CommonMethods.getStateCode, the same call the audit loop uses to build its
                // argument.
                jsonObject.put("stateCode", CommonMethods.getStateCode(OfflineSyncActivity.this, reg_no));

                String url;

                // The inspection-details endpoint is chosen only when the mode is neither
                // "completed" nor "audit". The caller here runs in audit mode, so it takes the
                // remarks endpoint.
                if (!AwaasApp.getPreferenceManager().getInspection().equals("completed") && !AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                    url = AwaasApp.getPreferenceManager().getAPP_URL() + "InspectionCompleteDetails/getinspectioncompletedetails";
                } else {
                    url = AwaasApp.getPreferenceManager().getAPP_URL() + "PhotoAuditBeneficiaryRemarks";

                }

                //web service to load the remarks of the beneficiary
                WebServiceCall.getWebServiceCallInstance(url).post(jsonObject, this).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {

                        try {

                            //from json response get the jsonArray out of it

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            // The remarks for this registration number are written as returned,
                            // and a response without a "result" array is only logged.
                            dataBaseHelper.insert_reviewed_audit(jsonArray, reg_no);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failure status is ignored: the beneficiary stays in the audit table
                    // without remarks, and no dialog appears.
                    @Override
                    public void onServiceStatusFailed(String serviceName, String message) {
                    }

                    // A transport failure shows unable_process once per failing beneficiary, so a
                    // bad connection during a large audit download can stack several dialogs.
                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {
                        //show error message

                        new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        }).show();


                    }

                }, "Inspector Login");

            } catch (Exception e) {
                // Catches a JSON error while building the request. The request is then never sent,
                // and only the trace is printed.
                e.printStackTrace();
            }
        } else {

            //show no internet message
            new SweetAlertDialog(OfflineSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).show();

        }
    }


    @Override
    protected void onPause() {
        // Nothing beyond the framework call. Pending requests and the spinner are not cancelled
        // when the screen pauses.
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Language changes made elsewhere are applied here, every time the screen comes back to
        // the front.
        super.onResume();

        //here changing language

        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            // The new index is stored before the restart, so the relaunched activity sees matching
            // values and does not restart again. For example, if the index moves from 1 to 2,
            // oldLanguage becomes 2, the locale switches to "hi", and the next onResume does
            // nothing.
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;

            // Index 1 selects English, and every other index selects Hindi.
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            // Relaunches this same class with CLEAR_TOP and NEW_TASK so the layout is inflated
            // again with the new locale's strings. The launcher action and category are set on the
            // intent.
            final Intent ix = new Intent(getApplicationContext(), getClass());
            ix.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ix.setAction(Intent.ACTION_MAIN);
            ix.addCategory(Intent.CATEGORY_LAUNCHER);
            ix.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(ix);
            // The current instance is finished so that only the relaunched copy with the new
            // language stays on the back stack.
            finish();
        }

    }


}
