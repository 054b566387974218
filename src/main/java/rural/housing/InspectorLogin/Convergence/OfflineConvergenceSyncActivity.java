/*
 * Lets an inspector download village, scheme and beneficiary data for offline convergence work,
 * and shows for each data set whether local rows exist and when they were last fetched. onCreate
 * wires four sync icons. Villages and schemes are each fetched by one POST. The two beneficiary
 * icons open a year picker that fills the static syncYearArrayList, and its button then starts one
 * request per chosen year. State-scheme years chain getBeneficiaryStateList into
 * getBeneficiaryImageStatus, and each beneficiary success also calls getCurrentDate to store the
 * server date. All requests share the kProgressHUD field, and Next moves on only when the village,
 * scheme and convergence beneficiary tables all hold rows.
 */
package rural.housing.InspectorLogin.Convergence;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.VillagePanchayatActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.WebServiceCall;

public class OfflineConvergenceSyncActivity extends AppCompatActivity implements Constants {

    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private ImageView imageViewNavigation;
    private ImageView villageSyncImageView;
    private ImageView schemeSyncImageView;
    private ImageView beneficiarySyncImageView;
    private CustomTextview villageDateTextView;
    private CustomTextview schemeDateTextView;
    private CustomTextview beneDateTextView;
    private CustomTextview beneStateDateTextView;
    /**
     * Locale index this activity last applied. It is static, so every instance shares it. onResume
     * compares it with CommonMethods.selectedLaguageRadioIndex. Because it starts at 1, a first
     * resume with index 1 restarts nothing.
     */
    public static int oldLanguage = 1;
    /**
     * Created in onCreate before any listener is set, so every click handler and network callback
     * in this class uses this one instance for row counts, deletes and inserts.
     */
    DataBaseHelper dataBaseHelper;
    private Button buttonNext;
    /**
     * Login name read once in onCreate. Every request first compares it with the empty string. In
     * the village, state-beneficiary and image-status bodies, its length (7 or 8 versus any other)
     * also decides whether blockCode carries blockId or panchayatId.
     */
    private String userName;
    /**
     * Single progress spinner shared by all requests. Each click that starts a sync replaces it
     * with a new one, so a callback from an older request dismisses whichever spinner the field
     * holds when that callback runs.
     */
    KProgressHUD kProgressHUD;
    /**
     * List view of the most recently opened year dialog. getBeneficiaryImageStatus later gives it
     * a fresh adapter, which can happen after the sync button has already dismissed that dialog.
     */
    private ListView listView;
    /**
     * Years chosen in the open dialog. It is static and is cleared each time either year dialog
     * opens. The sync buttons iterate it, and each successful reply removes its own year.
     * CopyOnWriteArrayList iterates over a snapshot, so those removals never disturb a loop still
     * running over it.
     */
    static CopyOnWriteArrayList<String> syncYearArrayList = new CopyOnWriteArrayList<>();
    private ImageView beneficiaryStateSyncImageView;
    private CustomTextview orTextview;
    private TableRow tableRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_offline_sync_convergence);

        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        imageViewNavigation = findViewById(R.id.imageViewNavigation);

        beneficiarySyncImageView = findViewById(R.id.imageViewBeneficiarySync);
        beneficiaryStateSyncImageView = findViewById(R.id.imageViewBeneficiarySyncState);
        villageSyncImageView = findViewById(R.id.imageViewVillageSync);
        schemeSyncImageView = findViewById(R.id.imageViewSchemeSync);

        buttonNext = findViewById(R.id.buttonNext);
        villageDateTextView = findViewById(R.id.villageDateTextView);
        schemeDateTextView = findViewById(R.id.schemeDateTextView);
        beneDateTextView = findViewById(R.id.beneDateTextView);
        beneStateDateTextView = findViewById(R.id.beneStateDateTextView);
        tableRow = findViewById(R.id.tableRow4);
        orTextview = findViewById(R.id.orTextView);


        // Must exist before the table checks below and before any listener can fire, since all of
        // them query it.
        dataBaseHelper = new DataBaseHelper(this);

        // Fills the side menu into the drawer list. The navigation image below opens the drawer
        // from the start edge, which is the left side in left-to-right layouts.
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, mActionBarDrawerToggle, getApplicationContext());

        imageViewNavigation.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDrawerLayout.openDrawer(GravityCompat.START);
                    }
                }
        );

        // Read only here, so a login made after this activity started is not seen until onCreate
        // runs again, for example after the language restart in onResume.
        userName = AwaasApp.getPreferenceManager().getLoginUsername();

        // Check Offline Villages And Panchayats
        if (dataBaseHelper.count("SELECT  * FROM OfflineVillagesPanchayat") > 0) {
            // Any row in OfflineVillagesPanchayat marks village data as present and shows the date
            // saved by the last successful village sync. With no rows, the icon and date keep
            // whatever the layout sets.
            villageSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
            villageDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateVillagePanchayatDateConvergence());
        }
        // Same rule for Schemes. The date shown is the convergence scheme date, which only the
        // scheme click below writes; getLevelList stores a different preference.
        if (dataBaseHelper.count("SELECT  * FROM Schemes") > 0) {
            schemeSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
            schemeDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateSchemeDateConvergence());
        }
        if (dataBaseHelper.count("SELECT  * FROM Benificiary_Convergence") > 0) {
            // The beneficiary icon follows Benificiary_Convergence and shows the date
            // getBeneficiaryList saves after a successful insert. The state-beneficiary icon is
            // not set here, so it turns green only after a state sync replies while this screen is
            // open.
            beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
            beneDateTextView.setText(AwaasApp.getPreferenceManager().getCompletedOfflineDateSchemeDateConvergence());

        }

        // Villages and Panchayat

        villageSyncImageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The network check comes before the spinner is created, so the no-network
                        // branch shows only the no_internet dialog and has no spinner to dismiss.
                        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                            // Created per click and stored in the shared field so the callbacks
                            // below can dismiss it. setCancellable(false) keeps the user from
                            // closing it, so every path after this point has to call dismiss.
                            kProgressHUD = KProgressHUD.create(OfflineConvergenceSyncActivity.this);
                            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setDetailsLabel(getString(R.string.loading_data))
                                    .setCancellable(false)
                                    .setAnimationSpeed(2)
                                    .setDimAmount(.5f)
                                    .show();

                            // The spinner is already on screen at this point, so the empty-name
                            // branch dismisses it before showing the toast.
                            if (userName.equals("")) {
                                kProgressHUD.dismiss();
                                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
                            } else {
                                // Any exception while filling the body is only printed. The
                                // request below is still sent with whatever fields were put before
                                // the exception.
                                JSONObject jsonBody = null;
                                try {
                                    jsonBody = new JSONObject();
                                    jsonBody.put("userName", userName);
                                    // Names of 7 or 8 characters send blockId as blockCode, and
                                    // any other length sends panchayatId under the same key. For
                                    // example, a 7-character name sends blockId, while a
                                    // 10-character name sends panchayatId.
                                    if (userName.length() == 7) {
                                        jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                                    } else if (userName.length() == 8) {
                                        jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                                    } else {
                                        jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("panchayatId"));
                                    }

                                    // State code, short name and district code come from
                                    // preferences, not from the local database, so they reflect
                                    // the values saved at login.
                                    jsonBody.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                    jsonBody.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                    jsonBody.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // Call Preference Manager to get APP_URL
                                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "VillagesAndPanchayats/getvillagesandpanchanayats").post(jsonBody, getApplicationContext()).
                                        executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                            // None of these handlers reads serviceName; it is only
                                            // the label passed as the last argument of
                                            // executeAsync.
                                            @Override
                                            public void onServiceCallSucceed(String serviceName, String response) {
                                                // Dismissed before parsing, so the spinner goes away
                                                // whether or not the body is usable.
                                                kProgressHUD.dismiss();
                                                try {
                                                    JSONObject responseObject = new JSONObject(response);
                                                    // getJSONArray throws when "result" is missing or is
                                                    // not an array, so deleteTable on
                                                    // OfflineVillagesPanchayat runs only after a usable
                                                    // array has been found.
                                                    JSONArray jsonArray = responseObject.getJSONArray("result");
                                                    dataBaseHelper.deleteTable("OfflineVillagesPanchayat");
                                                    // The icon, the saved date and the text view are
                                                    // updated right after this call, with no check on
                                                    // its outcome. DateFormat.currentDate() is read once
                                                    // for the preference and again for the text view.
                                                    dataBaseHelper.insertOfflinePanchayatVillage(jsonArray);
                                                    villageSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                                    AwaasApp.getPreferenceManager().setOfflineDateVillagePanchayatDateConvergence(DateFormat.currentDate());
                                                    villageDateTextView.setText(DateFormat.currentDate());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    // Any failure between parsing and the insert ends
                                                    // here with a short toast rather than a dialog.
                                                    Toast.makeText(getApplicationContext(), getString(R.string.unable_process), Toast.LENGTH_LONG).show();
                                                }
                                            }

                                            @Override
                                            public void onServiceStatusFailed(String serviceName, String response) {
                                                kProgressHUD.dismiss();
                                                // Starts empty, so a body that is not JSON or has no
                                                // "message" still produces a dialog, only with empty
                                                // content.
                                                String errorMessage = "";
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    errorMessage = jsonObject.getString("message");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(getString(R.string.error))
                                                        .setContentText(errorMessage)
                                                        .setConfirmText(getString(R.string.ok))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                            }
                                                        })
                                                        .show();
                                            }

                                            @Override
                                            public void onServiceCallFailed(String serviceName, Exception e) {
                                                // Transport failure: the exception itself is not
                                                // shown, only the generic unable_process text.
                                                kProgressHUD.dismiss();
                                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(getString(R.string.error))
                                                        .setContentText(getString(R.string.unable_process))
                                                        .setConfirmText(getString(R.string.ok))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }, "Get Villages and Panchayat");
                            }
                        } else {
                            // No network: nothing is sent and no spinner was created, so only this
                            // dialog appears.
                            new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.no_internet))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }

                    }
                }
        );

        // Scheme Sync
        schemeSyncImageView.setOnClickListener(
                new View.OnClickListener() {
                    // Scheme sync follows the same steps as the village click: network check,
                    // spinner, empty-name check, then one POST to Scheme/getscheme.
                    @Override
                    public void onClick(View v) {

                        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                            kProgressHUD = KProgressHUD.create(OfflineConvergenceSyncActivity.this);
                            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setDetailsLabel(getString(R.string.loading_data))
                                    .setCancellable(false)
                                    .setAnimationSpeed(2)
                                    .setDimAmount(.5f)
                                    .show();

                            if (userName.equals("")) {
                                kProgressHUD.dismiss();
                                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
                            } else {
                                JSONObject jsonBody = null;
                                try {
                                    jsonBody = new JSONObject();
                                    jsonBody.put("userName", userName);
                                    // Unlike the village request, the scheme body always sends
                                    // blockId as blockCode, whatever the length of the name.
                                    jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                                    jsonBody.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                    jsonBody.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                    jsonBody.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Call Preference Manager to get APP_URL
                                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "Scheme/getscheme").post(jsonBody, getApplicationContext()).
                                        executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                            // The label passed with this request is the same one
                                            // as the village request's, and these handlers ignore
                                            // serviceName in any case.
                                            @Override
                                            public void onServiceCallSucceed(String serviceName, String response) {
                                                kProgressHUD.dismiss();
                                                // Existing schemes are removed once the response
                                                // is parsed. A body without a "result" array leaves
                                                // the table as it was.
                                                try {
                                                    JSONObject responseObject = new JSONObject(response);
                                                    JSONArray jsonArray = responseObject.getJSONArray("result");
                                                    dataBaseHelper.deleteTable("Schemes");
                                                    // The date and icon change only when insertScheme
                                                    // returns true. On false, deleteTable has already
                                                    // run and only a toast is shown, so Next's Schemes
                                                    // check may fail until a later sync succeeds.
                                                    if (dataBaseHelper.insertScheme(jsonArray)) {
                                                        AwaasApp.getPreferenceManager().setOfflineDateSchemeDateConvergence(DateFormat.currentDate());
                                                        schemeDateTextView.setText(DateFormat.currentDate());
                                                        schemeSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                                    } else {
                                                        Toast.makeText(getApplicationContext(), getString(R.string.unable_process), Toast.LENGTH_LONG).show();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getApplicationContext(), getString(R.string.unable_process), Toast.LENGTH_LONG).show();
                                                }
                                            }

                                            @Override
                                            public void onServiceStatusFailed(String serviceName, String response) {
                                                kProgressHUD.dismiss();
                                                String errorMessage = "";
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    errorMessage = jsonObject.getString("message");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(getString(R.string.error))
                                                        .setContentText(errorMessage)
                                                        .setConfirmText(getString(R.string.ok))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                            }
                                                        })
                                                        .show();
                                            }

                                            @Override
                                            public void onServiceCallFailed(String serviceName, Exception e) {
                                                kProgressHUD.dismiss();
                                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(getString(R.string.error))
                                                        .setContentText(getString(R.string.unable_process))
                                                        .setConfirmText(getString(R.string.ok))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                            }
                                                        })
                                                        .show();
                                            }
                                        }, "Get Villages and Panchayat");
                            }
                        } else {
                            new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.no_internet))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }

                    }
                }
        );

        // Beneficiary Sync

        beneficiarySyncImageView.setOnClickListener(
                new View.OnClickListener() {
                    // Opens a year picker for the convergence beneficiary list. No request is made
                    // until the dialog's button is pressed, and the network check then happens
                    // once per year inside getBeneficiaryList.
                    @Override
                    public void onClick(View v) {
                        // Cleared before the dialog opens, so years picked in an earlier dialog
                        // are not fetched again. The list is static, so this also drops any
                        // selection from the state-beneficiary dialog.
                        syncYearArrayList.clear();
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int height = metrics.heightPixels;
                        int width = metrics.widthPixels;
                        final Dialog dialog = new Dialog(OfflineConvergenceSyncActivity.this);
                        dialog.setContentView(R.layout.scheme_popup_layout);
                        // Each side of the dialog is the screen size minus a fifth, using integer
                        // division. For example, a 1080 by 1920 pixel screen gives 1080 - 216 =
                        // 864 wide and 1920 - 384 = 1536 high.
                        dialog.getWindow().setLayout(width - (width / 5), height - (height / 5));
                        // A transparent window background means only what the popup layout draws
                        // is visible, without the default dialog frame colour.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // button3 is the dialog's sync action. listView is kept in the field so
                        // getBeneficiaryImageStatus can set a new adapter on it later.
                        Button button = dialog.findViewById(R.id.button3);
                        listView = dialog.findViewById(R.id.listView);
                        // The adapter gets the full year list plus the years already stored in
                        // Benificiary_Convergence.
                        OfflineSyncFinancialYearConversionAdapter offlineSyncFinancialYearAdapter = new OfflineSyncFinancialYearConversionAdapter(getApplicationContext(), CommonMethods.pmaygYearList1(), dataBaseHelper.getAuditDistinctFinYearConvergence());
                        listView.setAdapter(offlineSyncFinancialYearAdapter);

                        button.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // An empty selection just closes the dialog, with no
                                        // spinner and no request.
                                        if (syncYearArrayList.size() > 0) {
                                            kProgressHUD = KProgressHUD.create(OfflineConvergenceSyncActivity.this);
                                            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                    .setDetailsLabel(getString(R.string.loading_data))
                                                    .setCancellable(false)
                                                    .setAnimationSpeed(2)
                                                    .setDimAmount(.5f)
                                                    .show();
                                            // Each selected year starts its own asynchronous
                                            // request; each success marks the icon and the date.
                                            for (String year : syncYearArrayList) {
                                                getBeneficiaryList(year);
                                            }

                                            // The dialog closes as soon as the requests have
                                            // started, before any reply arrives. Results appear
                                            // only as the main screen's icon and date.
                                            dialog.dismiss();
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                        );
                        dialog.show();

                    }
                }
        );

        beneficiaryStateSyncImageView.setOnClickListener(
                new View.OnClickListener() {
                    // State-scheme beneficiary picker. The network is checked per year inside
                    // getBeneficiaryStateList, so with no network each selected year shows its own
                    // no_internet dialog.
                    @Override
                    public void onClick(View v) {
                        // This is the same static list the other beneficiary dialog uses, so
                        // opening either dialog drops the other's selection.
                        syncYearArrayList.clear();
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int height = metrics.heightPixels;
                        int width = metrics.widthPixels;
                        final Dialog dialog = new Dialog(OfflineConvergenceSyncActivity.this);
                        dialog.setContentView(R.layout.scheme_popup_layout);
                        dialog.getWindow().setLayout(width - (width / 5), height - (height / 5));
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        Button button = dialog.findViewById(R.id.button3);
                        listView = dialog.findViewById(R.id.listView);
                        // Offers the scheme year list together with the years from
                        // getDistinctFinYearByScheme("0"). "0" is the same scheme argument
                        // getBeneficiaryStateList passes when it deletes a year's beneficiary_list
                        // rows before inserting new ones.
                        OfflineSyncFinancialYearConversionAdapter offlineSyncFinancialYearAdapter = new OfflineSyncFinancialYearConversionAdapter(getApplicationContext(), CommonMethods.schemeYearList(), dataBaseHelper.getDistinctFinYearByScheme("0"));
                        listView.setAdapter(offlineSyncFinancialYearAdapter);

                        button.setOnClickListener(
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (syncYearArrayList.size() > 0) {
                                            kProgressHUD = KProgressHUD.create(OfflineConvergenceSyncActivity.this);
                                            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                    .setDetailsLabel(getString(R.string.loading_data))
                                                    .setCancellable(false)
                                                    .setAnimationSpeed(2)
                                                    .setDimAmount(.5f)
                                                    .show();
                                            // Each year gets one getBeneficiaryStateList call. A
                                            // success adds a getCurrentDate request and, after a
                                            // good insert, a getBeneficiaryImageStatus request, so
                                            // up to three requests run per chosen year.
                                            for (String year : syncYearArrayList) {
                                                getBeneficiaryStateList(year);
                                            }
                                            dialog.dismiss();
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                }
                        );
                        dialog.show();

                    }
                }
        );


        // Next Button
        buttonNext.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // All three tables must hold rows before moving on. Every missing table
                        // shows the same sync_error dialog, so the message does not say which sync
                        // is missing. beneficiary_list, filled by the state sync, is not required
                        // here.
                        if (dataBaseHelper.count("SELECT  * FROM OfflineVillagesPanchayat") > 0) {
                            if (dataBaseHelper.count("SELECT  * FROM Schemes") > 0) {
                                if (dataBaseHelper.count("SELECT  * FROM Benificiary_Convergence") > 0) {
                                    // Started without finish(), so pressing back returns to this
                                    // screen with its icons as they were.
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
                }
        );
    }

    /**
     * Reports whether the beneficiary table for the current inspection type has rows. "completed"
     * checks Completed_beneficiary_list, "audit" checks Audit_beneficiary_list, and any other
     * value, including "update_conversion", checks beneficiary_list. For example, inspection
     * "audit" with three audit rows returns true, and with zero rows returns false.
     */
    public boolean dataFlag() {
        boolean dataPresent = false;
        if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
            if (dataBaseHelper.count("SELECT  * FROM Completed_beneficiary_list") > 0) {
                dataPresent = true;
            } else {
                dataPresent = false;
            }
        } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
            if (dataBaseHelper.count("SELECT * FROM Audit_beneficiary_list") > 0) {
                dataPresent = true;
            } else {
                dataPresent = false;
            }
        } else {
            if (dataBaseHelper.count("SELECT  * FROM beneficiary_list") > 0) {
                dataPresent = true;
            } else {
                dataPresent = false;
            }
        }
        return dataPresent;
    }

    /**
     * Warning dialog with the sync_error text. The Next button shows it whenever a required table
     * is empty, and its only button closes it with an animation.
     */
    public void showErrorMessage() {
        new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.error))
                .setContentText(getString(R.string.sync_error))
                .setConfirmText(getString(R.string.ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    // Get Installment and House Level
    public void getInstallmentLevel() {
        // Starts a two-step fetch: installment levels first, then house levels through
        // getLevelList, but only after the installment levels are stored. This method creates no
        // spinner of its own, so its dismiss calls act on whatever spinner kProgressHUD last held.
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

            if (userName.equals(""))
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            else {
                JSONObject jsonBody = null;
                try {
                    jsonBody = new JSONObject();
                    // Same fields as the scheme body, with blockId as blockCode for every name
                    // length.
                    jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    jsonBody.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    jsonBody.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    jsonBody.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    jsonBody.put("userName", userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Call Preference Manager to get APP_URL
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "InstallmentLvl/getinstallmentlvl").post(jsonBody, getApplicationContext()).
                        executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceName, String response) {

                                // Here deleteTable runs before the response is parsed. A body
                                // without a "result" array therefore reaches the no_data dialog
                                // after InstallmentLevels has already been passed to deleteTable.
                                dataBaseHelper.deleteTable("InstallmentLevels");

                                try {
                                    JSONObject responseObject = new JSONObject(response);
                                    JSONArray jsonArray = responseObject.getJSONArray("result");
                                    // getLevelList is called only when the insert reports true. A
                                    // false result ends the chain with no message and leaves the
                                    // spinner as it was.
                                    if (dataBaseHelper.insertInstallmentLevel(jsonArray)) {
                                        getLevelList();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText(getString(R.string.no_data))
                                            .setConfirmText(getString(R.string.ok))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            })
                                            .show();
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String serviceName, String response) {
                                kProgressHUD.dismiss();
                                String errorMessage = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    errorMessage = jsonObject.getString("message");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(errorMessage)
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }

                            @Override
                            public void onServiceCallFailed(String serviceName, Exception e) {
                                kProgressHUD.dismiss();
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.unable_process))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        }, "Get Installment Level");
            }
        } else {
            new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    /**
     * Second step of the level fetch. On success it calls deleteTable on InstallmentLevelsStatus
     * before parsing, then stores house levels. Only if that insert succeeds does it turn the
     * scheme icon green and save the date with setOfflineDateSchemeDate, which is a different
     * preference from the convergence scheme date onCreate shows.
     */
    public void getLevelList() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

            if (userName.equals(""))
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            else {
                JSONObject jsonBody = null;
                try {
                    jsonBody = new JSONObject();
                    jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    jsonBody.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    jsonBody.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    jsonBody.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    jsonBody.put("userName", userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Call Preference Manager to get APP_URL
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "HouseLevels/gethouselevels").post(jsonBody, getApplicationContext()).
                        executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceName, String response) {
                                // In the installment chain, the spinner is dismissed here, both on
                                // success and on the failure callbacks below.
                                kProgressHUD.dismiss();
                                dataBaseHelper.deleteTable("InstallmentLevelsStatus");
                                try {
                                    JSONObject responseObject = new JSONObject(response);
                                    JSONArray jsonArray = responseObject.getJSONArray("result");
                                    if (dataBaseHelper.insertHouseLevel(jsonArray)) {
                                        schemeSyncImageView.setImageDrawable(getApplicationContext().getResources().getDrawable(R.drawable.green_sync));
                                        AwaasApp.getPreferenceManager().setOfflineDateSchemeDate(DateFormat.currentDate());
                                        schemeDateTextView.setText(DateFormat.currentDate());
                                    }
                                } catch (Exception e) {
                                    // Parse or insert failures are only printed; the scheme icon
                                    // and date simply stay as they were.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String serviceName, String response) {
                                kProgressHUD.dismiss();
                                String errorMessage = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    errorMessage = jsonObject.getString("message");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(errorMessage)
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }

                            @Override
                            public void onServiceCallFailed(String serviceName, Exception e) {
                                kProgressHUD.dismiss();
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.unable_process))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        }, "Get Installment Level");
            }
        } else {
            // No network: the shared spinner is dismissed before the dialog, so a spinner shown
            // before this call does not stay on screen.
            kProgressHUD.dismiss();
            new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    /**
     * Fetches state-scheme beneficiaries for one financial year. On success it deletes that year's
     * scheme "0" rows from beneficiary_list and the year's imagesNotVerifiedDataList rows, then
     * inserts the response. After a good insert it calls getBeneficiaryImageStatus with flag "1"
     * for the same year.
     */
    public void getBeneficiaryStateList(final String fin_year) {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

            // Empty name: the spinner shown by the sync button is dismissed. Every other selected
            // year also reaches this check and shows its own toast.
            if (userName.equals("")) {
                kProgressHUD.dismiss();
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {
                JSONObject jsonBody = null;
                try {
                    jsonBody = new JSONObject();
                    if (userName.length() == 7) {
                        jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else if (userName.length() == 8) {
                        jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else {
                        jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("panchayatId"));
                    }
                    jsonBody.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    jsonBody.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    jsonBody.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    // financialYear carries the year string exactly as it is stored in
                    // syncYearArrayList, and the same value is used for the deletes and the
                    // follow-up request.
                    jsonBody.put("financialYear", fin_year);
                    jsonBody.put("userName", userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryLstStSchemeOffline").post(jsonBody, getApplicationContext()).
                        executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceName, String response) {

                                // Starts a separate request for the server date before this reply
                                // is handled. That request only updates the stored current date
                                // and does not affect the steps below.
                                getCurrentDate();

                                // The year is removed on every success reply, even when parsing or
                                // the insert below fails.
                                syncYearArrayList.remove(fin_year);
                                try {
                                    JSONObject responseObject = new JSONObject(response);
                                    JSONArray jsonArray = responseObject.getJSONArray("result");
                                    // These deletes run only after the array has been parsed, so a
                                    // body without "result" keeps the old rows. Both deletes are
                                    // limited to fin_year, and the beneficiary_list delete is also
                                    // limited by the scheme argument "0".
                                    dataBaseHelper.deleteBeneficiaryAccToScheme("beneficiary_list", fin_year,"0");
                                    dataBaseHelper.deleteBeneficiary("imagesNotVerifiedDataList", fin_year);

                                    // Only a successful insert continues to the image-status
                                    // request. The spinner is dismissed on both branches, so it
                                    // disappears before that second request finishes.
                                    if (dataBaseHelper.insertOfflineBeneficiary(jsonArray)) {
                                        kProgressHUD.dismiss();
                                        getBeneficiaryImageStatus(fin_year, "1");

                                    } else {
                                        kProgressHUD.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    kProgressHUD.dismiss();
                                    Toast.makeText(getApplicationContext(), getString(R.string.unable_process), Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String serviceName, String response) {
                                kProgressHUD.dismiss();
                                String errorMessage = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    errorMessage = jsonObject.getString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(errorMessage)
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }

                            @Override
                            public void onServiceCallFailed(String serviceName, Exception e) {
                                kProgressHUD.dismiss();
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.unable_process))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        }, "Get Beneficiary State List Offline");
            }
        } else {
            // No network: dismisses the spinner shown by the sync button. With several years
            // selected, each year shows its own dialog.
            kProgressHUD.dismiss();
            new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    /**
     * Fetches completed beneficiaries for one year for the convergence list. The body carries the
     * stored login password along with the user name, blockId, year and state code. The response
     * is stored only when the inspection preference is "update_conversion"; for any other value, a
     * success reply removes the year and fetches the server date but saves nothing.
     */
    public void getBeneficiaryList(final String fin_year) {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            if (userName.equals("")) {
                kProgressHUD.dismiss();
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {
                JSONObject jsonBody = null;
                try {
                    jsonBody = new JSONObject();
                    jsonBody.put("userName", userName);
                    jsonBody.put("password", AwaasApp.getPreferenceManager().getLoginPassword());
                    jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    jsonBody.put("financialYear", fin_year);
                    jsonBody.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "CompletedBeneficiaryListOfflineNew").post(jsonBody, getApplicationContext()).
                        executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceName, String response) {
                                // Dismissed at the start of the reply, before the inspection
                                // check, so the spinner is hidden even when the data is not
                                // stored. With several years selected, the first reply hides it.
                                kProgressHUD.dismiss();
                                getCurrentDate();
                                syncYearArrayList.remove(fin_year);
                                if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {
                                    try {
                                        JSONObject responseObject = new JSONObject(response);
                                        JSONArray jsonArray = responseObject.getJSONArray("result");
                                        // The year is passed along with the array. The icon, text
                                        // and saved date change only if the insert reports true
                                        // and Benificiary_Convergence then has rows; the saved
                                        // date is what onCreate shows next time.
                                        if (dataBaseHelper.insertCompletedOfflineBeneficiaryConvergence(jsonArray, fin_year)) {
                                            kProgressHUD.dismiss();
                                            if (dataBaseHelper.count("SELECT  * FROM Benificiary_Convergence") > 0) {
                                                beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                                beneDateTextView.setText(DateFormat.currentDate());
                                                AwaasApp.getPreferenceManager().setCompletedOfflineDateSchemeDateConvergence(DateFormat.currentDate());
                                            }
                                        } else {
                                            kProgressHUD.dismiss();
                                        }
                                    } catch (Exception e) {
                                        // Parse or insert failures are only printed; no toast or
                                        // dialog is shown for this request.
                                        kProgressHUD.dismiss();
                                        e.printStackTrace();
                                    }
                                }


                            }

                            @Override
                            public void onServiceStatusFailed(String serviceName, String response) {
                                kProgressHUD.dismiss();
                                String errorMessage = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    errorMessage = jsonObject.getString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(errorMessage)
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }

                            @Override
                            public void onServiceCallFailed(String serviceName, Exception e) {
                                kProgressHUD.dismiss();
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.unable_process))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        }, "Get Beneficiary List Offline");
            }
        } else {
            kProgressHUD.dismiss();
            new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    /**
     * Fetches image verification status for one year. flag "1" selects the state-scheme endpoint
     * and any other value selects the general one; in this class it is only called with "1". On
     * success it deletes the year's imagesNotVerifiedDataList rows, inserts the status rows,
     * refreshes the icons for the scheme flags stored in beneficiary_list, and gives listView a
     * new adapter.
     */
    public void getBeneficiaryImageStatus(final String fin_year, String flag) {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            if (userName.equals("")) {
                kProgressHUD.dismiss();
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {
                JSONObject jsonBody = null;
                try {
                    jsonBody = new JSONObject();

                    if (userName.length() == 7) {
                        jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else if (userName.length() == 8) {
                        jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else {
                        jsonBody.put("blockCode", dataBaseHelper.getBlockName().get("panchayatId"));
                    }
                    jsonBody.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    jsonBody.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    jsonBody.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    jsonBody.put("financialYear", fin_year);
                    jsonBody.put("userName", userName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String api = "";
                // For example, flag "1" posts to APP_URL + "BeneficiaryStSchemeImagesStatus",
                // while flag "0" or any other string posts to APP_URL +
                // "BeneficiaryImagesStatus/getbeneficiaryimagesstatus".
                if (flag.equals("1")) {
                    api = "BeneficiaryStSchemeImagesStatus";
                } else {
                    api = "BeneficiaryImagesStatus/getbeneficiaryimagesstatus";
                }

                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + api).post(jsonBody, getApplicationContext()).
                        executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceName, String response) {
                                // This delete runs before parsing, unlike the deletes in
                                // getBeneficiaryStateList. A body without "result" therefore
                                // reaches the error dialog below after deleteBeneficiary has
                                // already run for this year.
                                dataBaseHelper.deleteBeneficiary("imagesNotVerifiedDataList", fin_year);
                                kProgressHUD.dismiss();
                                try {
                                    JSONObject responseObject = new JSONObject(response);
                                    JSONArray jsonArray = responseObject.getJSONArray("result");

                                    // Icons and the adapter change only when
                                    // insertBeneficiaryStatus reports true; a false result changes
                                    // nothing visible and shows no message.
                                    if (dataBaseHelper.insertBeneficiaryStatus(jsonArray, fin_year)) {
                                        if (dataBaseHelper.count("SELECT  * FROM beneficiary_list") > 0) {
                                            // beneficiary_list can hold rows for both scheme
                                            // flags. Flag "1" stores today's date, while the main
                                            // beneficiary icon and date follow the convergence
                                            // table. Any other flag refreshes the state-scheme
                                            // icon and date with today's date.
                                            for (String scheme_flag : dataBaseHelper.getDistinctSchemeFlag()) {
                                                try {
                                                    // Each flag has its own try, so an error while
                                                    // handling one flag is printed and the loop still
                                                    // goes on to the next flag.
                                                    if (scheme_flag.equals("1")) {
                                                        AwaasApp.getPreferenceManager().setOfflineDateBeneficiaryDate(DateFormat.currentDate());
                                                        if (dataBaseHelper.count("SELECT  * FROM Benificiary_Convergence") > 0) {
                                                            beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                                            beneDateTextView.setText(AwaasApp.getPreferenceManager().getCompletedOfflineDateSchemeDateConvergence());
                                                        }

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
                                        // The adapter is rebuilt from schemeYearList and
                                        // getDistinctFinYear. getDistinctFinYear takes no scheme
                                        // argument, unlike getDistinctFinYearByScheme("0") used
                                        // when the dialog opened.
                                        OfflineSyncFinancialYearConversionAdapter offlineSyncFinancialYearAdapter = new OfflineSyncFinancialYearConversionAdapter(getApplicationContext(), CommonMethods.schemeYearList(), dataBaseHelper.getDistinctFinYear());
                                        listView.setAdapter(offlineSyncFinancialYearAdapter);
                                    }
                                } catch (Exception e) {
                                    // Any failure after the delete shows the server's "message" if
                                    // the body has one; otherwise the warning dialog has empty
                                    // content.
                                    e.printStackTrace();
                                    kProgressHUD.dismiss();
                                    String errorMessage = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        errorMessage = jsonObject.getString("message");
                                    } catch (JSONException e2) {
                                        e2.printStackTrace();
                                    }
                                    kProgressHUD.dismiss();
                                    new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText(errorMessage)
                                            .setConfirmText(getString(R.string.ok))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            })
                                            .show();
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String serviceName, String response) {
                                kProgressHUD.dismiss();
                                // When the status call is rejected, the beneficiary rows saved by
                                // the previous call are already in place. The icons and dates are
                                // still refreshed as on success (the main icon follows the
                                // convergence table), and no error dialog is shown.
                                if (dataBaseHelper.count("SELECT  * FROM beneficiary_list") > 0) {
                                    for (String scheme_flag : dataBaseHelper.getDistinctSchemeFlag()) {
                                        try {
                                            if (scheme_flag.equals("1")) {
                                                AwaasApp.getPreferenceManager().setOfflineDateBeneficiaryDate(DateFormat.currentDate());
                                                if (dataBaseHelper.count("SELECT  * FROM Benificiary_Convergence") > 0) {
                                                    beneficiarySyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                                    beneDateTextView.setText(AwaasApp.getPreferenceManager().getCompletedOfflineDateSchemeDateConvergence());
                                                }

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
                                // The year list is refreshed even when beneficiary_list is empty
                                // and no icon changed.
                                OfflineSyncFinancialYearConversionAdapter offlineSyncFinancialYearAdapter = new OfflineSyncFinancialYearConversionAdapter(getApplicationContext(), CommonMethods.schemeYearList(), dataBaseHelper.getDistinctFinYear());
                                listView.setAdapter(offlineSyncFinancialYearAdapter);
                            }

                            @Override
                            public void onServiceCallFailed(String serviceName, Exception e) {
                                // A transport failure leaves the rows stored by
                                // getBeneficiaryStateList in place and only shows the generic
                                // error text.
                                kProgressHUD.dismiss();
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.unable_process))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        }, "Get Installment Level");
            }
        } else {
            // No network: the spinner is dismissed and this year's image status is not fetched,
            // while its beneficiary rows stay as inserted.
            kProgressHUD.dismiss();
            new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    /**
     * Asks the server for its current date and stores the "result" string with setCurrentDate; the
     * post sends no JSON body. It runs once for each successful beneficiary reply, so with three
     * years selected up to three of these requests can overlap, and the last reply to arrive sets
     * the stored value.
     */
    private void getCurrentDate() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            // Call Preference Manager to get APP_URL
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "CurrentDate/getCuurentDate").post(getApplicationContext()).
                    executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceName, String response) {

                            try {
                                JSONObject responseObject = new JSONObject(response);
                                String currentDate = responseObject.getString("result");
                                AwaasApp.getPreferenceManager().setCurrentDate(currentDate);

                            } catch (Exception e) {
                                // Parse errors show the exception's own text as the dialog
                                // content.
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(e.toString())
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();

                            }
                        }

                        @Override
                        public void onServiceStatusFailed(String serviceName, String response) {
                            // The stored date keeps its previous value. The dialog appears only
                            // when the body parses and has a "message"; otherwise the exception is
                            // printed and nothing is shown.
                            kProgressHUD.dismiss();
                            try {
                                JSONObject responseObject = new JSONObject(response);
                                new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(responseObject.getString("message"))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onServiceCallFailed(String serviceName, Exception e) {
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.unable_process))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    }, "Current Date");
        } else {
            // No network: this branch shows the dialog but leaves the spinner to the caller, which
            // for getBeneficiaryList has already dismissed it.
            new SweetAlertDialog(OfflineConvergenceSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // oldLanguage is updated before the restart, so the new instance's onResume sees matching
        // values and does not restart again. For example, oldLanguage 1 and a picked index 2 set
        // the "hi" locale, store 2 and relaunch, while index 1 would set "en".
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            // Relaunches this same activity class and finishes the current one, so the layout is
            // inflated again with the new locale's strings. FLAG_ACTIVITY_CLEAR_TOP with
            // FLAG_ACTIVITY_NEW_TASK lets it start from the application context.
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
