/*
 * Lists the logged-in user's delayed inspections that are stored in the local database, and lets
 * the user upload the ticked ones to the server or delete them locally. Upload builds one JSON
 * payload for each ticked row from its stored values, its three images and its saved answers, then
 * posts each payload asynchronously. It counts the replies still owed so that the progress overlay
 * and the upload button are restored once the last reply arrives. A successful reply removes that
 * row from the database and from the selection, then redraws the list. When a batch ends with no
 * failures, a success dialog closes the screen. The list is rebuilt from the database on every
 * resume, after a delete, and whenever the select-all box changes.
 */
package rural.housing.InspectorLogin.UploadData.UploadDelayedPhoto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CryptLib;
import rural.housing.Util.WebServiceCall;
import rural.housing.ViewSaved.Delayed.ViewDelayedDetailsActivity;

/**
 * Implements Constants so that KEY and IV can be used for the password encryption.
 */
public class UploadDelayedActivity extends AppCompatActivity implements Constants {
    RecyclerView recyclerView;
    Button uploadButton;
    Button deleteButton;
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggle;
    private ImageView imageViewNavigation;
    UploadDelayedAdapter uploadDelayedAdapter;
    /**
     * Static so the static viewPhoto and the upload callbacks can reach it. onCreate replaces it
     * with a helper tied to the application context.
     */
    static DataBaseHelper dataBaseHelper;
    String userName, password;
    /**
     * Rows the user has ticked. Upload and delete read only this list, not the adapter's list.
     * Each row is a column-name-to-value map such as the ones the database helper returns. Because
     * it is static, it outlives the activity, which is why onCreate clears it.
     */
    static ArrayList<HashMap<String, String>> list = new ArrayList<>();
    KProgressHUD kProgressHUD;
    /**
     * Static and tied to a single activity instance; onDestroy releases it.
     */
    static CheckBox allCheckBox;
    /**
     * Select-all state. It is passed to every new adapter, so a rebuilt list keeps showing the
     * current select-all choice.
     */
    static Boolean flag = false;
    /**
     * The activity that viewPhoto uses to start the details screen. Set in onCreate and cleared in
     * onDestroy.
     */
    static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_delayed);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        recyclerView = findViewById(R.id.recyclerView);
        uploadButton = findViewById(R.id.buttonUpload);
        deleteButton = findViewById(R.id.buttonDelete);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        allCheckBox = findViewById(R.id.checkBoxAll);
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        // Stores login mode "1" in the shared preferences each time this screen is created.
        AwaasApp.getPreferenceManager().setLoginMode("1");
        context = this;
        // Each visit starts with nothing ticked, so rows ticked on an earlier visit are not sent.
        list.clear();
        // Resets select-all together with the selection so both start in the same state.
        flag = false;

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        // actionBarDrawerToggle has not been assigned at this point, so the helper receives it as
        // null.
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

        // Credentials read once per creation. The password is sent only in encrypted form, inside
        // each upload payload.
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        userName = AwaasApp.getPreferenceManager().getLoginUsername();

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second tap from starting an overlapping batch. Every exit path of
                // uploadData turns it back on: empty selection, no network, nothing sent, or the
                // last reply arriving.
                uploadButton.setClickable(false);
                uploadData();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDate();
            }
        });
        // CompoundButton calls this only when the checked state actually changes, so calling
        // setChecked(false) on an already-unchecked box does nothing.
        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking builds the list with flag true. What is added to the selection list is
                // up to the adapter, since this branch leaves the list alone.
                if (b) {
                    flag = true;
                    final ArrayList<HashMap<String, String>> dbDetailsList = dataBaseHelper.getAllDelayedSavedBeneDetails(userName);
                    uploadDelayedAdapter = new UploadDelayedAdapter(getApplicationContext(), dbDetailsList, flag);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(uploadDelayedAdapter);
                } else {
                    flag = false;
                    // Unticking empties the selection before rebuilding, so rows that select-all
                    // had chosen are not uploaded or deleted afterwards.
                    list.clear();
                    final ArrayList<HashMap<String, String>> dbDetailsList = dataBaseHelper.getAllDelayedSavedBeneDetails(userName);
                    uploadDelayedAdapter = new UploadDelayedAdapter(getApplicationContext(), dbDetailsList, flag);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(uploadDelayedAdapter);
                }
            }
        });

    }

    /**
     * Reloads every delayed row saved for this user and swaps in a fresh adapter, layout manager
     * and animator. Rows removed from the database by upload or delete vanish here.
     */
    public void showInspectionData() {
        final ArrayList<HashMap<String, String>> dbDetailsList = dataBaseHelper.getAllDelayedSavedBeneDetails(userName);
        uploadDelayedAdapter = new UploadDelayedAdapter(getApplicationContext(), dbDetailsList, flag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(uploadDelayedAdapter);
    }

    /**
     * Loop index for both uploadData and deleteDate. It is kept as a field, so the two loops share
     * it.
     */
    int i;
    /**
     * Requests sent in the current batch that have not yet answered.
     */
    int pending;
    /**
     * Rows in the current batch whose payload could not be built, or whose request failed or was
     * rejected. Any nonzero value suppresses the final success dialog.
     */
    int failed;

    /**
     * Called once from each of the three callbacks. When the count reaches zero the overlay is
     * dismissed and the button re-enabled. Example: with two requests sent, the first reply brings
     * pending to 1 and the second to 0, and only the second restores the UI.
     */
    private void requestDone() {
        pending--;
        if (pending == 0) {
            kProgressHUD.dismiss();
            uploadButton.setClickable(true);
        }
    }

    /**
     * Sends the ticked rows one request at a time without waiting between them. Rows with no house
     * status are skipped with a warning. Every other row becomes a request unless building its
     * payload throws.
     */
    public void uploadData() {
        if (list.isEmpty()) {
            uploadButton.setClickable(true);
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.save_db_message))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();

        } else {
            if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                kProgressHUD = KProgressHUD.create(UploadDelayedActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                // Counters are reset per batch, because replies from earlier batches have already
                // brought pending to zero.
                pending = 0;
                failed = 0;
                for (i = 0; i < list.size(); i++) {
                    final HashMap<String, String> hashMap = list.get(i);
                    // A missing status counts as null, empty or the literal text "null". Each such
                    // row shows its own warning, is not counted as failed, and stays in the
                    // selection.
                    if (hashMap.get("house_status_code") == null || hashMap.get("house_status_code").isEmpty() || hashMap.get("house_status_code").equals("null")) {
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.no_inspection_level))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                        continue;
                    }
                    // Any exception while building or sending this row is caught below. That row
                    // is counted as failed and the loop moves on to the next one.
                    try {
                        CryptLib cryptLib = new CryptLib();
                        JSONObject mainObject = new JSONObject();
                        mainObject.put("sameInspectionFlag", hashMap.get("sameInspectionFlag"));
                        mainObject.put("houseStatus", hashMap.get("house_status_code"));
                        // Defaults for missing stored values, judged by the same null/empty/"null"
                        // test: offline "1", online "0", isVerified "0", and "NA" for name and
                        // location.
                        if (hashMap.get("offline") != null && !hashMap.get("offline").toString().isEmpty() && !hashMap.get("offline").equals("null")) {
                            mainObject.put("offline", hashMap.get("offline"));
                        } else {
                            mainObject.put("offline", "1");
                        }
                        if (hashMap.get("online") != null && !hashMap.get("online").toString().isEmpty() && !hashMap.get("online").equals("null")) {
                            mainObject.put("online", hashMap.get("online"));
                        } else {
                            mainObject.put("online", "0");
                        }
                        mainObject.put("comment", hashMap.get("comment"));
                        mainObject.put("userName", userName);
                        // The password is encrypted with CryptLib using the KEY and IV constants
                        // before it is placed in the payload.
                        mainObject.put("password", cryptLib.encrypt(password, Constants.KEY, Constants.IV));
                        mainObject.put("registrationId", hashMap.get("beneficiary_id"));
                        // State and district come from preferences rather than from the row, so
                        // every payload in a batch carries the same values.
                        mainObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                        mainObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                        mainObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                        if (hashMap.get("beneficiary_name") != null && !hashMap.get("beneficiary_name").toString().isEmpty() && !hashMap.get("beneficiary_name").equals("null")) {
                            mainObject.put("benificiaryName", hashMap.get("beneficiary_name"));
                        } else {
                            mainObject.put("benificiaryName", "NA");
                        }
                        mainObject.put("dateOfInspection", hashMap.get("inspection_date"));
                        mainObject.put("inspectionMode", hashMap.get("loginMode"));
                        if (hashMap.get("is_verified") != null && !hashMap.get("is_verified").toString().isEmpty() && !hashMap.get("is_verified").equals("null")) {
                            mainObject.put("isVerified", hashMap.get("is_verified"));
                        } else {
                            mainObject.put("isVerified", "0");
                        }
                        mainObject.put("recapture", hashMap.get("recapture"));
                        if (hashMap.get("locationAddress") != null && !hashMap.get("locationAddress").toString().isEmpty() && !hashMap.get("locationAddress").equals("null")) {
                            mainObject.put("location", hashMap.get("locationAddress"));
                        } else {
                            mainObject.put("location", "NA");
                        }
                        mainObject.put("time", hashMap.get("time"));
                        mainObject.put("houseStatusName", hashMap.get("house_status_name"));
                        mainObject.put("direction", hashMap.get("direction"));
                        JSONArray imageArray = new JSONArray();
                        // Always three image entries, with j = 0, 1, 2 mapped to imageOne,
                        // imageTwo and imageThree. All three share the row's time, coordinates,
                        // deviation, accuracy and location.
                        for (int j = 0; j < 3; j++) {
                            JSONObject imageObject = new JSONObject();

                            imageObject.put("time", hashMap.get("time"));
                            imageObject.put("longitude", hashMap.get("Longitude"));
                            imageObject.put("latitude", hashMap.get("Latitude"));
                            imageObject.put("deviation", hashMap.get("deviation"));
                            imageObject.put("accuracy", hashMap.get("accuracy"));
                            // The entry's id is built from the beneficiary id, the status code and
                            // the position. Example: beneficiary "B7" with status "3" gives
                            // "B7-3-1", "B7-3-2" and "B7-3-3".
                            imageObject.put("inspectionId", hashMap.get("beneficiary_id") + "-" + hashMap.get("house_status_code") + "-" + (j + 1));
                            imageObject.put("altitude", "");
                            imageObject.put("districtLgd", "");
                            imageObject.put("blockLgd", "");
                            imageObject.put("gpLgd", "");
                            imageObject.put("villageLgd", "");
                            if (hashMap.get("locationAddress") != null && !hashMap.get("locationAddress").toString().isEmpty() && !hashMap.get("locationAddress").equals("null")) {
                                imageObject.put("location", hashMap.get("locationAddress"));
                            } else {
                                imageObject.put("location", "NA");
                            }
                            if (j == 0) {
                                imageObject.put("imageData", hashMap.get("imageOne"));
                            }
                            if (j == 1) {
                                imageObject.put("imageData", hashMap.get("imageTwo"));
                            }
                            if (j == 2) {
                                imageObject.put("imageData", hashMap.get("imageThree"));
                            }
                            imageArray.put(imageObject);
                        }
                        // Saved answers are looked up by status code and beneficiary id, the same
                        // pair used to delete them after a successful upload. If none are found,
                        // an empty answers array is sent.
                        ArrayList<HashMap<String, String>> answers = dataBaseHelper.getAnswers(hashMap.get("house_status_code"), hashMap.get("beneficiary_id").toString());
                        JSONArray ansArray = new JSONArray();
                        for (int j = 0; j < answers.size(); j++) {
                            JSONObject ansObject = new JSONObject();
                            ansObject.put("questionId", answers.get(j).get("questionId"));
                            ansObject.put("question", answers.get(j).get("question"));
                            ansObject.put("answer", answers.get(j).get("answer"));
                            ansArray.put(ansObject);
                        }
                        mainObject.put("answers", ansArray);
                        mainObject.put("images", imageArray);
                        WebServiceCall webServiceCall;
                        // A row whose sameInspectionFlag passes the null/empty/"null" test is
                        // posted to DelayedBenUploadImageNew; all other rows go to
                        // DelayedBenUploadImage. Both URLs are built on the APP_URL1 preference.
                        if (hashMap.get("sameInspectionFlag") != null && !hashMap.get("sameInspectionFlag").isEmpty() && !hashMap.get("sameInspectionFlag").equals("null")) {
                            webServiceCall = WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "DelayedBenUploadImageNew");
                        } else {
                            webServiceCall = WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "DelayedBenUploadImage");
                        }
                        webServiceCall.post(mainObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String callMethod, final String response) {
                                // pending is decremented first, so the check further down reads
                                // the count that already includes this reply.
                                requestDone();
                                // The row's saved detail and answers are deleted, and the row is
                                // dropped from the selection, so a later tap on Upload cannot send
                                // it twice. list.remove matches by map content and removes the
                                // first equal map.
                                dataBaseHelper.deleteDelayedSavedDetail(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"));
                                dataBaseHelper.deleteSavedQuestion(hashMap.get("beneficiary_id").toString(), hashMap.get("house_status_code").toString());
                                list.remove(hashMap);
                                final ArrayList<HashMap<String, String>> dbDetailsList = dataBaseHelper.getAllDelayedSavedBeneDetails(userName);
                                uploadDelayedAdapter = new UploadDelayedAdapter(getApplicationContext(), dbDetailsList, flag);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(uploadDelayedAdapter);
                                // The loop has ended before any answer arrives, so the message waits
                                // until every sent row has answered, and only if none failed.
                                if (pending == 0 && failed == 0) {
                                    try {
                                        // The success text comes from the "result" field of
                                        // whichever reply arrives last. If that reply cannot be
                                        // parsed, no dialog appears, but the overlay has already
                                        // been dismissed.
                                        JSONObject jsonObject = new JSONObject(response);
                                        new SweetAlertDialog(UploadDelayedActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText(getString(R.string.success))
                                                .setContentText(jsonObject.getString("result"))
                                                .setConfirmText(getString(R.string.ok))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
                                                        // Closes this screen only after the user confirms
                                                        // success.
                                                        finish();
                                                    }
                                                })
                                                .show();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }

                            @Override
                            public void onServiceStatusFailed(String callMethod, final String response) {
                                // A rejected row stays in the database and in the selection, so
                                // the user can upload it again.
                                failed++;
                                requestDone();
                                try {
                                    final JSONObject jsonObject = new JSONObject(response);
                                    new SweetAlertDialog(UploadDelayedActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText(jsonObject.getString("message"))
                                            .setConfirmText(getString(R.string.ok))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    try {
                                                        // Only this exact server message counts as a
                                                        // credential failure. It clears ten cached tables
                                                        // and the saved login, then opens login options as a
                                                        // fresh task so that the back button cannot return
                                                        // here.
                                                        if (jsonObject.getString("message").equals("Invalid login credentials")) {
                                                            DataBaseHelper dataBaseHelper = new DataBaseHelper(getApplicationContext());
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
                                                            AwaasApp.getPreferenceManager().setSaveLogin("");
                                                            sDialog.dismissWithAnimation();
                                                            Intent intent = new Intent(getApplicationContext(), LoginOptionsActivity.class);
                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                            startActivity(intent);
                                                            finish();
                                                        } else {
                                                            sDialog.dismissWithAnimation();
                                                        }

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                            .show();
                                } catch (Exception e) {
                                    // Reached when the reply is not JSON or lacks "message". A
                                    // generic error is shown in that case.
                                    e.printStackTrace();
                                    new SweetAlertDialog(UploadDelayedActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText(getString(R.string.unable_process))
                                            .setConfirmText(getString(R.string.ok))
                                            .show();
                                }
                            }

                            @Override
                            public void onServiceCallFailed(String callMethod, Exception e) {
                                // Transport failure: the row is kept exactly as for a rejected
                                // reply, and a generic error is shown.
                                failed++;
                                requestDone();
                                new SweetAlertDialog(UploadDelayedActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        }, "Upload Photo");
                        // Counted only after the request has been handed to executeAsync, so a row
                        // whose payload threw is never waited on.
                        pending++;
                    } catch (Exception e) {
                        // A payload that cannot be built counts as a failure, which blocks the
                        // batch's success dialog, but it adds nothing to pending.
                        failed++;
                        e.printStackTrace();
                    }
                }
                // When every row was skipped or threw, no callback will ever call requestDone, so
                // the overlay and the button are restored here.
                if (pending == 0) {
                    kProgressHUD.dismiss();
                    uploadButton.setClickable(true);
                }
            } else {
                uploadButton.setClickable(true);
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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

    /**
     * Deletes every ticked row's saved detail and answers from the database without contacting the
     * server. With an empty selection, only a warning is shown.
     */
    public void deleteDate() {
        final int size = list.size();
        if (list.size() == 0) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.delete_error))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }

        // The bound is captured before the loop because the list shrinks as rows are removed. Each
        // pass takes the current first row. Example: with size 3, passes 0, 1 and 2 each remove
        // index 0, and the success dialog is shown on pass 2.
        for (i = 0; i < size; i++) {
            final HashMap<String, String> hashMap = list.get(0);
            dataBaseHelper.deleteDelayedSavedDetail(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"));
            dataBaseHelper.deleteSavedQuestion(hashMap.get("beneficiary_id").toString(), hashMap.get("house_status_code").toString());
            list.remove(hashMap);
            if (i == size - 1) {
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText("Deleted")
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // Refreshing happens only when the user confirms the dialog, so
                                // the removed rows stay on screen until then.
                                final ArrayList<HashMap<String, String>> dbDetailsList = dataBaseHelper.getAllDelayedSavedBeneDetails(userName);
                                uploadDelayedAdapter = new UploadDelayedAdapter(getApplicationContext(), dbDetailsList, flag);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(uploadDelayedAdapter);
                                // When the box was checked, unchecking it runs the listener, which
                                // clears the selection and rebuilds the list with flag false.
                                allCheckBox.setChecked(false);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Static so it can be called without a reference to the activity. It hands the row to the
     * details screen through the app-wide view-details object, marked as coming from the database
     * and from the "UploadDelayed" screen, and starts that screen from the stored context.
     */
    public static void viewPhoto(HashMap<String, String> hashMap) {
        Intent intent = new Intent(context, ViewDelayedDetailsActivity.class);
        AwaasApp.getViewDetailsObject().setDbFlag("true");
        AwaasApp.getViewDetailsObject().setHashMap(hashMap);
        AwaasApp.getViewDetailsObject().setPreviousActivity("UploadDelayed");
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds on every return to this screen, so changes made on the details screen or
        // elsewhere appear here.
        showInspectionData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics are cleared only if they still belong to this instance, so a newer instance
        // that has already replaced them keeps its own references.
        if (context == this) {
            context = null;
            allCheckBox = null;
        }
    }
}
