package rural.housing.SaveUploadPhoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Compass.Compass;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.BeneficiaryListActivity;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.ObjectClass.SavedAnswerObject;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CryptLib;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.GlobalLocationService;
import rural.housing.Util.ImageProcess;
import rural.housing.Util.ImageUtils;
import rural.housing.Util.WebServiceCall;
import rural.housing.Util.YearPickerDialog;
import rural.housing.camera.EyeBlinkActivity;

/**
 * Implements Constants so that KEY and IV are in scope for CryptLib.encrypt when the login
 * password is added to upload requests. Most of the screen's state lives in the fields below
 * rather than in arguments, so a value written in onCreate or in a listener is often consumed
 * several methods later by the save or upload code.
 */
public class SaveUploadOnlineActivity extends AppCompatActivity implements Constants {
    /**
     * Static, so it outlives this activity instance. onResume compares it with
     * CommonMethods.selectedLaguageRadioIndex; when they differ, it records the new index here,
     * switches the locale and relaunches the screen. Because it starts at 1, a first visit with
     * index 1 causes no relaunch, while index 2 causes exactly one.
     */
    public static int oldLanguage = 1;
    /**
     * deviationTextView is read back as data. saveInData and uploadData strip "mtrs" from its text
     * and parse what is left as the deviation in metres, so its text must stay a number optionally
     * followed by " mtrs", as checkDeviation writes it, for example "12.0 mtrs".
     */
    CustomTextview beneNameTextView, inspDateTextView, inspLevelTextView,
            latitudeTextView, longiudeTextView, accuracyTextView, deviationTextView, deviTextView;
    RadioGroup radioGroup1, radioGroup2, radioGroup3, radioGroup4, radioGroup5, radioGroup6, radioGroup8, sghRadioGroup;
    /**
     * radio3, radio4, radio5 and radio8 hold "Y" or "N" once their group has a selection, and ""
     * before that. The save and upload handlers treat "" as an unanswered question. sinceYes plays
     * the same role for the SHG group. PanchayatCode is copied into every stored question as
     * reference_Id and into the upload body.
     */
    String radio3 = "", radio4 = "", radio5 = "", radio6 = "", radio7 = "", radio8 = "",
            PanchayatCode = "", sinceYes = "";
    Button uploadButton, saveOfflineButton, cancelButton;
    EditText remarkEditText, edit_text_seven, edit_text_nine;
    ImageView imageView1, imageView2, imageView3, imageViewEyeBlink;
    /**
     * Starting year for the year picker. It begins at the current calendar year and then follows
     * the last pick, so reopening the picker starts where the user left off.
     */
    int choosenYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Beneficiary record for this visit, taken from AwaasApp.getSaveUploadObject(). Keys such as
     * beneficiary_id, house_status_code, Latitude, accuracy, recapture, is_verified and the saved
     * answers are read from it throughout, and a missing key comes back as null.
     */
    HashMap<String, String> bundleHashMap;
    /**
     * houseStatus is the level code as text and is parsed into houseStatusInt at the end of
     * onCreate. requiredAccuracy stays a string and is parsed with Double.parseDouble at every
     * check, so the stored preference must be numeric. online is "1" in online login mode; it
     * decides between server and device dates and whether the upload button shows.
     */
    String houseStatus, userName, password, online, beneficiaryId, recapture, requiredAccuracy, loginType;
    SaveUploadOnlineActivity mActvity;
    ScrollView setquestion;
    LinearLayout sghLayout;
    Dialog dialog;
    /**
     * Photo slots as Base64 text, "" until captured. image1 to image3 come from
     * ImageUtils.compressImage or, in view mode, from the saved record; eyeBlinkImage comes from
     * the eye-blink result. Line breaks are removed wherever these strings are sent or stored.
     */
    String eyeBlinkImage = "", image1 = "", image2 = "", image3 = "";
    CustomTextview addressTextView;
    /**
     * old_accuracy, old_latitude and old_longitude describe the location recorded earlier for this
     * beneficiary and are read once in onCreate. An old_latitude of 0 means none was recorded, and
     * it turns the deviation display off.
     */
    double old_accuracy;
    double dynamic_accuracy;
    double old_longitude;
    double old_latitude;
    /**
     * The current location, refreshed from CommonMethods on every timer tick by updateLocation.
     * All three stay 0.0 until the first reading arrives, and a current_latitude of 0 blocks
     * saving and uploading with an invalid-location message.
     */
    double current_latitude = 0.0;
    double current_longitude = 0.0;
    double current_accuracy = 0.0;
    double accuracy_add = 0.0;
    /**
     * Altitude of the latest reading. It is stored with saved records and sent with each uploaded
     * image, but it plays no part in any check.
     */
    double altitude;
    private ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ImageView imageViewNavigation;
    /**
     * mTimer1 and mTt1 drive the periodic location refresh: each startTimer call creates a new
     * Timer, and stopTimer cancels it. mTimerHandler is created with the activity on the main
     * thread, so the Runnables posted to it can touch views.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    private Handler mTimerHandler = new Handler();
    private CustomTextview messageTextView, directionTextView;
    private Compass compass;
    private String direction = "";
    /**
     * Request codes for startActivityForResult. onActivityResult routes on CAMERA, CAMERA2,
     * CAMERA3 and EYE_BLINK, and each camera code also decides which photo slot the captured file
     * fills.
     */
    private int GALLERY = 1, CAMERA = 2, CAMERA2 = 3, CAMERA3 = 4, EYE_BLINK = 5;
    /**
     * Holds the mock-location warning currently on screen, so that the five-second location ticks
     * do not stack a new copy on top of one that is still showing.
     */
    private SweetAlertDialog mockAlertDialog;
    /**
     * Points at whichever progress HUD was created last: the loading HUD from onCreate at first,
     * then each HUD created for an upload, a toilet-completion hand-off or an LGD lookup.
     * Callbacks dismiss through this field, so creating a new HUD changes which one they close.
     */
    KProgressHUD kProgressHUD;
    // the first-load spinner, which the location timer closes; uploads keep kProgressHUD up until they answer
    KProgressHUD loadingHUD;
    /**
     * Folder, under the shared external storage root, into which saveImage writes its JPEG files.
     */
    private static final String IMAGE_DIRECTORY = "/demonuts";
    private TextView nosince;
    DataBaseHelper db;
    /**
     * Numeric level parsed from houseStatus. Levels of 7 and above make the button handlers insist
     * on a toilet and on complete answers. Level 8 switches the upload to toiletCompletion. Any
     * level of 0 or more shows the questionnaire and sends its answers.
     */
    int houseStatusInt;
    /**
     * Absolute path of the file handed to the camera app in the latest capture request.
     * onActivityResult reads it to preview and compress the photo, so only one capture can be
     * outstanding at a time, and onSaveInstanceState keeps it across recreation.
     */
    String currentPhotoPath;
    /**
     * Largest deviation, in metres, accepted without the deviation dialog. onCreate overwrites it
     * from the saved login preference, or sets it to 100 when that preference is empty.
     */
    int requiredDeviation = 100;

    /**
     * Administrative codes returned by the reverse-geocoding call in getLgdCodes. uploadData
     * copies them into every image entry, and they keep their previous value, "" at first, when
     * the lookup fails or returns nothing.
     */
    String districtLgd = "", blockLgd = "", gpLgd = "", villageLgd = "";


