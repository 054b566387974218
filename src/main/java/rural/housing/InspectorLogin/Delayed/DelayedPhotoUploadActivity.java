/*
 * Drives one delayed-house inspection form from load to save or upload. onCreate reads the
 * beneficiary map and the login settings, then fills the level spinner and the question list,
 * either from two chained server calls or from the local database. While the screen is resumed, a
 * timer refreshes the GPS fix every five seconds and a compass listener updates the direction, and
 * record() gathers both into the record. missing() gates both actions: saveInDatabase checks the
 * device date and then writes the record and its answers locally, while uploadData reshapes the
 * same record into the upload payload.
 */
package rural.housing.InspectorLogin.Delayed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Compass.Compass;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CryptLib;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.GlobalLocationService;
import rural.housing.Util.ImageProcess;
import rural.housing.Util.WebServiceCall;

/**
 * Delayed-house inspection of the beneficiary in SaveUploadObject: up to three photos with the
 * location, accuracy, deviation and compass direction, the inspection level (the expected next
 * level preselected) and the delayed questionnaire, whose answers the question Adapter writes into
 * answerArrayList. Online the record is uploaded; in both modes it can be saved to
 * BeneDelayedInspectionDetail and questions for UploadDelayedActivity.
 */
public class DelayedPhotoUploadActivity extends AppCompatActivity implements Constants {
    /**
     * Static, so the question Adapter and this screen work on one list; onCreate resets it and
     * showQuestions replaces it, so answers from an earlier form do not carry into a new one.
     */
    public static ArrayList<HashMap<String, String>> answerArrayList = new ArrayList<>();
    /**
     * Base request code: slot 0 asks with 1888, slot 1 with 1889 and slot 2 with 1890, and
     * onActivityResult subtracts this value to recover the slot.
     */
    private static final int CAMERA_REQUEST = 1888;

