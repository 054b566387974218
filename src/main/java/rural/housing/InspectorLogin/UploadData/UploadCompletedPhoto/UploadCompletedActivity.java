/*
 * Lists the inspection records saved on the device for the logged-in user and lets the inspector
 * upload or delete them. On each resume, and on each change of the select-all box, rows are read
 * from the audit or completed tables (chosen by the inspection preference) and handed to a new
 * UploadCompletedAdapter. The upload and delete buttons act on the static list, which this class
 * reads, removes from and clears but never adds to. Uploading builds one JSON request per entry,
 * with three groups of three images, and posts it to an audit or completed endpoint. On success
 * the row is deleted locally and the screen redrawn, and a counter of outstanding requests decides
 * when the final success dialog appears.
 */
package rural.housing.InspectorLogin.UploadData.UploadCompletedPhoto;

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
import rural.housing.InspectorLogin.Completed.ViewCompletedDetailsActivity;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CryptLib;
import rural.housing.Util.WebServiceCall;

/**
 * Keeps list, flag, context, helper and select-all box static, so they are shared by all instances
 * and by the static viewPhoto.
 */
public class UploadCompletedActivity extends AppCompatActivity implements Constants {
    /**
     * Replaced by a new helper on each onCreate; callbacks and dialogs below use whichever helper
     * was stored last.
     */
    static DataBaseHelper dataBaseHelper;
    /**
     * Entries that uploadData and deleteDate act on. It is static, so its contents outlive a
     * single activity instance, and unchecking the select-all box empties it.
     */
    static ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    static CheckBox allCheckBox;
    Button uploadButton;
    Button deleteButton;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at the destroyed instance;
     * viewPhoto starts its activity from it.
     */
    static Context context;
    private RecyclerView recyclerView;
    UploadCompletedAdapter uploadCompletedAdapter;
    /**
     * Select-all state handed to every new UploadCompletedAdapter: true after the box is checked,
     * false after it is unchecked; static, so it survives recreation of the activity.
     */
    static Boolean flag = false;
    /**
     * Read from preferences in onCreate; userName filters which saved rows are loaded, and
     * password is sent encrypted in every upload request.
     */
    String password, userName;
    /**
     * Spinner shared by the whole upload batch; any callback or the end of the loop may dismiss
     * it.
     */
    KProgressHUD kProgressHUD;
    ActionBarDrawerToggle actionBarDrawerToggle;
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ImageView imageViewNavigation;
    /**
     * Loop counter kept as a field and reused by both uploadData and deleteDate.
     */
    int index;
    /**
     * Number of upload requests sent and not yet answered. Each send adds one and each callback
     * subtracts one; the success dialog appears only when a success brings it back to zero.
     */
    int listSize;

    /**
     * Wires views and listeners only; the list itself is first drawn by onResume, which follows
     * onCreate.
     */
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
        dataBaseHelper = new DataBaseHelper(this);
        // Stores login mode "1" each time this screen is created, before any upload reads
        // preferences.
        AwaasApp.getPreferenceManager().setLoginMode("1");
        // Must be set before viewPhoto can be used from the list.
        context = this;
        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        // Fills the navigation drawer through CommonMethods using the drawer views found above.
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Made unclickable at once so a second tap cannot start another batch; every exit
                // from uploadData, including each callback, makes it clickable again.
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