    /**
     * Builds the screen in a fixed order: views and answer listeners first, then login and
     * beneficiary data, the loading HUD, the button handlers and mode-dependent visibility, and
     * finally houseStatusInt and the restored answers. Restoring the answers last matters, because
     * checking a radio button fires the listeners attached earlier, and that is how radio3 and the
     * others receive their restored values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file is kept across a recreation while the camera app is in front.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
        setContentView(R.layout.activity_save_upload_online);
        mActvity = this;
        db = new DataBaseHelper(this);
        sghLayout = findViewById(R.id.sghLayout);
        // Builds a VmPolicy with no detections enabled and installs it for the whole process,
        // replacing any VM policy set earlier.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        setquestion = findViewById(R.id.setquestion);
        beneNameTextView = findViewById(R.id.textViewHead);
        inspDateTextView = findViewById(R.id.textViewInspDate);
        inspLevelTextView = findViewById(R.id.textViewInspLevel);
        latitudeTextView = findViewById(R.id.textViewLatitude);
        longiudeTextView = findViewById(R.id.textViewLongitude);
        accuracyTextView = findViewById(R.id.textViewAccuracy);
        deviationTextView = findViewById(R.id.textViewDeviation);
        deviTextView = findViewById(R.id.textViewDevi);
        uploadButton = findViewById(R.id.buttonUpload);
        saveOfflineButton = findViewById(R.id.buttonSaveOffline);
        remarkEditText = findViewById(R.id.editTextRemark);
        imageView1 = findViewById(R.id.imageView1);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);
        imageViewEyeBlink = findViewById(R.id.imageViewEyeBlink);
        cancelButton = findViewById(R.id.buttonRecapture);
        addressTextView = findViewById(R.id.textViewAddress);

        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        messageTextView = findViewById(R.id.textViewMessageDistance);
        directionTextView = findViewById(R.id.textViewDirection);
        radioGroup3 = findViewById(R.id.radio_group_three);
        radioGroup4 = findViewById(R.id.radio_group_four);
        radioGroup5 = findViewById(R.id.radio_group_five);
        radioGroup6 = findViewById(R.id.radio_group_six);
        radioGroup8 = findViewById(R.id.radio_group_eight);
        sghRadioGroup = findViewById(R.id.sghRadioGroup);

        edit_text_seven = findViewById(R.id.edit_text_seven);
        edit_text_nine = findViewById(R.id.edit_text_nine);

        nosince = findViewById(R.id.nosince);
        nosince.setOnClickListener(view -> chooseYearOnly());

        // Clearing before the listener is attached means no callback fires here, so radio3 stays
        // "" until the user, or the prefill code at the end of onCreate, checks a button. The same
        // pattern repeats for each question group: the checked button's child index maps 0 to "Y"
        // and any other index to "N". The prefill code checks yes_three for "Y", so the Yes button
        // must stay the first child in the layout.
        radioGroup3.clearCheck();
        radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // group.findViewById(checkedId) locates the checked button, but the answer is
                // decided by its position among the group's children, not by its id.
                RadioButton radioButton = group.findViewById(checkedId);
                int index = radioGroup3.indexOfChild(radioButton);

                if (index == 0) {
                    radio3 = "Y";
                } else {
                    radio3 = "N";
                }
            }
        });

        radioGroup4.clearCheck();
        radioGroup4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                int index = radioGroup4.indexOfChild(radioButton);
                if (index == 0) {
                    radio4 = "Y";
                } else {
                    radio4 = "N";
                }
            }
        });

        radioGroup5.clearCheck();
        radioGroup5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                int index = radioGroup5.indexOfChild(radioButton);

                if (index == 0) {
                    radio5 = "Y";
                } else {
                    radio5 = "N";
                }
            }
        });

        // The SHG question also controls sghLayout: "Y" reveals the year selector, while "N" hides
        // it and blanks the nosince label.
        sghRadioGroup.clearCheck();
        sghRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                int index = sghRadioGroup.indexOfChild(radioButton);

                sghLayout.setVisibility(View.GONE);
                if (index == 0) {
                    sinceYes = "Y";
                    sghLayout.setVisibility(View.VISIBLE);
                } else {
                    sinceYes = "N";
                    nosince.setText("");
                    sghLayout.setVisibility(View.GONE);
                }
            }
        });

        radioGroup8.clearCheck();
        radioGroup8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                int index = radioGroup8.indexOfChild(radioButton);
                if (index == 0) {
                    radio8 = "Y";
                } else {
                    radio8 = "N";
                }
            }
        });

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        // Beneficiary logins never get the offline save button. The same rule is applied again
        // after the online/view branch below, and that last assignment is the one that takes
        // effect.
        loginType = AwaasApp.getPreferenceManager().getLoginType();
        if (loginType.equals("beneficiary")) {
            saveOfflineButton.setVisibility(View.GONE);
        } else {
            saveOfflineButton.setVisibility(View.VISIBLE);
        }
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

        // Credentials and mode are read once here. For non-beneficiary uploads the password is
        // later encrypted with CryptLib, and online is compared with "1" throughout the class.
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        online = AwaasApp.getPreferenceManager().getLoginMode();

        requiredAccuracy = AwaasApp.getPreferenceManager().getSaveLoginAccuracy();
        String deviation = AwaasApp.getPreferenceManager().getSaveLoginDeviation();
        // An empty deviation preference falls back to 100 metres. Any other value must be a whole
        // number such as "50", because Integer.parseInt throws on "50.5" or "50 m".
        if (TextUtils.isEmpty(deviation)) {
            deviation = "100";
        }
        requiredDeviation = Integer.parseInt(deviation);

        // hashMap holds the beneficiary-detail tabs' data, and bundleHashMap holds the record
        // being saved; both come from application-wide objects in AwaasApp.
        HashMap<String, String> hashMap = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();
        bundleHashMap = AwaasApp.getSaveUploadObject().getHashMap();
        // The save-upload map is consulted only if reading the tabs map throws, for example when
        // that map is null. A missing key in the tabs map simply yields null and does not trigger
        // the fallback.
        try {
            PanchayatCode = hashMap.get("panchayatCode");

        } catch (Exception e) {
            try {
                PanchayatCode = bundleHashMap.get("panchayatCode");
                e.printStackTrace();

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // recapture is kept here, but the save and upload paths re-read it from bundleHashMap and
        // default it to "0".
        try {
            houseStatus = bundleHashMap.get("house_status_code");
            recapture = bundleHashMap.get("recapture");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A beneficiary name that is null, empty or the literal text "null" leaves only the id in
        // the header. Otherwise the header reads the camel-cased name, a slash, a space and the
        // id, as in "<Name>/ <id>".
        if (bundleHashMap.get("beneficiary_name") == null || bundleHashMap.get("beneficiary_name").isEmpty()
                || bundleHashMap.get("beneficiary_name").equals("null"))
            beneNameTextView.setText(bundleHashMap.get("beneficiary_id"));
        else
            beneNameTextView.setText(CommonMethods.convertToCamelCase(bundleHashMap.get("beneficiary_name")) + "/ " + bundleHashMap.get("beneficiary_id"));
        inspDateTextView.setText(": " + DateFormat.currentDate());
        // The literal string "null" is treated like a missing value, as in many checks below. When
        // no earlier latitude exists, both old coordinates become 0, which makes checkDeviation
        // hide the deviation views. Longitude is parsed whenever Latitude is present, so the two
        // must arrive together.
        if (bundleHashMap.get("Latitude") == null
                || bundleHashMap.get("Latitude").isEmpty() || bundleHashMap.get("Latitude").equals("null")) {
            old_latitude = 0;
            old_longitude = 0;
        } else {
            old_latitude = Double.valueOf(bundleHashMap.get("Latitude"));
            old_longitude = Double.valueOf(bundleHashMap.get("Longitude"));
        }
        if (bundleHashMap.get("accuracy") == null || bundleHashMap.get("accuracy").isEmpty() || bundleHashMap.get("accuracy").equals("null")) {
            old_accuracy = 0;
        } else {
            // A stored accuracy may carry a "mtrs" unit, which is removed before parsing.
            // "8.5mtrs" gives 8.5, and "8.5 mtrs" also gives 8.5 because Double.valueOf ignores
            // surrounding spaces.
            old_accuracy = Double.valueOf(bundleHashMap.get("accuracy").replace("mtrs", ""));
        }
        beneficiaryId = bundleHashMap.get("beneficiary_id");

        inspLevelTextView.setText(": " + houseStatus);

        // The loading HUD cannot be cancelled and stays up until the first timer tick after
        // onResume dismisses it. Because kProgressHUD also points at it, any callback that
        // dismisses kProgressHUD before an upload HUD exists closes this same HUD.
        kProgressHUD = loadingHUD = KProgressHUD.create(this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Persondays entry is capped below 96. On each change the text is parsed, and a value of
        // 96 or more raises a warning and clears the field. Typing "100" passes at "1" and "10"
        // and is cleared at "100"; the clearing re-enters this callback with "", which the empty
        // check skips. The field must accept only digits, because Integer.parseInt throws on
        // anything else.
        edit_text_seven.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String seven = edit_text_seven.getText().toString();
                if (!seven.equals("")) {
                    int intseven = Integer.parseInt(seven);
                    if (intseven >= 96) {

                        new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.alert))
                                .setContentText(getString(R.string.not_more_than))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();

                                    }
                                }).show();
                        edit_text_seven.setText("");
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

        // Each photo slot launches the camera with its own request code, so the result lands in
        // the matching slot. Slots are revealed one after another as each photo is accepted in
        // onActivityResult.
        imageView1.setOnClickListener(v -> dispatchTakePictureIntent(CAMERA));

        imageView2.setOnClickListener(v -> dispatchTakePictureIntent(CAMERA2));

        imageView3.setOnClickListener(v -> dispatchTakePictureIntent(CAMERA3));

        // The eye-blink capture runs in EyeBlinkActivity, which hands its bitmap back through a
        // static field that onActivityResult reads.
        imageViewEyeBlink.setOnClickListener(v -> startActivityForResult(new Intent(this, EyeBlinkActivity.class), EYE_BLINK));

        // Offline save validation mirrors the upload button's. From level 7 upward the toilet
        // answer must be "Y", and the toilet, electricity, LPG and water answers, the persondays
        // field and the SHG answer must all be filled.
        saveOfflineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // houseStatusInt is assigned at the end of onCreate, before any click can reach
                // this handler.
                if (houseStatusInt >= 7) {
                    if (!radio3.equals("Y")) {
                        new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText("House can not be marked as completed without toilet")
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                    } else {

                        // Six answers are required here: the four yes/no groups, persondays and
                        // the SHG answer. The other-amenities text and the remark are optional.
                        if (!radio3.equals("") && !radio4.equals("") && !radio5.equals("") && !radio8.equals("")
                                && !edit_text_seven.getText().toString().equals("")
                                && !sinceYes.equalsIgnoreCase("")) {
                            // With SHG "Y", a year must have been picked, which is detected by the
                            // label no longer reading "Select year". With "N", no year is needed.
                            // Answering "Y" without a year shows an error instead of saving.
                            if (sinceYes.equalsIgnoreCase("Y") && !nosince.getText().toString().equalsIgnoreCase("Select year")) {
                                saveInDatabase();
                            } else if (sinceYes.equalsIgnoreCase("N")) {
                                saveInDatabase();
                            } else if (sinceYes.equalsIgnoreCase("Y") && nosince.getText().toString().equalsIgnoreCase("Select year")) {
                                new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText("Please Select Year !!")
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            }
                        } else {
                            new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.invalid_answer))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                    }
                } else {
                    // Levels below 7 skip every answer check, so unanswered questions can be
                    // stored as "".
                    saveInDatabase();
                }
            }
        });

        // The button bound to buttonRecapture only closes this screen and saves nothing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Upload applies the same answer rules as offline save, but it continues with getLgdCodes,
        // which geofences the location before uploadData, or goes to toiletCompletion for level 8.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (houseStatusInt >= 7) {
                    if (!radio3.equals("Y")) {
                        new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText("House can not be marked as completed without toilet")
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                    } else {

                        if (!radio3.equals("") && !radio4.equals("") && !radio5.equals("") && !radio8.equals("")
                                && !edit_text_seven.getText().toString().equals("")
                                && !sinceYes.equalsIgnoreCase("")) {
                            if (sinceYes.equalsIgnoreCase("Y") && !nosince.getText().toString().equalsIgnoreCase("Select year")) {
                                getLgdCodes();
                            } else if (sinceYes.equalsIgnoreCase("N")) {
                                getLgdCodes();
                            } else if (sinceYes.equalsIgnoreCase("Y") && nosince.getText().toString().equalsIgnoreCase("Select year")) {
                                new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText("Please Select Year !!")
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            }

                        } else {
                            new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.invalid_answer))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                    }
                } else {
                    // Below level 7, upload goes straight to the geofence lookup without checking
                    // any answer.
                    getLgdCodes();
                }
            }
        });

        // In online mode the upload button shows unless the record was opened with flag "view". In
        // that case the stored photos are decoded into the three slots, and image1 to image3 are
        // set from the record so a later save can reuse them. Offline mode hides upload and leaves
        // only the save path.
        if (online.equals("1")) {
            uploadButton.setVisibility(View.VISIBLE);

            if (AwaasApp.getSaveUploadObject().getFlag().equals("view")) {
                uploadButton.setVisibility(View.GONE);
                image1 = bundleHashMap.get("imageOne");
                image2 = bundleHashMap.get("imageTwo");
                image3 = bundleHashMap.get("imageThree");

                // Stored images are Base64 text that may contain line breaks, which are removed
                // before ImageProcess.decode. A missing, empty or "null" value leaves the slot's
                // default image in place.
                if (image1 != null && !image1.isEmpty() && !image1.equals("null")) {
                    imageView1.setImageBitmap(ImageProcess.decode(image1.replace("\n", "")));
                }
                if (image2 != null && !image2.isEmpty() && !image2.equals("null")) {
                    imageView2.setImageBitmap(ImageProcess.decode(image2.replace("\n", "")));
                }
                if (image3 != null && !image3.isEmpty() && !image3.equals("null")) {
                    imageView3.setImageBitmap(ImageProcess.decode(image3.replace("\n", "")));
                }
            } else {
                if (loginType.equals("beneficiary")) {
                    saveOfflineButton.setVisibility(View.GONE);
                } else {
                    saveOfflineButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            uploadButton.setVisibility(View.GONE);
        }
        // Final decision on the offline save button: hidden for beneficiary logins in every mode,
        // shown for all other logins.
        if (loginType.equals("beneficiary")) {
            saveOfflineButton.setVisibility(View.GONE);
        } else {
            saveOfflineButton.setVisibility(View.VISIBLE);
        }

        // Placeholder text until the compass listener reports its first azimuth and overwrites it.
        directionTextView.setText(": Your phone does not support this feature");
        setupCompass();

        // houseStatus must be an integer string, possibly with surrounding spaces; for example, "
        // 5 " gives 5. This is the only assignment of houseStatusInt, which the button handlers
        // and payload builders read.
        houseStatusInt = Integer.parseInt(houseStatus.trim());
        // A negative level hides the questionnaire. For any other level, saved answers are
        // restored, and each radio check below fires the group's listener, which sets radio3 and
        // the others exactly as a user tap would.
        if (houseStatusInt >= 0) {
            setquestion.setVisibility(View.VISIBLE);

            // Screens opened with OPENED_FROM set to ONLINE_INSPECTION restore answers from the
            // SavedAnswerObject in preferences. All others restore from bundleHashMap. A value
            // other than "Y" or "N" leaves its group unchecked.
            if (TextUtils.equals(getIntent().getStringExtra("OPENED_FROM"), "ONLINE_INSPECTION")) {
                SavedAnswerObject savedAnswerObject = AwaasApp.getPreferenceManager().getSavedAnswerObject();
                Log.e("SavedData", new Gson().toJson(savedAnswerObject));
                // A null SavedAnswerObject leaves every question unanswered and every text field
                // as the layout defines it.
                if (savedAnswerObject != null) {
                    if (TextUtils.equals(savedAnswerObject.getToilet_Constructed(), "Y"))
                        radioGroup3.check(R.id.yes_three);
                    else if (TextUtils.equals(savedAnswerObject.getToilet_Constructed(), "N"))
                        radioGroup3.check(R.id.no_three);

                    if (TextUtils.equals(savedAnswerObject.getElectricity_Connection(), "Y"))
                        radioGroup4.check(R.id.yes_four);
                    else if (TextUtils.equals(savedAnswerObject.getElectricity_Connection(), "N"))
                        radioGroup4.check(R.id.no_four);

                    if (TextUtils.equals(savedAnswerObject.getLpg_Connection(), "Y"))
                        radioGroup5.check(R.id.yes_five);
                    else if (TextUtils.equals(savedAnswerObject.getLpg_Connection(), "N"))
                        radioGroup5.check(R.id.no_five);

                    if (TextUtils.equals(savedAnswerObject.getWater_Connection(), "Y"))
                        radioGroup8.check(R.id.yes_eight);
                    else if (TextUtils.equals(savedAnswerObject.getWater_Connection(), "N"))
                        radioGroup8.check(R.id.no_eight);

                    if (TextUtils.equals(savedAnswerObject.getFamily_SHG(), "Y"))
                        sghRadioGroup.check(R.id.yes_sgh);
                    else if (TextUtils.equals(savedAnswerObject.getFamily_SHG(), "N"))
                        sghRadioGroup.check(R.id.no_sgh);

                    // Mandays may be stored with a label separator, and both ": " and ":" are
                    // removed, so ": 45" becomes "45". getMandays must not return null here; the
                    // map path below guards against a missing value.
                    edit_text_seven.setText(savedAnswerObject.getMandays().replace(": ", "").replace(":", "").trim());
                    edit_text_nine.setText(savedAnswerObject.getOther_Amenities());
                    nosince.setText(savedAnswerObject.getFamily_SHG_year());
                }

            } else {
                // The presence of the toilet_constructed key alone decides whether any answer is
                // restored from the record.
                if (bundleHashMap.containsKey("toilet_constructed")) {
                    if (TextUtils.equals(bundleHashMap.get("toilet_constructed"), "Y"))
                        radioGroup3.check(R.id.yes_three);
                    else if (TextUtils.equals(bundleHashMap.get("toilet_constructed"), "N"))
                        radioGroup3.check(R.id.no_three);

                    if (TextUtils.equals(bundleHashMap.get("electricity_connection"), "Y"))
                        radioGroup4.check(R.id.yes_four);
                    else if (TextUtils.equals(bundleHashMap.get("electricity_connection"), "N"))
                        radioGroup4.check(R.id.no_four);

                    if (TextUtils.equals(bundleHashMap.get("lpg_connection"), "Y"))
                        radioGroup5.check(R.id.yes_five);
                    else if (TextUtils.equals(bundleHashMap.get("lpg_connection"), "N"))
                        radioGroup5.check(R.id.no_five);

                    if (TextUtils.equals(bundleHashMap.get("water_connection"), "Y"))
                        radioGroup8.check(R.id.yes_eight);
                    else if (TextUtils.equals(bundleHashMap.get("water_connection"), "N"))
                        radioGroup8.check(R.id.no_eight);

                    if (TextUtils.equals(bundleHashMap.get("family_SHG"), "Y"))
                        sghRadioGroup.check(R.id.yes_sgh);
                    else if (TextUtils.equals(bundleHashMap.get("family_SHG"), "N"))
                        sghRadioGroup.check(R.id.no_sgh);

                    // Same clean-up as above, guarded so that a missing or empty mandays value
                    // gives "" instead of failing on replace.
                    String mandays = !TextUtils.isEmpty(bundleHashMap.get("mandays")) ? bundleHashMap.get("mandays").replace(": ", "").replace(":", "").trim() : "";
                    edit_text_seven.setText(mandays);
                    edit_text_nine.setText(bundleHashMap.get("other_amenities"));
                    nosince.setText(bundleHashMap.get("family_SHG_year"));
                }
            }
        } else {
            setquestion.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the year picker at choosenYear. The chosen year replaces the SHG year label and
     * becomes the starting year for the next opening.
     */
    private void chooseYearOnly() {
        new YearPickerDialog(year -> {
            nosince.setText(Integer.toString(year));
            choosenYear = year;
        }, choosenYear)
                .show(getSupportFragmentManager(), "YearPickerDialog");
    }

