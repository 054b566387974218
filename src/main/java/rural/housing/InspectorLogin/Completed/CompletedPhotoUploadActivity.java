/*
 * Lets a user photograph a beneficiary's house with live GPS and compass readings, then either
 * posts the photos to a server or stores them in the local database. onCreate reads the shared
 * upload map from AwaasApp, shows any review remarks, sets up the buttons and starts a five-second
 * timer. The timer copies the location from CommonMethods and recomputes the distance from the
 * stored coordinates. Camera results become Base64 JPEG strings in image1 to image9, which
 * uploadData sends in three groups of three and saveInData writes as one flat record. The
 * inspection preference, "audit" or not, picks the level code, the local table and the upload URL.
 */
package rural.housing.InspectorLogin.Completed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;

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
import rural.housing.Util.WebServiceCall;

/**
 * Implementing Constants brings AUDIT_UPLOAD_URL and COMPLETED_UPLOAD_URL into scope unqualified,
 * and uploadData also reads KEY and IV through Constants for password encryption.
 */
public class CompletedPhotoUploadActivity extends AppCompatActivity implements Constants {

    /**
     * deviationTextView holds the rounded distance with a " mtrs" suffix. uploadData and
     * saveInData read its text back, so the displayed string is also the value sent or stored.
     * deviTextView is only ever hidden, together with it, when no stored location exists.
     */
    private CustomTextview beneNameTextView, inspDateTextView, inspLevelTextView, latitudeTextView,
            longiudeTextView, accuracyTextView, deviationTextView, deviTextView, addressTextView;
    Button uploadButton, saveOfflineButton, cancelButton;
    private EditText remarkEditText;
    /**
     * Slot n stores its photo in imageN. A successful capture in slots 1, 2, 4, 5, 7 and 8 also
     * makes the following slot visible, while slots 3, 6 and 9 reveal nothing. Each group of three
     * therefore opens one picture at a time.
     */
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7,
            imageView8, imageView9;
    private ImageView imageViewNavigation;
    DataBaseHelper db;
    /**
     * houseStatus is "7" for audit inspections and "9" otherwise, and it is parsed as an int for
     * upload. online is "1" in online mode, and any other value takes the offline branches.
     * requiredAccuracy is parsed with Double.parseDouble for photos 2 to 9, so it must hold a
     * number or those camera results throw.
     */
    String houseStatus, userName, password, online, recapture, requiredAccuracy;
    MediaType JSON;
    /**
     * Each starts as an empty string, so a slot that was never photographed fails the non-empty
     * checks in uploadData and saveInData. Values are Base64 DEFAULT output, which contains line
     * breaks, and both senders strip "\n" before putting them in JSON.
     */
    String image1 = "", image2 = "", image3 = "", image4 = "", image5 = "", image6 = "",
            image7 = "", image8 = "", image9 = "";
    /**
     * current_* start at 0 and change only when a timer tick finds a non-null fix, and uploadData
     * treats a current_latitude of 0 as no location. old_* come from the bundle map, and an
     * old_latitude of 0 tells checkDeviation there is no stored point to compare against.
     */
    double current_latitude = 0, current_longitude = 0, current_accuracy = 0, old_latitude, old_longitude, old_accuracy;
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Created on the main thread together with the activity, so Runnables posted from the Timer's
     * background thread run on the UI thread, where the text views may be touched.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * Lets the first timer tick dismiss the loading HUD from onCreate exactly once. It is never
     * reset, so later restarts of the timer leave any HUD alone.
     */
    private boolean loadingHudDismissed = false;
    /**
     * Shared map taken from AwaasApp.getSaveUploadObject(). Keys read here include beneficiary_id,
     * beneficiary_name, Latitude, Longitude, accuracy, recapture, is_verified, uploadFlag and
     * house_status_name.
     */
    HashMap<String, String> bundleHashMap;