    private CustomTextview beneNameTextView, inspDateTextView, latitudeTextView, longitudeTextView, accuracyTextView,
            deviationTextView, deviTextView, messageTextView, directionTextView, addressTextView;
    private EditText remarkEditText;
    private ImageView[] imageViews;
    /**
     * Encoded photo per slot; an empty string means the slot has no photo, and missing() needs at
     * least one non-empty slot.
     */
    private String[] images = {"", "", ""};
    private Button uploadButton, saveOfflineButton, cancelButton;
    private MaterialBetterSpinner levelSpinner;
    private RecyclerView questionRecyclerView;
    private ImageView imageViewNavigation;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    DataBaseHelper db;
    HashMap<String, String> bundleHashMap;
    ArrayList<HashMap<String, String>> levelList = new ArrayList<>();
    /**
     * houseStatus stays "" until a level is preselected or picked, and direction stays "" until
     * the compass reports, so a record can carry an empty direction.
     */
    String houseStatus, houseStatusName, userName, password, online, requiredAccuracy, direction = "";
    /**
     * Zero stands for "no value yet": current_* until the first fix arrives, and old_* when the
     * beneficiary has no earlier location, which hides the deviation.
     */
    double current_latitude = 0, current_longitude = 0, current_accuracy = 0, old_latitude = 0, old_longitude = 0, old_accuracy = 0;
    private Timer mTimer1;
    /**
     * The Timer runs on its own thread, so each tick is posted through this Handler, created on
     * the main thread, before updateLocation touches any view.
     */
    private Handler mTimerHandler = new Handler();
    private Compass compass;
    KProgressHUD kProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_photo_upload);
        beneNameTextView = findViewById(R.id.textViewHead);
        inspDateTextView = findViewById(R.id.textViewInspDate);
        latitudeTextView = findViewById(R.id.textViewLatitude);
        longitudeTextView = findViewById(R.id.textViewLongitude);
        accuracyTextView = findViewById(R.id.textViewAccuracy);
        deviationTextView = findViewById(R.id.textViewDeviation);
        deviTextView = findViewById(R.id.textViewDevi);
        messageTextView = findViewById(R.id.textViewMessageDistance);
        directionTextView = findViewById(R.id.textViewDirection);
        addressTextView = findViewById(R.id.textViewAddress);
        remarkEditText = findViewById(R.id.editTextRemark);
        imageViews = new ImageView[]{findViewById(R.id.imageView1), findViewById(R.id.imageView2), findViewById(R.id.imageView3)};
        uploadButton = findViewById(R.id.buttonUpload);
        saveOfflineButton = findViewById(R.id.buttonSaveOffline);
        cancelButton = findViewById(R.id.buttonRecapture);
        levelSpinner = findViewById(R.id.spinner);
        questionRecyclerView = findViewById(R.id.recyclerView);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

        db = new DataBaseHelper(this);
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        // Only the value "1" counts as online mode; any other value takes the offline paths below.
        online = AwaasApp.getPreferenceManager().getLoginMode();
        // Kept as text and parsed at every check, in the same unit as the accuracy reported by the
        // location service.
        requiredAccuracy = AwaasApp.getPreferenceManager().getSaveLoginAccuracy();

        // The beneficiary row of the list or of the detail tabs.
        bundleHashMap = AwaasApp.getSaveUploadObject().getHashMap();
        // A null, empty or literal "null" name leaves the heading as the beneficiary id alone;
        // otherwise it shows the converted name, a slash and the id.
        String name = bundleHashMap.get("beneficiary_name");
        if (name != null && !name.isEmpty() && !name.equals("null")) {
            beneNameTextView.setText(CommonMethods.convertToCamelCase(name) + "/ " + bundleHashMap.get("beneficiary_id"));
        } else {
            beneNameTextView.setText(bundleHashMap.get("beneficiary_id"));
        }
        inspDateTextView.setText(": " + DateFormat.currentDate());
        try {
            // Any value that is missing or fails to parse jumps to the catch and leaves the
            // remaining old_* values at 0.
            old_latitude = Double.parseDouble(bundleHashMap.get("Latitude"));
            old_longitude = Double.parseDouble(bundleHashMap.get("Longitude"));
            // The stored accuracy carries a unit suffix, so "12.5 mtrs" becomes 12.5 before
            // parsing.
            old_accuracy = Double.parseDouble(bundleHashMap.get("accuracy").replace("mtrs", "").trim());
        } catch (Exception e) {
            // No earlier location: the deviation is not shown.
        }

        // The expected next level is preselected and highlighted in the level list.
        houseStatus = bundleHashMap.get("next_house_status");
        houseStatusName = bundleHashMap.get("next_house_status_name");
        // With no expected level the spinner stays blank and missing() keeps asking for a level
        // until one is picked.
        if (houseStatus == null || houseStatus.isEmpty() || houseStatus.equals("null")) {
            houseStatus = "";
        } else {
            levelSpinner.setText(houseStatusName);
        }
        levelSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Items are the maps passed to showLevels, so the same keys work for server rows
                // and for database rows.
                HashMap<String, String> level = (HashMap<String, String>) adapterView.getItemAtPosition(i);
                houseStatus = level.get("house_status_code");
                houseStatusName = level.get("house_status_name");
                levelSpinner.setText(houseStatusName);
                showLevels(levelList);
            }
        });

        // final copy of the loop index, so each click listener keeps its own slot instead of the
        // loop variable.
        for (int i = 0; i < 3; i++) {
            final int slot = i;
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST + slot);
                }
            });
        }
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadData();
            }
        });
        saveOfflineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveInDatabase();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Upload exists only in online mode; saving offline stays available in both modes.
        uploadButton.setVisibility(online.equals("1") ? View.VISIBLE : View.GONE);

        // Until the questions arrive this list is empty, and missing() treats an empty list as
        // incomplete answers.
        answerArrayList = new ArrayList<>();
        if (online.equals("1")) {
            // Not cancellable: it is dismissed only after the questions load or when either of the
            // two calls fails.
            kProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            // Starts the chain: the levels response triggers the questions request inside
            // loadOnline.
            loadOnline("GetAllInstallmentLvl");
        } else {
            // Offline, levels and questions come from the tables filled at the last download, with
            // no server call.
            showLevels(db.getAllInspectionLevels());
            showQuestions(db.getOfflineQuestions(db.getOfflineQuestionIds()));
        }

        // Placeholder that stays unless the compass reports an azimuth.
        directionTextView.setText(": Your phone does not support this feature");
        compass = new Compass(this);
        compass.setListener(new Compass.CompassListener() {
            @Override
            public void onNewAzimuth(float azimuth) {
                String[] names = {"N", "NE", "E", "SE", "S", "SW", "W", "NW", "N"};
                // Normalises the azimuth to 0–360, divides by 45 and rounds to the nearest of
                // eight sectors; the second "N" covers values that round to 8. Example: 100 gives
                // 100/45 = 2.22, rounded to 2, so the text is "100° E"; -30 normalises to 330,
                // 330/45 = 7.33, rounded to 7, giving "-30° NW".
                direction = (int) azimuth + "\u00b0 " + names[Math.round(((azimuth % 360) + 360) % 360 / 45f)];
                directionTextView.setText(": " + direction);
            }
        });
    }

    private void showLevels(ArrayList<HashMap<String, String>> levels) {
        // levelList is kept so the item listener can rebuild the adapter after a pick; the adapter
        // gets the bundle's expected level name, not the current choice.
        levelList = levels;
        levelSpinner.setAdapter(new InspectionLevelAdapter(this, levelList, this, bundleHashMap.get("next_house_status_name")));
    }

    private void showQuestions(ArrayList<HashMap<String, String>> questions) {
        // The Adapter receives this same list, so answers it records are what missing(),
        // saveInData and uploadData read.
        answerArrayList = questions;
        questionRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        questionRecyclerView.setAdapter(new Adapter(answerArrayList, this, "list1"));
    }

    /**
     * Online the levels (GetAllInstallmentLvl) and then the questions (DelayedBeneficiaryQuesList)
     * come from the server, each asked by state code.
     */
    private void loadOnline(final String path) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both the level request and the question request send only the state code.
            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One method serves both requests; the path decides how rows are parsed and what happens
        // after them.
        final boolean levels = path.equals("GetAllInstallmentLvl");
        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + path)
                .post(jsonObject, getApplicationContext())
                .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {
                        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
                        try {
                            // If parsing fails partway, the rows built so far are still shown and
                            // the chain still continues; a bad third row, for example, leaves two
                            // rows.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                HashMap<String, String> row = new HashMap<>();
                                if (levels) {
                                    row.put("house_status_code", object.get("house_status_code").toString());
                                    row.put("house_status_name", object.getString("house_status_pmayg"));
                                } else {
                                    row.put("questionId", object.get("quesid").toString());
                                    row.put("question", object.getString("question"));
                                    row.put("questiontype", object.getString("questiontype"));
                                    // The answer options stay as JSON array text for the question
                                    // Adapter to read.
                                    row.put("answerList", object.getJSONArray("answer").toString());
                                    // "-1" marks a question as unanswered; missing() blocks saving
                                    // and uploading while any row still holds it.
                                    row.put("answer", "-1");
                                }
                                rows.add(row);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (levels) {
                            showLevels(rows);
                            // Questions are requested only after the levels arrive, and the
                            // progress HUD stays up across both calls.
                            loadOnline("DelayedBeneficiaryQuesList");
                        } else {
                            showQuestions(rows);
                            kProgressHUD.dismiss();
                        }
                    }

                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        // A failure at either step dismisses the HUD; if the levels call fails, no
                        // questions are requested, so the empty answer list blocks saving.
                        kProgressHUD.dismiss();
                        showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), message(response));
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {
                        kProgressHUD.dismiss();
                        showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.unable_process));
                    }
                }, path);
    }

    /**
     * Photos are taken as the camera's returned bitmap. A fix worse than the required accuracy
     * keeps the slot as it was; a cancelled camera leaves the form as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes outside 1888–1890, a cancelled camera and a result without extras return
        // early; 1889 maps to slot 1.
        int slot = requestCode - CAMERA_REQUEST;
        if (slot < 0 || slot > 2 || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // The accuracy is checked at capture time as well: with 25.3 current against 20 required,
        // the photo is dropped and the slot keeps its earlier image.
        if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.accuracy), accuracyText());
            return;
        }
        // ACTION_IMAGE_CAPTURE without an output file returns a small bitmap under the "data"
        // extra, and that bitmap is what gets stored.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        // Line breaks are stripped from the encoded text so it travels as one string in the JSON
        // record.
        images[slot] = ImageProcess.encode(photo).replace("\n", "");
        imageViews[slot].setImageBitmap(photo);
    }

    private String accuracyText() {
        // Rounds to two decimals: 12.3456 becomes 1234.56, rounds to 1235, then gives 12.35.
        return getString(R.string.current_accuracy) + ": " + Math.round(current_accuracy * 100) / 100.0 + "\n"
                + getString(R.string.req_accuracy) + ": " + requiredAccuracy + "\n\n" + getString(R.string.accuracy_msg);
    }

    /**
     * Returns what is still missing before a save or an upload, or null when the form is complete.
     */
    private String missing() {
        // The checks run in this order, so the user sees only the first problem: level, then
        // location, accuracy, photos and answers.
        if (houseStatus.isEmpty()) {
            return getString(R.string.select_inspection_level);
        }
        // Rejects a fix of 0 (none yet) or one outside latitude 8–37 and longitude 68–98; a fix of
        // 28.6, 77.2 passes.
        if (current_latitude == 0 || current_latitude < 8 || current_latitude > 37 || current_longitude < 68 || current_longitude > 98) {
            return getString(R.string.invalid_location);
        }
        if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
            return accuracyText();
        }
        // Any one of the three slots is enough.
        if (images[0].isEmpty() && images[1].isEmpty() && images[2].isEmpty()) {
            return getString(R.string.capture_image);
        }
        for (HashMap<String, String> answer : answerArrayList) {
            if ("-1".equals(answer.get("answer"))) {
                return getString(R.string.incomplete_answers);
            }
        }
        // An empty list fails too, so the form cannot be completed before the questions have
        // loaded.
        return answerArrayList.isEmpty() ? getString(R.string.incomplete_answers) : null;
    }

    /**
     * The record as BeneDelayedInspectionDetail stores it (keys of insertDelayedDataToUpload).
     */
    private JSONObject record(String inspectionDate) throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("beneficiary_id", bundleHashMap.get("beneficiary_id"));
        // Coordinates and accuracy are stored as text, the form the insert and the upload read
        // them in.
        jsonObject.put("Latitude", String.valueOf(current_latitude));
        jsonObject.put("Longitude", String.valueOf(current_longitude));
        jsonObject.put("accuracy", String.valueOf(current_accuracy));
        jsonObject.put("house_status_code", houseStatus);
        jsonObject.put("house_status_name", houseStatusName);
        jsonObject.put("inspection_date", inspectionDate);
        jsonObject.put("imageOne", images[0]);
        jsonObject.put("imageTwo", images[1]);
        jsonObject.put("imageThree", images[2]);
        jsonObject.put("comment", remarkEditText.getText().toString());
        jsonObject.put("time", DateFormat.currentTime());
        // Online mode gives loginMode "1", online "1" and offline "0"; any other mode gives "2",
        // "0" and "1".
        jsonObject.put("loginMode", online.equals("1") ? "1" : "2");
        jsonObject.put("online", online.equals("1") ? "1" : "0");
        jsonObject.put("offline", online.equals("1") ? "0" : "1");
        // Taken from the displayed text without the unit; with no earlier location this is the
        // "0.0" set by updateLocation.
        jsonObject.put("deviation", deviationTextView.getText().toString().replace("mtrs", "").trim());
        jsonObject.put("userName", userName);
        // Anything other than "1" in the bundle, including a missing value, is saved as "0".
        jsonObject.put("recapture", "1".equals(bundleHashMap.get("recapture")) ? "1" : "0");
        jsonObject.put("locationAddress", addressTextView.getText().toString());
        jsonObject.put("beneficiary_name", name());
        jsonObject.put("is_verified", "0");
        // "1" when the house is found at the level it was last inspected at.
        jsonObject.put("sameInspectionFlag", houseStatus.equals(bundleHashMap.get("house_status_code")) ? "1" : "0");
        jsonObject.put("direction", direction);
        return jsonObject;
    }

    private String name() {
        // Returns "" instead of null, so the record always has the key and the upload can replace
        // it with "NA".
        return bundleHashMap.get("beneficiary_name") == null ? "" : bundleHashMap.get("beneficiary_name");
    }

    /**
     * Saving checks the device date against the server date: online it is asked now, offline the
     * one stored at the last download ("yyyy-MM-dd HH:mm:ss") is used.
     */
    public void saveInDatabase() {
        // Validation runs before any date request, so an incomplete form never reaches the server.
        String missing = missing();
        if (missing != null) {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), missing);
        } else if (online.equals("1")) {
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "CurrentDate/getCuurentDate")
                    .post(getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceName, String response) {
                            try {
                                // The server date arrives in "result"; a response without it falls
                                // into the catch and shows unable_process.
                                saveInData(new JSONObject(response).getString("result"));
                            } catch (Exception e) {
                                showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.unable_process));
                            }
                        }

                        @Override
                        public void onServiceStatusFailed(String serviceName, String response) {
                            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), message(response));
                        }

                        @Override
                        public void onServiceCallFailed(String serviceName, Exception e) {
                            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.unable_process));
                        }
                    }, "Current Date");
        } else {
            // Offline, the date stored at the last download is used instead of asking the server.
            saveInData(AwaasApp.getPreferenceManager().getCurrentDate());
        }
    }

    private void saveInData(String serverDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // parse reads only the leading yyyy-MM-dd and ignores the time that follows, so only
            // days are compared; the save is refused when the server day is later than the device
            // day, while the same day or an earlier one passes.
            if (sdf.parse(serverDate).after(sdf.parse(DateFormat.currentDate()))) {
                Toast.makeText(getApplicationContext(), "Please check your system date", Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject record = record(DateFormat.currentDate());
            // A false result is reported as already saved, and the answers are written only when
            // the record insert succeeds.
            if (db.insertDelayedDataToUpload(record)) {
                JSONArray questions = new JSONArray();
                for (HashMap<String, String> answer : answerArrayList) {
                    questions.put(new JSONObject().put("questionId", answer.get("questionId")).put("question", answer.get("question"))
                            .put("answer", answer.get("answer")).put("type", String.valueOf(answer.get("questiontype"))));
                }
                db.insertQuestionAnswer(new JSONObject().put("beneficiary_id", record.get("beneficiary_id")).put("house_status_code", houseStatus)
                        .put("userName", userName).put("beneficiary_name", name()).put("question", questions));
                // The callback passed here closes the screen through the success dialog.
                CommonMethods.showMessage(this, SweetAlertDialog.SUCCESS_TYPE, getString(R.string.success), getString(R.string.saved_offline), this::finish);
            } else {
                showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.data_already_saved_db));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure here, including a date that does not parse or a database error, ends in
            // this resync message.
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), "Please sync your beneficiary details again to save offline data.");
        }
    }

    /**
     * Sends the record as UploadDelayedActivity sends a saved one, to DelayedBenUploadImageNew
     * (the record always carries sameInspectionFlag).
     */
    public void uploadData() {
        String missing = missing();
        if (missing != null) {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), missing);
            return;
        }
        // The network is checked only after the form passes validation.
        if (!CommonMethods.isNetworkAvailable(getApplicationContext())) {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.no_internet));
            return;
        }
        try {
            JSONObject record = record(DateFormat.currentDate());
            JSONObject mainObject = new JSONObject();
            mainObject.put("sameInspectionFlag", record.get("sameInspectionFlag"));
            mainObject.put("houseStatus", houseStatus);
            mainObject.put("offline", record.get("offline"));
            mainObject.put("online", record.get("online"));
            mainObject.put("comment", record.get("comment"));
            mainObject.put("userName", userName);
            // The stored password is sent encrypted with CryptLib using the key and IV from
            // Constants.
            mainObject.put("password", new CryptLib().encrypt(password, Constants.KEY, Constants.IV));
            mainObject.put("registrationId", record.get("beneficiary_id"));
            mainObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
            mainObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
            mainObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
            mainObject.put("benificiaryName", name().isEmpty() ? "NA" : name());
            mainObject.put("dateOfInspection", record.get("inspection_date"));
            mainObject.put("inspectionMode", record.get("loginMode"));
            mainObject.put("isVerified", "0");
            mainObject.put("recapture", record.get("recapture"));
            String location = addressTextView.getText().toString().isEmpty() ? "NA" : addressTextView.getText().toString();
            mainObject.put("location", location);
            mainObject.put("time", record.get("time"));
            mainObject.put("houseStatusName", houseStatusName);
            mainObject.put("direction", direction);
            JSONArray imageArray = new JSONArray();
            // Three image entries are built whatever was captured, with an empty imageData for
            // unused slots; each inspectionId is beneficiary id, level and slot number, e.g.
            // "1234-5-2".
            for (int j = 0; j < 3; j++) {
                imageArray.put(new JSONObject().put("time", record.get("time")).put("longitude", record.get("Longitude"))
                        .put("latitude", record.get("Latitude")).put("deviation", record.get("deviation")).put("accuracy", record.get("accuracy"))
                        .put("inspectionId", record.get("beneficiary_id") + "-" + houseStatus + "-" + (j + 1))
                        .put("altitude", "").put("districtLgd", "").put("blockLgd", "").put("gpLgd", "").put("villageLgd", "")
                        .put("location", location).put("imageData", images[j]));
            }
            JSONArray ansArray = new JSONArray();
            for (HashMap<String, String> answer : answerArrayList) {
                // Answers are uploaded without the question type, which only the offline copy
                // keeps.
                ansArray.put(new JSONObject().put("questionId", answer.get("questionId")).put("question", answer.get("question")).put("answer", answer.get("answer")));
            }
            mainObject.put("answers", ansArray);
            mainObject.put("images", imageArray);

            kProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            // The upload uses the APP_URL1 base, while the level, question and date calls use
            // APP_URL.
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "DelayedBenUploadImageNew")
                    .post(mainObject, getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceName, String response) {
                            kProgressHUD.dismiss();
                            String result = "";
                            try {
                                // A response without "result" still ends in the success dialog,
                                // with an empty message.
                                result = new JSONObject(response).getString("result");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            CommonMethods.showMessage(DelayedPhotoUploadActivity.this, SweetAlertDialog.SUCCESS_TYPE, getString(R.string.success), result, DelayedPhotoUploadActivity.this::finish);
                        }

                        @Override
                        public void onServiceStatusFailed(String serviceName, String response) {
                            kProgressHUD.dismiss();
                            String message = message(response);
                            // Exact text comparison: any other server message is only shown as an
                            // error.
                            if (message.equals("Invalid login credentials")) {
                                // Stale credentials: clear the cached lists and return to login, as the other upload screens do.
                                for (String table : new String[]{"NewBeneficaryRegistration", "OfflineVillagesPanchayat", "OfflineLoginDetails", "Schemes", "FinYear",
                                        "InstallmentLevels", "beneficiary_list", "InstallmentLevelsStatus", "imagesNotVerifiedDataList", "onlineVillagesPanchayat"}) {
                                    // BeneDelayedInspectionDetail is not among these tables, so
                                    // delayed records already saved stay on the device.
                                    db.deleteTable(table);
                                }
                                // Clearing the saved login and starting a new task lets Back no
                                // longer reach any screen of this session.
                                AwaasApp.getPreferenceManager().setSaveLogin("");
                                Intent intent = new Intent(getApplicationContext(), LoginOptionsActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            } else {
                                showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), message);
                            }
                        }

                        @Override
                        public void onServiceCallFailed(String serviceName, Exception e) {
                            kProgressHUD.dismiss();
                            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.unable_process));
                        }
                    }, "Upload Photo");
        } catch (Exception e) {
            // An exception while building the payload is only logged: no dialog appears, and the
            // HUD has not been shown yet.
            e.printStackTrace();
        }
    }

    private String message(String response) {
        try {
            // Server errors carry their text in "message"; a body that is not JSON, or has no such
            // field, falls back to unable_process.
            return new JSONObject(response).getString("message");
        } catch (Exception e) {
            return getString(R.string.unable_process);
        }
    }

    private void showMessage(int type, String title, String message) {
        CommonMethods.showMessage(this, type, title, message, null);
    }

    /**
     * Every 5 s the location service is nudged and the fix, deviation and (online) address shown.
     */
    private void updateLocation() {
        startService(new Intent(this, GlobalLocationService.class));
        // The location service fills these static fields; while they are still null the previous
        // fix, or 0, stays in use.
        if (CommonMethods.latitude != null) {
            current_latitude = CommonMethods.latitude;
            current_longitude = CommonMethods.longitude;
            current_accuracy = CommonMethods.accuracy;
        }
        // Six decimals: 26.1234567 is shown as 26.123457.
        latitudeTextView.setText(": " + Math.round(current_latitude * 1000000) / 1000000.0);
        longitudeTextView.setText(": " + Math.round(current_longitude * 1000000) / 1000000.0);
        accuracyTextView.setText(": " + Math.round(current_accuracy * 100) / 100.0 + " mtrs");
        if (old_latitude == 0) {
            // "0.0" is what record() saves as the deviation when there is no earlier location.
            deviationTextView.setText("0.0");
            deviationTextView.setVisibility(View.INVISIBLE);
            deviTextView.setVisibility(View.INVISIBLE);
        } else {
            // Distance from the earlier location, shown in metres and rounded to three decimals.
            double deviation = Math.round(CommonMethods.distanceBetweenTwoLatLong(old_latitude, old_longitude, current_latitude, current_longitude) * 1000) / 1000.0;
            deviationTextView.setText(deviation + " mtrs");
            // The warning appears when the deviation reaches the sum of both accuracies: with old
            // 10 and current 15, a deviation of 30 shows it and one of 20 hides it.
            boolean outside = deviation >= old_accuracy + current_accuracy;
            messageTextView.setVisibility(outside ? View.VISIBLE : View.GONE);
            messageTextView.setText(getString(R.string.deviation_text));
            messageTextView.setTextColor(Color.RED);
        }
        // The address is looked up again on every tick, and only in online mode with a network.
        if (online.equals("1") && CommonMethods.isNetworkAvailable(getApplicationContext())) {
            CommonMethods.showAddress(DelayedPhotoUploadActivity.this, addressTextView, current_latitude, current_longitude);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The compass listens only while the screen is resumed, and onPause stops it.
        compass.start();
        // A new Timer is made on each resume because onPause cancels the old one, and a cancelled
        // Timer cannot schedule again.
        mTimer1 = new Timer();
        mTimer1.schedule(new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        updateLocation();
                    }
                });
            }
        }, 1, 5 * 1000);
    }

    @Override
    protected void onPause() {
        super.onPause();
        compass.stop();
        mTimer1.cancel();
    }
}
