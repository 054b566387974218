/*
 * Shows the user's offline inspections and lets the user tick rows, then upload or delete the
 * ticked ones. The ticked rows live in the static list, shared with UploadInspectionAdapter, which
 * every rebuild empties and which uploadData and deleteData both read. uploadData sends one
 * request per row, with a body built by uploadObject. Each answer, whether success or failure,
 * goes through uploadAnswered, which counts the answers down with pending and acts only on the
 * last one. A success removes that row's saved detail and answers from the database, and an
 * "Invalid login credentials" refusal logs the user out.
 */
package rural.housing.InspectorLogin.UploadData;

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
import rural.housing.ViewSaved.ViewDetailsActivity;

/**
 * Lists the on-time inspections saved offline by the logged-in user (BeneInspectionDetail), uploads
 * the ticked ones to UploadImageWithToilet as the capture screen does, and deletes the uploaded or
 * ticked rows. One message is shown when every upload has answered.
 */
public class UploadInspectionActivity extends AppCompatActivity implements Constants {
    ListView listView;
    Button uploadButton, deleteButton;
    CheckBox allCheckBox;
    private ImageView imageViewNavigation;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    ActionBarDrawerToggle actionBarDrawerToggle;
    DataBaseHelper dataBaseHelper;
    String userName, password;
    KProgressHUD kProgressHUD;
    /**
     * Static selection of ticked row maps. Every rebuild empties it, so a selection never outlives
     * the adapter that made it.
     */
    static ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Set in onCreate and used by the static viewPhoto to start the view screen. onDestroy clears
     * it only while it still points at this instance.
     */
    static Context context;
    // Uploads still waiting for an answer, and the texts to show once all have answered.
    int pending;
    String resultText, failureText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_inspection);
        listView = findViewById(R.id.listView);
        uploadButton = findViewById(R.id.buttonUpload);
        deleteButton = findViewById(R.id.buttonDelete);
        allCheckBox = findViewById(R.id.checkBoxAll);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        dataBaseHelper = new DataBaseHelper(this);
        context = this;
        // Emptied at creation because the static list keeps whatever an earlier instance of this
        // screen left in it.
        list.clear();

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

        // Read once at creation. showInspectionData loads only the rows saved under this user
        // name, and uploadObject sends these credentials for logins that are not beneficiary
        // logins.
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        password = AwaasApp.getPreferenceManager().getLoginPassword();

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData();
            }
        });
        // Each change of the "all" box rebuilds the whole list, so the adapter's selection follows
        // the new state.
        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                showInspectionData();
            }
        });
    }

    /**
     * Rebuilds the list from the database. The selection starts empty; the adapter adds every row
     * to it when "all" is ticked.
     */
    public void showInspectionData() {
        list.clear();
        listView.setAdapter(new UploadInspectionAdapter(this, dataBaseHelper.getAllSavedBeneDetails(userName), allCheckBox.isChecked()));
    }

    /**
     * Checks the selection before the network, so an empty selection warns even when offline.
     * Otherwise it locks the button, shows a progress overlay that cannot be cancelled, and starts
     * one asynchronous upload per ticked row.
     */
    public void uploadData() {
        if (list.isEmpty()) {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.save_db_message));
        } else if (!CommonMethods.isNetworkAvailable(getApplicationContext())) {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.no_internet));
        } else {
            // The button stays unclickable until uploadAnswered has seen the last answer. This
            // stops a second tap from starting an overlapping batch that would share pending and
            // the message texts.
            uploadButton.setClickable(false);
            kProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            // A copy is iterated because uploadAnswered calls showInspectionData, which clears the
            // static list, and answers may arrive while the loop is still running.
            ArrayList<HashMap<String, String>> selected = new ArrayList<>(list);
            // pending starts at the row count. With 3 rows it goes 3, 2, 1, 0 as answers arrive,
            // and only the answer that brings it to 0 finishes the batch.
            pending = selected.size();
            resultText = "";
            // A null failureText means no failure so far. Any failure path sets it, and it then
            // decides the final message whatever the other rows did.
            failureText = null;
            for (final HashMap<String, String> hashMap : selected) {
                try {
                    WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "UploadImageWithToilet")
                            .post(uploadObject(hashMap), getApplicationContext())
                            .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                @Override
                                public void onServiceCallSucceed(String serviceName, String response) {
                                    // Only a successful upload removes the row's saved detail and
                                    // its question answers, keyed by beneficiary id and house
                                    // level. Failed rows stay in the database for another try.
                                    dataBaseHelper.deleteSavedDetail(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"), getApplicationContext());
                                    dataBaseHelper.deleteBeniDetailsQuestionConvergenceQuestion(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"));
                                    try {
                                        // Each success overwrites resultText, so the final message
                                        // shows the "result" of the last success. A response
                                        // without that key leaves the previous text in place.
                                        resultText = new JSONObject(response).getString("result");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    uploadAnswered();
                                }

                                @Override
                                public void onServiceStatusFailed(String serviceName, String response) {
                                    try {
                                        // The server's "message" becomes the failure text. A body
                                        // that is not JSON, or that lacks the key, falls back to
                                        // the generic text.
                                        failureText = new JSONObject(response).getString("message");
                                    } catch (Exception e) {
                                        failureText = getString(R.string.unable_process);
                                    }
                                    uploadAnswered();
                                }

                                @Override
                                public void onServiceCallFailed(String serviceName, Exception e) {
                                    failureText = getString(R.string.unable_process);
                                    uploadAnswered();
                                }
                            }, "Upload Photo");
                } catch (Exception e) {
                    // Building the body or starting the call can throw, for example when the level
                    // is not a number. Such a row counts as answered and failed, so pending still
                    // reaches 0.
                    e.printStackTrace();
                    failureText = getString(R.string.unable_process);
                    uploadAnswered();
                }
            }
        }
    }

    /**
     * Body of UploadImageWithToilet for one saved row: the capture screen's fields, its amenity
     * answers from Bene_completed_house_question_list, the three photos and the eye-blink photo.
     */
    private JSONObject uploadObject(HashMap<String, String> hashMap) throws Exception {
        String id = hashMap.get("beneficiary_id");
        String level = hashMap.get("house_status_code");
        JSONObject jsonObject = new JSONObject();
        // The level must be a whole number after trimming. "3" gives 3, while a non-number or a
        // null level throws to the caller's catch.
        jsonObject.put("houseStatus", Integer.parseInt(level.trim()));
        jsonObject.put("online", hashMap.get("online"));
        jsonObject.put("offline", hashMap.get("offline"));

        // Question ids 1-7 as the capture screen saves them; answers are stored as Yes/No.
        String[] keys = {"", "ToiletConstructed", "ElectricityConnection", "LpgConnection", "memberhouseSHG", "WaterConnection", "Mandays", "OtherAmenities"};
        JSONObject question = new JSONObject();
        // Each of these four amenities gets an answer, a scheme and a scheme id, all empty at
        // first. Only the answer can be filled in below, so every expected key is present even for
        // a row with no answers.
        for (String key : new String[]{"ToiletConstructed", "ElectricityConnection", "LpgConnection", "WaterConnection"}) {
            question.put(key, "");
            question.put(key + "Scheme", "");
            question.put(key + "SchemeId", "");
        }
        question.put("memberhouseSHG", "");
        question.put("sincewhen", "");
        question.put("Mandays", "");
        question.put("OtherAmenities", "");
        String panchayatCode = "";
        // Answers replace the defaults by question id. With id 2 and answer "Yes",
        // ElectricityConnection becomes "Y"; other texts, such as a number of days, pass
        // unchanged. An id outside 0 to 7 throws and fails the row.
        for (HashMap<String, String> answer : dataBaseHelper.getAllSavedBeneficaryQuestionsDetails(id, level)) {
            int questionId = Integer.parseInt(answer.get("questionId"));
            String value = answer.get("answer").equals("Yes") ? "Y" : answer.get("answer").equals("No") ? "N" : answer.get("answer");
            question.put(keys[questionId], value);
            // Question 4 also carries a year, which is sent as sincewhen.
            if (questionId == 4) {
                question.put("sincewhen", answer.get("year"));
            }
            // Each answer's reference_Id overwrites the last, so the final one read becomes
            // panchayatCode. It stays "" when the row has no answers.
            panchayatCode = answer.get("reference_Id");
        }
        jsonObject.put("questionArray", new JSONArray().put(question));
        jsonObject.put("panchayatCode", panchayatCode);
        // A level of 0 or more sends "0", and a negative level sends "".
        jsonObject.put("convergenceMode", Integer.parseInt(level.trim()) >= 0 ? "0" : "");
        jsonObject.put("comment", hashMap.get("comment"));
        String loginType = AwaasApp.getPreferenceManager().getLoginType();
        if (loginType.equals("beneficiary") || loginType.equals("beneficiary_offline")) {
            // A beneficiary's own captures are sent as the beneficiary capture screen sends them.
            jsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), id));
            // The short name is the first two characters of the registration id, so "AB123" gives
            // "AB"; an id shorter than two characters throws. This branch sends no districtCode.
            jsonObject.put("stateShortName", id.substring(0, 2));
            jsonObject.put("userName", "beneficiary");
            jsonObject.put("password", "");
        } else {
            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
            jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
            jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
            jsonObject.put("userName", userName);
            // Only the encrypted form of the password is sent, using Constants.KEY and
            // Constants.IV.
            jsonObject.put("password", new CryptLib().encrypt(password, Constants.KEY, Constants.IV));
        }
        jsonObject.put("registrationId", id);
        jsonObject.put("benificiaryName", hashMap.get("beneficiary_name"));
        jsonObject.put("dateOfInspection", hashMap.get("inspection_date"));
        jsonObject.put("inspectionMode", hashMap.get("loginMode"));
        jsonObject.put("location", hashMap.get("locationAddress"));
        jsonObject.put("isVerified", hashMap.get("is_verified"));
        jsonObject.put("recapture", hashMap.get("recapture"));
        jsonObject.put("direction", hashMap.get("direction"));
        String[] images = {hashMap.get("imageOne"), hashMap.get("imageTwo"), hashMap.get("imageThree"), hashMap.get("imageEyeBlink")};
        JSONArray imagesArray = new JSONArray();
        // All four image entries share the row's time and location, and differ only in
        // inspectionId, type and data. For id "AB123" at level 3 the ids run from AB123-3-1 to
        // AB123-3-4, and the fourth is the eye-blink photo. A missing photo is sent as "".
        for (int i = 0; i < 4; i++) {
            JSONObject image = new JSONObject();
            image.put("time", hashMap.get("time"));
            image.put("longitude", hashMap.get("Longitude"));
            image.put("latitude", hashMap.get("Latitude"));
            image.put("altitude", hashMap.get("altitude"));
            image.put("districtLgd", "");
            image.put("blockLgd", "");
            image.put("gpLgd", "");
            image.put("villageLgd", "");
            image.put("deviation", hashMap.get("deviation"));
            image.put("accuracy", hashMap.get("accuracy"));
            image.put("inspectionId", id + "-" + level + "-" + (i + 1));
            image.put("imageType", i == 3 ? "EyeBlink" : "HousePhoto");
            image.put("imageData", images[i] == null ? "" : images[i]);
            imagesArray.put(image);
        }
        jsonObject.put("images", imagesArray);
        return jsonObject;
    }

    /**
     * Called once per upload answer. After the last one the list is rebuilt and a single message
     * tells the outcome: the server's result if all succeeded, else the last refusal.
     */
    private void uploadAnswered() {
        pending--;
        if (pending > 0) {
            return;
        }
        kProgressHUD.dismiss();
        uploadButton.setClickable(true);
        // The list is rebuilt after every batch, so rows deleted on success drop out and the
        // selection is remade from the current state of the "all" box.
        showInspectionData();
        if (failureText == null) {
            showMessage(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.success), resultText);
        } else if (failureText.equals("Invalid login credentials")) {
            // Stale credentials: clear the cached lists and return to login, as the capture screens do.
            for (String table : new String[]{"NewBeneficaryRegistration", "OfflineVillagesPanchayat", "OfflineLoginDetails", "Schemes", "FinYear",
                    "InstallmentLevels", "beneficiary_list", "InstallmentLevelsStatus", "imagesNotVerifiedDataList", "onlineVillagesPanchayat"}) {
                dataBaseHelper.deleteTable(table);
            }
            // The saved login is cleared and the task restarts at the login screen with this
            // activity finished, so Back cannot return here.
            AwaasApp.getPreferenceManager().setSaveLogin("");
            Intent intent = new Intent(getApplicationContext(), LoginOptionsActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), failureText);
        }
    }

    /**
     * Removes every ticked row's saved detail and answers without uploading them. An empty
     * selection only gives a warning.
     */
    public void deleteData() {
        if (list.isEmpty()) {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.delete_error));
            return;
        }
        for (HashMap<String, String> hashMap : list) {
            dataBaseHelper.deleteSavedDetail(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"), getApplicationContext());
            dataBaseHelper.deleteBeniDetailsQuestionConvergenceQuestion(hashMap.get("beneficiary_id"), hashMap.get("house_status_code"));
        }
        // Unticking fires the box's listener, which already rebuilds the list when the box was
        // ticked. The explicit rebuild below covers the case where it was not ticked.
        allCheckBox.setChecked(false);
        showInspectionData();
        showMessage(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.success), getString(R.string.delete_success));
    }

    private void showMessage(int type, String title, String message) {
        CommonMethods.showMessage(this, type, title, message, null);
    }

    /**
     * Opens the saved row on the view screen, which reads it back from the database.
     */
    public static void viewPhoto(HashMap<String, String> hashMap) {
        // Tells the view screen to read the row from the database and to return to this screen
        // afterwards.
        AwaasApp.getViewDetailsObject().setDbFlag("true");
        AwaasApp.getViewDetailsObject().setHashMap(hashMap);
        AwaasApp.getViewDetailsObject().setPreviousActivity("UploadInspection");
        // Works only while a screen instance exists, because context is set only between onCreate
        // and onDestroy.
        context.startActivity(new Intent(context, ViewDetailsActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume loads the list on first display and also picks up rows that
        // changed while another screen was in front.
        showInspectionData();
    }

    @Override
    protected void onDestroy() {
        // An older instance destroyed after a newer one was created must not clear the newer
        // instance's context.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
