/*
 * Records one house inspection: up to three photos and an eye-blink picture, each taken only while
 * the GPS fix is accurate enough, together with the position, the compass heading and the distance
 * from the beneficiary's earlier recorded location. The beneficiary record comes from AwaasApp's
 * save-upload object in onCreate. A Timer posts to the main thread every 5 seconds; each tick
 * refreshes current_latitude, current_longitude and current_accuracy and recomputes the deviation.
 * onActivityResult turns each accepted capture into a Base64 string in image1..image3 or
 * eyeBlinkImage. saveInData and uploadData read those fields, the location and the compass
 * direction to build a JSON record, which goes either into the local DataBaseHelper table or to
 * the server.
 */
package rural.housing.BeneficiaryLogin.BenificiaryOffline;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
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
import rural.housing.Util.YearPickerDialog;
import rural.housing.camera.EyeBlinkActivity;

/**
 * The UI listeners, the camera results, the compass callback and the timer ticks all share these
 * fields. Each of them runs on the main thread because the timer posts its work through
 * mTimerHandler.
 */
public class SaveUploadOfflineActivity extends AppCompatActivity implements Constants {

    private CustomTextview accuracyTextView, messageTextView,directionTextView;
    private CustomTextview deviTextView, addressTextView;
    private CustomTextview beneNameTextView;
    EditText edit_text_seven, edit_text_nine;
    private CustomTextview inspDateTextView;
    private CustomTextview inspLevelTextView;
    private CustomTextview latitudeTextView;
    private CustomTextview longiudeTextView;
    Button uploadButton;
    Button saveOfflineButton;
    Button cancelButton;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageViewEyeBlink;
    private ImageView imageViewNavigation;
    private CustomTextview deviationTextView;
    private EditText remarkEditText;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    RadioGroup radioGroup1,radioGroup2;
    /**
     * Each holds "Y" or "N" from the radio group with the same number and stays empty until the
     * user makes a choice.
     */
    String radio3 = "",radio4 = "",radio5="",radio6 = "",radio7="",radio8="";
    RadioGroup radioGroup3, radioGroup4, radioGroup5, radioGroup6,radioGroup8, sghRadioGroup;
    LinearLayout sghLayout;

    /**
     * online is the login mode from preferences; "1" selects the online paths (server date, upload
     * button, address lookup) and any other value selects the offline ones.
     */
    String loginType,houseStatus,userName,password,online,recapture;
    /**
     * The beneficiary record handed over through AwaasApp. Values may be missing, empty or the
     * literal text "null", and every reader treats all three the same way.
     */
    HashMap<String,String> bundleHashMap;
    DataBaseHelper db;
    /**
     * Static, so it survives the restart that onResume triggers after a language change; it is
     * compared with CommonMethods.selectedLaguageRadioIndex to decide whether a restart is needed.
     */
    public static int oldLanguage = 1;
    /**
     *FEATURE GPS COMPASS
     */
    private Compass compass;
    /**
     * For Camera
     */
    private final static int CAMERA_REQUEST1 = 1888;
    /**
     * The distinct request codes tell onActivityResult which image slot a returning camera result
     * belongs to.
     */
    private final static int CAMERA_REQUEST2 = 1889;
    private final static int CAMERA_REQUEST3 = 1890;
    private final static int EYE_BLINK = 5;
    /**
     * getImageUri assigns m_imgUri and also returns it into imageUri, while onActivityResult reads
     * the file back through m_imgUri. Because there is one shared field, only the most recent
     * capture's file is known.
     */
    Uri imageUri;
    Uri m_imgUri;
    String beneficiaryId;
    static String mCurrentPhotoPath;

    private TextView nosince;

    /**
     * Created during construction on the main thread, so runnables posted from the Timer's
     * background thread run on the UI thread and may touch views.
     */
    private Handler mTimerHandler = new Handler();

    private Timer mTimer1;
    private TimerTask mTt1;

    KProgressHUD kProgressHUD;
    /**
     * Makes sure the first timer tick dismisses the loading HUD from onCreate exactly once.
     */
    private boolean loadingHudDismissed = false;
    /**
     * old_* come from the stored record and are 0.0 when it has no location. current_* stay 0.0
     * until a tick finds a fix, and 0.0 latitude is what save and upload treat as "no location".
     */
    double old_latitude, old_longitude, current_latitude = 0.0, current_longitude = 0.0;
    double old_accuracy, current_accuracy = 0.0;
    /**
     * requiredAccuracy is kept as text and parsed with Double.parseDouble at every accuracy check,
     * so a non-numeric preference value throws NumberFormatException at that point.
     */
    String requiredAccuracy,PanchayatCode="";
    String sinceYes="";
    /**
     * Filled by the compass listener as degrees plus a direction label. It remains empty if the
     * compass never reports, and is then saved or uploaded empty.
     */
    private String direction="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file is kept across a recreation while the camera app is in front.
        if (savedInstanceState != null) {
            m_imgUri = savedInstanceState.getParcelable("m_imgUri");
        }
        // Views are looked up right after this; every id below must exist in this layout.
        setContentView(R.layout.activity_save_upload_online);

