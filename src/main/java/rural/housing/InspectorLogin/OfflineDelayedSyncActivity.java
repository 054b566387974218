/*
 * Lets an inspector download the delayed-beneficiary data for offline use and then go on to the
 * panchayat screen once that data is stored. A tap on the sync icon opens a dialog. Its button
 * runs a chain of web requests in a fixed order: villages and panchayats, then installment levels,
 * then questions, then for each queued financial year a beneficiary list followed by that year's
 * image status. Each step is started from the success callback of the step before it, and all
 * queued years are requested from one loop. Every step that stores data first deletes its table,
 * or that year's rows, and then inserts the reply. One progress HUD, created in the first step, is
 * shared by the whole chain, and the static year queue and a pending counter tie the per-year
 * requests together.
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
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
import rural.housing.InspectorLogin.Delayed.DelayedPanchayatActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.WebServiceCall;

/**
 * Implementing Constants makes that interface's constant fields usable here without qualification.
 * The instance fields hold the views, the database helper and the sync progress state that the
 * request callbacks below share.
 */
public class OfflineDelayedSyncActivity extends AppCompatActivity implements Constants {
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * Static with package access, so one queue is shared by every instance of this activity and
     * outlives a recreation. getQuestions walks it and getBeneficiaryList removes each year whose
     * list has arrived. CopyOnWriteArrayList lets those removals happen while the loop in
     * getQuestions is still walking its own snapshot.
     */
    static CopyOnWriteArrayList<String> syncYearArrayList = new CopyOnWriteArrayList<>();
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ImageView delayedSyncImageView, imageViewNavigation;
    /**
     * Static, so the value is kept across instances of this activity. It starts at 1, the index
     * that onResume maps to English.
     */
    public static int oldLanguage = 1;
    private CustomTextview delayedDateTextView;
    private Button buttonNext;
    /**
     * Opened in onCreate and used for every table count, delete and insert in the sync chain.
     */
    DataBaseHelper dataBaseHelper;
    /**
     * Read once in onCreate. Its length picks the source of blockCode in the request bodies, and
     * an empty value stops a request with a toast.
     */
    private String userName;
    /**
     * Created in syncVilagesPanchayats and reused by every later step of the chain. The later
     * steps dismiss it on their failure paths and assume it already exists.
     */
    KProgressHUD kProgressHUD;
    /**
     * Number of image-status replies still awaited. getQuestions sets it to the queue size and
     * getBeneficiaryImageStatus lowers it. For a queue of two years it goes 2, 1, 0, and the HUD
     * is dismissed at 0.
     */
    private int pendingImageStatusCount;
    /**
     * Points at the list inside the most recent year dialog. getBeneficiaryImageStatus swaps its
     * adapter after each year's status has been stored.
     */
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_delayed_sync);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);
        delayedSyncImageView = (ImageView) findViewById(R.id.imageViewDelayedSync);
        delayedDateTextView = (CustomTextview) findViewById(R.id.delayedDateTextView);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        dataBaseHelper = new DataBaseHelper(this);
        // The drawer is filled from shared code, so its menu matches the other screens that use
        // populateNavigationDrawer.
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
        userName = AwaasApp.getPreferenceManager().getLoginUsername();

        // This four-table test is shared with the Next button and the installment step. Each count
        // above 0 means the delayed villages, installment levels, beneficiary list and questions
        // tables all have rows.
        if (dataBaseHelper.count("SELECT  * FROM Delayed_OfflineVillagesPanchayat") > 0 && dataBaseHelper.count("SELECT  * FROM Delayed_InstallmentLevelsStatus") > 0 && dataBaseHelper.count("SELECT  * FROM Delayed_beneficiary_list") > 0 && dataBaseHelper.count("SELECT * FROM question_offline") > 0) {
            delayedSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
            // This is the scheme date that syncInstallmentLevel stores, not the beneficiary date
            // that getBeneficiaryImageStatus later writes into the same view.
            delayedDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineDateSchemeDate());
        }

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        // Within this class the icon is the only way to open the year dialog, and only that
        // dialog's button starts the sync chain.
        delayedSyncImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beneficiaryDialog();
            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count test runs again on every tap instead of trusting the icon colour. The
                // image-status step can turn the icon green while fewer than four tables hold
                // rows.
                if (dataBaseHelper.count("SELECT  * FROM Delayed_OfflineVillagesPanchayat") > 0 && dataBaseHelper.count("SELECT  * FROM Delayed_InstallmentLevelsStatus") > 0 && dataBaseHelper.count("SELECT  * FROM Delayed_beneficiary_list") > 0 && dataBaseHelper.count("SELECT * FROM question_offline") > 0) {
                    // Starts the panchayat screen without finishing this one, so Back returns
                    // here.
                    Intent intent = new Intent(getApplicationContext(), DelayedPanchayatActivity.class);
                    startActivity(intent);
                } else {
                    showErrorMessage();
                }

            }
        });
    }

    /**
     * Nothing in this method adds to syncYearArrayList after the clear. The button therefore
     * starts the sync only if other code has queued a year while the dialog is open.
     */
    public void beneficiaryDialog() {
        // Starts each dialog with an empty queue, so years of an earlier dialog are not sent again.
        syncYearArrayList.clear();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.scheme_popup_layout);
        // Sizes the dialog to four fifths of the screen in each direction. For a 1080 x 2160
        // display that gives 1080 - 216 = 864 wide and 2160 - 432 = 1728 high. Integer division
        // rounds the removed fifth down.
        dialog.getWindow().setLayout(width - (width / 5), height - (height / 5));
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Button button = (Button) dialog.findViewById(R.id.button3);
        // Kept in the field so the image-status step can later replace this list's adapter, even
        // after the dialog is closed.
        listView = (ListView) dialog.findViewById(R.id.listView);
        // The adapter gets the year list from CommonMethods together with the distinct years
        // already present in the delayed tables.
        OfflineDelayedSyncAdapter adapter = new OfflineDelayedSyncAdapter(getApplicationContext(), CommonMethods.pmaygYearList(), dataBaseHelper.getDelayedDistinctFinYear());
        listView.setAdapter(adapter);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty queue closes the dialog without any request. This also keeps
                // getQuestions from setting a zero counter with no reply left to dismiss the HUD.
                if (syncYearArrayList.size() > 0) {
                    syncVilagesPanchayats();
                    // The dialog closes right after the chain starts; the HUD shown by the chain
                    // stays on screen on its own.
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * First step of the chain. It shows the HUD, posts the block, state and district codes, and
     * replaces the villages and panchayats table with the reply. Only a successful insert moves on
     * to syncInstallmentLevel. When offline, it shows the no-internet alert and creates no HUD.
     */
    public void syncVilagesPanchayats() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            kProgressHUD = KProgressHUD.create(OfflineDelayedSyncActivity.this);
            // Not cancellable, so the user cannot close it; it stays until some step of the chain
            // dismisses it.
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDetailsLabel(getString(R.string.loading_data)).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f).show();
            // An empty login name ends the sync here with a toast, and the HUD just shown is
            // dismissed at once.
            if (userName.equals("")) {
                kProgressHUD.dismiss();
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    // blockCode depends on the login name length. Seven characters send the stored
                    // blockId, eight send the name itself, and any other length sends the stored
                    // panchayatId. For example, a name of 10 characters sends
                    // getBlockName().get("panchayatId").
                    if (userName.length() == 7) {
                        jsonObject.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else if (userName.length() == 8) {
                        jsonObject.put("blockCode", userName);
                    } else {
                        jsonObject.put("blockCode", dataBaseHelper.getBlockName().get("panchayatId"));
                    }
                    jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posts to the base URL from preferences plus this path; one of the three
                // callbacks below handles the outcome.
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "VillagesAndPanchayats/getvillagesandpanchanayats").
                        post(jsonObject, getApplicationContext()).
                        executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceCode, String responseData) {
                                // The old rows are deleted before the reply is parsed. A reply
                                // that then fails to parse or insert leaves this table empty, and
                                // the Next button refuses until a later sync succeeds.
                                dataBaseHelper.deleteTable("Delayed_OfflineVillagesPanchayat");
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    if (dataBaseHelper.insertDelayedOfflinePanchayatVillage(jsonArray)) {
                                        // Records when this step succeeded. This screen does not
                                        // read this date back.
                                        AwaasApp.getPreferenceManager().setOfflineDateVillagePanchayatDate(DateFormat.currentDate());
                                        // The next step starts only after this table has been
                                        // filled.
                                        syncInstallmentLevel();
                                    } else {
                                        // An insert that returns false ends the chain quietly: the
                                        // HUD closes and no alert is shown.
                                        kProgressHUD.dismiss();
                                    }
                                } catch (Exception e) {
                                    kProgressHUD.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String serviceCode, String responseData) {
                                kProgressHUD.dismiss();
                                String message = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    message = jsonObject.getString("message");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(message)
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            }

                            @Override
                            public void onServiceCallFailed(String serviceCode, Exception exception) {
                                kProgressHUD.dismiss();
                                new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.unable_process))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            }
                        }, "Get Villages and Panchayat");
            }
        } else {
            // Offline: only the alert is shown. The HUD is created after this check, so there is
            // nothing to dismiss.
            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            }).show();
        }
    }

    /**
     * Second step, started from the village step's success. It posts only the state code, replaces
     * the installment levels table and, on success, records the scheme date and starts
     * getQuestions. It relies on the HUD created by syncVilagesPanchayats, which every failure
     * branch here dismisses.
     */
    public void syncInstallmentLevel() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            JSONObject json = new JSONObject();
            try {
                json.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "GetAllInstallmentLvl").
                    post(json, getApplicationContext()).
                    executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceCode, String responseData) {
                            // Same delete-before-parse order as the first step: a bad reply leaves
                            // this table empty.
                            dataBaseHelper.deleteTable("Delayed_InstallmentLevelsStatus");
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                //get data from installment level
                                if (dataBaseHelper.insertHouseLevelDelayed(jsonArray)) {
                                    // This is the date that onCreate puts in delayedDateTextView
                                    // on a later visit.
                                    AwaasApp.getPreferenceManager().setOfflineDateSchemeDate(DateFormat.currentDate());
                                    // The questions step is started before the colour check that
                                    // follows. That check reads the questions and beneficiary
                                    // tables as they stand when getQuestions returns.
                                    getQuestions();
                                    // The icon turns green here only if all four tables hold
                                    // rows, the same test as in onCreate.
                                    if (dataBaseHelper.count("SELECT  * FROM Delayed_OfflineVillagesPanchayat") > 0 && dataBaseHelper.count("SELECT  * FROM Delayed_InstallmentLevelsStatus") > 0 && dataBaseHelper.count("SELECT  * FROM Delayed_beneficiary_list") > 0 && dataBaseHelper.count("SELECT * FROM question_offline") > 0)
                                        delayedSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));
                                } else {
                                    // A false insert stops the chain here, and the earlier village
                                    // data stays stored.
                                    kProgressHUD.dismiss();
                                }
                            } catch (Exception e) {
                                kProgressHUD.dismiss();
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onServiceStatusFailed(String serviceCode, String responseData) {
                            kProgressHUD.dismiss();
                            String message = "";
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                message = jsonObject.getString("message");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(message)
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }

                        @Override
                        public void onServiceCallFailed(String serviceCode, Exception exception) {
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.unable_process))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                    }, "All Installment Levels");
        } else {
            // Unlike the first step, this offline branch dismisses the HUD, because the first step
            // has already shown it.
            kProgressHUD.dismiss();
            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            }).show();
        }
    }

    /**
     * Third step. It posts the state code, replaces question_offline, then starts one beneficiary
     * request for each queued year from a single loop. pendingImageStatusCount lets the last
     * image-status reply close the HUD.
     */
    public void getQuestions() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            JSONObject json = new JSONObject();
            try {
                json.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "DelayedBeneficiaryQuesList").
                    post(json, getApplicationContext()).
                    executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceCode, String responseData) {
                            // The questions table is emptied before parsing, so a malformed reply
                            // leaves it empty and the Next button's test fails.
                            dataBaseHelper.deleteTable("question_offline");
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                //get data from questions and store in db
                                if (dataBaseHelper.insertOfflineQuestions(jsonArray)) {
                                    // Set before the loop so every image-status reply counts down
                                    // from the full number. With three years queued it starts at
                                    // 3.
                                    pendingImageStatusCount = syncYearArrayList.size();
                                    // The loop walks a snapshot of the CopyOnWriteArrayList. A
                                    // getBeneficiaryList reply that removes its year during the
                                    // loop neither throws nor causes a later year to be skipped.
                                    for (String year : syncYearArrayList) {
                                        getBeneficiaryList(year);
                                    }
                                } else {
                                    // A false insert ends the chain before any year is requested,
                                    // and the HUD closes.
                                    kProgressHUD.dismiss();
                                }
                            } catch (Exception e) {
                                kProgressHUD.dismiss();
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onServiceStatusFailed(String serviceCode, String responseData) {
                            kProgressHUD.dismiss();
                            String message = "";
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                message = jsonObject.getString("message");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(message)
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }

                        @Override
                        public void onServiceCallFailed(String serviceCode, Exception exception) {
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.unable_process))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                    }, "Beneficiary List");
        } else {
            // Offline: the questions table keeps its old rows and the HUD from the first step is
            // dismissed.
            kProgressHUD.dismiss();
            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            }).show();
        }

    }

    /**
     * Per-year step. It posts the same block, state and district keys as the first step plus
     * financialYear. On success it fetches the server date, removes the year from the queue,
     * clears that year's rows in the beneficiary and image-status tables, and inserts the reply
     * before asking for the year's image status.
     */
    public void getBeneficiaryList(final String year) {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            if (userName.equals("")) {
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    // Same length rule for blockCode as in syncVilagesPanchayats.
                    if (userName.length() == 7) {
                        jsonObject.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    } else if (userName.length() == 8) {
                        jsonObject.put("blockCode", userName);
                    } else {
                        jsonObject.put("blockCode", dataBaseHelper.getBlockName().get("panchayatId"));
                    }
                    jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    // The year comes from the queue; this key is the only thing that differs
                    // between the requests started by the loop.
                    jsonObject.put("financialYear", year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // One of these requests is in flight for each queued year. Each has its own
                // callback object that remembers its year through the final parameter.
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "DelayedBeneficiaryOfflineList").
                        post(jsonObject, getApplicationContext()).
                        executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceCode, String responseData) {
                                // Starts a separate request that stores the server date. Its
                                // outcome is handled apart from this chain, but its failure paths
                                // also dismiss the shared HUD.
                                getCurrentDate();
                                // The year leaves the queue on any reply that reaches this
                                // callback, even if the body then fails to parse or insert.
                                syncYearArrayList.remove(year);
                                // Only this year's rows are deleted, so years synced earlier stay
                                // in both tables. The image-status rows are cleared here and again
                                // in getBeneficiaryImageStatus.
                                dataBaseHelper.deleteBeneficiary("Delayed_beneficiary_list", year);
                                dataBaseHelper.deleteBeneficiary("delayed_imagesNotVerifiedDataList", year);
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    // An insert that returns false dismisses the HUD and skips
                                    // this year's image status, so the counter is not lowered for
                                    // this year.
                                    if (dataBaseHelper.insertDelayedOfflineBeneficiary(jsonArray)) {
                                        getBeneficiaryImageStatus(year);
                                    } else {
                                        kProgressHUD.dismiss();
                                    }
                                } catch (Exception e) {
                                    kProgressHUD.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String serviceCode, String responseData) {
                                kProgressHUD.dismiss();
                                String message = "";
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    message = jsonObject.getString("message");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(message)
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            }

                            @Override
                            public void onServiceCallFailed(String serviceCode, Exception exception) {
                                kProgressHUD.dismiss();
                                new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.unable_process))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            }
                        }, "Get Beneficiary List Offline");
            }
        } else {
            kProgressHUD.dismiss();
            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            }).show();
        }
    }

    /**
     * Posts without a JSON body and stores the reply's "result" string through setCurrentDate. It
     * runs once for each year whose beneficiary list arrives, so a sync of three years stores the
     * date three times.
     */
    private void getCurrentDate() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "CurrentDate/getCuurentDate").
                    post(getApplicationContext()).
                    executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceCode, String responseData) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                String result = jsonObject.getString("result");
                                AwaasApp.getPreferenceManager().setCurrentDate(result);
                            } catch (Exception e) {
                                // A reply without a "result" string shows the exception text
                                // itself in the alert and leaves the HUD as it is.
                                new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error))
                                        .setContentText(e.toString()).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }
                        }


                        @Override
                        public void onServiceStatusFailed(String serviceCode, String responseData) {
                            // The failure paths dismiss the shared HUD even if other queued years
                            // have not yet reported.
                            kProgressHUD.dismiss();
                            // The alert is built inside the try, so a body that is not JSON or has
                            // no "message" shows no alert, only a stack trace.
                            try {
                                JSONObject jsonObject = new JSONObject(responseData);
                                new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(jsonObject.getString("message"))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onServiceCallFailed(String serviceCode, Exception exception) {
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.unable_process))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                    }, "Current Date");
        } else {
            // Offline: only the alert is shown; the HUD is not touched.
            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            }).show();
        }
    }

    /**
     * Last per-year step. It posts the block, state, district and year, replaces that year's
     * image-status rows and counts the year as done. On a good insert it records and shows the
     * beneficiary date, updates the icon and refreshes the dialog list.
     */
    public void getBeneficiaryImageStatus(final String year) {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            if (userName.equals("")) {
                Toast.makeText(getApplicationContext(), "Please Login", Toast.LENGTH_LONG).show();
            } else {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject();
                    // Unlike the other two requests, blockCode here is always the stored blockId,
                    // whatever the login name length. A name of eight characters still sends
                    // getBlockName().get("blockId").
                    jsonObject.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                    jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                    jsonObject.put("financialYear", year);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "DelayedBeneficiaryImagesStatus").
                        post(jsonObject, getApplicationContext()).
                        executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceCode, String responseData) {
                                // Each queued year reaches this callback. The HUD is dismissed
                                // only when the last queued year has arrived.
                                dataBaseHelper.deleteBeneficiary("delayed_imagesNotVerifiedDataList", year);
                                // With three queued years the count goes 3, 2, 1, 0, and only the
                                // reply that reaches 0 dismisses the HUD. Testing <= 0 also covers
                                // a count that is already at or below zero.
                                pendingImageStatusCount--;
                                if (pendingImageStatusCount <= 0)
                                    kProgressHUD.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(responseData);
                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    if (dataBaseHelper.insertDelayedBeneficiaryStatus(jsonArray, year)) {
                                        // The beneficiary date is recorded for each year that
                                        // succeeds, so the last year to reply sets the final
                                        // value.
                                        AwaasApp.getPreferenceManager().setOfflineDateBeneficiaryDate(DateFormat.currentDate());
                                        // The shown date becomes today's date from DateFormat,
                                        // replacing the scheme date that onCreate displayed.
                                        delayedDateTextView.setText(DateFormat.currentDate());
                                        // Only the beneficiary table is checked here, not all
                                        // four, so the icon can turn green while the Next button
                                        // still refuses.
                                        if (dataBaseHelper.count("SELECT  * FROM Delayed_beneficiary_list") > 0)
                                            delayedSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));

                                        // Replaces the dialog list's adapter with one built from
                                        // the scheme year list and getDistinctFinYear. This is a
                                        // different adapter class and data pair from the one
                                        // beneficiaryDialog used.
                                        OfflineSyncFinancialYearAdapter adapter = new OfflineSyncFinancialYearAdapter(getApplicationContext(), CommonMethods.schemeYearList(), dataBaseHelper.getDistinctFinYear());
                                        listView.setAdapter(adapter);
                                    }
                                } catch (Exception e) {
                                    // A body that breaks parsing shows its "message", or an empty
                                    // text. The HUD is dismissed here whatever the counter says.
                                    e.printStackTrace();
                                    kProgressHUD.dismiss();
                                    String message = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseData);
                                        message = jsonObject.getString("message");
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                    kProgressHUD.dismiss();
                                    new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText(message)
                                            .setConfirmText(getString(R.string.ok))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            }).show();
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String serviceCode, String responseData) {
                                kProgressHUD.dismiss();
                                AwaasApp.getPreferenceManager().setOfflineDateBeneficiaryDate(DateFormat.currentDate());
                                delayedDateTextView.setText(DateFormat.currentDate());
                                delayedSyncImageView.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.green_sync));

                                OfflineSyncFinancialYearAdapter adapter = new OfflineSyncFinancialYearAdapter(getApplicationContext(), CommonMethods.schemeYearList(), dataBaseHelper.getDistinctFinYear());
                                listView.setAdapter(adapter);
                            }

                            @Override
                            public void onServiceCallFailed(String serviceCode, Exception exception) {
                                kProgressHUD.dismiss();
                                new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.unable_process))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            }
                        }, "Get Installment Level");
            }
        } else {
            // Offline: the HUD is dismissed and the no-internet alert is shown, so the remaining
            // years are not counted down.
            kProgressHUD.dismiss();
            new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            }).show();
        }

    }

    /**
     * Shown by the Next button when any of the four delayed tables is empty. It only informs the
     * user and starts no sync.
     */
    public void showErrorMessage() {
        new SweetAlertDialog(OfflineDelayedSyncActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.sync_error)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
            }
        }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            // Updated before the restart so the new instance finds the two values equal and does
            // not restart again.
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            // The relaunch targets this same class, so the fresh instance rebuilds its views and
            // text under the new locale.
            Intent intent = new Intent(getApplicationContext(), this.getClass());

            // CLEAR_TOP is set first and NEW_TASK is added to it, so both flags apply to the
            // relaunch.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Closes the current copy so that only the relaunched instance remains.
            finish();
        }
    }
}