        // Both branches reload saved rows from the database and build a fresh adapter; they differ
        // only in the flag value and in clearing the static list on uncheck.
        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    flag = true;
                    ArrayList<HashMap<String, String>> list1 ;
                    // "audit" picks the audit table; any other inspection value uses the completed
                    // table. The same choice is repeated wherever rows are loaded or deleted.
                    if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                        list1 = dataBaseHelper.getAllAuditSavedBeneDetails(userName);
                    } else {
                        list1 = dataBaseHelper.getAllCompletedSavedBeneDetails(userName);
                    }
                    // The adapter gets the freshly loaded database rows, not the static list.
                    uploadCompletedAdapter = new UploadCompletedAdapter(getApplicationContext(), list1, flag);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(uploadCompletedAdapter);
                } else {
                    flag = false;
                    // Unchecking drops every queued entry, so upload and delete then have nothing
                    // to act on until entries are added again.
                    list.clear();
                    ArrayList<HashMap<String, String>> list1;
                    if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                        list1 = dataBaseHelper.getAllAuditSavedBeneDetails(userName);
                    } else {
                        list1 = dataBaseHelper.getAllCompletedSavedBeneDetails(userName);
                    }
                    uploadCompletedAdapter = new UploadCompletedAdapter(getApplicationContext(), list1, flag);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(uploadCompletedAdapter);
                }
            }
        });
    }

    /**
     * Rebuilds the adapter from the database with the current flag; called from onResume, so rows
     * changed while the screen was away are shown on return.
     */
    public void showInspectionData() {
        ArrayList<HashMap<String, String>> list1;
        if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
            list1 = dataBaseHelper.getAllAuditSavedBeneDetails(userName);
        } else {
            list1 = dataBaseHelper.getAllCompletedSavedBeneDetails(userName);
        }
        uploadCompletedAdapter = new UploadCompletedAdapter(getApplicationContext(), list1, flag);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(uploadCompletedAdapter);
    }

    /**
     * Validates, then sends one request per entry of the static list. An empty list shows one
     * warning and no network shows another; nothing is sent in either case.
     */
    public void uploadData() {
        if (list.isEmpty()) {
            uploadButton.setClickable(true);
            new SweetAlertDialog(UploadCompletedActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                // Non-cancellable spinner stays up until a callback dismisses it, or until the
                // check after the loop finds nothing was sent.
                kProgressHUD = KProgressHUD.create(UploadCompletedActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                // Reset so counts from an earlier batch do not carry into this one.
                listSize = 0;
                for (index = 0; index < list.size(); index++) {
                    HashMap<String, String> hashMap = list.get(index);
                    // A house status that is null, empty or the literal text "null" counts as
                    // missing. Such an entry is not sent and shows the no-inspection-level warning
                    // instead, and the loop goes on with the next entry.
                    if (hashMap.get("house_status_code") != null && !hashMap.get("house_status_code").isEmpty() && !hashMap.get("house_status_code").equals("null")) {
                        try {
                            CryptLib encryptData = new CryptLib();
                            JSONObject uploadRequest = new JSONObject();
                            uploadRequest.put("direction", hashMap.get("direction"));
                            uploadRequest.put("houseStatus", hashMap.get("house_status_code"));
                            // Each optional field below uses the same three-way test. When it
                            // fails, a fixed default is sent: offline "1", online "0",
                            // benificiaryName "NA", isVerified "0", location "NA".
                            if (hashMap.get("offline") != null && !hashMap.get("offline").toString().isEmpty() && !hashMap.get("offline").equals("null")) {
                                uploadRequest.put("offline", hashMap.get("offline"));
                            } else {
                                uploadRequest.put("offline", "1");
                            }
                            if (hashMap.get("online") != null && !hashMap.get("online").toString().isEmpty() && !hashMap.get("online").equals("null")) {
                                uploadRequest.put("online", hashMap.get("online"));
                            } else {
                                uploadRequest.put("online", "0");
                            }
                            uploadRequest.put("comment", hashMap.get("comment"));
                            // State code, short name and district code come from preferences, not
                            // from the row, so every request in a batch carries the same values.
                            uploadRequest.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                            uploadRequest.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                            uploadRequest.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                            uploadRequest.put("userName", userName);
                            // The stored password is encrypted with CryptLib using KEY and IV from
                            // Constants, so each request carries credentials alongside the record.
                            uploadRequest.put("password", encryptData.encrypt(password, Constants.KEY, Constants.IV));
                            // registrationId carries beneficiary_id; together with
                            // house_status_code it also identifies the row to delete on success.
                            uploadRequest.put("registrationId", hashMap.get("beneficiary_id"));
                            if (hashMap.get("beneficiary_name") != null && !hashMap.get("beneficiary_name").toString().isEmpty() && !hashMap.get("beneficiary_name").equals("null")) {
                                uploadRequest.put("benificiaryName", hashMap.get("beneficiary_name"));
                            } else {
                                uploadRequest.put("benificiaryName", "NA");
                            }
                            uploadRequest.put("dateOfInspection", hashMap.get("inspection_date"));
                            // inspectionMode comes from the row's saved loginMode, not from the
                            // preference set in onCreate.
                            uploadRequest.put("inspectionMode", hashMap.get("loginMode"));
                            if (hashMap.get("is_verified") != null && !hashMap.get("is_verified").toString().isEmpty() && !hashMap.get("is_verified").equals("null")) {
                                uploadRequest.put("isVerified", hashMap.get("is_verified"));
                            } else {
                                uploadRequest.put("isVerified", "0");
                            }
                            uploadRequest.put("recapture", hashMap.get("recapture"));
                            if (hashMap.get("locationAddress") != null && !hashMap.get("locationAddress").toString().isEmpty() && !hashMap.get("locationAddress").equals("null")) {
                                uploadRequest.put("location", hashMap.get("locationAddress"));
                            } else {
                                uploadRequest.put("location", "NA");
                            }
                            uploadRequest.put("time", hashMap.get("time"));
                            uploadRequest.put("houseStatusName", hashMap.get("house_status_name"));
                            // Images 1-3: house
                            JSONArray imageArray = new JSONArray();
                            // Each image object repeats the row's time, GPS and accuracy values.
                            // inspectionId joins beneficiary, status and image number with dashes,
                            // so with beneficiary_id "B7" and status "2" this loop makes "B7-2-1",
                            // "B7-2-2" and "B7-2-3".
                            for (int i = 0; i < 3; i++) {
                                JSONObject imageObjects = new JSONObject();
                                imageObjects.put("time", hashMap.get("time"));
                                imageObjects.put("longitude", hashMap.get("Longitude"));
                                imageObjects.put("latitude", hashMap.get("Latitude"));
                                imageObjects.put("deviation", hashMap.get("deviation"));
                                imageObjects.put("accuracy", hashMap.get("accuracy"));
                                imageObjects.put("inspectionId", hashMap.get("beneficiary_id") + "-" + hashMap.get("house_status_code") + "-" + (i + 1));
                                // Only house image objects carry these empty altitude and LGD
                                // keys; the toilet and amenities objects below leave them out.
                                imageObjects.put("altitude", "");
                                imageObjects.put("districtLgd","");
                                imageObjects.put("blockLgd","");
                                imageObjects.put("gpLgd","");
                                imageObjects.put("villageLgd","");
                                if (hashMap.get("locationAddress") != null && !hashMap.get("locationAddress").toString().isEmpty() && !hashMap.get("locationAddress").equals("null")) {
                                    imageObjects.put("location", hashMap.get("locationAddress"));
                                } else {
                                    imageObjects.put("location", "NA");
                                }
                                // i chooses the image column: 0 gives imageOne, 1 gives imageTwo,
                                // 2 gives imageThree.
                                if (i == 0)
                                    imageObjects.put("imageData", hashMap.get("imageOne"));
                                if (i == 1)
                                    imageObjects.put("imageData", hashMap.get("imageTwo"));
                                if (i == 2)
                                    imageObjects.put("imageData", hashMap.get("imageThree"));
                                imageArray.put(imageObjects);
                            }
                            uploadRequest.put("houseImages", imageArray);
                            // Images 4-6: toilet
                            JSONArray imageArray1 = new JSONArray();
                            for (int i = 0; i < 3; i++) {
                                JSONObject imageObjects = new JSONObject();
                                imageObjects.put("time", hashMap.get("time"));
                                imageObjects.put("longitude", hashMap.get("Longitude"));
                                imageObjects.put("latitude", hashMap.get("Latitude"));
                                imageObjects.put("deviation", hashMap.get("deviation"));
                                imageObjects.put("accuracy", hashMap.get("accuracy"));
                                // Offset i + 4 numbers these 4 to 6, so the example row gives
                                // "B7-2-4" to "B7-2-6" and the ids do not overlap the house
                                // images.
                                imageObjects.put("inspectionId", hashMap.get("beneficiary_id") + "-" + hashMap.get("house_status_code") + "-" + String.valueOf(i + 4));
                                if (hashMap.get("locationAddress") != null && !hashMap.get("locationAddress").toString().isEmpty() && !hashMap.get("locationAddress").equals("null")) {
                                    imageObjects.put("location", hashMap.get("locationAddress"));
                                } else {
                                    imageObjects.put("location", "NA");
                                }
                                if (i == 0)
                                    imageObjects.put("imageData", hashMap.get("imageFour"));
                                if (i == 1)
                                    imageObjects.put("imageData", hashMap.get("imageFive"));
                                if (i == 2)
                                    imageObjects.put("imageData", hashMap.get("imageSix"));
                                imageArray1.put(imageObjects);
                            }
                            uploadRequest.put("toiletImages", imageArray1);
                            // Images 7-9: amenities
                            JSONArray imageArray2 = new JSONArray();
                            for (int i = 0; i < 3; i++) {
                                JSONObject imageObjects = new JSONObject();
                                imageObjects.put("time", hashMap.get("time"));
                                imageObjects.put("longitude", hashMap.get("Longitude"));
                                imageObjects.put("latitude", hashMap.get("Latitude"));
                                imageObjects.put("deviation", hashMap.get("deviation"));
                                imageObjects.put("accuracy", hashMap.get("accuracy"));
                                // Offset i + 7 numbers these 7 to 9, for example "B7-2-9" for
                                // imageNine.
                                imageObjects.put("inspectionId", hashMap.get("beneficiary_id") + "-" + hashMap.get("house_status_code") + "-" + String.valueOf(i + 7));
                                if (hashMap.get("locationAddress") != null && !hashMap.get("locationAddress").toString().isEmpty() && !hashMap.get("locationAddress").equals("null")) {
                                    imageObjects.put("location", hashMap.get("locationAddress"));
                                } else {
                                    imageObjects.put("location", "NA");
                                }
                                if (i == 0)
                                    imageObjects.put("imageData", hashMap.get("imageSeven"));
                                if (i == 1)
                                    imageObjects.put("imageData", hashMap.get("imageEight"));
                                if (i == 2)
                                    imageObjects.put("imageData", hashMap.get("imageNine"));

                                imageArray2.put(imageObjects);
                            }
                            uploadRequest.put("amenitiesImages", imageArray2);
                            String url = "";
                            // The endpoint name is appended to getAPP_URL1(): audit inspections
                            // post to PhotoAuditUploadImage, all others to CompletedUplaodImage.
                            if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                                url = "PhotoAuditUploadImage";
                            } else {
                                url = "CompletedUplaodImage";
                            }
                            // Counted before the request is posted, so a callback for this request
                            // finds it already included in the counter.
                            listSize++;
                            // The callbacks capture this entry's hashMap, so each response deletes
                            // and removes the entry it was sent for.
                            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + url).post(uploadRequest, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                @Override
                                public void onServiceCallSucceed(String result, String response) {
                                    // Re-enabled on each success, before the whole batch has
                                    // finished.
                                    uploadButton.setClickable(true);
                                    if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                                        // Deletes by beneficiary_id and house_status_code from the
                                        // table matching the inspection type, then drops the entry
                                        // from the static list.
                                        dataBaseHelper.deleteAuditSavedDetail(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"));
                                    } else {
                                        dataBaseHelper.deleteCompletedSavedDetail(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"));
                                    }
                                    list.remove(hashMap);
                                    // Redraws from the database so each uploaded row disappears
                                    // from the screen as soon as it succeeds, not only at the end.
                                    ArrayList<HashMap<String, String>> list1;
                                    if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                                        list1 = dataBaseHelper.getAllAuditSavedBeneDetails(userName);
                                    } else {
                                        list1 = dataBaseHelper.getAllCompletedSavedBeneDetails(userName);
                                    }
                                    uploadCompletedAdapter = new UploadCompletedAdapter(UploadCompletedActivity.this.getApplicationContext(), list1, flag);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(UploadCompletedActivity.this.getApplicationContext());
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(uploadCompletedAdapter);
                                    // Only the success that brings the counter to zero shows the
                                    // dialog, with the "result" field of that last response as its
                                    // text. For example, with three entries sent the counter is 3;
                                    // successes make it 2, then 1, then 0, and only the third
                                    // success shows the dialog.
                                    if (--listSize == 0) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            new SweetAlertDialog(UploadCompletedActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                    .setTitleText(getString(R.string.success))
                                                    .setContentText(jsonObject.getString("result"))
                                                    .setConfirmText(getString(R.string.ok))
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismissWithAnimation();
                                                            // The spinner is dismissed only once the user
                                                            // confirms, and the activity then finishes.
                                                            kProgressHUD.dismiss();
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
                                public void onServiceStatusFailed(String result, final String response) {
                                    uploadButton.setClickable(true);
                                    listSize--;
                                    kProgressHUD.dismiss();
                                    try {
                                        // The warning shows the server's "message" field; if the
                                        // response cannot be parsed, the exception is printed and
                                        // no warning appears.
                                        final JSONObject jsonObject = new JSONObject(response);
                                        new SweetAlertDialog(UploadCompletedActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText(getString(R.string.error))
                                                .setContentText(jsonObject.getString("message"))
                                                .setConfirmText(getString(R.string.ok))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        try {
                                                            // Only the exact message "Invalid login credentials"
                                                            // logs the user out: the listed tables are emptied,
                                                            // the saved login cleared and the login screen
                                                            // opened; any other message just closes the dialog.
                                                            if (jsonObject.getString("message").equals("Invalid login credentials")) {
                                                                // A new helper on the application context is built
                                                                // here, separate from the static field.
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
                                                                // NEW_TASK with CLEAR_TASK discards the existing
                                                                // back stack, so Back cannot return to this screen
                                                                // after logout.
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
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onServiceCallFailed(String result, Exception e) {
                                    listSize--;
                                    kProgressHUD.dismiss();
                                    uploadButton.setClickable(true);
                                    new SweetAlertDialog(UploadCompletedActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        } catch (Exception e) {
                            // If building this entry throws, it is skipped before being counted,
                            // so it is neither sent nor waited for.
                            uploadButton.setClickable(true);
                            e.printStackTrace();
                        }
                    } else {
                        uploadButton.setClickable(true);
                        new SweetAlertDialog(UploadCompletedActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                    }
                }
                // When the counter is zero after the loop, for instance when every entry lacked a
                // house status, no success is pending to end the batch, so the spinner is
                // dismissed here.
                if (listSize == 0) {
                    kProgressHUD.dismiss();
                }
            } else {
                uploadButton.setClickable(true);
                new SweetAlertDialog(UploadCompletedActivity.this, SweetAlertDialog.WARNING_TYPE)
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
     * Deletes every entry of the static list from the matching database table without asking for
     * confirmation, then shows a success dialog; an empty list shows a delete error instead.
     */
    public void deleteDate() {
        if (list.size() == 0) {
            new SweetAlertDialog(UploadCompletedActivity.this, SweetAlertDialog.WARNING_TYPE)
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
        } else {
            // The size is captured before any removal; this local shadows the field counter, which
            // deletion leaves untouched.
            int listSize = list.size();
            for (index = 0; index < listSize; index++) {
                // Always takes the head and then removes it, so the list shrinks by one each pass
                // while index walks the original size. For three entries, the passes remove the
                // first entry, then the new first, then the last one remaining.
                HashMap<String, String> hashMap = list.get(0);
                if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                    dataBaseHelper.deleteAuditSavedDetail(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"));
                } else {
                    dataBaseHelper.deleteCompletedSavedDetail(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"));
                }
                list.remove(hashMap);
                // The success dialog is shown once, on the final pass.
                if (index == listSize - 1) {
                    new SweetAlertDialog(UploadCompletedActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.success))
                            .setContentText("Deleted")
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Reloads the rows and unchecks select-all. If the box was
                                    // checked, this fires its listener, which sets flag to false,
                                    // clears the list and builds the adapter again.
                                    sDialog.dismissWithAnimation();
                                    ArrayList<HashMap<String, String>> list1;
                                    if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                                        list1 = dataBaseHelper.getAllAuditSavedBeneDetails(userName);
                                    } else {
                                        list1 = dataBaseHelper.getAllCompletedSavedBeneDetails(userName);
                                    }
                                    uploadCompletedAdapter = new UploadCompletedAdapter(UploadCompletedActivity.this.getApplicationContext(), list1, flag);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(UploadCompletedActivity.this.getApplicationContext());
                                    recyclerView.setLayoutManager(layoutManager);
                                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                                    recyclerView.setAdapter(uploadCompletedAdapter);
                                    allCheckBox.setChecked(false);
                                }
                            })
                            .show();
                }
            }
        }
    }

    /**
     * Static, so it can be called without an activity reference. It relies on the context set in
     * onCreate and passes the row through AwaasApp's view-details object rather than intent
     * extras.
     */
    public static void viewPhoto(HashMap<String, String> hashMap) {
        Intent intent = new Intent(context, ViewCompletedDetailsActivity.class);
        // These values are stored before startActivity, so they are in place when the details
        // screen starts.
        AwaasApp.getViewDetailsObject().setDbFlag("true");
        AwaasApp.getViewDetailsObject().setHashMap(hashMap);
        AwaasApp.getViewDetailsObject().setPreviousActivity("UploadDelayed");
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list in step with the database after returning from
        // the details screen or any other screen.
        showInspectionData();
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it still points at this instance, so a newer instance that already
        // stored itself is not wiped.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