        db=new DataBaseHelper(SaveUploadOfflineActivity.this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        beneNameTextView = (CustomTextview) findViewById(R.id.textViewHead);
        inspDateTextView = (CustomTextview) findViewById(R.id.textViewInspDate);
        inspLevelTextView = (CustomTextview) findViewById(R.id.textViewInspLevel);
        latitudeTextView = (CustomTextview) findViewById(R.id.textViewLatitude);
        longiudeTextView = (CustomTextview) findViewById(R.id.textViewLongitude);
        accuracyTextView = (CustomTextview) findViewById(R.id.textViewAccuracy);

        deviationTextView = (CustomTextview) findViewById(R.id.textViewDeviation);

        sghRadioGroup = (RadioGroup) findViewById(R.id.sghRadioGroup);

        radioGroup3 = (RadioGroup) findViewById(R.id.radio_group_three);
        radioGroup4 = (RadioGroup) findViewById(R.id.radio_group_four);
        radioGroup5 = (RadioGroup) findViewById(R.id.radio_group_five);
        radioGroup6 = (RadioGroup) findViewById(R.id.radio_group_six);
        radioGroup8= (RadioGroup) findViewById(R.id.radio_group_eight);
        sghLayout=findViewById(R.id.sghLayout);


        deviTextView = (CustomTextview) findViewById(R.id.textViewDevi);

        uploadButton = (Button) findViewById(R.id.buttonUpload);
        saveOfflineButton = (Button) findViewById(R.id.buttonSaveOffline);
        remarkEditText = (EditText) findViewById(R.id.editTextRemark);



        imageView1 = findViewById(R.id.imageView1);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);
        imageViewEyeBlink = findViewById(R.id.imageViewEyeBlink);
        cancelButton = findViewById(R.id.buttonRecapture);