    /**
     * Distinct request codes let onActivityResult tell which slot a camera result belongs to, from
     * 1888 for slot 1 up to 1896 for slot 9.
     */
    private static final int CAMERA_REQUEST1 = 1888;
    private static final int CAMERA_REQUEST2 = 1889;
    private static final int CAMERA_REQUEST3 = 1890;
    private static final int CAMERA_REQUEST4 = 1891;
    private static final int CAMERA_REQUEST5 = 1892;
    private static final int CAMERA_REQUEST6 = 1893;
    private static final int CAMERA_REQUEST7 = 1894;
    private static final int CAMERA_REQUEST8 = 1895;
    private static final int CAMERA_REQUEST9 = 1896;
    /**
     * One field serves two HUDs: the loading HUD from onCreate and the one uploadData creates,
     * which replaces it. The web callbacks dismiss whichever instance the field holds at that
     * moment.
     */
    KProgressHUD kProgressHUD;
    Uri imageUri;
    String beneficiaryId;
    //Navigation service
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private CustomTextview messageTextView, directionTextView;
    /**
     * Static, so it outlives this activity and every instance compares against it. It starts at 1,
     * and onResume updates it whenever CommonMethods.selectedLaguageRadioIndex differs.
     */
    public static int oldLanguage = 1;
    TextView mising_elements, review_remarks, review_status;
    LinearLayout linear_mising, linear_riview, linear_status;
    EditText compliance_comment_edit;
    private Compass compass;
    String loginType;
    /**
     * Stays empty until the compass reports, then holds text such as "45° NE". Both the upload and
     * the offline save send it as is.
     */
    private String direction = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_photo_upload);
        // This helper serves the remark lookup, the saved-row count and the offline insert. The
        // credential-failure path in uploadData opens its own helper.
        db = new DataBaseHelper(CompletedPhotoUploadActivity.this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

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
        imageView4 = findViewById(R.id.imageView4);
        imageView5 = findViewById(R.id.imageView5);
        imageView6 = findViewById(R.id.imageView6);
        imageView7 = findViewById(R.id.imageView7);
        imageView8 = findViewById(R.id.imageView8);
        imageView9 = findViewById(R.id.imageView9);
        cancelButton = findViewById(R.id.buttonRecapture);
        addressTextView = findViewById(R.id.textViewAddress);

        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        messageTextView = findViewById(R.id.textViewMessageDistance);
        directionTextView = findViewById(R.id.textViewDirection);
        mising_elements = findViewById(R.id.mising_elements);
        review_remarks = findViewById(R.id.review_remarks);
        linear_mising = findViewById(R.id.linear_mising);
        linear_riview = findViewById(R.id.linear_riview);
        linear_status = findViewById(R.id.linear_status);
        review_status = findViewById(R.id.review_status);
        compliance_comment_edit = findViewById(R.id.compliance_comment_edit);


        // Everything up to the matching catch reads optional data. A missing extras bundle, or a
        // null review_remark or missing_element extra, throws. The catch then hides the
        // missing-element and remark panels and leaves the status panel as the layout set it.
        try {
            String benificiaryId = getIntent().getExtras().getString("BenificiaryId");
            // A stored audit row for this id takes priority over the intent extras. With no row,
            // the remarks come from the extras passed by the previous screen.
            ArrayList<HashMap<String, String>> checkOffline = db.getAuditOffline(benificiaryId);
            if (checkOffline.size() == 0) {
                Intent intent = getIntent();
                String remark = intent.getStringExtra("review_remark");
                String missing_element = intent.getStringExtra("missing_element");
                String review_status = intent.getStringExtra("review_status");
                // An empty string hides a panel. Non-empty text is rendered through Html.fromHtml,
                // so markup in the value is shown formatted.
                if (missing_element.equals("")) {
                    linear_mising.setVisibility(View.GONE);

                } else {
                    linear_mising.setVisibility(View.VISIBLE);
                    mising_elements.setText(Html.fromHtml(missing_element));
                }
                if (remark.equals("")) {
                    linear_riview.setVisibility(View.GONE);
                } else {
                    linear_riview.setVisibility(View.VISIBLE);
                    review_remarks.setText(Html.fromHtml(remark));
                }

                // review_status is the only extra checked for null, so a missing status hides the
                // panel instead of throwing. "Satisfactory" also hides it, and any other text is
                // shown.
                if (review_status != null) {
                    if (review_status.equals("Satisfactory")) {
                        linear_status.setVisibility(View.GONE);
                    } else {
                        linear_status.setVisibility(View.VISIBLE);
                        this.review_status.setText(Html.fromHtml(review_status));
                    }
                } else {
                    linear_status.setVisibility(View.GONE);
                }
            } else {
                // Database values can be the literal text "null", so the checks below treat "null"
                // and "" alike as absent.
                String remark = checkOffline.get(0).get("PMUImageRemarksDesc");
                String missing_element = checkOffline.get(0).get("MissingElement");
                // The stored status is the status word followed by the remark text.
                String review_status = checkOffline.get(0).get("ReviewStatus").replace(remark, "");

                // The stripped status is compared exactly. For example, a stored "Satisfactory
                // Good" with remark "Good" leaves "Satisfactory " with a trailing space, which
                // does not equal "Satisfactory", so the panel is shown.
                if (review_status.equals("Satisfactory")) {
                    linear_status.setVisibility(View.GONE);
                } else {
                    linear_status.setVisibility(View.VISIBLE);
                    this.review_status.setText(Html.fromHtml(review_status));
                }

                if (missing_element.equals("null")) {
                    linear_mising.setVisibility(View.GONE);
                } else if (missing_element.equals("")) {
                    linear_mising.setVisibility(View.GONE);
                } else {
                    linear_mising.setVisibility(View.VISIBLE);
                    mising_elements.setText(Html.fromHtml(missing_element));
                }
                if (remark.equals("null")) {
                    linear_riview.setVisibility(View.GONE);
                } else if (remark.equals("")) {
                    linear_riview.setVisibility(View.GONE);
                } else {
                    linear_riview.setVisibility(View.VISIBLE);
                    review_remarks.setText(Html.fromHtml(remark));
                }

            }
        } catch (Exception e) {
            linear_mising.setVisibility(View.GONE);
            linear_riview.setVisibility(View.GONE);
        }
        JSON = MediaType.parse("application/x-www-form-urlencoded;charset=utf-8");

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        // Beneficiary logins get no offline saving. The same rule is applied again further down,
        // after the listeners are set.
        loginType = AwaasApp.getPreferenceManager().getLoginType();
        if (loginType.equals("beneficiary")) {
            saveOfflineButton.setVisibility(View.GONE);
        } else {
            saveOfflineButton.setVisibility(View.VISIBLE);
        }
        //method to initialize the side navigation panel
        CommonMethods.populateNavigationDrawer(CompletedPhotoUploadActivity.this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

        // Credentials and mode are read once here. uploadData sends userName and the encrypted
        // password with every request, and online chooses between the upload and offline-save
        // flows.
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        online = AwaasApp.getPreferenceManager().getLoginMode();
        requiredAccuracy = AwaasApp.getPreferenceManager().getSaveLoginAccuracy();

        bundleHashMap = AwaasApp.getSaveUploadObject().getHashMap();
        try {
            // Level 7 is used for audit and 9 for any other inspection, and the same preference
            // later picks the table and the URL. A failure here is only logged, which leaves
            // houseStatus or recapture null.
            if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                houseStatus = "7";
            } else {
                houseStatus = "9";
            }
            recapture = bundleHashMap.get("recapture");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shows the camel-cased name followed by "/ " and the id. When the name is null, empty or
        // the text "null", only the id is shown.
        if (bundleHashMap.get("beneficiary_name") != null && !bundleHashMap.get("beneficiary_name").isEmpty() && !bundleHashMap.get("beneficiary_name").equals("null")) {
            beneNameTextView.setText(CommonMethods.convertToCamelCase(bundleHashMap.get("beneficiary_name")) + "/ " + bundleHashMap.get("beneficiary_id"));
        } else {
            beneNameTextView.setText(bundleHashMap.get("beneficiary_id"));
        }


        inspDateTextView.setText(": " + DateFormat.currentDate());
        // Only Latitude is checked. When it is present, Longitude is parsed directly, so both keys
        // must be stored together. Absent coordinates become 0, which checkDeviation reads as no
        // stored point.
        if (bundleHashMap.get("Latitude") != null && !bundleHashMap.get("Latitude").isEmpty() && !bundleHashMap.get("Latitude").equals("null")) {
            old_latitude = Double.valueOf(bundleHashMap.get("Latitude"));
            old_longitude = Double.valueOf(bundleHashMap.get("Longitude"));
        } else {
            old_latitude = 0;
            old_longitude = 0;
        }

        if (bundleHashMap.get("accuracy") != null && !bundleHashMap.get("accuracy").isEmpty() && !bundleHashMap.get("accuracy").equals("null")) {
            // Stored accuracy may carry a unit, so "12.5mtrs" becomes 12.5. A null, empty or
            // "null" value becomes 0.
            old_accuracy = Double.valueOf(bundleHashMap.get("accuracy").replace("mtrs", ""));
        } else {
            old_accuracy = 0;
        }
        beneficiaryId = bundleHashMap.get("beneficiary_id");
        inspLevelTextView.setText(": " + houseStatus);

        // Blocks the screen until the first timer tick has filled the location fields and
        // dismissed it.
        kProgressHUD = KProgressHUD.create(CompletedPhotoUploadActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(.5f)
                .show();

        // The location timer is started here and in onRestart, and is cancelled in onStop.
        startTimer();

        // No EXTRA_OUTPUT is set, so the camera returns a small thumbnail Bitmap in the result's
        // "data" extra, which onActivityResult reads. The other eight listeners differ only in
        // their request code.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST1);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST2);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST3);
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST4);
            }
        });
        imageView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST5);
            }
        });
        imageView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST6);
            }
        });
        imageView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST7);
            }
        });
        imageView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST8);
            }
        });
        imageView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, CAMERA_REQUEST9);
            }
        });

        // The button label doubles as its state. The save-offline text saves, and the saved text
        // opens the stored record in ViewCompletedDetailsActivity through the shared view-details
        // object. The not-verified label matches neither branch, and that button is also made
        // unclickable below.
        saveOfflineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (saveOfflineButton.getText().equals(getString(R.string.save_offline))) {
                    saveInDatabase();
                } else if (saveOfflineButton.getText().equals(getString(R.string.saved_db))) {
                    // The map, a database flag and the caller name are handed over through the
                    // shared object, not through intent extras.
                    AwaasApp.getViewDetailsObject().setHashMap(bundleHashMap);
                    AwaasApp.getViewDetailsObject().setDbFlag("true");
                    AwaasApp.getViewDetailsObject().setPreviousActivity("CompletedPhotoUpload");
                    Intent intent = new Intent(getApplicationContext(), ViewCompletedDetailsActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The recapture button only closes the screen, and photos taken so far are dropped with
        // it.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // All checks happen inside uploadData, so tapping repeatedly can start several requests.
        uploadButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadData();
                    }
                });

        // Upload is offered only in online mode, so offline users can only save locally.
        if (online.equals("1")) {
            uploadButton.setVisibility(View.VISIBLE);
        } else {
            uploadButton.setVisibility(View.GONE);
        }

        if (loginType.equals("beneficiary")) {
            saveOfflineButton.setVisibility(View.GONE);
        } else {
            saveOfflineButton.setVisibility(View.VISIBLE);
        }
        // single quotes are doubled so the id cannot break out of the SQL literal
        String escapedBeneficiaryId = String.valueOf(beneficiaryId).replace("'", "''");
        // The local table checked depends on the inspection type. A stored row switches the button
        // to view mode. Otherwise an uploadFlag of "1" means the record was uploaded and is
        // awaiting verification, so saving is disabled. A map without uploadFlag counts as not
        // uploaded.
        if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
            // Any stored row for this registration id switches the button to viewing mode,
            // whatever uploadFlag says.
            if (db.count("SELECT  * FROM BeneAuditInspectionDetails where registration_id = '" + escapedBeneficiaryId + "'") > 0) {
                saveOfflineButton.setClickable(true);
                saveOfflineButton.setText(getString(R.string.saved_db));
            } else {
                if ("1".equals(bundleHashMap.get("uploadFlag"))) {
                    saveOfflineButton.setClickable(false);
                    saveOfflineButton.setText(getString(R.string.upload_and_not_verified));
                } else {
                    saveOfflineButton.setClickable(true);
                    saveOfflineButton.setText(getString(R.string.save_offline));
                }
            }
        } else {
            if (db.count("SELECT  * FROM BeneCompletedInspectionDetails where registration_id = '" + escapedBeneficiaryId + "'") > 0) {
                saveOfflineButton.setClickable(true);
                saveOfflineButton.setText(getString(R.string.saved_db));
            } else {
                if ("1".equals(bundleHashMap.get("uploadFlag"))) {
                    saveOfflineButton.setClickable(false);
                    saveOfflineButton.setText(getString(R.string.upload_and_not_verified));
                } else {
                    saveOfflineButton.setClickable(true);
                    saveOfflineButton.setText(getString(R.string.save_offline));
                }
            }
        }

        // Placeholder text that the compass listener overwrites as soon as the first azimuth
        // arrives. If no azimuth ever arrives, it stays.
        directionTextView.setText(": Your phone does not support this feature");
        setupCompass();
    }

    private Uri getImageUri() {
        Uri uri = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String currentDateandTime = formatter.format(new Date());

            String intialPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(intialPath + File.separator + currentDateandTime + ".jpg");
            uri = Uri.fromFile(file);
        } catch (Exception e) {
        }
        return uri;
    }

    /**
     * Compares the current fix with the stored point, and runs on every timer tick through
     * updateLocation. The permissible deviation is old plus current accuracy: with 10 and 8 it is
     * 18, so a distance of 12.3456 rounds to 12.346, falls inside, and the message is hidden. A
     * distance inside the sum, but with a sum above 100 such as 150, shows a red message noting
     * that the figure may not be relevant. A distance outside the sum shows the red message
     * without that note.
     */
    private void checkDeviation() {
        // Zero is the value onCreate assigns when the bundle has no coordinates, so the deviation
        // fields are hidden instead of showing a distance to 0,0.
        if (old_latitude == 0) {
            deviationTextView.setVisibility(View.INVISIBLE);
            deviTextView.setVisibility(View.INVISIBLE);
        } else {
            double oldAndNewAccuracy = old_accuracy + current_accuracy;
            double deviation = CommonMethods.distanceBetweenTwoLatLong(old_latitude, old_longitude, current_latitude, current_longitude);
            // Rounds to three decimals: 12.3456 × 1000 is 12345.6, Math.round gives 12346, and
            // dividing by 1000 gives 12.346.
            deviation = (Math.round(deviation * 1000)) / ((double) 1000);
            // Each branch below overwrites this unsuffixed text with one that ends in " mtrs".
            deviationTextView.setText(String.valueOf(deviation));

            if (deviation < oldAndNewAccuracy) {
                if (oldAndNewAccuracy > 100) {
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(deviation) + " mtrs");
                    // The permissible figure is printed as its two parts, the old accuracy as
                    // stored and the current accuracy rounded to two decimals.
                    messageTextView.setText(getString(R.string.deviation_text) + "\nPermissible Deviation : " + old_accuracy + "(Old Accuracy)+" + (Math.round(current_accuracy * 100)) / ((double) 100) + "(New Accuracy)\nDeviation factor may not be relevant, if old/new accuracy is too high.");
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
                messageTextView.setText(getString(R.string.deviation_text) + "\nPermissible Deviation : " + old_accuracy + "(Old Accuracy)+" + (Math.round(current_accuracy * 100)) / ((double) 100) + "(New Accuracy)");
                messageTextView.setTextColor(Color.RED);
            }
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so startTimer always builds a new one. purge
     * drops the cancelled task from the queue.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * The first tick comes after 1 ms and then one every 5000 ms. The TimerTask runs on the
     * Timer's own thread and only posts work to mTimerHandler, so each view update happens on the
     * UI thread. Each call replaces mTimer1 and mTt1.
     */
    private void startTimer() {
        //set a new Timer
        mTimer1 = new Timer();
        //initialize the TimerTask's job
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        updateLocation();
                        // Six decimals: 12.34567891 × 1000000 rounds to 12345679, which gives
                        // 12.345679. Accuracy below uses two decimals, so 7.456 shows as 7.46.
                        latitudeTextView.setText(": " + String.valueOf((Math.round(current_latitude * 1000000)) / ((double) 1000000)));
                        longiudeTextView.setText(": " + String.valueOf((Math.round(current_longitude * 1000000)) / ((double) 1000000)));
                        accuracyTextView.setText(": " + String.valueOf((Math.round(current_accuracy * 100)) / ((double) 100)) + " mtrs");
                        // The HUD is dismissed after the first values are written, so the user
                        // never sees blank location fields.
                        if (!loadingHudDismissed) {
                            loadingHudDismissed = true;
                            kProgressHUD.dismiss();
                        }
                        // Reverse geocoding runs only in online mode with a network. It runs on
                        // its own thread, and any failure leaves the previous address in place.
                        if (online.equals("1") && CommonMethods.isNetworkAvailable(getApplicationContext())) {
                            CommonMethods.showAddress(CompletedPhotoUploadActivity.this, addressTextView, current_latitude, current_longitude);
                        }
                    }
                });
            }
        };
        //schedule the mTimer, to wake up every 5*1000 ms
        mTimer1.schedule(mTt1, 1, 5 * 1000);
    }

    /**
     * Called on each tick. startService runs every time and delivers a new start command to
     * GlobalLocationService, while the fix itself is read from static fields on CommonMethods.
     * Without a fix, the previous values remain (0 at first), and the deviation is recomputed
     * either way.
     */
    public void updateLocation() {
        Intent intent = new Intent(CompletedPhotoUploadActivity.this, GlobalLocationService.class);
        startService(intent);
        // Only latitude is null-checked. Longitude and accuracy are read as if they were always
        // set together with it.
        if (CommonMethods.latitude != null) {
            current_latitude = CommonMethods.latitude;
            current_longitude = CommonMethods.longitude;
            current_accuracy = CommonMethods.accuracy;
        }
        checkDeviation();
    }

    /**
     * Each branch handles one slot. A result is kept only if the current accuracy is within the
     * limit: slot 1 uses the fixed 500 that uploadData and saveInData also apply, and slots 2 to 9
     * use requiredAccuracy. A refused photo shows the accuracy dialog and leaves the slot's
     * previous image in place. Captures that do not return RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST1 && resultCode == Activity.RESULT_OK) {
            if (current_accuracy > 500) {
                showDialog();
            } else {
                // The thumbnail is compressed to JPEG at quality 100 and Base64 encoded into the
                // slot's string. The Bitmap itself is only displayed.
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image1 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                imageView1.setImageBitmap(photo);
                // Slot 2 opens only after slot 1 holds a photo.
                imageView2.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == CAMERA_REQUEST2 && resultCode == Activity.RESULT_OK) {
            // requiredAccuracy is parsed on each result. With "20", a current accuracy of 25 is
            // refused and 15 is accepted.
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image2 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                imageView2.setImageBitmap(photo);
                imageView3.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == CAMERA_REQUEST3 && resultCode == Activity.RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image3 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                imageView3.setImageBitmap(photo);
            }
        }
        if (requestCode == CAMERA_REQUEST4 && resultCode == Activity.RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image4 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                imageView4.setImageBitmap(photo);
                imageView5.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == CAMERA_REQUEST5 && resultCode == Activity.RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image5 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                imageView5.setImageBitmap(photo);
                imageView6.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == CAMERA_REQUEST6 && resultCode == Activity.RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image6 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                imageView6.setImageBitmap(photo);
            }
        }
        if (requestCode == CAMERA_REQUEST7 && resultCode == Activity.RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image7 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                imageView7.setImageBitmap(photo);
                imageView8.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == CAMERA_REQUEST8 && resultCode == Activity.RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image8 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                imageView8.setImageBitmap(photo);
                imageView9.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == CAMERA_REQUEST9 && resultCode == Activity.RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap photo = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                image9 = Base64.encodeToString(byteArray, Base64.DEFAULT);
                imageView9.setImageBitmap(photo);
            }
        }
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio. 400×300 with maxSize
     * 200 gives a ratio of 1.333, a width of 200 and a height of 150. A square or portrait image
     * takes the else branch, so 300×400 gives 150×200. Images smaller than maxSize are scaled up.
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
     * Warns that the fix is too imprecise, showing the current accuracy to six decimals,
     * requiredAccuracy and an explanatory text. Its button only dismisses the dialog.
     */
    private void showDialog() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.accuracy))
                .setContentText(getString(R.string.current_accuracy) + ": " + (Math.round(current_accuracy * 1000000)) / ((double) 1000000) + "\n" +
                        getString(R.string.req_accuracy) + ": " + requiredAccuracy + "\n\n" + getString(R.string.accuracy_msg))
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
     * Checks run in this order: network, current accuracy no worse than 500, a non-zero latitude,
     * then a photo in slot 1. Slot 1 is the only required photo, and empty slots are sent as empty
     * imageData strings. The body is posted asynchronously, and the three callbacks report the
     * outcome in dialogs.
     */
    public void uploadData() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            if (current_accuracy > 500) {
                showDialog();
            } else {
                try {
                    CryptLib _crypt = new CryptLib();
                    if (current_latitude != 0) {
                        if (image1 != null && !image1.isEmpty() && !image1.equals("null")) {
                            // A fresh HUD replaces the field, so each of the three callbacks below
                            // can dismiss it.
                            kProgressHUD = KProgressHUD.create(CompletedPhotoUploadActivity.this)
                                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setDetailsLabel("Loading data")
                                    .setCancellable(false)
                                    .setAnimationSpeed(2)
                                    .setDimAmount(.5f)
                                    .show();
                            JSONObject jsonObject = new JSONObject();
                            // Sent as the number 7 or 9, while the inspection ids below use the
                            // same code as text.
                            jsonObject.put("houseStatus", Integer.parseInt(houseStatus));
                            // online and offline are sent as complementary "1" and "0" strings
                            // derived from the same mode flag.
                            if (online.equals("1")) {
                                jsonObject.put("offline", "0");
                                jsonObject.put("online", "1");
                            } else {
                                jsonObject.put("online", "0");
                                jsonObject.put("offline", "1");
                            }
                            jsonObject.put("comment", remarkEditText.getText().toString());
                            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                            jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                            jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                            jsonObject.put("userName", userName);
                            jsonObject.put("complianceComment", compliance_comment_edit.getText().toString());
                            // The stored password is encrypted with CryptLib using KEY and IV from
                            // Constants before it is sent.
                            jsonObject.put("password", _crypt.encrypt(password, Constants.KEY, Constants.IV));
                            jsonObject.put("registrationId", beneficiaryId);
                            jsonObject.put("benificiaryName", bundleHashMap.get("beneficiary_name"));
                            jsonObject.put("dateOfInspection", DateFormat.currentDate());
                            jsonObject.put("inspectionMode", "0");
                            jsonObject.put("location", addressTextView.getText().toString());
                            // is_verified and recapture fall back to "0" when they are missing,
                            // empty or the text "null".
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
                            // houseImages carries slots 1 to 3. Every entry shares the same
                            // location, accuracy and deviation from the moment of upload. Its
                            // inspectionId joins the registration id, the level and the slot
                            // number, so id R at level 9 gives R-9-1 to R-9-3.
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < 3; i++) {
                                JSONObject imageObj = new JSONObject();
                                imageObj.put("time", DateFormat.currentTime());
                                imageObj.put("longitude", String.valueOf(current_longitude));
                                imageObj.put("latitude", String.valueOf(current_latitude));
                                // Deviation text such as "12.346 mtrs" is sent as "12.346 ",
                                // keeping the space that came before the unit.
                                if (deviationTextView.getText().toString().equals("0.0")) {
                                    imageObj.put("deviation", "0.0");
                                } else {
                                    imageObj.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));
                                }
                                imageObj.put("accuracy", String.valueOf(current_accuracy));
                                imageObj.put("inspectionId", beneficiaryId + "-" + houseStatus + "-" + (i + 1));
                                if (i == 0) {
                                    imageObj.put("imageData", image1.replace("\n", ""));
                                }
                                if (i == 1) {
                                    imageObj.put("imageData", image2.replace("\n", ""));
                                }
                                if (i == 2) {
                                    imageObj.put("imageData", image3.replace("\n", ""));
                                }
                                jsonArray.put(imageObj);
                            }
                            jsonObject.put("houseImages", jsonArray);

                            // toiletImages repeats the same layout for slots 4 to 6, so its ids
                            // run from R-9-4 to R-9-6.
                            JSONArray jsonArray1 = new JSONArray();
                            for (int i = 0; i < 3; i++) {
                                JSONObject imageObj = new JSONObject();
                                imageObj.put("time", DateFormat.currentTime());
                                imageObj.put("longitude", String.valueOf(current_longitude));
                                imageObj.put("latitude", String.valueOf(current_latitude));
                                if (deviationTextView.getText().toString().equals("0.0")) {
                                    imageObj.put("deviation", "0.0");
                                } else {
                                    imageObj.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));
                                }
                                imageObj.put("accuracy", String.valueOf(current_accuracy));
                                imageObj.put("inspectionId", beneficiaryId + "-" + houseStatus + "-" + (i + 4));
                                if (i == 0) {
                                    imageObj.put("imageData", image4.replace("\n", ""));
                                }
                                if (i == 1) {
                                    imageObj.put("imageData", image5.replace("\n", ""));
                                }
                                if (i == 2) {
                                    imageObj.put("imageData", image6.replace("\n", ""));
                                }
                                jsonArray1.put(imageObj);
                            }
                            jsonObject.put("toiletImages", jsonArray1);
                            // amenitiesImages covers slots 7 to 9, with ids ending in 7 to 9.
                            JSONArray jsonArray2 = new JSONArray();
                            for (int i = 0; i < 3; i++) {
                                JSONObject imageObj = new JSONObject();
                                imageObj.put("time", DateFormat.currentTime());
                                imageObj.put("longitude", String.valueOf(current_longitude));
                                imageObj.put("latitude", String.valueOf(current_latitude));
                                if (deviationTextView.getText().toString().equals("0.0")) {
                                    imageObj.put("deviation", "0.0");
                                } else {
                                    imageObj.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));
                                }
                                imageObj.put("accuracy", String.valueOf(current_accuracy));
                                imageObj.put("inspectionId", beneficiaryId + "-" + houseStatus + "-" + (i + 7));
                                if (i == 0) {
                                    imageObj.put("imageData", image7.replace("\n", ""));
                                }
                                if (i == 1) {
                                    imageObj.put("imageData", image8.replace("\n", ""));
                                }
                                if (i == 2) {
                                    imageObj.put("imageData", image9.replace("\n", ""));
                                }
                                jsonArray2.put(imageObj);
                            }
                            jsonObject.put("amenitiesImages", jsonArray2);


                            // Compass text from the latest azimuth, or empty if none has arrived
                            // yet.
                            jsonObject.put("direction", direction);

                            // The endpoint is the preference base URL plus AUDIT_UPLOAD_URL for
                            // audits or COMPLETED_UPLOAD_URL otherwise. "Upload Photo" is the
                            // label passed with the call.
                            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + (AwaasApp.getPreferenceManager().getInspection().equals("audit") ? AUDIT_UPLOAD_URL : COMPLETED_UPLOAD_URL))
                                    .post(jsonObject, this.getApplicationContext())
                                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                        @Override
                                        public void onServiceCallSucceed(String url, String result) {
                                            kProgressHUD.dismiss();
                                            try {
                                                JSONObject response = new JSONObject(result);
                                                new SweetAlertDialog(CompletedPhotoUploadActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText(getString(R.string.success))
                                                        .setContentText(response.getString("result"))
                                                        .setConfirmText(getString(R.string.ok))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                                // Closing after success sends the user back, so a
                                                                // second upload of the same photos needs a new visit
                                                                // to this screen.
                                                                finish();
                                                            }
                                                        })
                                                        .show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        public void onServiceStatusFailed(String url, String result) {
                                            kProgressHUD.dismiss();
                                            try {
                                                JSONObject responseObject = new JSONObject(result);
                                                new SweetAlertDialog(CompletedPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(getString(R.string.error))
                                                        .setContentText(responseObject.getString("message"))
                                                        .setConfirmText(getString(R.string.ok))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try {
                                                                    if (responseObject.getString("message").equals("Invalid login credentials")) {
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
                                                                        // CLEAR_TASK together with NEW_TASK removes every
                                                                        // activity in the task, so Back cannot return to
                                                                        // screens that used the cleared data.
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                                                                Intent.FLAG_ACTIVITY_NEW_TASK);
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
                                        public void onServiceCallFailed(String url, Exception e) {
                                            // A transport failure carries no server message, so a
                                            // generic text is shown, and the photos stay on screen
                                            // for another try.
                                            kProgressHUD.dismiss();
                                            new SweetAlertDialog(CompletedPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        } else {
                            // With slot 1 empty, nothing is sent and no HUD is shown.
                            Toast.makeText(getApplicationContext(), "Please capture an image", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // A latitude of 0 means no fix has arrived since the screen opened.
                        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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
                    e.printStackTrace();
                }
            }
        } else {
            // Without network the request is not attempted and the captured photos stay in place.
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


    /**
     * Online mode takes the inspection date from the server through getRequiredDate. Offline mode
     * checks the device clock against the server date kept in preferences before saving with the
     * device date. Both paths refuse to save when the server date is later than the device date.
     */
    public void saveInDatabase() {
        if (online.equals("1")) {
            getRequiredDate();
        } else {
            String serverDate = AwaasApp.getPreferenceManager().getCurrentDate();
            String currentDate = DateFormat.currentDate();
            // Both strings must match "yyyy-MM-dd HH:mm:ss". If either fails to parse, the error
            // is only logged and nothing is saved or shown.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date selectedDate = sdf.parse(serverDate);
                Date sysDate = sdf.parse(currentDate);
                // A stored server time later than the device time means the device clock is
                // behind. For example, a server time of 10:00 and a device time of 09:00 on the
                // same day gives the toast.
                if (selectedDate.after(sysDate)) {
                    Toast.makeText(getApplicationContext(), "Please check your system date", Toast.LENGTH_LONG).show();
                } else {
                    // The date passed here is not used, because saveInData reads a fresh device
                    // date itself in offline mode.
                    saveInData(DateFormat.currentDate());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requests the server's current date and compares it with the device date. Only when the
     * server day is not after the device day does it call saveInData, passing the server string,
     * which becomes inspection_date. Without network it shows the no-internet dialog.
     */
    private void getRequiredDate() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "CurrentDate/getCuurentDate")
                    .post(this.getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String url, String result) {
                            kProgressHUD.dismiss();
                            try {
                                JSONObject responseObject = new JSONObject(result);
                                String serverDate = responseObject.getString("result");
                                String currentDate = DateFormat.currentDateActivity();
                                // The comparison is made at day precision with "yyyy-MM-dd". A
                                // server date one day ahead of the device gives the toast, and
                                // nothing is saved.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date selectedDate = sdf.parse(serverDate);
                                    Date sysDate = sdf.parse(currentDate);
                                    if (selectedDate.after(sysDate)) {

                                        Toast.makeText(getApplicationContext(), "Please check your system date", Toast.LENGTH_LONG).show();
                                    } else {
                                        saveInData(serverDate);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                    new SweetAlertDialog(CompletedPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                                // Other failures, such as a body without "result", show the
                                // exception text itself.
                                new SweetAlertDialog(CompletedPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        public void onServiceStatusFailed(String url, String result) {
                            kProgressHUD.dismiss();
                            try {
                                JSONObject responseObject = new JSONObject(result);
                                new SweetAlertDialog(CompletedPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        public void onServiceCallFailed(String url, Exception e) {
                            // Transport failure: a generic error is shown, and the photos stay on
                            // screen so saving can be retried.
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(CompletedPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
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
            // Nothing was requested, so the dialog is the only outcome and no data is saved.
            kProgressHUD.dismiss();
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

    /**
     * Builds one flat JSON record and inserts it through DataBaseHelper into audit or completed
     * storage. It refuses when the current accuracy is worse than 500, and shows a toast when slot
     * 1 is empty. The other eight slots are stored as "" when missing. A successful insert shows a
     * dialog that closes the screen, while a false result shows nothing.
     */
    private void saveInData(String id) {
        if (current_accuracy > 500) {
            showDialog();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Latitude", current_latitude);
                jsonObject.put("Longitude", current_longitude);
                if (image1 != null && !image1.isEmpty() && !image1.equals("null")) {
                    if (image1 != null && !image1.isEmpty() && !image1.equals("null")) {
                        jsonObject.put("imageOne", image1.replace("\n", ""));
                    } else {
                        jsonObject.put("imageOne", "");
                    }
                    if (image2 != null && !image2.isEmpty() && !image2.equals("null")) {
                        jsonObject.put("imageTwo", image2.replace("\n", ""));
                    } else {
                        jsonObject.put("imageTwo", "");
                    }
                    if (image3 != null && !image3.isEmpty() && !image3.equals("null")) {
                        jsonObject.put("imageThree", image3.replace("\n", ""));
                    } else {
                        jsonObject.put("imageThree", "");
                    }
                    if (image4 != null && !image4.isEmpty() && !image4.equals("null")) {
                        jsonObject.put("imageFour", image4.replace("\n", ""));
                    } else {
                        jsonObject.put("imageFour", "");
                    }
                    if (image5 != null && !image5.isEmpty() && !image5.equals("null")) {
                        jsonObject.put("imageFive", image5.replace("\n", ""));
                    } else {
                        jsonObject.put("imageFive", "");
                    }
                    if (image6 != null && !image6.isEmpty() && !image6.equals("null")) {
                        jsonObject.put("imageSix", image6.replace("\n", ""));
                    } else {
                        jsonObject.put("imageSix", "");
                    }
                    if (image7 != null && !image7.isEmpty() && !image7.equals("null")) {
                        jsonObject.put("imageSeven", image7.replace("\n", ""));
                    } else {
                        jsonObject.put("imageSeven", "");
                    }
                    if (image8 != null && !image8.isEmpty() && !image8.equals("null")) {
                        jsonObject.put("imageEight", image8.replace("\n", ""));
                    } else {
                        jsonObject.put("imageEight", "");
                    }
                    if (image9 != null && !image9.isEmpty() && !image9.equals("null")) {
                        jsonObject.put("imageNine", image9.replace("\n", ""));
                    } else {
                        jsonObject.put("imageNine", "");
                    }
                    // recapture and is_verified default to "0" here, just as in uploadData.
                    if (bundleHashMap.get("recapture") != null && !bundleHashMap.get("recapture").isEmpty() && !bundleHashMap.get("recapture").equals("null")) {
                        jsonObject.put("recapture", bundleHashMap.get("recapture"));
                    } else {
                        jsonObject.put("recapture", "0");
                    }
                    jsonObject.put("beneficiary_id", beneficiaryId);
                    jsonObject.put("accuracy", current_accuracy);
                    jsonObject.put("house_status_code", houseStatus);
                    // Online mode stores the server date passed in as id. Offline mode stores a
                    // fresh device date and ignores id.
                    if (online.equals("1")) {
                        jsonObject.put("inspection_date", id);
                    } else {
                        jsonObject.put("inspection_date", DateFormat.currentDate());
                    }
                    jsonObject.put("comment", remarkEditText.getText().toString());
                    // Unlike uploadData, where each image gets its own time, a single record time
                    // is stored.
                    jsonObject.put("time", DateFormat.currentTime());

                    // loginMode is "1" online and "2" offline, stored next to the same
                    // online/offline pair that the upload sends.
                    if (online.equals("1")) {
                        jsonObject.put("loginMode", "1");
                        jsonObject.put("online", "1");
                        jsonObject.put("offline", "0");
                    } else {
                        jsonObject.put("loginMode", "2");
                        jsonObject.put("online", "0");
                        jsonObject.put("offline", "1");
                    }

                    // Unlike uploadData, there is no "0.0" special case here. The unit is removed
                    // and the rest is stored as displayed.
                    jsonObject.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));
                    jsonObject.put("userName", userName);
                    jsonObject.put("locationAddress", addressTextView.getText().toString());
                    // Name and status come from the bundle unchanged, so a null value is stored as
                    // whatever JSONObject does with null.
                    jsonObject.put("beneficiary_name", bundleHashMap.get("beneficiary_name"));
                    jsonObject.put("house_status_name", bundleHashMap.get("house_status_name"));
                    jsonObject.put("direction", direction);
                    if (bundleHashMap.get("is_verified") != null && !bundleHashMap.get("is_verified").isEmpty() && !bundleHashMap.get("is_verified").equals("null")) {
                        jsonObject.put("is_verified", bundleHashMap.get("is_verified"));
                    } else {
                        jsonObject.put("is_verified", "0");
                    }
                    // The same preference as in onCreate chooses between insertAuditDataToUpload
                    // and insertCompletedDataToUpload.
                    if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                        boolean queryInserted = db.insertAuditDataToUpload(jsonObject);
                        if (queryInserted) {
                            new SweetAlertDialog(CompletedPhotoUploadActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.success))
                                    .setContentText(getString(R.string.saved_offline))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        boolean queryInserted = db.insertCompletedDataToUpload(jsonObject);
                        if (queryInserted) {
                            new SweetAlertDialog(CompletedPhotoUploadActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.success))
                                    .setContentText(getString(R.string.saved_offline))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.capture_image, Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns each azimuth into a label such as "45° NE". Exactly 0 or 360 reads N, and exactly 90,
     * 180 and 270 read E, S and W. Every other value within a quarter gets the diagonal, so 5°
     * reads NE and 95° reads SE. Values below 0 or above 360 stay "Unknown". The degree is
     * truncated, so 45.9 shows as 45.
     */
    private void setupCompass() {
        compass = new Compass(this);
        Compass.CompassListener cl = new Compass.CompassListener() {

            @Override
            public void onNewAzimuth(float azimuth) {
                String degree = (int) azimuth + "";
                String degreeSymbol = "\u00b0";
                String str = "Unknown";
                if (azimuth != 0 && azimuth != 360) {
                    if (azimuth > 0 && azimuth < 90) {
                        str = "NE"; // NorthEast
                    } else if (azimuth == 90) {
                        str = "E"; // East
                    } else if (azimuth > 90 && azimuth < 180) {
                        str = "SE"; //South East
                    } else if (azimuth == 180) {
                        str = "S"; // South
                    } else if (azimuth > 180 && azimuth < 270) {
                        str = "SW"; // South West
                    } else if (azimuth == 270) {
                        str = "W"; //West
                    } else if (azimuth > 270 && azimuth < 360) {
                        str = "NW"; // North west
                    }
                } else {
                    str = "N"; //North
                }
                // The value is kept for the next upload or save, and the text view shows it after
                // a colon.
                direction = degree + degreeSymbol + " " + str;
                directionTextView.setText(": " + direction);
            }

        };
        compass.setListener(cl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The compass runs only while the screen is in the foreground: it starts here and stops in
        // onPause and onStop.
        compass.start();
        // A language chosen elsewhere is noticed on return. Index 1 selects English and any other
        // index Hindi, and the activity then restarts itself so its layouts reload in the new
        // locale.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1)
                CommonMethods.setLocale("en", getResources());
            else
                CommonMethods.setLocale("hi", getResources());
            // The restart carries the original extras so onCreate can rebuild the remark panels.
            // Photos taken so far are not carried over.
            Intent refresh = new Intent(getApplicationContext(), this.getClass());
            refresh.putExtras(getIntent());
            refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            refresh.setAction(Intent.ACTION_MAIN);
            refresh.addCategory(Intent.CATEGORY_LAUNCHER);
            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(refresh);
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the compass here pairs with the start in onResume.
        compass.stop();
    }

    /**
     * Cancels the location timer. Nothing restarts it when the screen returns, so the readout
     * stops updating until the activity is created again.
     */
    // onStop stops the location timer when the camera app covers the screen: it starts again on the way back
    @Override
    protected void onRestart() {
        // A fresh timer resumes the location readout. loadingHudDismissed is still true, so the
        // tick does not dismiss the HUD again.
        super.onRestart();
        startTimer();
    }

    @Override
    protected void onStop() {
        // Stopping here cancels location polling while another activity, such as the camera,
        // covers this one, and stops the compass as well.
        super.onStop();
        stopTimer();
        compass.stop();
    }

}