    /**
     * Compares the current location with the earlier one and shows the result. The distance is
     * reported as-is while it is under the sum of both accuracies; past that sum, the sum is
     * subtracted. Example: old accuracy 10 and new 6 give a sum of 16, so a distance of 12 shows
     * "12.0 mtrs" with no warning, and a distance of 50 shows 34.0 with the red warning. With a
     * sum above requiredDeviation, such as 100 plus 20, a deviation below 120 still shows the red
     * warning, with a note about high accuracy values.
     */
    private void checkDeviation() {
        // Without an earlier location there is nothing to compare, so both deviation views are
        // hidden and their text is left as it was.
        if (old_latitude == 0) {
            deviationTextView.setVisibility(View.INVISIBLE);
            deviTextView.setVisibility(View.INVISIBLE);
        } else {
            Log.d("TAG", "Find latlong: " + old_latitude);

            // Old coordinates come first and current ones second; the result is shown with the "
            // mtrs" suffix and compared against accuracies and requiredDeviation as metres.
            double distanceInMeter = CommonMethods.distanceBetweenTwoLatLong(old_latitude, old_longitude, current_latitude, current_longitude);

            double totalAccuracy = old_accuracy + current_accuracy;
            double deviation;
            if (distanceInMeter < totalAccuracy)
                deviation = distanceInMeter;
            else
                deviation = Math.abs(distanceInMeter - (old_accuracy + current_accuracy));

            // This bare number is overwritten with a " mtrs" suffix in every branch below, and
            // that suffixed text is what the save and upload paths later parse.
            deviationTextView.setText(String.valueOf(deviation));
            if (deviation < totalAccuracy) {
                if (totalAccuracy > requiredDeviation) {
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(deviation) + " mtrs");
                    // The new accuracy is rounded to two decimals for display, so 6.4567 shows as
                    // 6.46, while the old accuracy is shown as stored.
                    messageTextView.setText(getString(R.string.deviation_text) + "\nPermissible Deviation : "
                            + old_accuracy + "(Old Accuracy)+" + ((double) Math.round(current_accuracy * 100d) / 100) + "(New Accuracy)"
                            + "\nDeviation factor may not be relevant, if old/new accuracy is too high.");
                    messageTextView.setVisibility(View.VISIBLE);
                    messageTextView.setTextColor(Color.RED);
                } else {
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(deviation) + " mtrs");
                    messageTextView.setVisibility(View.GONE);
                }
            } else {
                deviationTextView.setVisibility(View.VISIBLE);
                deviationTextView.setText(String.valueOf(deviation) + " mtrs");
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setText(getString(R.string.deviation_text) + "\nPermissible Deviation : "
                        + old_accuracy + "(Old Accuracy)+" + ((double) Math.round(current_accuracy * 100d) / 100) + "(New Accuracy)");
                messageTextView.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Cancels the running Timer and drops its queued tasks. It does nothing when no timer has been
     * created, and a repeat call after a cancel has no further effect; both onPause and onStop
     * call it.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Schedules a location refresh 1 ms after start and then every 5000 ms. The TimerTask runs on
     * the Timer's own thread, so it only posts a Runnable to mTimerHandler, and the view updates
     * run on the main thread.
     */
    private void startTimer() {
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        // updateLocation must run before the labels are written, because it copies
                        // the newest reading into current_latitude and the other fields.
                        // Coordinates are shown to six decimals and accuracy to two, so 12.3456789
                        // shows as 12.345679.
                        updateLocation();
                        latitudeTextView.setText(": " + String.valueOf(Math.round(current_latitude * 1000000d) / 1000000d));
                        longiudeTextView.setText(": " + String.valueOf(Math.round(current_longitude * 1000000d) / 1000000d));
                        accuracyTextView.setText(": " + String.valueOf(Math.round(current_accuracy * 100d) / 100d) + " mtrs");

                        // Closes the first-load HUD once a location has been displayed; later
                        // ticks repeat the call on the already closed HUD.
                        loadingHUD.dismiss();

                        // The street address is looked up only in online mode with a network
                        // connection. Otherwise the address label keeps what it held, and that
                        // text is what gets saved as locationAddress or sent as location.
                        if (online.equals("1") && CommonMethods.isNetworkAvailable(getApplicationContext())) {
                            CommonMethods.showAddress(SaveUploadOnlineActivity.this, addressTextView, current_latitude, current_longitude);
                        }
                    }
                });
            }
        };
        mTimer1.schedule(mTt1, 1, 5000);
    }

    /**
     * Asks GlobalLocationService to start on every tick, then copies the last reading from the
     * static fields in CommonMethods. While CommonMethods.latitude is null, the previous values
     * (initially 0.0) are kept. checkDeviation runs at the end in either case, so the deviation
     * text follows the newest coordinates.
     */
    public void updateLocation() {
        startService(new Intent(this, GlobalLocationService.class));
        if (CommonMethods.latitude != null) {
            current_latitude = CommonMethods.latitude;
            current_longitude = CommonMethods.longitude;
            current_accuracy = CommonMethods.accuracy;
            altitude = CommonMethods.altitude;

            // A mocked location raises a non-cancellable warning whose OK button closes this
            // screen. The null and isShowing check keeps only one warning on screen at a time
            // across ticks.
            if (CommonMethods.isMockedLocation && (mockAlertDialog == null || !mockAlertDialog.isShowing())) {
                SweetAlertDialog popDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText("Please turn off your mock location app from settings")
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                finish();
                            }
                        });
                popDialog.setCancelable(false);
                popDialog.show();
                mockAlertDialog = popDialog;
            }
        }
        checkDeviation();
    }

    // Scales the image so that its longer side equals maxSize
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // Example: 4000x3000 with maxSize 1000 gives a ratio of about 1.33, so width becomes 1000
        // and height 750; 3000x4000 gives height 1000 and width 750. A square image takes the else
        // branch and becomes maxSize by maxSize, and an image smaller than maxSize is enlarged.
        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Handles the eye-blink and the three camera results. Each result is dropped with the accuracy
     * dialog when current_accuracy exceeds requiredAccuracy (for example 35.4 against "20"), so a
     * photo is kept only with a good enough reading at the moment it returns. Otherwise a
     * non-cancellable preview appears, and only its OK button stores the image; its cancel button
     * leaves the slot as it was. Results other than RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EYE_BLINK) {
            if (resultCode == Activity.RESULT_OK) {
                // requiredAccuracy is parsed on every result, so a changed preference takes effect
                // on the next capture.
                if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                    showDialog();
                } else {
                    // The bitmap arrives through the static EyeBlinkActivity.bitmap, not through
                    // the result intent. It is compressed to JPEG at quality 12 straight away, but
                    // the Base64 string is produced only when OK is pressed.
                    Bitmap thumbnail = EyeBlinkActivity.bitmap;
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 12, bytes);
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.preview_popup);
                    final ImageView imageView = dialog.findViewById(R.id.img);
                    final Button ok = dialog.findViewById(R.id.ok);
                    imageView.setImageBitmap(thumbnail);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Base64.DEFAULT inserts line breaks, which is why every consumer of
                            // eyeBlinkImage removes "\n" before sending or storing it.
                            eyeBlinkImage = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
                            imageViewEyeBlink.setImageBitmap(thumbnail);
                        }
                    });
                    Button cancel = (Button) dialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }

        if (requestCode == CAMERA) {
            if (resultCode == Activity.RESULT_OK) {

                if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                    showDialog();
                } else {
                    // The camera app wrote the full-size photo to currentPhotoPath because of
                    // EXTRA_OUTPUT, so the result intent's data is not needed, and a file Uri is
                    // enough for the local preview.
                    File file = new File(currentPhotoPath);
                    Uri uri = Uri.fromFile(file);
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.preview_popup);
                    final ImageView imageView = dialog.findViewById(R.id.img);
                    final Button ok = dialog.findViewById(R.id.ok);
                    imageView.setImageURI(uri);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // On OK the photo becomes image1 through ImageUtils.compressImage. The
                            // slot is locked against retaking by making it unclickable, and slot
                            // two is revealed, so photos are taken in order.
                            image1 = new ImageUtils().compressImage(currentPhotoPath, SaveUploadOnlineActivity.this);
                            dialog.dismiss();
                            imageView1.setImageURI(uri);
                            imageView1.setClickable(false);
                            imageView2.setVisibility(View.VISIBLE);
                        }
                    });
                    Button cancel = (Button) dialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }

        if (requestCode == CAMERA2) {
            if (resultCode == Activity.RESULT_OK) {
                if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                    showDialog();
                } else {
                    File file = new File(currentPhotoPath);
                    Uri uri = Uri.fromFile(file);
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.preview_popup);
                    final ImageView imageView = dialog.findViewById(R.id.img);
                    final Button ok = dialog.findViewById(R.id.ok);
                    imageView.setImageURI(uri);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Same flow for slot two, which then reveals slot three.
                            image2 = new ImageUtils().compressImage(currentPhotoPath, SaveUploadOnlineActivity.this);
                            imageView2.setImageURI(uri);
                            imageView2.setClickable(false);
                            imageView3.setVisibility(View.VISIBLE);
                        }
                    });
                    Button cancel = (Button) dialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }

        if (requestCode == CAMERA3) {
            if (resultCode == Activity.RESULT_OK) {
                if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                    showDialog();
                } else {
                    File file = new File(currentPhotoPath);
                    Uri uri = Uri.fromFile(file);
                    dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(false);
                    dialog.setContentView(R.layout.preview_popup);
                    final ImageView imageView = dialog.findViewById(R.id.img);
                    final Button ok = dialog.findViewById(R.id.ok);
                    imageView.setImageURI(uri);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // Slot three is the last one: accepting it locks the slot and reveals
                            // nothing further.
                            image3 = new ImageUtils().compressImage(currentPhotoPath, SaveUploadOnlineActivity.this);
                            imageView3.setImageURI(uri);
                            imageView3.setClickable(false);
                        }
                    });
                    Button cancel = (Button) dialog.findViewById(R.id.cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }

            }
        }
    }

    /**
     * Creates an empty file in the app-specific external Pictures folder. Its name is built from
     * the current time plus the random part File.createTempFile adds (JPEG_<time>_<random>.jpg),
     * so two captures in the same second still get different files. As a side effect it records
     * the path in currentPhotoPath, which onActivityResult depends on.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Starts the camera app for one photo slot, with REQ_CODE picking the slot. The file is shared
     * through FileProvider with the authority "rural.housing.provider", which must match the
     * provider declared in the app manifest. If the file cannot be created, the exception is
     * printed and no camera opens, so the tap has no visible effect.
     */
    private void dispatchTakePictureIntent(int REQ_CODE) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Create the File where the photo should go
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            Uri photoURI = FileProvider.getUriForFile(this,
                    "rural.housing.provider",
                    photoFile);
            // With EXTRA_OUTPUT set, the camera writes the full image to photoFile instead of
            // returning it in the result intent.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQ_CODE);
        }
    }

    /**
     * Writes a bitmap as a JPEG at quality 90 into IMAGE_DIRECTORY under the external storage
     * root, creating the folder when it is missing. It names the file by the current time in
     * milliseconds, asks the media scanner to index it and returns its absolute path; any
     * IOException gives "" instead.
     */
    public String saveImage(Bitmap myBitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File wallpaperDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {

            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            fo.write(bytes.toByteArray());
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{f.getPath()}, new String[]{"image/jpeg"}, null);
            fo.close();
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    /**
     * Online date check before a local save. It fetches the server's current date and calls
     * saveInData only when the server's day is not later than the device's day, so a device clock
     * one or more days behind is refused, while one on the same day or ahead passes. The server's
     * date string becomes the record's inspection date. Each callback dismisses the HUD that
     * kProgressHUD currently points at, and with no network nothing is requested.
     */
    private void getRequiredDate() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "CurrentDate/getCuurentDate")
                    .post(getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String called_web_service_name, String webserviceResultString) {
                            kProgressHUD.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(webserviceResultString);
                                String serverDate = jsonObject.getString("result");
                                String deviceDate = DateFormat.currentDateActivity();
                                // Both strings are parsed with the day pattern only, so times are
                                // ignored. The server value must fit "yyyy-MM-dd"; if it does not,
                                // the ParseException branch asks the user to sync again.
                                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date1 = myFormat.parse(serverDate);
                                    Date date2 = myFormat.parse(deviceDate);
                                    // Date.after means strictly later, so equal days go on to
                                    // saveInData.
                                    if (date1.after(date2)) {
                                        Toast.makeText(getApplicationContext(), "Please check your system date", Toast.LENGTH_LONG).show();
                                    } else {
                                        saveInData(serverDate);
                                    }

                                } catch (java.text.ParseException e) {
                                    e.printStackTrace();
                                    new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText("Please sync your beneficiary details again to save offline data.")
                                            .setConfirmText(getString(R.string.ok))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            }).show();
                                }
                            } catch (Exception e) {
                                // Any other failure, such as invalid JSON or a response without a
                                // result key, is shown as the raw exception text.
                                new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(e.toString())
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
                        public void onServiceStatusFailed(String serviceName, String response) {

                            // A status failure is expected to carry a JSON body with a message; if
                            // it does not, the error is only printed and no dialog appears.
                            kProgressHUD.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        public void onServiceCallFailed(String serviceName, Exception exception) {
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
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
            kProgressHUD.dismiss();
            new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    }).show();
        }
    }

    /**
     * Entry point of the offline save button. Online mode validates the date against the server.
     * Offline mode compares the stored preference date with the device clock, both as "yyyy-MM-dd
     * HH:mm:ss", and refuses to save when the stored moment is later, for example a stored time
     * one hour ahead of the device. Otherwise it saves with the device's current date.
     */
    public void saveInDatabase() {
        if (online.equals("1")) {
            getRequiredDate();
        } else {
            String currentDate = AwaasApp.getPreferenceManager().getCurrentDate();
            String s = DateFormat.currentDate();
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date1 = myFormat.parse(currentDate);
                Date date2 = myFormat.parse(s);
                if (date1.after(date2)) {
                    Toast.makeText(getApplicationContext(), "Please check your system date", Toast.LENGTH_LONG).show();
                } else {
                    saveInData(DateFormat.currentDate());
                }
            } catch (ParseException e) {
                // A date in another format is reported as the exception text, and nothing is
                // saved.
                Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and stores one inspection record locally. Poor accuracy shows the accuracy dialog and
     * stops. A deviation above requiredDeviation opens a dialog in which Upload saves anyway and
     * Recapture returns to the beneficiary list. Otherwise the record is saved at once. Both
     * saving routes apply the same checks in the same order (zero latitude, coordinate range,
     * eye-blink image, then at least one house photo), and each failure ends with a message and no
     * write. serverDate becomes the inspection date only in online mode.
     */
    private void saveInData(String serverDate) {
        // Parses the display text, so "34.0 mtrs" gives 34.0; the value only chooses between the
        // dialog and the direct save.
        double deviation = Double.parseDouble(deviationTextView.getText().toString().replace("mtrs", "").trim());
        if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
            showDialog();
        } else if (deviation > requiredDeviation) {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_deviation);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(false);

            TextView textView = dialog.findViewById(R.id.tvDistrictLgt);
            // The message states the permissible deviation built from requiredDeviation, so 100
            // appears as "100 mtrs".
            textView.setText(getString(R.string.deviation_text) + "\n" + getString(R.string.permissible_deviation) + requiredDeviation + " mtrs" + "\n\n" + getString(R.string.still_want));

            Button recapture = dialog.findViewById(R.id.buttonRecapture);
            Button upload = dialog.findViewById(R.id.buttonUpload);
            upload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes first, so every message raised below appears over the main
                    // screen.
                    dialog.dismiss();
                    JSONObject jsonObjectSend = new JSONObject();
                    try {
                        // A latitude of exactly 0 means no reading has arrived yet, because
                        // current_latitude starts at 0.0 and changes only when CommonMethods
                        // supplies a location.
                        if (current_latitude == 0) {
                            Toast.makeText(getApplicationContext(), R.string.invalid_location, Toast.LENGTH_LONG).show();
                        } else {
                            // Rejected when either latitude or longitude falls outside the expected range
                            if ((current_latitude < 8 || current_latitude > 37) || (current_longitude < 68 || current_longitude > 98)) {
                                SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.invalid_location))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        });
                                popDialog.setCancelable(false);
                                popDialog.show();
                                return;
                            }

                            // Coordinates go into the record before the image checks; when an
                            // image check fails, the half-built object is simply discarded.
                            jsonObjectSend.put("Latitude", (double) current_latitude);
                            jsonObjectSend.put("Longitude", (double) current_longitude);
                            jsonObjectSend.put("altitude", (double) altitude);
                            if (eyeBlinkImage == null || eyeBlinkImage.isEmpty() || eyeBlinkImage.equals("null")) {
                                Toast.makeText(getApplicationContext(), R.string.capture_image_eyeblink, Toast.LENGTH_LONG).show();
                            } else {
                                // At least one of the three house photos is required, and any
                                // subset is accepted. Missing slots are stored as "", so the
                                // record always has all three keys.
                                if ((image1 == null || image1.isEmpty() || image1.equals("null")) && (image2 == null || image2.isEmpty() || image2.equals("null"))
                                        && (image3 == null || image3.isEmpty() || image3.equals("null"))) {
                                    Toast.makeText(getApplicationContext(), R.string.capture_image, Toast.LENGTH_LONG).show();
                                } else {
                                    if (image1 != null && !image1.isEmpty() && !image1.equals("null")) {
                                        jsonObjectSend.put("imageOne", image1.replace("\n", ""));
                                    } else {
                                        jsonObjectSend.put("imageOne", "");
                                    }
                                    if (image2 != null && !image2.isEmpty() && !image2.equals("null")) {
                                        jsonObjectSend.put("imageTwo", image2.replace("\n", ""));
                                    } else {
                                        jsonObjectSend.put("imageTwo", "");
                                    }
                                    if (image3 != null && !image3.isEmpty() && !image3.equals("null")) {
                                        jsonObjectSend.put("imageThree", image3.replace("\n", ""));
                                    } else {
                                        jsonObjectSend.put("imageThree", "");
                                    }

                                    if (eyeBlinkImage != null && !eyeBlinkImage.isEmpty() && !eyeBlinkImage.equals("null")) {
                                        jsonObjectSend.put("imageEyeBlink", eyeBlinkImage.replace("\n", ""));
                                    } else {
                                        jsonObjectSend.put("imageEyeBlink", "");
                                    }

                                    // recapture and is_verified are copied from the beneficiary
                                    // record and default to "0" when missing, empty or "null".
                                    if (bundleHashMap.get("recapture") != null && !bundleHashMap.get("recapture").isEmpty() &&
                                            !bundleHashMap.get("recapture").equals("null")) {
                                        jsonObjectSend.put("recapture", bundleHashMap.get("recapture"));
                                    } else {
                                        jsonObjectSend.put("recapture", "0");
                                    }

                                    jsonObjectSend.put("beneficiary_id", beneficiaryId);
                                    jsonObjectSend.put("accuracy", current_accuracy);
                                    jsonObjectSend.put("house_status_code", houseStatus);

                                    // Offline records use the device date, and online ones use the
                                    // server date validated in getRequiredDate. loginMode, online
                                    // and offline below encode the same mode: "1", "1", "0" for
                                    // online and "2", "0", "1" for offline.
                                    if (!online.equals("1")) {
                                        jsonObjectSend.put("inspection_date", DateFormat.currentDate());
                                    } else {
                                        jsonObjectSend.put("inspection_date", serverDate);
                                    }
                                    jsonObjectSend.put("comment", remarkEditText.getText().toString());
                                    // The time comes from the device clock in both modes.
                                    jsonObjectSend.put("time", DateFormat.currentTime());

                                    if (!online.equals("1")) {
                                        jsonObjectSend.put("loginMode", "2");
                                        jsonObjectSend.put("online", "0");
                                        jsonObjectSend.put("offline", "1");
                                    } else {
                                        jsonObjectSend.put("loginMode", "1");
                                        jsonObjectSend.put("online", "1");
                                        jsonObjectSend.put("offline", "0");
                                    }
                                    // The deviation is stored as the displayed number without its
                                    // unit, so "34.0 mtrs" becomes "34.0".
                                    jsonObjectSend.put("deviation", deviationTextView.getText().toString().replace("mtrs", "").trim());
                                    jsonObjectSend.put("userName", userName);
                                    // locationAddress is whatever the address label shows now; the
                                    // timer refreshes that label only in online mode with a
                                    // network.
                                    jsonObjectSend.put("locationAddress", addressTextView.getText().toString());
                                    jsonObjectSend.put("beneficiary_name", bundleHashMap.get("beneficiary_name"));
                                    jsonObjectSend.put("house_status_name", bundleHashMap.get("house_status_name"));
                                    jsonObjectSend.put("direction", direction);
                                    if (bundleHashMap.get("is_verified") != null && !bundleHashMap.get("is_verified").isEmpty() &&
                                            !bundleHashMap.get("is_verified").equals("null")) {
                                        jsonObjectSend.put("is_verified", bundleHashMap.get("is_verified"));
                                    } else {
                                        jsonObjectSend.put("is_verified", "0");
                                    }

                                    // For levels of 0 and above, the seven answers are stored as
                                    // separate question objects in a fixed order with ids "1" to
                                    // "7", each tied to PanchayatCode. For negative levels
                                    // questionArray stays null.
                                    JSONArray questionArray = null;
                                    if (houseStatusInt >= 0) {
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("questionId", "1");
                                            jsonObject.put("question", "Toilet Constructed");
                                            jsonObject.put("answer", radio3);
                                            jsonObject.put("reference_Id", PanchayatCode);
                                            jsonObject.put("year", "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        JSONObject jsonObject2 = new JSONObject();
                                        try {
                                            jsonObject2.put("questionId", "2");
                                            jsonObject2.put("question", "Electricity Connection");
                                            jsonObject2.put("answer", radio4);
                                            jsonObject2.put("reference_Id", PanchayatCode);
                                            jsonObject2.put("year", "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        JSONObject jsonObject3 = new JSONObject();
                                        try {
                                            jsonObject3.put("questionId", "3");
                                            jsonObject3.put("question", "LPG Connection");
                                            jsonObject3.put("answer", radio5);
                                            jsonObject3.put("reference_Id", PanchayatCode);
                                            jsonObject3.put("year", "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        JSONObject jsonObjectsghRadio = new JSONObject();
                                        try {
                                            jsonObjectsghRadio.put("questionId", "4");
                                            jsonObjectsghRadio.put("question", "Whether any member of the house are involved in SHG ? *");
                                            jsonObjectsghRadio.put("answer", sinceYes);
                                            jsonObjectsghRadio.put("reference_Id", PanchayatCode);
                                            // Question 4 is the only one that carries a year, and
                                            // only when the SHG answer is "Y"; the year is the
                                            // label text chosen through the picker.
                                            if (sinceYes.equalsIgnoreCase("Y"))
                                                jsonObjectsghRadio.put("year", nosince.getText().toString());
                                            else
                                                jsonObjectsghRadio.put("year", "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        JSONObject jsonObject8 = new JSONObject();
                                        try {
                                            jsonObject8.put("questionId", "5");
                                            jsonObject8.put("question", "Drinking Water Connection");
                                            jsonObject8.put("answer", radio8);
                                            jsonObject8.put("reference_Id", PanchayatCode);
                                            jsonObject8.put("year", "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        JSONObject jsonObject19 = new JSONObject();
                                        try {
                                            jsonObject19.put("questionId", "6");
                                            jsonObject19.put("question", "Persondays availed under MGNREGA");
                                            jsonObject19.put("answer", edit_text_seven.getText().toString());
                                            jsonObject19.put("reference_Id", PanchayatCode);
                                            jsonObject19.put("year", "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        JSONObject jsonObject20 = new JSONObject();
                                        try {
                                            jsonObject20.put("questionId", "7");
                                            jsonObject20.put("question", "Any Other Amenities");
                                            jsonObject20.put("answer", edit_text_nine.getText().toString());
                                            jsonObject20.put("reference_Id", PanchayatCode);
                                            jsonObject20.put("year", "");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        questionArray = new JSONArray();
                                        questionArray.put(jsonObject);
                                        questionArray.put(jsonObject2);
                                        questionArray.put(jsonObject3);
                                        questionArray.put(jsonObjectsghRadio);
                                        questionArray.put(jsonObject8);
                                        questionArray.put(jsonObject19);
                                        questionArray.put(jsonObject20);
                                    }

                                    // A record opened for viewing is removed together with its
                                    // questions before the insert, so saving it again writes the
                                    // edited version in place of the stored one.
                                    if (AwaasApp.getSaveUploadObject().getFlag().equals("view")) {
                                        db.deleteSavedDetail(beneficiaryId, houseStatus,SaveUploadOnlineActivity.this);
                                        db.deleteBeniDetailsQuestionConvergenceQuestion(beneficiaryId, houseStatus);
                                    }
                                    // insertDataToUpload decides the outcome. On true, the
                                    // questions for this beneficiary and level are replaced, and a
                                    // success dialog closes the screen on OK. On false, the
                                    // data_already_saved_db message appears and the screen stays
                                    // open.
                                    if (db.insertDataToUpload(jsonObjectSend,SaveUploadOnlineActivity.this)) {
                                        db.deleteBeniDetailsQuestionConvergenceQuestion(beneficiaryId, String.valueOf(houseStatusInt));
                                        db.insertbeneficaryQuestion_complete_house(questionArray, beneficiaryId, String.valueOf(houseStatusInt));
                                        SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText(getString(R.string.success))
                                                .setContentText(getString(R.string.saved_offline))
                                                .setConfirmText(getString(R.string.ok))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
                                                        finish();
                                                    }
                                                });
                                        popDialog.setCancelable(false);
                                        popDialog.show();
                                    } else {
                                        SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText(getString(R.string.error))
                                                .setContentText(getString(R.string.data_already_saved_db))
                                                .setConfirmText(getString(R.string.ok))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        sDialog.dismissWithAnimation();
                                                    }
                                                });
                                        popDialog.setCancelable(false);
                                        popDialog.show();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Recapture abandons this record: it opens the beneficiary list and closes this screen
            // without saving.
            recapture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent prevIntent = new Intent(SaveUploadOnlineActivity.this, BeneficiaryListActivity.class);
                    startActivity(prevIntent);
                    finish();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // Direct save when accuracy and deviation are within limits. It performs the same
            // steps as the dialog's Upload handler above, so a change to the record format has to
            // be made in both places.
            JSONObject jsonObjectSend = new JSONObject();
            try {
                if (current_latitude == 0) {
                    Toast.makeText(getApplicationContext(), R.string.invalid_location, Toast.LENGTH_LONG).show();
                } else {
                    // Rejected when either latitude or longitude falls outside the expected range
                    if ((current_latitude < 8 || current_latitude > 37) || (current_longitude < 68 || current_longitude > 98)) {
                        SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.invalid_location))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                });
                        popDialog.setCancelable(false);
                        popDialog.show();
                        return;
                    }

                    jsonObjectSend.put("Latitude", (double) current_latitude);
                    jsonObjectSend.put("Longitude", (double) current_longitude);
                    jsonObjectSend.put("altitude", (double) altitude);
                    if (eyeBlinkImage == null || eyeBlinkImage.isEmpty() || eyeBlinkImage.equals("null")) {
                        Toast.makeText(getApplicationContext(), R.string.capture_image_eyeblink, Toast.LENGTH_LONG).show();
                    } else {
                        if ((image1 == null || image1.isEmpty() || image1.equals("null")) && (image2 == null || image2.isEmpty() || image2.equals("null"))
                                && (image3 == null || image3.isEmpty() || image3.equals("null"))) {
                            Toast.makeText(getApplicationContext(), R.string.capture_image, Toast.LENGTH_LONG).show();
                        } else {
                            if (image1 != null && !image1.isEmpty() && !image1.equals("null")) {
                                jsonObjectSend.put("imageOne", image1.replace("\n", ""));
                            } else {
                                jsonObjectSend.put("imageOne", "");
                            }
                            if (image2 != null && !image2.isEmpty() && !image2.equals("null")) {
                                jsonObjectSend.put("imageTwo", image2.replace("\n", ""));
                            } else {
                                jsonObjectSend.put("imageTwo", "");
                            }
                            if (image3 != null && !image3.isEmpty() && !image3.equals("null")) {
                                jsonObjectSend.put("imageThree", image3.replace("\n", ""));
                            } else {
                                jsonObjectSend.put("imageThree", "");
                            }

                            if (eyeBlinkImage != null && !eyeBlinkImage.isEmpty() && !eyeBlinkImage.equals("null")) {
                                jsonObjectSend.put("imageEyeBlink", eyeBlinkImage.replace("\n", ""));
                            } else {
                                jsonObjectSend.put("imageEyeBlink", "");
                            }

                            if (bundleHashMap.get("recapture") != null && !bundleHashMap.get("recapture").isEmpty() &&
                                    !bundleHashMap.get("recapture").equals("null")) {
                                jsonObjectSend.put("recapture", bundleHashMap.get("recapture"));
                            } else {
                                jsonObjectSend.put("recapture", "0");
                            }

                            jsonObjectSend.put("beneficiary_id", beneficiaryId);
                            jsonObjectSend.put("accuracy", current_accuracy);
                            jsonObjectSend.put("house_status_code", houseStatus);

                            if (!online.equals("1")) {
                                jsonObjectSend.put("inspection_date", DateFormat.currentDate());
                            } else {
                                jsonObjectSend.put("inspection_date", serverDate);
                            }
                            jsonObjectSend.put("comment", remarkEditText.getText().toString());
                            jsonObjectSend.put("time", DateFormat.currentTime());

                            if (!online.equals("1")) {
                                jsonObjectSend.put("loginMode", "2");
                                jsonObjectSend.put("online", "0");
                                jsonObjectSend.put("offline", "1");
                            } else {
                                jsonObjectSend.put("loginMode", "1");
                                jsonObjectSend.put("online", "1");
                                jsonObjectSend.put("offline", "0");
                            }
                            jsonObjectSend.put("deviation", deviationTextView.getText().toString().replace("mtrs", "").trim());
                            jsonObjectSend.put("userName", userName);
                            jsonObjectSend.put("locationAddress", addressTextView.getText().toString());
                            jsonObjectSend.put("beneficiary_name", bundleHashMap.get("beneficiary_name"));
                            jsonObjectSend.put("house_status_name", bundleHashMap.get("house_status_name"));
                            jsonObjectSend.put("direction", direction);
                            if (bundleHashMap.get("is_verified") != null && !bundleHashMap.get("is_verified").isEmpty() &&
                                    !bundleHashMap.get("is_verified").equals("null")) {
                                jsonObjectSend.put("is_verified", bundleHashMap.get("is_verified"));
                            } else {
                                jsonObjectSend.put("is_verified", "0");
                            }

                            // The question list is built as in the dialog branch: seven objects
                            // with ids "1" to "7", in the same order.
                            JSONArray questionArray = null;
                            if (houseStatusInt >= 0) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("questionId", "1");
                                    jsonObject.put("question", "Toilet Constructed");
                                    jsonObject.put("answer", radio3);
                                    jsonObject.put("reference_Id", PanchayatCode);
                                    jsonObject.put("year", "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONObject jsonObject2 = new JSONObject();
                                try {
                                    jsonObject2.put("questionId", "2");
                                    jsonObject2.put("question", "Electricity Connection");
                                    jsonObject2.put("answer", radio4);
                                    jsonObject2.put("reference_Id", PanchayatCode);
                                    jsonObject2.put("year", "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONObject jsonObject3 = new JSONObject();
                                try {
                                    jsonObject3.put("questionId", "3");
                                    jsonObject3.put("question", "LPG Connection");
                                    jsonObject3.put("answer", radio5);
                                    jsonObject3.put("reference_Id", PanchayatCode);
                                    jsonObject3.put("year", "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONObject jsonObjectsghRadio = new JSONObject();
                                try {
                                    jsonObjectsghRadio.put("questionId", "4");
                                    jsonObjectsghRadio.put("question", "Whether any member of the house are involved in SHG ? *");
                                    jsonObjectsghRadio.put("answer", sinceYes);
                                    jsonObjectsghRadio.put("reference_Id", PanchayatCode);
                                    if (sinceYes.equalsIgnoreCase("Y"))
                                        jsonObjectsghRadio.put("year", nosince.getText().toString());
                                    else
                                        jsonObjectsghRadio.put("year", "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                JSONObject jsonObject8 = new JSONObject();
                                try {
                                    jsonObject8.put("questionId", "5");
                                    jsonObject8.put("question", "Drinking Water Connection");
                                    jsonObject8.put("answer", radio8);
                                    jsonObject8.put("reference_Id", PanchayatCode);
                                    jsonObject8.put("year", "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONObject jsonObject19 = new JSONObject();
                                try {
                                    jsonObject19.put("questionId", "6");
                                    jsonObject19.put("question", "Persondays availed under MGNREGA");
                                    jsonObject19.put("answer", edit_text_seven.getText().toString());
                                    jsonObject19.put("reference_Id", PanchayatCode);
                                    jsonObject19.put("year", "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                JSONObject jsonObject20 = new JSONObject();
                                try {
                                    jsonObject20.put("questionId", "7");
                                    jsonObject20.put("question", "Any Other Amenities");
                                    jsonObject20.put("answer", edit_text_nine.getText().toString());
                                    jsonObject20.put("reference_Id", PanchayatCode);
                                    jsonObject20.put("year", "");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                questionArray = new JSONArray();
                                questionArray.put(jsonObject);
                                questionArray.put(jsonObject2);
                                questionArray.put(jsonObject3);
                                questionArray.put(jsonObjectsghRadio);
                                questionArray.put(jsonObject8);
                                questionArray.put(jsonObject19);
                                questionArray.put(jsonObject20);
                            }

                            if (AwaasApp.getSaveUploadObject().getFlag().equals("view")) {
                                db.deleteSavedDetail(beneficiaryId, houseStatus,SaveUploadOnlineActivity.this);
                                db.deleteBeniDetailsQuestionConvergenceQuestion(beneficiaryId, houseStatus);
                            }
                            // On success the stored questions for this beneficiary and level are
                            // replaced with questionArray, and the screen closes once OK is
                            // pressed.
                            if (db.insertDataToUpload(jsonObjectSend,SaveUploadOnlineActivity.this)) {
                                db.deleteBeniDetailsQuestionConvergenceQuestion(beneficiaryId, String.valueOf(houseStatusInt));
                                db.insertbeneficaryQuestion_complete_house(questionArray, beneficiaryId, String.valueOf(houseStatusInt));
                                SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText(getString(R.string.success))
                                        .setContentText(getString(R.string.saved_offline))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                finish();
                                            }
                                        });
                                popDialog.setCancelable(false);
                                popDialog.show();
                            } else {
                                SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.data_already_saved_db))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        });
                                popDialog.setCancelable(false);
                                popDialog.show();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Explains why a capture, save or upload was stopped: it shows the current accuracy rounded to
     * six decimals next to the required value from preferences. It only informs; the caller has
     * already abandoned the action.
     */
    private void showDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(getString(R.string.accuracy))
                .setContentText(getString(R.string.current_accuracy) + ": " + (double) Math.round(current_accuracy * 1000000d) / 1000000d + "\n"
                        + getString(R.string.req_accuracy) + ": " + requiredAccuracy + "\n\n" + getString(R.string.accuracy_msg))
                .setConfirmText(getString(R.string.ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();

    }

    /**
     * Sends the inspection to the UploadImageWithToilet service. With no network it only shows a
     * message. Otherwise it applies the same gates as saveInData (accuracy, then deviation with a
     * continue-or-recapture dialog) and the same location and image checks before building the
     * request. A HUD stays up through kProgressHUD until one of the three callbacks answers.
     */
    public void uploadData() {
        // Read before the network check, so the text of deviationTextView must already be a number
        // such as "34.0 mtrs".
        double deviation = Double.parseDouble(deviationTextView.getText().toString().replace("mtrs", "").trim());
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else if (deviation > requiredDeviation) {
                final Dialog dialog = new Dialog(SaveUploadOnlineActivity.this);
                dialog.setContentView(R.layout.dialog_deviation);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialog.setCancelable(false);

                TextView textView = dialog.findViewById(R.id.tvDistrictLgt);
                // Unlike the save dialog, this message shows requiredDeviation without a unit.
                textView.setText(getString(R.string.deviation_text) + "\n" + getString(R.string.permissible_deviation) + requiredDeviation + "\n\n" + getString(R.string.still_want));

                Button recapture = dialog.findViewById(R.id.buttonRecapture);
                Button upload = dialog.findViewById(R.id.buttonUpload);
                upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        try {
                            // CryptLib is needed only for non-beneficiary logins, whose password
                            // is encrypted with the KEY and IV constants before being sent.
                            CryptLib cryptLib = new CryptLib();
                            if (current_latitude == 0) {
                                new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.invalid_location))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        }).show();
                            } else {
                                // Rejected when either latitude or longitude falls outside the expected range
                                if ((current_latitude < 8 || current_latitude > 37) || (current_longitude < 68 || current_longitude > 98)) {
                                    new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText(getString(R.string.invalid_location))
                                            .setConfirmText(getString(R.string.ok))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            }).show();
                                    return;
                                }
                                // An eye-blink image is mandatory and is checked before the house
                                // photos, so a user missing both sees the eye-blink message first.
                                if (eyeBlinkImage == null || eyeBlinkImage.isEmpty() || eyeBlinkImage.equals("null")) {
                                    Toast.makeText(getApplicationContext(), R.string.capture_image_eyeblink, Toast.LENGTH_LONG).show();
                                } else {
                                    if ((image1 == null || image1.isEmpty() || image1.equals("null")) && (image2 == null || image2.isEmpty() || image2.equals("null"))
                                            && (image3 == null || image3.isEmpty() || image3.equals("null"))) {
                                        Toast.makeText(getApplicationContext(), R.string.capture_image, Toast.LENGTH_LONG).show();
                                    } else {


                                        kProgressHUD = KProgressHUD.create(SaveUploadOnlineActivity.this);
                                        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                                .setDetailsLabel("Loading data")
                                                .setCancellable(false)
                                                .setAnimationSpeed(2)
                                                .setDimAmount(0.5f)
                                                .show();
                                        JSONObject jsonObject = new JSONObject();
                                        // houseStatus is sent as an integer, so "5" becomes 5.
                                        jsonObject.put("houseStatus", Integer.parseInt(houseStatus));
                                        // In online mode placeholder values are written first.
                                        // Later puts replace several of them, because
                                        // JSONObject.put overwrites an existing key: panchayatCode
                                        // and registrationId always, and stateCode,
                                        // stateShortName, districtCode, userName and password for
                                        // non-beneficiary logins. Beneficiary logins therefore
                                        // send userName "beneficiary" and an empty password.
                                        if (online.equals("1")) {
                                            jsonObject.put("offline", "0");
                                            jsonObject.put("online", "1");
                                            jsonObject.put("panchayatCode", "");
                                            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                            jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                            jsonObject.put("registrationId", "");
                                            jsonObject.put("userName", "beneficiary");
                                            jsonObject.put("password", "");
                                            jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                        } else {
                                            jsonObject.put("online", "0");
                                            jsonObject.put("offline", "1");
                                        }

                                        // For levels of 0 and above, the answers travel as one
                                        // flat object inside questionArray, with every scheme and
                                        // scheme-id field empty and convergenceMode "0". For
                                        // negative levels, every answer except the SHG one is
                                        // blank and convergenceMode is "". sincewhen holds the
                                        // picked year only when the SHG answer is "Y".
                                        if (houseStatusInt >= 0) {
                                            JSONObject jsonObjectQuestion = new JSONObject();
                                            jsonObjectQuestion.put("ToiletConstructed", radio3);
                                            jsonObjectQuestion.put("ToiletConstructedScheme", "");
                                            jsonObjectQuestion.put("ToiletConstructedSchemeId", "");
                                            jsonObjectQuestion.put("ElectricityConnection", radio4);
                                            jsonObjectQuestion.put("ElectricityConnectionScheme", "");
                                            jsonObjectQuestion.put("ElectricityConnectionSchemeId", "");
                                            jsonObjectQuestion.put("LpgConnection", radio5);
                                            jsonObjectQuestion.put("LpgConnectionScheme", "");
                                            jsonObjectQuestion.put("LpgConnectionSchemeId", "");
                                            jsonObjectQuestion.put("WaterConnection", radio8);
                                            jsonObjectQuestion.put("WaterConnectionScheme", "");
                                            jsonObjectQuestion.put("WaterConnectionSchemeId", "");
                                            jsonObjectQuestion.put("memberhouseSHG", sinceYes);
                                            if (sinceYes.equalsIgnoreCase("Y"))
                                                jsonObjectQuestion.put("sincewhen", nosince.getText().toString());
                                            else
                                                jsonObjectQuestion.put("sincewhen", "");
                                            jsonObjectQuestion.put("Mandays", edit_text_seven.getText().toString());
                                            jsonObjectQuestion.put("OtherAmenities", edit_text_nine.getText().toString());


                                            JSONArray questionArray = new JSONArray();
                                            questionArray.put(jsonObjectQuestion);
                                            jsonObject.put("questionArray", questionArray);
                                            jsonObject.put("panchayatCode", PanchayatCode);
                                            jsonObject.put("convergenceMode", "0");
                                        } else {
                                            JSONObject jsonObjectQuestion = new JSONObject();
                                            jsonObjectQuestion.put("ToiletConstructed", "");
                                            jsonObjectQuestion.put("ToiletConstructedScheme", "");
                                            jsonObjectQuestion.put("ToiletConstructedSchemeId", "");
                                            jsonObjectQuestion.put("ElectricityConnection", "");
                                            jsonObjectQuestion.put("ElectricityConnectionScheme", "");
                                            jsonObjectQuestion.put("ElectricityConnectionSchemeId", "");
                                            jsonObjectQuestion.put("LpgConnection", "");
                                            jsonObjectQuestion.put("LpgConnectionScheme", "");
                                            jsonObjectQuestion.put("LpgConnectionSchemeId", "");
                                            jsonObjectQuestion.put("WaterConnection", "");
                                            jsonObjectQuestion.put("WaterConnectionScheme", "");
                                            jsonObjectQuestion.put("WaterConnectionSchemeId", "");
                                            jsonObjectQuestion.put("memberhouseSHG", sinceYes);
                                            jsonObjectQuestion.put("sincewhen", "");
                                            jsonObjectQuestion.put("Mandays", "");
                                            jsonObjectQuestion.put("OtherAmenities", "");
                                            JSONArray questionArray = new JSONArray();
                                            questionArray.put(jsonObjectQuestion);
                                            jsonObject.put("questionArray", questionArray);
                                            jsonObject.put("panchayatCode", PanchayatCode);
                                            jsonObject.put("convergenceMode", "");
                                        }
                                        jsonObject.put("comment", remarkEditText.getText().toString());

                                        // Non-beneficiary logins identify themselves with the
                                        // preference state and district, the login name and the
                                        // password encrypted with CryptLib.
                                        if (!loginType.equals("beneficiary")) {
                                            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                            jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                            jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                            jsonObject.put("userName", userName);
                                            jsonObject.put("password", cryptLib.encrypt(password, KEY, IV));
                                        }

                                        jsonObject.put("registrationId", beneficiaryId);
                                        jsonObject.put("benificiaryName", bundleHashMap.get("beneficiary_name"));
                                        // Unlike the local save, the upload always uses the
                                        // device's current date as dateOfInspection.
                                        jsonObject.put("dateOfInspection", DateFormat.currentDate());
                                        jsonObject.put("inspectionMode", "0");
                                        jsonObject.put("location", addressTextView.getText().toString());
                                        if (bundleHashMap.get("is_verified") != null && !bundleHashMap.get("is_verified").isEmpty() &&
                                                !bundleHashMap.get("is_verified").equals("null")) {
                                            jsonObject.put("isVerified", bundleHashMap.get("is_verified"));
                                        } else {
                                            jsonObject.put("isVerified", "0");
                                        }

                                        if (bundleHashMap.get("recapture") != null && !bundleHashMap.get("recapture").isEmpty() &&
                                                !bundleHashMap.get("recapture").equals("null")) {
                                            jsonObject.put("recapture", bundleHashMap.get("recapture"));
                                        } else {
                                            jsonObject.put("recapture", "0");
                                        }
                                        jsonObject.put("direction", direction);

                                        // The request carries four image entries in a fixed order:
                                        // the three house photos, then the eye-blink photo. Each
                                        // entry repeats the time, coordinates, altitude, LGD
                                        // codes, deviation and accuracy. Its inspectionId joins
                                        // beneficiary id, level and position, so beneficiary B1 at
                                        // level 5 gets B1-5-1 to B1-5-4. Slots left uncaptured
                                        // hold "" and are sent that way.
                                        JSONArray imagesArray = new JSONArray();
                                        for (int i = 0; i < 4; i++) {
                                            JSONObject finalJsonObject = new JSONObject();
                                            finalJsonObject.put("time", DateFormat.currentTime());
                                            finalJsonObject.put("longitude", String.valueOf(current_longitude));
                                            finalJsonObject.put("latitude", String.valueOf(current_latitude));
                                            finalJsonObject.put("altitude", String.valueOf(altitude));
                                            finalJsonObject.put("districtLgd", districtLgd);
                                            finalJsonObject.put("blockLgd", blockLgd);
                                            finalJsonObject.put("gpLgd", gpLgd);
                                            finalJsonObject.put("villageLgd", villageLgd);
                                            // The text "0.0" is passed through unchanged; anything
                                            // else loses its "mtrs" unit and surrounding spaces.
                                            if (deviationTextView.getText().toString().equals("0.0"))
                                                finalJsonObject.put("deviation", "0.0");
                                            else
                                                finalJsonObject.put("deviation", deviationTextView.getText().toString().replace("mtrs", "").trim());
                                            finalJsonObject.put("accuracy", String.valueOf(current_accuracy));
                                            finalJsonObject.put("inspectionId", beneficiaryId + "-" + houseStatus + "-" + (i + 1));
                                            if (i == 0) {
                                                finalJsonObject.put("imageType", "HousePhoto");
                                                finalJsonObject.put("imageData", image1.replace("\n", ""));
                                            }
                                            if (i == 1) {
                                                finalJsonObject.put("imageType", "HousePhoto");
                                                finalJsonObject.put("imageData", image2.replace("\n", ""));
                                            }
                                            if (i == 2) {
                                                finalJsonObject.put("imageType", "HousePhoto");
                                                finalJsonObject.put("imageData", image3.replace("\n", ""));
                                            }
                                            if (i == 3) {
                                                finalJsonObject.put("imageType", "EyeBlink");
                                                finalJsonObject.put("imageData", eyeBlinkImage.replace("\n", ""));
                                            }
                                            imagesArray.put(finalJsonObject);
                                        }
                                        jsonObject.put("images", imagesArray);

                                        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "UploadImageWithToilet")
                                                .post(jsonObject, getApplicationContext())
                                                .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                                    @Override
                                                    public void onServiceCallSucceed(String called_web_service_name, String webserviceResultString) {
                                                        // Success shows the server's result text and closes
                                                        // the screen on OK; a reply without a result key
                                                        // shows nothing once the HUD is dismissed.
                                                        kProgressHUD.dismiss();
                                                        try {
                                                            JSONObject object = new JSONObject(webserviceResultString);

                                                            SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                                    .setTitleText(getString(R.string.success))
                                                                    .setContentText(object.getString("result"))
                                                                    .setConfirmText(getString(R.string.ok))
                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                        @Override
                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                            sDialog.dismissWithAnimation();
                                                                            finish();
                                                                        }
                                                                    });
                                                            popDialog.setCancelable(false);
                                                            popDialog.show();
                                                        } catch (Exception e) {
                                                        }
                                                    }

                                                    @Override
                                                    public void onServiceStatusFailed(String serviceName, String response) {
                                                        kProgressHUD.dismiss();
                                                        try {
                                                            JSONObject object = new JSONObject(response);
                                                            SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                                    .setTitleText(getString(R.string.error))
                                                                    .setContentText(object.getString("message"))
                                                                    .setConfirmText(getString(R.string.ok))
                                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                        @Override
                                                                        public void onClick(SweetAlertDialog sDialog) {
                                                                            try {
                                                                                // An "Invalid login credentials" message logs the
                                                                                // user out once OK is pressed. The listed local
                                                                                // tables are emptied, the saved login is cleared,
                                                                                // and the login options screen starts in a fresh
                                                                                // task that clears this one. Any other message just
                                                                                // closes the dialog.
                                                                                if (object.getString("message").equals("Invalid login credentials")) {
                                                                                    DataBaseHelper db = new DataBaseHelper(getApplicationContext());
                                                                                    db.deleteTable("NewBeneficaryRegistration");
                                                                                    db.deleteTable("OfflineVillagesPanchayat");
                                                                                    db.deleteTable("OfflineLoginDetails");
                                                                                    db.deleteTable("Schemes");
                                                                                    db.deleteTable("FinYear");
                                                                                    db.deleteTable("InstallmentLevels");
                                                                                    db.deleteTable("beneficiary_list");
                                                                                    db.deleteTable("InstallmentLevelsStatus");
                                                                                    db.deleteTable("imagesNotVerifiedDataList");
                                                                                    db.deleteTable("onlineVillagesPanchayat");
                                                                                    AwaasApp.getPreferenceManager().setSaveLogin("");
                                                                                    Intent intent = new Intent(getApplicationContext(), LoginOptionsActivity.class);
                                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                                    startActivity(intent);
                                                                                    finish();
                                                                                }
                                                                            } catch (Exception e) {
                                                                            }
                                                                            sDialog.dismissWithAnimation();
                                                                        }
                                                                    });
                                                            popDialog.setCancelable(false);
                                                            popDialog.show();
                                                        } catch (Exception e) {
                                                        }
                                                    }

                                                    @Override
                                                    public void onServiceCallFailed(String serviceName, Exception exception) {
                                                        // A transport failure gets a generic non-cancellable
                                                        // message. The user stays on the screen with all
                                                        // captured data in the fields and can try again.
                                                        kProgressHUD.dismiss();
                                                        SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                                .setTitleText(getString(R.string.error))
                                                                .setContentText(getString(R.string.unable_process))
                                                                .setConfirmText(getString(R.string.ok))
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        sDialog.dismissWithAnimation();
                                                                    }
                                                                });
                                                        popDialog.setCancelable(false);
                                                        popDialog.show();
                                                    }
                                                }, "Upload Photo");
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });

                // Recapture here behaves as in saveInData: it goes back to the beneficiary list
                // and sends nothing.
                recapture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent prevIntent = new Intent(SaveUploadOnlineActivity.this, BeneficiaryListActivity.class);
                        startActivity(prevIntent);
                        finish();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                // No deviation problem, so the same checks and request as the dialog's Upload
                // handler run directly; any change to the request has to be made in both copies.
                try {
                    CryptLib cryptLib = new CryptLib();

                    if (current_latitude == 0) {
                        new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.invalid_location))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                    } else {
                        // Rejected when either latitude or longitude falls outside the expected range
                        if ((current_latitude < 8 || current_latitude > 37) || (current_longitude < 68 || current_longitude > 98)) {
                            new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.invalid_location))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                            return;
                        }
                        if (eyeBlinkImage == null || eyeBlinkImage.isEmpty() || eyeBlinkImage.equals("null")) {
                            Toast.makeText(getApplicationContext(), R.string.capture_image_eyeblink, Toast.LENGTH_LONG).show();
                        } else {
                            if ((image1 == null || image1.isEmpty() || image1.equals("null")) && (image2 == null || image2.isEmpty() || image2.equals("null"))
                                    && (image3 == null || image3.isEmpty() || image3.equals("null"))) {
                                Toast.makeText(getApplicationContext(), R.string.capture_image, Toast.LENGTH_LONG).show();
                            } else {
                                // kProgressHUD now points at this new HUD, and the callbacks below
                                // dismiss it.
                                kProgressHUD = KProgressHUD.create(this);
                                kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                        .setDetailsLabel("Loading data")
                                        .setCancellable(false)
                                        .setAnimationSpeed(2)
                                        .setDimAmount(0.5f)
                                        .show();

                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("houseStatus", Integer.parseInt(houseStatus));
                                if (online.equals("1")) {
                                    jsonObject.put("offline", "0");
                                    jsonObject.put("online", "1");
                                    jsonObject.put("panchayatCode", "");
                                    jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                    jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                    jsonObject.put("registrationId", "");
                                    jsonObject.put("userName", "beneficiary");
                                    jsonObject.put("password", "");
                                    jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                } else {
                                    jsonObject.put("online", "0");
                                    jsonObject.put("offline", "1");
                                }

                                if (houseStatusInt >= 0) {
                                    JSONObject jsonObjectQuestion = new JSONObject();
                                    jsonObjectQuestion.put("ToiletConstructed", radio3);
                                    jsonObjectQuestion.put("ToiletConstructedScheme", "");
                                    jsonObjectQuestion.put("ToiletConstructedSchemeId", "");
                                    jsonObjectQuestion.put("ElectricityConnection", radio4);
                                    jsonObjectQuestion.put("ElectricityConnectionScheme", "");
                                    jsonObjectQuestion.put("ElectricityConnectionSchemeId", "");
                                    jsonObjectQuestion.put("LpgConnection", radio5);
                                    jsonObjectQuestion.put("LpgConnectionScheme", "");
                                    jsonObjectQuestion.put("LpgConnectionSchemeId", "");
                                    jsonObjectQuestion.put("WaterConnection", radio8);
                                    jsonObjectQuestion.put("WaterConnectionScheme", "");
                                    jsonObjectQuestion.put("WaterConnectionSchemeId", "");
                                    jsonObjectQuestion.put("memberhouseSHG", sinceYes);
                                    if (sinceYes.equalsIgnoreCase("Y"))
                                        jsonObjectQuestion.put("sincewhen", nosince.getText().toString());
                                    else
                                        jsonObjectQuestion.put("sincewhen", "");
                                    jsonObjectQuestion.put("Mandays", edit_text_seven.getText().toString());
                                    jsonObjectQuestion.put("OtherAmenities", edit_text_nine.getText().toString());


                                    JSONArray questionArray = new JSONArray();
                                    questionArray.put(jsonObjectQuestion);
                                    jsonObject.put("questionArray", questionArray);
                                    jsonObject.put("panchayatCode", PanchayatCode);
                                    jsonObject.put("convergenceMode", "0");
                                } else {
                                    JSONObject jsonObjectQuestion = new JSONObject();
                                    jsonObjectQuestion.put("ToiletConstructed", "");
                                    jsonObjectQuestion.put("ToiletConstructedScheme", "");
                                    jsonObjectQuestion.put("ToiletConstructedSchemeId", "");
                                    jsonObjectQuestion.put("ElectricityConnection", "");
                                    jsonObjectQuestion.put("ElectricityConnectionScheme", "");
                                    jsonObjectQuestion.put("ElectricityConnectionSchemeId", "");
                                    jsonObjectQuestion.put("LpgConnection", "");
                                    jsonObjectQuestion.put("LpgConnectionScheme", "");
                                    jsonObjectQuestion.put("LpgConnectionSchemeId", "");
                                    jsonObjectQuestion.put("WaterConnection", "");
                                    jsonObjectQuestion.put("WaterConnectionScheme", "");
                                    jsonObjectQuestion.put("WaterConnectionSchemeId", "");
                                    jsonObjectQuestion.put("memberhouseSHG", sinceYes);
                                    jsonObjectQuestion.put("sincewhen", "");
                                    jsonObjectQuestion.put("Mandays", "");
                                    jsonObjectQuestion.put("OtherAmenities", "");
                                    JSONArray questionArray = new JSONArray();
                                    questionArray.put(jsonObjectQuestion);
                                    jsonObject.put("questionArray", questionArray);
                                    jsonObject.put("panchayatCode", PanchayatCode);
                                    jsonObject.put("convergenceMode", "");
                                }

                                jsonObject.put("comment", remarkEditText.getText().toString());

                                // As in the dialog branch, these puts overwrite the online-mode
                                // placeholders for non-beneficiary logins.
                                if (!loginType.equals("beneficiary")) {

                                    jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                    jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                    jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                    jsonObject.put("userName", userName);
                                    jsonObject.put("password", cryptLib.encrypt(password, KEY, IV));

                                }

                                jsonObject.put("registrationId", beneficiaryId);
                                jsonObject.put("benificiaryName", bundleHashMap.get("beneficiary_name"));
                                jsonObject.put("dateOfInspection", DateFormat.currentDate());
                                jsonObject.put("inspectionMode", "0");
                                jsonObject.put("location", addressTextView.getText().toString());
                                if (bundleHashMap.get("is_verified") != null && !bundleHashMap.get("is_verified").isEmpty() &&
                                        !bundleHashMap.get("is_verified").equals("null")) {
                                    jsonObject.put("isVerified", bundleHashMap.get("is_verified"));
                                } else {
                                    jsonObject.put("isVerified", "0");
                                }
                                if (bundleHashMap.get("recapture") != null && !bundleHashMap.get("recapture").isEmpty() &&
                                        !bundleHashMap.get("recapture").equals("null")) {
                                    jsonObject.put("recapture", bundleHashMap.get("recapture"));
                                } else {
                                    jsonObject.put("recapture", "0");
                                }
                                jsonObject.put("direction", direction);

                                // Same four entries as in the dialog branch, three house photos
                                // then the eye-blink photo, numbered 1 to 4 in inspectionId.
                                JSONArray imagesArray = new JSONArray();
                                for (int i = 0; i < 4; i++) {
                                    JSONObject finalJsonObject = new JSONObject();
                                    finalJsonObject.put("time", DateFormat.currentTime());
                                    finalJsonObject.put("longitude", String.valueOf(current_longitude));
                                    finalJsonObject.put("latitude", String.valueOf(current_latitude));
                                    finalJsonObject.put("altitude", String.valueOf(altitude));
                                    finalJsonObject.put("districtLgd", districtLgd);
                                    finalJsonObject.put("blockLgd", blockLgd);
                                    finalJsonObject.put("gpLgd", gpLgd);
                                    finalJsonObject.put("villageLgd", villageLgd);
                                    if (deviationTextView.getText().toString().equals("0.0"))
                                        finalJsonObject.put("deviation", "0.0");
                                    else
                                        finalJsonObject.put("deviation", deviationTextView.getText().toString().replace("mtrs", "").trim());
                                    finalJsonObject.put("accuracy", String.valueOf(current_accuracy));
                                    finalJsonObject.put("inspectionId", beneficiaryId + "-" + houseStatus + "-" + (i + 1));
                                    if (i == 0) {
                                        finalJsonObject.put("imageType", "HousePhoto");
                                        finalJsonObject.put("imageData", image1.replace("\n", ""));
                                    }
                                    if (i == 1) {
                                        finalJsonObject.put("imageType", "HousePhoto");
                                        finalJsonObject.put("imageData", image2.replace("\n", ""));
                                    }
                                    if (i == 2) {
                                        finalJsonObject.put("imageType", "HousePhoto");
                                        finalJsonObject.put("imageData", image3.replace("\n", ""));
                                    }
                                    if (i == 3) {
                                        finalJsonObject.put("imageType", "EyeBlink");
                                        finalJsonObject.put("imageData", eyeBlinkImage.replace("\n", ""));
                                    }
                                    imagesArray.put(finalJsonObject);
                                }
                                jsonObject.put("images", imagesArray);

                                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "UploadImageWithToilet")
                                        .post(jsonObject, getApplicationContext())
                                        .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                            @Override
                                            public void onServiceCallSucceed(String called_web_service_name, String webserviceResultString) {
                                                kProgressHUD.dismiss();
                                                try {
                                                    JSONObject object = new JSONObject(webserviceResultString);

                                                    SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText(getString(R.string.success))
                                                            .setContentText(object.getString("result"))
                                                            .setConfirmText(getString(R.string.ok))
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    sDialog.dismissWithAnimation();
                                                                    finish();
                                                                }
                                                            });
                                                    popDialog.setCancelable(false);
                                                    popDialog.show();
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void onServiceStatusFailed(String serviceName, String response) {
                                                kProgressHUD.dismiss();
                                                try {
                                                    JSONObject object = new JSONObject(response);
                                                    SweetAlertDialog popDialog = new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText(getString(R.string.error))
                                                            .setContentText(object.getString("message"))
                                                            .setConfirmText(getString(R.string.ok))
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    try {
                                                                        // A credential rejection triggers the same local
                                                                        // wipe and return to login as in the dialog branch.
                                                                        if (object.getString("message").equals("Invalid login credentials")) {
                                                                            DataBaseHelper db = new DataBaseHelper(getApplicationContext());
                                                                            db.deleteTable("NewBeneficaryRegistration");
                                                                            db.deleteTable("OfflineVillagesPanchayat");
                                                                            db.deleteTable("OfflineLoginDetails");
                                                                            db.deleteTable("Schemes");
                                                                            db.deleteTable("FinYear");
                                                                            db.deleteTable("InstallmentLevels");
                                                                            db.deleteTable("beneficiary_list");
                                                                            db.deleteTable("InstallmentLevelsStatus");
                                                                            db.deleteTable("imagesNotVerifiedDataList");
                                                                            db.deleteTable("onlineVillagesPanchayat");
                                                                            AwaasApp.getPreferenceManager().setSaveLogin("");
                                                                            Intent intent = new Intent(getApplicationContext(), LoginOptionsActivity.class);
                                                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                            startActivity(intent);
                                                                            finish();
                                                                        }
                                                                    } catch (Exception e) {
                                                                    }
                                                                    sDialog.dismissWithAnimation();
                                                                }
                                                            });
                                                    popDialog.setCancelable(false);
                                                    popDialog.show();
                                                } catch (Exception e) {
                                                }
                                            }

                                            @Override
                                            public void onServiceCallFailed(String serviceName, Exception exception) {
                                                kProgressHUD.dismiss();
                                                new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                                        }, "Upload Photo");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        } else {
            // Without a network nothing is sent and nothing is saved locally; every captured value
            // stays in its field.
            new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    }).show();
        }

    }

    /**
     * Prepares the level-8 submission instead of uploading. After the accuracy, location and image
     * checks, it builds a request body with state, login, beneficiary and three house-photo
     * entries, stores it in AwaasApp.getQuestionObject() and starts ToiletCompletionActivity.
     * Unlike uploadData, it checks no deviation, makes no network call and adds no eye-blink
     * entry, although an eye-blink image is still required before it proceeds.
     */
    private void toiletCompletion(){
        if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
            showDialog();
        }else{
            try {
                CryptLib cryptLib = new CryptLib();
                if (current_latitude == 0) {
                    new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(getString(R.string.invalid_location))
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                } else {
                    // Rejected when either latitude or longitude falls outside the expected range
                    if ((current_latitude < 8 || current_latitude > 37) || (current_longitude < 68 || current_longitude > 98)) {
                        new SweetAlertDialog(SaveUploadOnlineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.invalid_location))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                        return;
                    }
                    if (eyeBlinkImage == null || eyeBlinkImage.isEmpty() || eyeBlinkImage.equals("null")) {
                        Toast.makeText(getApplicationContext(), R.string.capture_image_eyeblink, Toast.LENGTH_LONG).show();
                    } else {
                        if ((image1 == null || image1.isEmpty() || image1.equals("null")) && (image2 == null || image2.isEmpty() || image2.equals("null"))
                                && (image3 == null || image3.isEmpty() || image3.equals("null"))) {
                            Toast.makeText(getApplicationContext(), R.string.capture_image, Toast.LENGTH_LONG).show();
                        } else {

                            if (!radio3.equals("")){
                                kProgressHUD = KProgressHUD.create(this);
                            }
                            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setDetailsLabel("Loading data")
                                    .setCancellable(false)
                                    .setAnimationSpeed(2)
                                    .setDimAmount(0.5f)
                                    .show();

                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("houseStatus",Integer.parseInt(houseStatus));
                            if (online.equals("1")) {
                                jsonObject.put("offline", "0");
                                jsonObject.put("online", "1");
                            } else {
                                jsonObject.put("online", "0");
                                jsonObject.put("offline", "1");
                            }

                            jsonObject.put("comment", remarkEditText.getText().toString());
                            // Beneficiary logins take their state from the beneficiary id:
                            // CommonMethods.getStateCode resolves the code, and the first two
                            // characters become stateShortName, so an id starting "AB" gives "AB"
                            // and the id needs at least two characters. Other logins use the
                            // preference values and the encrypted password.
                            if (loginType.equals("beneficiary")) {
                                jsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), beneficiaryId));
                                jsonObject.put("stateShortName", beneficiaryId.substring(0, 2));
                                jsonObject.put("userName", "beneficiary");
                                jsonObject.put("password", "");
                            } else {
                                jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                jsonObject.put("userName", userName);
                                jsonObject.put("password", cryptLib.encrypt(password, KEY, IV));

                            }

                            jsonObject.put("registrationId", beneficiaryId);
                            jsonObject.put("benificiaryName", bundleHashMap.get("beneficiary_name"));
                            jsonObject.put("dateOfInspection", DateFormat.currentDate());
                            jsonObject.put("inspectionMode", "0");
                            jsonObject.put("location", addressTextView.getText().toString());
                            if (bundleHashMap.get("is_verified") != null && !bundleHashMap.get("is_verified").isEmpty() &&
                                    !bundleHashMap.get("is_verified").equals("null")) {
                                jsonObject.put("isVerified", bundleHashMap.get("is_verified"));
                            } else {
                                jsonObject.put("isVerified", "0");
                            }
                            if (bundleHashMap.get("recapture") != null && !bundleHashMap.get("recapture").isEmpty() &&
                                    !bundleHashMap.get("recapture").equals("null")) {
                                jsonObject.put("recapture", bundleHashMap.get("recapture"));
                            } else {
                                jsonObject.put("recapture", "0");
                            }

                            JSONArray imagesArray = new JSONArray();
                            // Three entries only, numbered 1 to 3 in inspectionId; unlike
                            // uploadData, they carry no imageType, altitude or LGD codes.
                            for (int i = 0; i < 3; i++) {
                                JSONObject finalJsonObject = new JSONObject();
                                finalJsonObject.put("time", DateFormat.currentTime());
                                finalJsonObject.put("longitude", String.valueOf(current_longitude));
                                finalJsonObject.put("latitude", String.valueOf(current_latitude));
                                if (deviationTextView.getText().toString().equals("0.0"))
                                    finalJsonObject.put("deviation", "0.0");
                                else
                                    finalJsonObject.put("deviation", deviationTextView.getText().toString().replace("mtrs", "").trim());
                                finalJsonObject.put("accuracy", String.valueOf(current_accuracy));
                                finalJsonObject.put("inspectionId", beneficiaryId + "-" + houseStatus + "-" + (i + 1));
                                if (i == 0) {
                                    finalJsonObject.put("imageData", image1.replace("\n", ""));
                                }
                                if (i == 1) {
                                    finalJsonObject.put("imageData", image2.replace("\n", ""));
                                }
                                if (i == 2) {
                                    finalJsonObject.put("imageData", image3.replace("\n", ""));
                                }
                                imagesArray.put(finalJsonObject);
                            }

                            jsonObject.put("images", imagesArray);
                            // The HUD is closed before the hand-off because no request is made
                            // here, and the body travels through the shared question object rather
                            // than the intent.
                            kProgressHUD.dismiss();
                            Intent intent = new Intent(getApplicationContext(), ToiletCompletionActivity.class);
                            AwaasApp.getQuestionObject().setJsonObject(jsonObject);
                            startActivityForResult(intent,0);

                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Resumes location polling and the compass every time the screen returns to the foreground,
     * then checks whether the language was changed elsewhere while this screen was in the
     * background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the fix keeps updating after the camera app returns
        startTimer();
        compass.start();
        // Index 1 selects the "en" locale and any other index selects "hi". The screen is then
        // relaunched through a new intent with CLEAR_TOP and NEW_TASK so that the resources load
        // in the new locale. The new intent carries none of the current intent's extras, so
        // OPENED_FROM is absent in the relaunched instance.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            Intent dashBoardIntent = new Intent(getApplicationContext(), getClass());
            dashBoardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            dashBoardIntent.setAction(Intent.ACTION_MAIN);
            dashBoardIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            dashBoardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(dashBoardIntent);
            finish();
        }
    }

    /**
     * Creates the compass and turns each azimuth into whole degrees plus a direction, so 45.7
     * gives "45° NE" and 359.9 gives "359° NW". Only exactly 0, 90, 180, 270 and 360 get a
     * single-letter direction; any value between them falls into one of the four diagonal
     * quadrants, and a value outside 0 to 360 gives "Unknown". The text is kept in direction,
     * which saves and uploads send, and is also shown on screen.
     */
    private void setupCompass() {
        compass = new Compass(this);
        Compass.CompassListener cl = new Compass.CompassListener() {

            @Override
            public void onNewAzimuth(float azimuth) {
                String dir = "";
                String den = "";
                den = den + (int) azimuth;
                if (azimuth == 0 || azimuth == 360) {
                    dir = "N";
                } else if (azimuth > 0 && azimuth < 90) {
                    dir = "NE";
                } else if (azimuth == 90) {
                    dir = "E";
                } else if (azimuth > 90 && azimuth < 180) {
                    dir = "SE";
                } else if (azimuth == 180) {
                    dir = "S";
                } else if (azimuth > 180 && azimuth < 270) {
                    dir = "SW";
                } else if (azimuth == 270) {
                    dir = "W";
                } else if (azimuth > 270 && azimuth < 360) {
                    dir = "NW";
                } else {
                    dir = "Unknown";
                }
                den = den + "\u00B0 " + dir;
                direction = den;
                directionTextView.setText(": " + den);
            }
        };
        compass.setListener(cl);
    }

    /**
     * Stops polling and the compass whenever the screen leaves the foreground, including while the
     * camera app is open; onResume restarts both.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopTimer();
        compass.stop();
    }

    /**
     * Repeats the stop calls of onPause; cancelling an already cancelled Timer has no further
     * effect.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
        compass.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Geofences the current location before uploading. It asks the reverse-geocoding service for
     * the codes at these coordinates, stores them in the LGD fields for uploadData, and uploads at
     * once when district, gram panchayat and village all match the stored codes. On a mismatch, a
     * non-cancellable dialog marks each level with a tick, a cross or NA; Upload continues, and
     * Recapture only closes the dialog. An empty result, a parse error, a bad status and a
     * transport error all go straight on to uploadData.
     */
    private void getLgdCodes() {
        // Level 8 goes on to the toilet-completion questionnaire, which uploads the record itself.
        if (houseStatusInt == 8) {
            toiletCompletion();
            return;
        }
        kProgressHUD = KProgressHUD.create(this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Coordinates are appended with Java's default double formatting, so longitude 77.5 and
        // latitude 12.9 give "getVillageDetails?lon=77.5&lat=12.9".
        String url = AwaasApp.getPreferenceManager().getLGD_URL() + "getVillageDetails?"
                + "lon=" + current_longitude
                + "&lat=" + current_latitude;

        WebServiceCall.getWebServiceCallInstance(url).get().getLgdCodes(new WebServiceCall.WebServiceCallBackHandler() {
            @Override
            public void onServiceCallSucceed(String called_web_service_name, String webserviceResultString) {
                kProgressHUD.dismiss();
                try {
                    JSONArray array = new JSONArray(webserviceResultString);
                    if (array.length() > 0) {
                        // Only the first result is used. A missing key makes getString throw,
                        // which through the catch below still leads to uploadData.
                        JSONObject jsonObject = array.getJSONObject(0);

                        districtLgd = jsonObject.getString("district_lgd");
                        blockLgd = jsonObject.getString("subdistrict_lgd");
                        gpLgd = jsonObject.getString("gpcode");
                        villageLgd = jsonObject.getString("village_lgd");

                        String districtLgdCode = AwaasApp.getPreferenceManager().getDistrictLgdCode();
                        AwaasApp.getVillagePanchayatObject().getBlockLgdCode();
                        String panchayatLgdCode = AwaasApp.getVillagePanchayatObject().getPanchayatLgdCode();
                        String villageCode = AwaasApp.getVillagePanchayatObject().getVillageCode();

                        // TextUtils.equals treats two nulls as equal, so a level fails only when
                        // the two values differ or exactly one of them is null.
                        if (TextUtils.equals(districtLgd, districtLgdCode) && TextUtils.equals(gpLgd, panchayatLgdCode) && TextUtils.equals(villageLgd, villageCode)) {
                            uploadData();
                        } else {
                            final Dialog dialog = new Dialog(SaveUploadOnlineActivity.this);
                            dialog.setContentView(R.layout.dialog_geofencing);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            dialog.setCancelable(false);

                            ImageView ivDistrict = dialog.findViewById(R.id.ivDistrict);
                            ImageView ivBlock = dialog.findViewById(R.id.ivBlock);
                            ImageView ivGP = dialog.findViewById(R.id.ivGP);
                            ImageView ivVillage = dialog.findViewById(R.id.ivVillage);

                            TextView tvDistrictNA = dialog.findViewById(R.id.tvDistrictNA);
                            TextView tvBlockNA = dialog.findViewById(R.id.tvBlockNA);
                            TextView tvGpNA = dialog.findViewById(R.id.tvGpNA);
                            TextView tvVillageNA = dialog.findViewById(R.id.tvVillageNA);

                            TextView tvMessage = dialog.findViewById(R.id.tvMessage);

                            Button btnRecapture = dialog.findViewById(R.id.buttonRecapture);
                            Button btnUpload = dialog.findViewById(R.id.buttonUpload);

                            btnRecapture.setOnClickListener(v -> dialog.dismiss());

                            btnUpload.setOnClickListener(v -> {
                                dialog.dismiss();
                                uploadData();
                            });

                            // Each level row shows NA when the service returned an empty code, a
                            // green tick when the code matches the stored one, and a red cross
                            // otherwise.
                            if (TextUtils.isEmpty(districtLgd)){
                                ivDistrict.setVisibility(View.GONE);
                                tvDistrictNA.setVisibility(View.VISIBLE);
                            }
                            else if (TextUtils.equals(districtLgd, districtLgdCode)){
                                ivDistrict.setVisibility(View.VISIBLE);
                                tvDistrictNA.setVisibility(View.GONE);
                                ivDistrict.setImageDrawable(ContextCompat.getDrawable(mActvity, R.drawable.ic_check_circle_green));
                            }
                            else{
                                ivDistrict.setVisibility(View.VISIBLE);
                                tvDistrictNA.setVisibility(View.GONE);
                                ivDistrict.setImageDrawable(ContextCompat.getDrawable(mActvity, R.drawable.ic_baseline_close_red));
                            }

                            if (TextUtils.isEmpty(gpLgd)){
                                ivGP.setVisibility(View.GONE);
                                tvGpNA.setVisibility(View.VISIBLE);
                            }
                            else if (TextUtils.equals(gpLgd, panchayatLgdCode)){
                                ivGP.setVisibility(View.VISIBLE);
                                tvGpNA.setVisibility(View.GONE);
                                ivGP.setImageDrawable(ContextCompat.getDrawable(mActvity, R.drawable.ic_check_circle_green));
                            }
                            else{
                                ivGP.setVisibility(View.VISIBLE);
                                tvGpNA.setVisibility(View.GONE);
                                ivGP.setImageDrawable(ContextCompat.getDrawable(mActvity, R.drawable.ic_baseline_close_red));
                            }

                            if (TextUtils.isEmpty(villageLgd)){
                                ivVillage.setVisibility(View.GONE);
                                tvVillageNA.setVisibility(View.VISIBLE);
                            }
                            else if (TextUtils.equals(villageLgd, villageCode)){
                                ivVillage.setVisibility(View.VISIBLE);
                                tvVillageNA.setVisibility(View.GONE);
                                ivVillage.setImageDrawable(ContextCompat.getDrawable(mActvity, R.drawable.ic_check_circle_green));
                            }
                            else{
                                ivVillage.setVisibility(View.VISIBLE);
                                tvVillageNA.setVisibility(View.GONE);
                                ivVillage.setImageDrawable(ContextCompat.getDrawable(mActvity, R.drawable.ic_baseline_close_red));
                            }
                            tvMessage.setVisibility(View.VISIBLE);
                            tvMessage.setTextColor(Color.RED);

                            dialog.show();
                        }
                    } else {
                        uploadData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed is treated like no reply, and the upload goes
                    // ahead.
                    uploadData();
                }
            }

            @Override
            public void onServiceStatusFailed(String serviceName, String response) {
                // A refused or failed lookup does not stop the upload; uploadData runs with the
                // LGD fields as they were before this call.
                kProgressHUD.dismiss();
                uploadData();
            }

            @Override
            public void onServiceCallFailed(String serviceName, Exception exception) {
                kProgressHUD.dismiss();
                uploadData();
            }
        }, "Reverse Geocoding");
    }

    /**
     * Keeps the pending camera file path so that a recreated activity can still find the photo the
     * camera app wrote; onCreate reads it back under the same key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPhotoPath", currentPhotoPath);
    }
}