        addressTextView = (CustomTextview) findViewById(R.id.textViewAddress);
         edit_text_seven=findViewById(R.id.edit_text_seven);
        edit_text_nine=findViewById(R.id.edit_text_nine);


        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);

        messageTextView=findViewById(R.id.textViewMessageDistance);
        directionTextView=findViewById(R.id.textViewDirection);
        // Tapping the year text opens the year-only picker; the chosen year is written back into
        // this view.
        nosince = (TextView) findViewById(R.id.nosince);
        nosince.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                chooseYearOnly();
            }
        });




        // Clearing before the listener is attached means this initial clear fires no callback.
        radioGroup3.clearCheck();

        radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // A cleared group reports checkedId -1 with no button, so nothing is written and
                // the previous value is kept.
                if (radioButton != null && checkedId > -1) {

                    // The choice is read from the button's label: exactly "Yes" gives "Y", and any
                    // other label gives "N".
                    if (radioButton.getText().equals("Yes")) {
                        radio3 = "Y";
                    } else {
                        radio3 = "N";
                    }
                }
            }
        });

        radioGroup4.clearCheck();

        radioGroup4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton != null && checkedId > -1) {

                    if (radioButton.getText().equals("Yes")) {
                        radio4 = "Y";
                    } else {
                        radio4 = "N";
                    }
                }
            }
        });

        radioGroup5.clearCheck();

        radioGroup5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton != null && checkedId > -1) {

                    if (radioButton.getText().equals("Yes")) {
                        radio5 = "Y";
                    } else {
                        radio5 = "N";
                    }
                }
            }
        });


        sghRadioGroup.clearCheck();

        sghRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // Hidden first, so a cleared selection (checkedId -1) leaves the extra section
                // hidden.
                sghLayout.setVisibility(View.GONE);
                if (radioButton != null && checkedId > -1) {

                    if (radioButton.getText().equals("Yes")) {
                        sinceYes ="Y";
                        sghLayout.setVisibility(View.VISIBLE);
                    } else {
                        sinceYes ="N";
                        // Choosing "No" also blanks the picked year so that no stale year stays on
                        // screen.
                        nosince.setText("");
                        sghLayout.setVisibility(View.GONE);
                    }
                }
            }
        });

        radioGroup8.clearCheck();

        radioGroup8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                if (radioButton != null && checkedId > -1) {

                    if (radioButton.getText().equals("Yes")) {
                        radio8 = "Y";
                    } else {
                        radio8 = "N";
                    }
                }
            }
        });


        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);

            }
        });

        // Only the two beneficiary login types hide the offline save. The same rule runs again
        // after the online/view branch below, and that later assignment is the one that takes
        // effect.
        loginType = AwaasApp.getPreferenceManager().getLoginType();

        if (loginType.equals("beneficiary") || loginType.equals("offline_beneficiary")) {
            saveOfflineButton.setVisibility(View.GONE);
        } else {
            saveOfflineButton.setVisibility(View.VISIBLE);
        }

        CommonMethods.populateNavigationDrawer(SaveUploadOfflineActivity.this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        online = AwaasApp.getPreferenceManager().getLoginMode();

        requiredAccuracy = AwaasApp.getPreferenceManager().getSaveLoginAccuracy();



        // The caller must have stored the record in AwaasApp's save-upload object before this
        // activity starts; everything below reads from this map.
        bundleHashMap = AwaasApp.getSaveUploadObject().getHashMap();

        try {
            houseStatus = bundleHashMap.get("house_status_code");
            recapture = bundleHashMap.get("recapture");
        }catch (Exception e)
        {
            e.printStackTrace();
        }


         // Shows "name/ id" when a real name is present; otherwise it shows only the id.
         if (bundleHashMap.get("beneficiary_name") != null && !bundleHashMap.get("beneficiary_name").isEmpty() && !bundleHashMap.get("beneficiary_name").equals("null")) {
            beneNameTextView.setText(CommonMethods.convertToCamelCase(bundleHashMap.get("beneficiary_name")) + "/ " + bundleHashMap.get("beneficiary_id"));
        } else {
            beneNameTextView.setText(bundleHashMap.get("beneficiary_id"));
        }

        inspDateTextView.setText(": " + DateFormat.currentDate());

        // Longitude is parsed only when Latitude is usable, and both fall back to 0.0 together,
        // which checkDeviation reads as "no earlier location".
        if (bundleHashMap.get("Latitude") != null && !bundleHashMap.get("Latitude").isEmpty() && !bundleHashMap.get("Latitude").equals("null")) {
            old_latitude = Double.valueOf(bundleHashMap.get("Latitude"));
            old_longitude = Double.valueOf(bundleHashMap.get("Longitude"));
        } else {
            old_latitude = 0.0;
            old_longitude = 0.0;
        }

        if (bundleHashMap.get("accuracy") != null && !bundleHashMap.get("accuracy").isEmpty() && !bundleHashMap.get("accuracy").equals("null")) {
            // The stored accuracy may carry a "mtrs" suffix. For example "12.5 mtrs" becomes "12.5
            // ", and Double.valueOf ignores the trailing space, giving 12.5.
            old_accuracy = Double.valueOf(bundleHashMap.get("accuracy").replace("mtrs", ""));
        } else {
            old_accuracy = 0.0;
        }

        beneficiaryId = bundleHashMap.get("beneficiary_id");


        inspLevelTextView.setText(": " + houseStatus);

        // This HUD stays up until the first timer tick has read a location; see the dismissal in
        // startTimer.
        kProgressHUD = KProgressHUD.create(this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // The first tick runs after 1 ms, so location, accuracy and deviation appear almost
        // immediately.
        startTimer();

        edit_text_seven.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke is parsed as a whole number, so the field is expected to hold
                // digits only. A value of 96 or more raises an alert and clears the field; for
                // example typing "9" is kept, but "96" is rejected.
                String yearSure = edit_text_seven.getText().toString();
                if (!(yearSure.equals(""))) {
                    int res = Integer.parseInt(edit_text_seven.getText().toString());
                    if (res >= 96) {
                        new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.alert))
                                .setContentText(getString(R.string.not_more_than))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                        // Clearing the text fires onTextChanged again with an empty string, which
                        // the empty check above skips, so the alert is not repeated.
                        edit_text_seven.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each tap creates a fresh timestamped target file and asks the camera app to write the
        // full-size picture there. The result arrives in onActivityResult under CAMERA_REQUEST1.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = getImageUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CAMERA_REQUEST1);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = getImageUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CAMERA_REQUEST2);
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = getImageUri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, CAMERA_REQUEST3);
            }
        });

        // EyeBlinkActivity hands its picture back through its static bitmap field, which
        // onActivityResult reads when EYE_BLINK returns RESULT_OK.
        imageViewEyeBlink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SaveUploadOfflineActivity.this, EyeBlinkActivity.class);
                startActivityForResult(intent, EYE_BLINK);
            }
        });


        saveOfflineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In online mode the save runs only after the server date has been fetched; in
                // offline mode it runs right away. See saveInDatabase.
                saveInDatabase();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without saving; any images captured so far are discarded with
                // the activity.
                finish();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });

        // In online mode the upload button is shown unless the record is opened with the "view"
        // flag. In that case the stored images are shown again and the button stays hidden.
        if (online.equals("1")) {
            uploadButton.setVisibility(View.VISIBLE);

            if (AwaasApp.getSaveUploadObject().getFlag().equals("view")) {

                uploadButton.setVisibility(View.GONE);

                // Loading the stored strings into image1..image3 means a later save writes them
                // again even if no new photo is taken.
                image1 = bundleHashMap.get("imageOne");
                image2 = bundleHashMap.get("imageTwo");
                image3 = bundleHashMap.get("imageThree");

                if (image1 != null && !image1.isEmpty() && !image1.equals("null")) {

                    // Newlines are stripped before decoding, matching how save and upload store
                    // the strings.
                    imageView1.setImageBitmap(ImageProcess.decode(image1.replace("\n", "")));
                }
                if (image2 != null && !image2.isEmpty() && !image2.equals("null")) {

                    imageView2.setImageBitmap(ImageProcess.decode(image2.replace("\n", "")));
                }
                if (image3 != null && !image3.isEmpty() && !image3.equals("null")) {

                    imageView3.setImageBitmap(ImageProcess.decode(image3.replace("\n", "")));
                }


            } else if (loginType.equals("beneficiary")) {
                saveOfflineButton.setVisibility(View.GONE);
            } else {
                saveOfflineButton.setVisibility(View.VISIBLE);
            }


        } else {
            uploadButton.setVisibility(View.GONE);
        }

        // This repeats the rule above and overrides any visibility the online/view branch set.
        if (loginType.equals("beneficiary") || loginType.equals("offline_beneficiary")) {
            saveOfflineButton.setVisibility(View.GONE);
        } else {
            saveOfflineButton.setVisibility(View.VISIBLE);
        }

        // Placeholder text that stays until the compass listener reports its first azimuth.
        directionTextView.setText(": "+"Your phone does not support this feature");
        // Must run before onResume, which calls compass.start() on the object created here.
        setupCompass();

    }
    private void chooseYearOnly() {
        new YearPickerDialog(year -> {
            nosince.setText(Integer.toString(year));
            // The picked year becomes the picker's starting value next time; it begins as the
            // current calendar year.
            choosenYear = year;
        }, choosenYear).show(getSupportFragmentManager(), "YearPickerDialog");
    }

    /**
     * Builds a path at the root of external storage named by the current second in yyyyMMdd_HHmmss
     * form plus ".jpg". Two taps within the same second therefore get the same file name. If
     * building the path throws, m_imgUri stays null and null is returned.
     */
    private Uri getImageUri() {
        m_imgUri = null;
        try {

            SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String date = f.format(new Date());


            String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + date + ".jpg";
            // Stored in the field as well as returned, so onActivityResult and onSaveInstanceState
            // can find the pending file.
            m_imgUri = Uri.fromFile(new File(path));

        } catch (Exception e) {

        }
        return m_imgUri;
    }

    /**
     * Compares the current fix with the earlier recorded location. The allowed distance is the sum
     * of both accuracies, for example 10 m old plus 8 m new gives 18 m. A distance of 12.3456 is
     * rounded to 12.346 and, being under 18 with 18 not above 100, is shown as "12.346 mtrs" with
     * no warning. A distance of 25 would show the red message instead.
     */
    private void checkDeviation() {

        // 0.0 means the record had no usable earlier location, so there is nothing to compare and
        // both deviation views are hidden.
        if (old_latitude == 0.0) {
            deviationTextView.setVisibility(View.INVISIBLE);
            deviTextView.setVisibility(View.INVISIBLE);
        } else {
            double permissibleDeviation = old_accuracy + current_accuracy;
            double deviation = CommonMethods.distanceBetweenTwoLatLong(old_latitude, old_longitude, current_latitude, current_longitude);

            // Rounds to three decimals: 12.3456 * 1000 = 12345.6, which rounds to 12346, and
            // dividing by 1000.0 gives 12.346.
            deviation = Math.round(deviation * 1000.0) / 1000.0;

            // Every branch below overwrites this text with a " mtrs" suffix.
            deviationTextView.setText(String.valueOf(deviation));

            if (deviation < permissibleDeviation) {

                // When the two accuracies together exceed 100 m, the distance is still shown but a
                // red note says the comparison may not mean much. For example 80 m old plus 30 m
                // new gives 110.
                if(permissibleDeviation>100){
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(deviation) + " mtrs");
                    // Current accuracy is printed to two decimals: 7.456 * 100 = 745.6, which
                    // rounds to 746, giving 7.46.
                    messageTextView.setText(getString(R.string.deviation_text)+"\nPermissible Deviation : "+old_accuracy+"(Old Accuracy)+"+Math.round(current_accuracy*100)/100.0+"(New Accuracy)\nDeviation factor may not be relevant, if old/new accuracy is too high." );
                    messageTextView.setVisibility(View.VISIBLE);
                    messageTextView.setTextColor(Color.RED);


                }else {
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(deviation) + " mtrs");
                    messageTextView.setVisibility(View.GONE);
                }
            } else {
                // The distance is at or beyond the allowed sum, so the red deviation message is
                // shown without the high-accuracy caveat.
                deviationTextView.setVisibility(View.VISIBLE);
                deviationTextView.setText(String.valueOf(deviation) + " mtrs");
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setText(getString(R.string.deviation_text)+"\nPermissible Deviation : "+old_accuracy+"(Old Accuracy)+"+Math.round(current_accuracy*100)/100.0+"(New Accuracy)" );
                messageTextView.setTextColor(Color.RED);

            }
        }
    }


    /**
     * A cancelled Timer cannot be scheduled again, which is why startTimer always builds a new
     * one. purge drops the cancelled task from its queue.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }


    /**
     * Pairs with stopTimer: onCreate and onRestart start it, and onStop stops it, so only one
     * timer runs while the screen is visible.
     */
    private void startTimer() {
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                // TimerTask runs on a background thread; posting to mTimerHandler moves the view
                // updates onto the main thread.
                mTimerHandler.post(new Runnable() {
                    public void run() {

                        updateLocation();

                        // Latitude and longitude are shown to six decimals, for example 28.6139123
                        // becomes 28.613912. Accuracy is shown to two.
                        latitudeTextView.setText(": " + String.valueOf(Math.round(current_latitude * 1000000.0) / 1000000.0));
                        longiudeTextView.setText(": " + String.valueOf(Math.round(current_longitude * 1000000.0) / 1000000.0));
                        accuracyTextView.setText(": " + String.valueOf((Math.round(current_accuracy * 100.0) / 100.0)) + " mtrs");

                        // Only the loading HUD from onCreate; later ticks must not close the upload HUD.
                        if (!loadingHudDismissed) {
                            loadingHudDismissed = true;
                            kProgressHUD.dismiss();
                        }

                        // The address lookup runs only in online mode with a network connection.
                        // Otherwise addressTextView keeps its previous text, and that text is what
                        // save and upload send as the location.
                        if(online.equals("1")){
                            if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                                CommonMethods.showAddress(SaveUploadOfflineActivity.this, addressTextView, current_latitude, current_longitude);
                            }
                        }
                    }
                });
            }
        };
        // Delay of 1 ms, then every 5000 ms.
        mTimer1.schedule(mTt1, 1, 5000);
    }

    /**
     * Runs on every tick. A fix is copied only when CommonMethods.latitude is non-null; otherwise
     * the last values are kept and the deviation is recomputed from them.
     */
    public void updateLocation() {

        // startService is repeated on every tick. For a service that is already running, Android
        // delivers a new start command instead of creating a second instance.
        startService(new Intent(SaveUploadOfflineActivity.this, GlobalLocationService.class));

        if (CommonMethods.latitude != null) {
            current_latitude = CommonMethods.latitude;
            current_longitude = CommonMethods.longitude;
            current_accuracy = CommonMethods.accuracy;
        }

        checkDeviation();
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio. For example 4000x3000
     * with 500 gives ratio 1.333, width 500 and height 375, and a portrait 3000x4000 gives
     * 375x500. A square goes through the else branch as 500x500, and smaller images are scaled up
     * the same way (200x100 becomes 500x250).
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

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
     * Every accepted result is checked against the current accuracy first. If the fix is worse
     * than requiredAccuracy, only the accuracy dialog is shown and the picture is not used. The
     * checks are independent ifs, but a request code matches at most one of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        /**Eye Blink**/
        if (requestCode == EYE_BLINK && resultCode == RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {

                // The picture is taken from EyeBlinkActivity's static field and not from the
                // result Intent.
                Bitmap bitmap = EyeBlinkActivity.bitmap;

                ByteArrayOutputStream baosNew = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baosNew);

                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
                // Base64.DEFAULT wraps the output with line breaks, which is why save strips "\n"
                // from eyeBlinkImage before storing it.
                eyeBlinkImage = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);

                imageViewEyeBlink.setImageBitmap(bitmap);

            }
        }

        /**Camera images**/
        if (requestCode == CAMERA_REQUEST1 && resultCode == RESULT_OK) {

            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // The camera wrote to the file behind m_imgUri, the field set by the most recent
                // tap, so that tap must be the one for this slot.
                File f = new File(m_imgUri.getPath());
                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);

                // Reduced to at most 500 px on the longer side before display and encoding, which
                // keeps the stored string small.
                bitmap = getResizedBitmap(bitmap, 500);
                imageView1.setImageBitmap(bitmap);

                image1 = ImageProcess.encode(bitmap);
                // The full-size file is removed once its encoded copy is in image1; the slot then
                // lives only in memory.
                f.delete();
                // The second slot becomes visible only after the first photo succeeds, so photos
                // are taken in order.
                imageView2.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == CAMERA_REQUEST2 && resultCode == RESULT_OK) {

            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {

                BitmapFactory.Options options = new BitmapFactory.Options();
                File f = new File(m_imgUri.getPath());
                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                bitmap = getResizedBitmap(bitmap, 500);
                imageView2.setImageBitmap(bitmap);
                image2 = ImageProcess.encode(bitmap);
                f.delete();
                // The third slot appears after the second photo succeeds, in the same way.
                imageView3.setVisibility(View.VISIBLE);

            }
        }
        if (requestCode == CAMERA_REQUEST3 && resultCode == RESULT_OK) {

            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {

                BitmapFactory.Options options = new BitmapFactory.Options();
                File f = new File(m_imgUri.getPath());
                Bitmap bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), options);
                bitmap = getResizedBitmap(bitmap, 500);

                imageView3.setImageBitmap(bitmap);
                image3 = ImageProcess.encode(bitmap);
                f.delete();

            }
        }

    }

    /**
     * Gets the server's date and accepts the save only when that date is not after the device
     * date. Both are parsed with "yyyy-MM-dd", which reads only the start of a longer date-time
     * string. If the server's day is one day later than the device's, the user is told to check
     * the system date; on the same day, saveInData gets the server's date text.
     */
    private void getRequiredDate() {

        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            String url = AwaasApp.getPreferenceManager().getAPP_URL() + "CurrentDate/getCuurentDate";

            WebServiceCall.getWebServiceCallInstance(url).post(getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                @Override
                public void onServiceCallSucceed(String service_name, String result) {

                    kProgressHUD.dismiss();

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The reply is expected to be a JSON object whose "result" field holds the
                        // date.
                        String currentDate = jsonObject.getString("result");

                        String systemDate = DateFormat.currentDateActivity();


                        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

                        try {
                            Date date1 = myFormat.parse(currentDate);
                            Date date2 = myFormat.parse(systemDate);
                            if (date1.after(date2)) {
                                Toast.makeText(getApplicationContext(), "Please check your system date", Toast.LENGTH_LONG).show();
                            } else {
                                // The raw server string is passed on and becomes inspection_date
                                // in the saved record.
                                saveInData(currentDate);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();

                            new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText("Please sync your beneficiary details again to save offline data.")
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();

                                        }
                                    })
                                    .show();


                        }
                    } catch (Exception e) {

                        new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                public void onServiceStatusFailed(String service_name, String result) {

                    kProgressHUD.dismiss();
                    try {
                        // The error body is expected to be JSON with a "message" field. If it is
                        // not, only a stack trace is printed and no dialog appears.
                        JSONObject jsonObject = new JSONObject(result);

                        new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(jsonObject.getString("message"))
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
                public void onServiceCallFailed(String service_name, Exception e) {

                    kProgressHUD.dismiss();

                    new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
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
            kProgressHUD.dismiss();
            new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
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
     * Entry point of the offline save button. In online mode it waits for the server date, so the
     * save happens later in the callback. In offline mode it compares the date kept in preferences
     * with the device clock, using a date-time format, before saving.
     */
    public void saveInDatabase() {


        if (online.equals("1")) {
            getRequiredDate();
        } else {

            String currentDate = AwaasApp.getPreferenceManager().getCurrentDate();

            String systemDate = DateFormat.currentDate();


            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                // Both strings must match "yyyy-MM-dd HH:mm:ss" at their start, or the
                // ParseException branch shows the error and nothing is saved.
                Date date1 = myFormat.parse(currentDate);
                Date date2 = myFormat.parse(systemDate);
                // A stored date later than the device's current time means the clock is behind, so
                // the save is refused.
                if (date1.after(date2)) {
                    Toast.makeText(getApplicationContext(), "Please check your system date", Toast.LENGTH_LONG).show();
                } else {
                    saveInData(DateFormat.currentDate());
                }
            } catch (ParseException e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();

                e.printStackTrace();
            }
        }



    }



    /**
     * Builds the local record. Checks run in this order: accuracy, a non-zero latitude, the
     * coordinate range, and at least one image. The first check that fails shows its message and
     * stops the save. currentDate is used for inspection_date only in online mode.
     */
    private void saveInData(String currentDate) {

        if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
            showDialog();
        } else {

            JSONObject jsonObject = new JSONObject();

            try {

                // A latitude of exactly 0.0 means the timer has never copied a fix, and it is
                // reported as an invalid location.
                if (current_latitude != 0.0) {

                    // Rejected when either latitude or longitude falls outside the expected range
                    if ((current_latitude < 8.0 || current_latitude > 37.0) || (current_longitude < 68.0 || current_longitude > 98.0)) {

                        new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.invalid_location))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();

                                    }
                                })
                                .show();
                        return;
                    }


                        jsonObject.put("Latitude", current_latitude);
                        jsonObject.put("Longitude", current_longitude);

                        // At least one of the three slots must hold an image; empty slots are then
                        // stored as "".
                        if ((image1 == null || image1.isEmpty() || image1.equals("null")) && (image2 == null || image2.isEmpty() || image2.equals("null")) && (image3 == null || image3.isEmpty() || image3.equals("null"))) {
                            Toast.makeText(getApplicationContext(), R.string.capture_image, Toast.LENGTH_LONG).show();
                        } else {
                            if (image1 != null && !image1.isEmpty() && !image1.equals("null")) {
                                // Line breaks from the Base64 encoding are removed so each image
                                // is a single unbroken string.
                                jsonObject.put("imageOne", image1.replace("\n", ""));
                            }else{
                                jsonObject.put("imageOne", "");
                            }
                            if (image2 != null && !image2.isEmpty() && !image2.equals("null")) {
                                jsonObject.put("imageTwo", image2.replace("\n", ""));
                            }else{
                                jsonObject.put("imageTwo", "");
                            }
                            if (image3 != null && !image3.isEmpty() && !image3.equals("null")) {
                                jsonObject.put("imageThree", image3.replace("\n", ""));
                            }else{
                                jsonObject.put("imageThree", "");
                            }

                            // recapture defaults to "0" when the record has no usable value;
                            // is_verified below follows the same rule.
                            if (bundleHashMap.get("recapture") != null && !bundleHashMap.get("recapture").isEmpty() && !bundleHashMap.get("recapture").equals("null")) {
                                jsonObject.put("recapture", bundleHashMap.get("recapture"));
                            } else {
                                jsonObject.put("recapture", "0");
                            }

                            jsonObject.put("beneficiary_id", beneficiaryId);
                            jsonObject.put("accuracy", current_accuracy);
                            jsonObject.put("house_status_code", houseStatus);

                            if (online.equals("1")) {
                                jsonObject.put("inspection_date", currentDate);
                            } else {
                                jsonObject.put("inspection_date", DateFormat.currentDate());
                            }

                            jsonObject.put("comment", remarkEditText.getText().toString());
                            jsonObject.put("time", DateFormat.currentTime());


                            // The mode is recorded three ways: loginMode "1" or "2", and
                            // online/offline as complementary "1"/"0" flags.
                            if (online.equals("1")) {
                                jsonObject.put("loginMode", "1");
                                jsonObject.put("online", "1");
                                jsonObject.put("offline", "0");
                            } else {
                                jsonObject.put("loginMode", "2");
                                jsonObject.put("online", "0");
                                jsonObject.put("offline", "1");
                            }

                            // Only the "mtrs" text is removed, so "12.346 mtrs" is stored as
                            // "12.346 " with its space.
                            jsonObject.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));
                            jsonObject.put("userName", userName);
                            jsonObject.put("locationAddress", addressTextView.getText().toString());
                            jsonObject.put("beneficiary_name", String.valueOf(bundleHashMap.get("beneficiary_name")));
                            jsonObject.put("house_status_name", bundleHashMap.get("house_status_name"));
                            jsonObject.put("direction", direction);
                            // Written whether or not an eye-blink picture was taken; without one
                            // it is "".
                            jsonObject.put("imageEyeBlink", eyeBlinkImage.replace("\n", ""));
                            jsonObject.put("altitude", String.valueOf(CommonMethods.altitude));

                            if (bundleHashMap.get("is_verified") != null && !bundleHashMap.get("is_verified").isEmpty() && !bundleHashMap.get("is_verified").equals("null")) {
                                jsonObject.put("is_verified", bundleHashMap.get("is_verified"));
                            } else {
                                jsonObject.put("is_verified","0");
                            }


                            // When an already saved record is being viewed, its old row is deleted
                            // first so that the insert below replaces it instead of adding a
                            // second row.
                            if (AwaasApp.getSaveUploadObject().getFlag().equals("view")) {
                                db.deleteSavedDetail(beneficiaryId, houseStatus);
                            }

                            // A false result is reported as the record already being stored.
                            boolean saved = db.insertDataToUpload(jsonObject);

                            if (saved) {

                                new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText(getString(R.string.success))
                                        .setContentText(getString(R.string.saved_offline))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                // The screen closes only after the user confirms the
                                                // success dialog.
                                                finish();
                                            }
                                        })
                                        .show();


                            } else {
                                new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.data_already_saved_db))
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

                } else {

                    // Reached when latitude is 0.0.
                    Toast.makeText(getApplicationContext(), R.string.invalid_location, Toast.LENGTH_LONG).show();

                }

            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
            }
        }


    }

    /**
     * Shown wherever a capture, save or upload is refused for accuracy. It prints the current
     * accuracy to six decimals next to the required value.
     */
    private void showDialog() {
        new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.accuracy))
                .setContentText(getString(R.string.current_accuracy) + ": " + Math.round(current_accuracy * 1000000.0) / 1000000.0 + "\n" + getString(R.string.req_accuracy) + ": " + requiredAccuracy+"\n\n"+getString(R.string.accuracy_msg))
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
     * Base64 JPEG strings for the three photo slots, with "" meaning not captured. Every reader
     * treats null, "" and "null" the same.
     */
    String image1 = "", image2 = "", image3 = "";
    /**
     * Empty until an eye-blink result passes the accuracy check. Only the local save sends it.
     */
    String eyeBlinkImage = "";
    /**
     * Default and last choice for the year picker, starting at the current calendar year.
     */
    int choosenYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Sends the inspection straight to the server. Checks run in this order: network, accuracy, a
     * non-zero latitude, the coordinate range, and at least one image, and the first failure stops
     * the upload with a message. The request carries the three image slots as an "images" array.
     */
    public void uploadData() {

        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {

                try {

                    CryptLib _crypt = new CryptLib();

                    if (current_latitude != 0.0) {

                        // Rejected when either latitude or longitude falls outside the expected range
                        if ((current_latitude < 8.0 || current_latitude > 37.0) || (current_longitude < 68.0 || current_longitude > 98.0)) {

                            new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.invalid_location))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();

                                        }
                                    })
                                    .show();
                            return;
                        }


                            if ((image1 == null || image1.isEmpty() || image1.equals("null")) && (image2 == null || image2.isEmpty() || image2.equals("null")) && (image3 == null || image3.isEmpty() || image3.equals("null"))) {
                                Toast.makeText(getApplicationContext(), "Please capture an image", Toast.LENGTH_LONG).show();
                            } else {
                                // A new HUD replaces the field's reference, so every callback
                                // below dismisses this upload HUD, not the one from onCreate.
                                kProgressHUD = KProgressHUD.create(this);
                                kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                        .setDetailsLabel("Loading data")
                                        .setCancellable(false)
                                        .setAnimationSpeed(2)
                                        .setDimAmount(0.5f)
                                        .show();

                                JSONObject jsonObject = new JSONObject();

                                // houseStatus must be numeric text. A non-numeric value throws
                                // here and reaches the outer catch, which closes the HUD and shows
                                // the error.
                                jsonObject.put("houseStatus", Integer.parseInt(houseStatus));

                                if (online.equals("1")) {
                                    jsonObject.put("offline", "0");
                                    jsonObject.put("online", "1");
                                } else {
                                    jsonObject.put("online", "0");
                                    jsonObject.put("offline", "1");
                                }

                                jsonObject.put("comment", remarkEditText.getText().toString());

                                // For these login types the state comes from the beneficiary id
                                // and no password is sent. For example the id "AB12345" gives
                                // stateShortName "AB". An id shorter than two characters throws
                                // and reaches the outer catch.
                                if (loginType.equals("beneficiary") || loginType.equals("beneficiary_offline")) {
                                    jsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), beneficiaryId));
                                    jsonObject.put("stateShortName", beneficiaryId.substring(0, 2));
                                    jsonObject.put("userName", "beneficiary");
                                    jsonObject.put("password", "");
                                } else {
                                    jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                    jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                    jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                    jsonObject.put("userName", userName);
                                    // The stored password is encrypted with CryptLib using the key
                                    // and IV from Constants before it is sent.
                                    String encryptedMsg = _crypt.encrypt(password, Constants.KEY, Constants.IV);
                                    jsonObject.put("password", encryptedMsg);
                                }

                                jsonObject.put("registrationId", beneficiaryId);
                                jsonObject.put("benificiaryName", bundleHashMap.get("beneficiary_name"));

                                // The upload uses the device's current date; the server-date check
                                // applies only to the local save.
                                jsonObject.put("dateOfInspection", DateFormat.currentDate());
                                jsonObject.put("inspectionMode", "0");
                                jsonObject.put("location", addressTextView.getText().toString());

                                if (bundleHashMap.get("is_verified") != null && !bundleHashMap.get("is_verified").isEmpty() && !bundleHashMap.get("is_verified").equals("null")) {
                                    jsonObject.put("isVerified", bundleHashMap.get("is_verified"));
                                } else {
                                    jsonObject.put("isVerified", "0");
                                }

                                if (bundleHashMap.get("recapture") != null && !bundleHashMap.get("recapture").isEmpty() && !bundleHashMap.get("recapture").equals("null")) {
                                    jsonObject.put("recapture", bundleHashMap.get("recapture"));
                                } else {
                                    jsonObject.put("recapture", "0");
                                }

                                jsonObject.put("direction", direction);


                                // Always holds three entries, one per photo slot, whether or not
                                // that slot has a picture.
                                JSONArray hourlyLog = new JSONArray();
                                // Now add data to hourly sub array and add that sub array to final array
                                for (int i = 0; i < 3; i++) {

                                    JSONObject jsonObjectLogs = new JSONObject();
                                    jsonObjectLogs.put("time", DateFormat.currentTime());
                                    jsonObjectLogs.put("longitude", String.valueOf(current_longitude));
                                    jsonObjectLogs.put("latitude", String.valueOf(current_latitude));

                                    // A displayed "0.0" is sent as is; any other text has its
                                    // "mtrs" suffix removed, leaving for example "12.346 ".
                                    if (deviationTextView.getText().toString().equals("0.0")) {
                                        jsonObjectLogs.put("deviation", "0.0");
                                    } else {
                                        jsonObjectLogs.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));
                                    }


                                    jsonObjectLogs.put("accuracy", String.valueOf(current_accuracy));
                                    // Builds ids such as "X-3-1", "X-3-2" and "X-3-3" for
                                    // beneficiary id X and house status 3.
                                    jsonObjectLogs.put("inspectionId", beneficiaryId + "-" + houseStatus + "-" + (i + 1));

                                    // An empty slot sends imageData "" under its id.
                                    if (i == 0)
                                        jsonObjectLogs.put("imageData", image1.replace("\n", ""));
                                    if (i == 1)
                                        jsonObjectLogs.put("imageData", image2.replace("\n", ""));
                                    if (i == 2)
                                        jsonObjectLogs.put("imageData", image3.replace("\n", ""));


                                    hourlyLog.put(jsonObjectLogs);

                                }

                                jsonObject.put("images", hourlyLog);


                                String url = AwaasApp.getPreferenceManager().getAPP_URL1() + "UploadImageWithToilet";

                                 // Runs asynchronously; the HUD stays up until one of the three
                                 // callbacks below dismisses it.
                                 WebServiceCall.getWebServiceCallInstance(url).post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                    @Override
                                    public void onServiceCallSucceed(String service_name, String result) {

                                        kProgressHUD.dismiss();

                                        try {
                                            // This name hides the request object; it is the
                                            // server's reply, whose "result" text is shown on
                                            // success.
                                            JSONObject jsonObject = new JSONObject(result);

                                            new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                    .setTitleText(getString(R.string.success))
                                                    .setContentText(jsonObject.getString("result"))
                                                    .setConfirmText(getString(R.string.ok))
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismissWithAnimation();
                                                            // Confirming the success dialog closes the screen.
                                                            finish();
                                                        }
                                                    })
                                                    .show();

                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }


                                    }

                                    @Override
                                    public void onServiceStatusFailed(String service_name, String result) {

                                        kProgressHUD.dismiss();

                                        try {
                                            JSONObject jsonObject = new JSONObject(result);

                                            new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText(getString(R.string.error))
                                                    .setContentText(jsonObject.getString("message"))
                                                    .setConfirmText(getString(R.string.ok))
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {

                                                            try {
                                                                // An "Invalid login credentials" reply clears the
                                                                // locally synced tables and the saved login, then
                                                                // opens the login options screen in a new task. Any
                                                                // other message only closes the dialog.
                                                                if (jsonObject.getString("message").equals("Invalid login credentials")) {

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
                                                                    // NEW_TASK with CLEAR_TASK removes every activity in
                                                                    // the current task, so Back cannot return to this
                                                                    // screen.
                                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                    startActivity(intent);
                                                                    finish();
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            sDialog.dismissWithAnimation();
                                                        }
                                                    })
                                                    .show();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onServiceCallFailed(String service_name, Exception e) {

                                        kProgressHUD.dismiss();

                                        new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                            }

                    } else {

                        new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.invalid_location))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();

                                    }
                                })
                                .show();

                    }

                } catch (Exception e) {
                    // This HUD was not shown yet if the exception came before the image check.
                    kProgressHUD.dismiss();
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

        } else {
            new SweetAlertDialog(SaveUploadOfflineActivity.this, SweetAlertDialog.WARNING_TYPE)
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
     * The compass listens only while the screen is in the foreground, from here until onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //resume Compass
        compass.start();

        // For Language
        if(CommonMethods.selectedLaguageRadioIndex != oldLanguage){
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if(CommonMethods.selectedLaguageRadioIndex == 1){
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }

            // The new instance rebuilds itself from AwaasApp's save-upload object in onCreate, and
            // its image fields start out empty again.
            Intent intent = new Intent(getApplicationContext(), getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * FEATURE COMPASS
     */
    private void setupCompass() {
        // Converts each azimuth into "degrees° label". Exactly 0 or 360, 90, 180 and 270 give N,
        // E, S and W, and values strictly between give NE, SE, SW or NW. The cast truncates, so
        // 45.7 becomes "45° NE" and 89.9 becomes "89° NE", while anything outside 0 to 360 is
        // labelled "Unknown".
        compass = new Compass(this);
        Compass.CompassListener listener = new Compass.CompassListener() {



            @Override
            public void onNewAzimuth(final float azimuth) {
                String azimuth_string,azimuth_dirction;
                azimuth_string=(int) azimuth+"";
                if(azimuth == 0 || azimuth == 360)
                    azimuth_dirction = "N";
                else if(azimuth > 0 && azimuth <90)
                    azimuth_dirction = "NE";
                else if(azimuth == 90)
                    azimuth_dirction = "E";
                else if(azimuth>90 && azimuth<180)
                    azimuth_dirction = "SE";
                else if(azimuth == 180)
                    azimuth_dirction = "S";
                else if(azimuth>180 && azimuth<270)
                    azimuth_dirction = "SW";
                else if(azimuth == 270)
                    azimuth_dirction = "W";
                else if(azimuth >270 && azimuth<360)
                    azimuth_dirction = "NW";
                else
                    azimuth_dirction = "Unknown";

                // The direction field is shared with saveInData and uploadData, which send its
                // latest value.
                direction = azimuth_string + "\u00B0 " + azimuth_dirction;

                directionTextView.setText(": "+direction);

            }
        };
        compass.setListener(listener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopped here so it stops whenever the screen loses the foreground.
        compass.stop();
    }

    // onStop stops the location timer when the camera app covers the screen: it starts again on the way back
    @Override
    protected void onRestart() {
        super.onRestart();
        startTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the location timer here is balanced by startTimer in onRestart.
        stopTimer();
        compass.stop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pending file Uri is kept for the restore in onCreate; the encoded images in
        // image1..image3 and eyeBlinkImage are not written to the bundle.
        outState.putParcelable("m_imgUri", m_imgUri);
    }
}
