/*
 * Runs a beneficiary's additional inspection screen. It shows the earlier and current location,
 * lets the user take up to three photos and answer a question list, then posts everything to a web
 * service or stores it in the local database. A repeating timer reads the latest fix every five
 * seconds and refreshes the coordinates, the address and the distance from the stored point, while
 * a compass listener keeps a heading string; both end up in the payload. Questions come from one
 * endpoint and are split into two lists, and the flag set by ListSort picks which list is shown,
 * checked and sent. Each camera result is gated on current accuracy, shrunk, encoded and kept both
 * in a string field and in a fixed image slot, and upload and offline save check accuracy,
 * location, answers and photos before building nearly the same JSON body.
 */
package rural.housing.additional;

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
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
import rural.housing.InspectorLogin.Delayed.Adapter;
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
 * Implements Constants so its shared values are in scope; KEY and IV from it are handed to
 * CryptLib whenever a non-beneficiary password is put into a payload.
 */
public class AdditionalPhotoUploadActivity extends AppCompatActivity implements Constants {
    /**
     * Data handed over through the app's save-upload object. Keys read here are beneficiary_name,
     * beneficiary_id, Latitude, Longitude, accuracy, recapture, is_verified and imageOne to
     * imageThree, and the literal string "null" is treated the same as a missing or empty value.
     */
    HashMap<String, String> bundleHashMap;
    /**
     * One request code per photo tile, so onActivityResult knows which tile, string field and
     * image slot (0, 1 or 2) a returned photo belongs to.
     */
    private static final int CAMERA_REQUEST1 = 1888, CAMERA_REQUEST2 = 1889, CAMERA_REQUEST3 = 1890;
    private CustomTextview beneNameTextView, inspDateTextView, inspLevelTextView, latitudeTextView, longiudeTextView,
            accuracyTextView, addressTextView, deviationTextView, deviTextView, messageTextView, directionTextView;
    /**
     * Static, so it outlives any single instance; onResume compares it with the language index
     * held in CommonMethods and relaunches the screen when they differ. It starts at 1, the index
     * handled as English.
     */
    public static int oldLanguage = 1;
    private EditText remarkEditText;
    ImageView imageView1, imageView2, imageView3;
    private ImageView imageViewNavigation;
    Button uploadButton, cancelButton;
    /**
     * Only flag is initialised here, to an empty string. Until ListSort sets it to "list1" or
     * "list2", the answer check, the image check and uploadData all take their second-list branch,
     * and uploadData skips its accuracy gate.
     */
    String recapture, loginType, beneficiaryId, userName, password, online, requiredAccuracy, flag = "";
    /**
     * The image strings stay empty until a photo is taken or view mode loads stored ones.
     * houseStatus "-2" is shown as the inspection level and sent both as the integer -2 and inside
     * every inspectionId.
     */
    String image1 = "", image2 = "", image3 = "", houseStatus = "-2";
    /**
     * The current values stay 0 until the first location reading, and a zero current latitude
     * blocks both save paths. The old values hold the earlier fix from the bundle, where a
     * latitude of 0 means there is none.
     */
    double current_latitude = 0, current_longitude = 0, current_accuracy = 0, old_latitude, old_longitude, old_accuracy;
    /**
     * Created while the activity is constructed on the main thread, so runnables the timer thread
     * posts to it run on the thread that may change views.
     */
    private Handler mTimerHandler = new Handler();
    /**
     * startTimer creates a new Timer each time it runs and stopTimer cancels it; onStop and
     * onRestart pair those two calls.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    // region Declaring variables
    DataBaseHelper db;
    private Compass compass;
    // endregion
    private String direction = "";
    private ListView mDrawerList;
    static String mCurrentPhotoPath;
    /**
     * m_imgUri is the file the camera writes to. getImageUri sets it, onSaveInstanceState keeps
     * it, and onActivityResult reads the photo back from its path.
     */
    Uri m_imgUri, imageUri;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * The first view shows the first question list and the second view the rest; ListSort shows
     * one and hides the other.
     */
    RecyclerView additionalQuestionRecyclerView, recyclerView1;
    /**
     * Static first question list. Each entry maps questionId, question, answerList, answer ("-1"
     * while unanswered) and questiontype. Because it is static it outlives the activity, which is
     * why cancel, back and a successful upload all clear it.
     */
    public static ArrayList<HashMap<String, String>> answerArrayList = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> answerArrayListImage = new ArrayList<>();

    /**
     * Static second question list, built from the results after the first two; its entries also
     * carry flag "true".
     */
    public static ArrayList<HashMap<String, String>> answerArrayList2 = new ArrayList<>();
    Button buttonSaveOffline;
    Adapter adapter;

    /**
     * Per-slot image objects keyed imageOne, imageTwo or imageThree at indexes 0, 1 and 2, saved
     * offline under the beneficiary id.
     */
    JSONArray answerJsonArrayImage = new JSONArray();

    /**
     * Binds views and listeners, reads login and bundle data, starts the location timer, picks
     * buttons for the mode, loads the question lists and finally builds the compass. compass is
     * only created at the very end, and onResume, which runs after onCreate returns, is the first
     * place that starts it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file is kept across a recreation while the camera app is in front.
        if (savedInstanceState != null) {
            m_imgUri = savedInstanceState.getParcelable("m_imgUri");
        }
        setContentView(R.layout.activity_additional_photo_upload);

        db = new DataBaseHelper(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        beneNameTextView = (CustomTextview) findViewById(R.id.textViewHead);
        inspDateTextView = (CustomTextview) findViewById(R.id.textViewInspDate);
        inspLevelTextView = (CustomTextview) findViewById(R.id.textViewInspLevel);
        latitudeTextView = (CustomTextview) findViewById(R.id.textViewLatitude);
        longiudeTextView = (CustomTextview) findViewById(R.id.textViewLongitude);
        accuracyTextView = (CustomTextview) findViewById(R.id.textViewAccuracy);
        deviationTextView = (CustomTextview) findViewById(R.id.textViewDeviation);
        deviTextView = (CustomTextview) findViewById(R.id.textViewDevi);
        uploadButton = (Button) findViewById(R.id.buttonUpload);
        remarkEditText = (EditText) findViewById(R.id.editTextRemark);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        cancelButton = (Button) findViewById(R.id.buttonRecapture);
        addressTextView = (CustomTextview) findViewById(R.id.textViewAddress);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);
        messageTextView = (CustomTextview) findViewById(R.id.textViewMessageDistance);
        directionTextView = (CustomTextview) findViewById(R.id.textViewDirection);


        additionalQuestionRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        buttonSaveOffline = (Button) findViewById(R.id.buttonSaveOffline);

        recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);


        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        loginType = AwaasApp.getPreferenceManager().getLoginType();
        CommonMethods.populateNavigationDrawer(AdditionalPhotoUploadActivity.this, AdditionalPhotoUploadActivity.this.mDrawerLayout, AdditionalPhotoUploadActivity.this.mDrawerList, AdditionalPhotoUploadActivity.this.actionBarDrawerToggle, getApplicationContext());

        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        // Only the value "1" turns on the upload or offline-save button choice and the address
        // lookup; any other value hides the upload button.
        online = AwaasApp.getPreferenceManager().getLoginMode();
        // Kept as a string and parsed at every comparison; a current accuracy above it blocks
        // photo capture, offline save and first-list upload.
        requiredAccuracy = AwaasApp.getPreferenceManager().getSaveLoginAccuracy();
        bundleHashMap = AwaasApp.getSaveUploadObject().getHashMap();
        try {
            recapture = bundleHashMap.get("recapture");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The header shows the name followed by "/ " and the id when a real name exists; a null,
        // empty or literal "null" name leaves only the id.
        if (bundleHashMap.get("beneficiary_name") != null && !bundleHashMap.get("beneficiary_name").isEmpty() && !bundleHashMap.get("beneficiary_name").equals("null")) {
            beneNameTextView.setText(CommonMethods.convertToCamelCase(bundleHashMap.get("beneficiary_name")) + "/ " + bundleHashMap.get("beneficiary_id"));
        } else {
            beneNameTextView.setText(bundleHashMap.get("beneficiary_id"));
        }
        inspDateTextView.setText(": " + DateFormat.currentDate());
        // Only Latitude is checked; when it is present, Longitude is parsed without a check of its
        // own. Otherwise both default to 0, which checkDeviation reads as no earlier point.
        if (bundleHashMap.get("Latitude") != null && !bundleHashMap.get("Latitude").isEmpty() && !bundleHashMap.get("Latitude").equals("null")) {
            old_latitude = Double.valueOf(bundleHashMap.get("Latitude"));
            old_longitude = Double.valueOf(bundleHashMap.get("Longitude"));
        } else {
            old_longitude = 0.0;
            old_latitude = 0.0;
        }
        if (bundleHashMap.get("accuracy") != null && !bundleHashMap.get("accuracy").isEmpty() && !bundleHashMap.get("accuracy").equals("null")) {
            // The unit is stripped before parsing: "12.5 mtrs" becomes "12.5 ", and Double.valueOf
            // ignores the trailing space, giving 12.5. A missing value gives 0, which adds nothing
            // to the permissible deviation.
            old_accuracy = Double.valueOf(bundleHashMap.get("accuracy").replace("mtrs", ""));
        } else {
            old_accuracy = 0.0;
        }
        beneficiaryId = bundleHashMap.get("beneficiary_id");
        inspLevelTextView.setText(": " + houseStatus);
        // The five-second location refresh starts here, before the view-mode and question-loading
        // steps below.
        startTimer();
        // Each tile creates a fresh output file and launches the camera with its own request code.
        // The shared imageUri and m_imgUri only hold the latest file, so only the most recent
        // request's photo can be read back.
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
                Intent cameraIntent1 = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = getImageUri();
                cameraIntent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent1, CAMERA_REQUEST2);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cameraIntent1 = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = getImageUri();
                cameraIntent1.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent1, CAMERA_REQUEST3);
            }
        });
        // Leaves without saving; the static first list is cleared so the next screen does not
        // inherit its answers.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdditionalPhotoUploadActivity.answerArrayList.clear();
                finish();
            }
        });
        // Offline save and upload each run their own checks; in online mode only one of their two
        // buttons is made visible below.
        buttonSaveOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadDataOffline();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });
        // In online mode the offline questions setting chooses between the offline save button and
        // the upload button; other login modes hide upload.
        if (online.equals("1")) {
            if (AwaasApp.getPreferenceManager().getOfflinekuchha().equals("Offline")) {
                buttonSaveOffline.setVisibility(View.VISIBLE);
            } else {
                uploadButton.setVisibility(View.VISIBLE);
            }
            // View mode shows an earlier record: upload is hidden and the stored encoded photos
            // are decoded with newlines removed, skipping any that are null, empty or "null".
            if (AwaasApp.getSaveUploadObject().getFlag().equals("view")) {
                uploadButton.setVisibility(View.GONE);
                image1 = bundleHashMap.get("imageOne");
                image2 = bundleHashMap.get("imageTwo");
                image3 = bundleHashMap.get("imageThree");
                if (image1 != null && !image1.isEmpty() && !image1.equals("null")) {
                    Bitmap decodedByte1 = ImageProcess.decode(image1.replace("\n", ""));
                    imageView1.setImageBitmap(decodedByte1);
                }
                if (image2 != null && !image2.isEmpty() && !image2.equals("null")) {
                    Bitmap decodedByte2 = ImageProcess.decode(image2.replace("\n", ""));
                    imageView2.setImageBitmap(decodedByte2);
                }
                if (image3 != null && !image3.isEmpty() && !image3.equals("null")) {
                    Bitmap decodedByte3 = ImageProcess.decode(image3.replace("\n", ""));
                    imageView3.setImageBitmap(decodedByte3);
                }
            }
        } else {
            uploadButton.setVisibility(View.GONE);
        }
        // Placeholder text that stays until the first azimuth reaches the compass listener, which
        // overwrites it.
        directionTextView.setText(": Your phone does not support this feature");
        // Offline questions mode reads the first list from the local database; otherwise two
        // requests to the same endpoint fill the first and second lists from one reply shape.
        if (AwaasApp.getPreferenceManager().getOfflinekuchha().equals("Offline")) {
            populateAdditionalQuestions_Offline();
        } else {
            populateAdditionalQuestions();
            populateAdditionalQuestions1();
        }

        setupCompass();
    }

    /**
     * Replaces the static first list with the rows returned by the database (the same list object,
     * not a copy) and shows them in the first view in "list1" adapter mode. No network call is
     * made, so this path works without a connection.
     */
    private void populateAdditionalQuestions_Offline() {
        JSONObject jsonObject = new JSONObject();

        ArrayList<HashMap<String, String>> list = new ArrayList<>();

        list = db.getOfflinekuchhaBenificiaryQuestion();

        answerArrayList = list;
        adapter = new Adapter(answerArrayList, AdditionalPhotoUploadActivity.this, "list1");
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        additionalQuestionRecyclerView.setLayoutManager(layoutManager);
        additionalQuestionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        additionalQuestionRecyclerView.setAdapter(adapter);
    }

    /**
     * Posts the state code to the question list endpoint and keeps only results from index 2 on,
     * for the second list. For example, five results fill this list with indexes 2, 3 and 4, while
     * populateAdditionalQuestions takes 0 and 1 from its own copy of the same reply. The progress
     * overlay cannot be cancelled, and each callback dismisses it.
     */
    private void populateAdditionalQuestions1() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final KProgressHUD kProgressHUD = KProgressHUD.create(this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // The trailing label names the call; the handler covers a parsed reply, a non-success
        // status and a transport failure.
        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "AdditionalBeneficiaryQuesList").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
            @Override
            public void onServiceCallSucceed(String serviceName, String response) {
                try {
                    // Dismissed before parsing, so a malformed reply that throws below still
                    // releases the screen.
                    kProgressHUD.dismiss();
                    // Expected reply: an object whose "result" array holds question objects with
                    // quesid, question, questiontype and an answer array, which is kept as its
                    // JSON text.
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
                    // Cleared before refilling so a repeated call does not append duplicates to
                    // the static list.
                    answerArrayList2.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> hashMap = new HashMap<>();
                        // The first two results belong to the first list and are skipped here.
                        if (i >= 2) {
                            hashMap.put("questionId", jsonObject.getString("quesid"));
                            hashMap.put("question", jsonObject.getString("question"));
                            hashMap.put("answerList", jsonObject.getJSONArray("answer").toString());
                            // "-1" marks an unanswered question; checkQuestionAnswers blocks
                            // saving while any entry still holds it.
                            hashMap.put("answer", "-1");
                            hashMap.put("flag", "true");
                            hashMap.put("questiontype", jsonObject.getString("questiontype"));
                            answerArrayList2.add(hashMap);
                        }
                    }
                    // The shared adapter field is overwritten, so whichever of the two replies
                    // arrives last leaves its adapter in the field.
                    adapter = new Adapter(answerArrayList2, AdditionalPhotoUploadActivity.this, "list2");
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AdditionalPhotoUploadActivity.this.getApplicationContext());
                    recyclerView1.setLayoutManager(layoutManager);
                    recyclerView1.setItemAnimator(new DefaultItemAnimator());
                    recyclerView1.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceStatusFailed(String serviceName, String response) {
                kProgressHUD.dismiss();
                // Falls back to an empty message when the body is not JSON or has no "message".
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    message = jsonObject.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final SweetAlertDialog successSweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                successSweetAlertDialog.setTitleText(getString(R.string.error))
                        .setContentText(message)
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
                final SweetAlertDialog errorSweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                errorSweetAlertDialog.setTitleText(getString(R.string.error))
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
        }, "Additional questions");
    }

    /**
     * Same request as populateAdditionalQuestions1, but keeps at most the first two results for
     * the first list: a one-item reply gives one question and an empty reply gives none. Entries
     * built here carry no flag key.
     */
    private void populateAdditionalQuestions() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final KProgressHUD kProgressHUD = KProgressHUD.create(this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "AdditionalBeneficiaryQuesList").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
            @Override
            public void onServiceCallSucceed(String serviceName, String response) {
                try {
                    kProgressHUD.dismiss();
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("result");
                    answerArrayList.clear();
                    // Math.min keeps the loop inside short replies, since getJSONObject would
                    // throw past the end of the array.
                    for (int i = 0; i < Math.min(2, jsonArray.length()); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("questionId", jsonObject.getString("quesid"));
                        hashMap.put("question", jsonObject.getString("question"));
                        hashMap.put("answerList", jsonObject.getJSONArray("answer").toString());
                        hashMap.put("answer", "-1");
                        hashMap.put("questiontype", jsonObject.getString("questiontype"));
                        answerArrayList.add(hashMap);
                    }
                    // Bound in "list1" mode to the first view, the list that the first-list
                    // accuracy and image checks apply to.
                    adapter = new Adapter(answerArrayList, AdditionalPhotoUploadActivity.this, "list1");
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(AdditionalPhotoUploadActivity.this.getApplicationContext());
                    additionalQuestionRecyclerView.setLayoutManager(layoutManager);
                    additionalQuestionRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    additionalQuestionRecyclerView.setAdapter(adapter);
                } catch (Exception e) {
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
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final SweetAlertDialog successSweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                successSweetAlertDialog.setTitleText(getString(R.string.error))
                        .setContentText(message)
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
                final SweetAlertDialog errorSweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                errorSweetAlertDialog.setTitleText(getString(R.string.error))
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
        }, "Additional questions");
    }

    /**
     * Builds a JPEG path in the external storage root named from the current second, in the form
     * yyyyMMdd_HHmmss.jpg, so two captures within the same second share one name. Any exception
     * leaves null, which is stored and returned. The local name hides the static field of the same
     * name, which this method does not set.
     */
    private Uri getImageUri() {
        Uri tmpUri = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String mCurrentPhotoPath = sdf.format(new Date());
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + mCurrentPhotoPath + ".jpg";
            tmpUri = Uri.fromFile(new File(path));
        } catch (Exception e) {
        }
        // Stored in the field so onActivityResult and onSaveInstanceState both work with the file
        // just handed to the camera.
        m_imgUri = tmpUri;
        return tmpUri;
    }

    /**
     * Compares the earlier point with the current one, and the permissible deviation is the sum of
     * both accuracies. Example: old 10 and new 15 allow 25. A distance of 12.3456 rounds to
     * 12.346, shows as "12.346 mtrs" and hides the warning, while a distance of 30 shows the red
     * message. With a sum of 120, a distance of 50 also shows the message, with a note that high
     * accuracy values weaken the check.
     */
    private void checkDeviation() {
        // With no earlier point, both deviation views are hidden and the deviation text keeps what
        // it had before, which the payload builders then read.
        if (old_latitude == 0) {
            deviationTextView.setVisibility(View.INVISIBLE);
            deviTextView.setVisibility(View.INVISIBLE);
        } else {
            double accuracy = old_accuracy + current_accuracy;
            double distance = Math.round(CommonMethods.distanceBetweenTwoLatLong(old_latitude, old_longitude, current_latitude, current_longitude) * 1000.0) / 1000.0;
            // This bare number is replaced by the " mtrs" form in each of the three branches
            // below.
            deviationTextView.setText(String.valueOf(distance));
            if (distance < accuracy) {
                if (accuracy > 100) {
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(distance) + " mtrs");
                    messageTextView.setText(getString(R.string.deviation_text) + "\nPermissible Deviation : " + old_accuracy + "(Old Accuracy)+" + Math.round(current_accuracy * 100.0) / 100.0 + "(New Accuracy)" + "\n" + "Deviation factor may not be relevant, if old/new accuracy is too high.");
                    messageTextView.setVisibility(View.VISIBLE);
                    messageTextView.setTextColor(Color.RED);
                } else {
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(distance) + " mtrs");
                    messageTextView.setVisibility(View.GONE);
                }
            } else {
                deviationTextView.setVisibility(View.VISIBLE);
                deviationTextView.setText(String.valueOf(distance) + " mtrs");
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setText(getString(R.string.deviation_text) + "\nPermissible Deviation : " + old_accuracy + "(Old Accuracy)+" + Math.round(current_accuracy * 100.0) / 100.0 + "(New Accuracy)");
                messageTextView.setTextColor(Color.RED);
            }
        }
    }

    /**
     * cancel stops future runs and purge drops them from the queue. The field is not cleared, so a
     * later startTimer simply replaces it.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * The first run comes after 1 ms and then every 5000 ms. The task runs on the Timer's own
     * thread and only posts to the main-thread handler, because the location read and the text
     * views are handled there. Each tick reads the fix and shows latitude and longitude to six
     * places (26.1234567 becomes 26.123457) and accuracy to two.
     */
    private void startTimer() {
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        updateLocation();
                        latitudeTextView.setText(": " + String.valueOf(Math.round(current_latitude * 1000000) / 1000000.0));
                        longiudeTextView.setText(": " + String.valueOf(Math.round(current_longitude * 1000000) / 1000000.0));
                        accuracyTextView.setText(": " + String.valueOf(Math.round(current_accuracy * 100.0) / 100.0) + " mtrs");

                        // Address lookup happens only in online mode: in offline questions mode it
                        // runs whether or not a network is present, otherwise only when one is
                        // available.
                        if (online.equals("1")) {
                            if (AwaasApp.getPreferenceManager().getOfflinekuchha().equals("Offline")) {
                                CommonMethods.showAddress(AdditionalPhotoUploadActivity.this, addressTextView, current_latitude, current_longitude);
                            } else if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                                CommonMethods.showAddress(AdditionalPhotoUploadActivity.this, addressTextView, current_latitude, current_longitude);
                            }
                        }
                    }
                });
            }
        };
        mTimer1.schedule(mTt1, 1, 5000);
    }

    /**
     * Starting an already running service only delivers another start request, so calling this
     * every tick keeps one location service going. The shared latitude stays null until that
     * service has a fix, and until then the previous values (at first 0) remain. Deviation is
     * recomputed on every call.
     */
    public void updateLocation() {
        startService(new Intent(this, GlobalLocationService.class));
        if (CommonMethods.latitude != null) {
            current_latitude = CommonMethods.latitude;
            current_longitude = CommonMethods.longitude;
            current_accuracy = CommonMethods.accuracy;
        }
        checkDeviation();
    }

    /*User defined method to resize image*/
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        // Scales the image so its longer side equals maxSize, keeping the aspect ratio and
        // truncating the other side. With 500: 4000x3000 has ratio 1.333 and becomes 500x375;
        // 3000x4000 has ratio 0.75 and becomes 375x500; a square takes the second branch and
        // becomes 500x500. Smaller images are scaled up too, and image must not be null.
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
     * Each request code fills its own tile, string field and slot. If the current accuracy is
     * worse than the required value, only the warning appears and the photo is not used. Otherwise
     * the file is decoded, shrunk to 500 on its longer side, shown, encoded and deleted, and the
     * next tile is revealed. A cancelled capture (result not OK) changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST1 && resultCode == RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap bp;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // m_imgUri must still point to this capture's file; onCreate restores it if the
                // activity was recreated while the camera was in front.
                File file = new File(m_imgUri.getPath());
                bp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                bp = getResizedBitmap(bp, 500);
                imageView1.setImageBitmap(bp);
                image1 = ImageProcess.encode(bp);
                // The full-size file is removed once the encoded copy exists; a retake writes a
                // new file.
                file.delete();
                // Tiles open in order: the second appears after the first photo succeeds, and the
                // third after the second.
                imageView2.setVisibility(View.VISIBLE);
                try {
                    JSONObject object = new JSONObject();
                    object.put("imageOne", image1.replace("\n", ""));
                    // JSONArray.put with an index replaces that slot and pads any gap with null,
                    // so a retake of photo one replaces index 0 instead of appending another
                    // entry.
                    answerJsonArrayImage.put(0, object);
                } catch (Exception e) {

                }
            }
        }
        if (requestCode == CAMERA_REQUEST2 && resultCode == RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap bp;
                BitmapFactory.Options options = new BitmapFactory.Options();
                File file = new File(m_imgUri.getPath());
                bp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                bp = getResizedBitmap(bp, 500);
                imageView2.setImageBitmap(bp);
                image2 = ImageProcess.encode(bp);
                file.delete();
                imageView3.setVisibility(View.VISIBLE);
                try {
                    JSONObject object = new JSONObject();
                    object.put("imageTwo", image2.replace("\n", ""));
                    answerJsonArrayImage.put(1, object);
                } catch (Exception e) {

                }
            }
        }
        if (requestCode == CAMERA_REQUEST3 && resultCode == RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                Bitmap bp;
                BitmapFactory.Options options = new BitmapFactory.Options();
                File file = new File(m_imgUri.getPath());
                bp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                bp = getResizedBitmap(bp, 500);
                imageView3.setImageBitmap(bp);
                image3 = ImageProcess.encode(bp);
                file.delete();
                try {
                    JSONObject object = new JSONObject();
                    object.put("imageThree", image3.replace("\n", ""));
                    // Slot 2 completes the set; the third tile reveals no further tile.
                    answerJsonArrayImage.put(2, object);
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Shows current accuracy to six places beside the required value. It is only a notice: nothing
     * is retried, and the user has to capture or save again.
     */
    private void showDialog() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(getString(R.string.accuracy))
                .setContentText(getString(R.string.current_accuracy) + ": " + Math.round(current_accuracy * 1000000) / 1000000.0 + "\n" + getString(R.string.req_accuracy) + ": " + requiredAccuracy + "\n\n" + getString(R.string.accuracy_msg))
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
     * Checks the list chosen by flag: the first list for "list1", otherwise the second. Returns
     * true only when the list is non-empty and no entry still holds "-1". Example: with three
     * entries and the second unanswered, the error dialog appears at the second and the result is
     * false. An empty list skips the loop and also returns false, with no dialog.
     */
    private Boolean checkQuestionAnswers() {
        Boolean bool = false;
        if (flag.equals("list1")) {
            int counter = 0;
            for (HashMap<String, String> hashMap : answerArrayList) {
                ++counter;
                if (hashMap.get("answer").equals("-1")) {
                    final SweetAlertDialog errorSweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                    errorSweetAlertDialog.setTitleText(getString(R.string.error))
                            .setContentText(getString(R.string.incomplete_answers))
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                    bool = false;
                    break;
                } else if (counter == answerArrayList.size()) {
                    bool = true;
                }
            }
        } else {
            int counter = 0;
            for (HashMap<String, String> hashMap : answerArrayList2) {
                ++counter;
                if (hashMap.get("answer").equals("-1")) {
                    final SweetAlertDialog errorSweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                    errorSweetAlertDialog.setTitleText(getString(R.string.error))
                            .setContentText(getString(R.string.incomplete_answers))
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            })
                            .show();
                    bool = false;
                    break;
                } else if (counter == answerArrayList2.size()) {
                    bool = true;
                }
            }
        }
        return bool;
    }

    /**
     * Stores the inspection locally instead of posting it. Checks run in this order: accuracy, a
     * non-zero latitude, the coordinate range, at least one photo, then answers, and each failure
     * shows its own message. It needs no network, and both branches below mark the record offline.
     * Answers are always taken from the first list, while the answer check follows flag.
     */
    public void uploadDataOffline() {
        if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
            showDialog();
        } else {
            try {
                CryptLib cryptLib = new CryptLib();
                // A latitude of 0 means no fix yet; it gets the same invalid-location dialog as an
                // out-of-range point.
                if (current_latitude != 0) {
                    if ((current_latitude >= 8 && current_latitude <= 37) || (current_longitude >= 68 && current_longitude <= 98)) {
                        // One photo is enough. Missing ones are still sent below with their
                        // current value, which is "" for a photo never taken.
                        if (!(image1 == null || image1.isEmpty() || image1.equals("null"))
                                || !(image2 == null || image2.isEmpty() || image2.equals("null"))
                                || !(image3 == null || image3.isEmpty() || image3.equals("null"))) {
                            if (checkQuestionAnswers()) {
                                final KProgressHUD progressDialog = KProgressHUD.create(this);
                                progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                        .setDetailsLabel("Loading data")
                                        .setCancellable(false)
                                        .setAnimationSpeed(2)
                                        .setDimAmount(0.5f)
                                        .show();
                                // Fields shared with uploadData: houseStatus, the online/offline
                                // pair, comment, login fields, registrationId, name, today's date,
                                // inspectionMode "0", the address on screen and the compass
                                // heading.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("houseStatus", Integer.parseInt(houseStatus));
                                if (online.equals("1")) {
                                    jsonObject.put("online", "0");
                                    jsonObject.put("offline", "1");
                                } else {
                                    jsonObject.put("online", "0");
                                    jsonObject.put("offline", "1");
                                }
                                jsonObject.put("comment", remarkEditText.getText().toString());

                                // Beneficiary logins take the state from the id, use its first two
                                // characters as the short name, and send a fixed user name with an
                                // empty password. Other logins send codes from preferences and the
                                // village object, plus the password encrypted by CryptLib.
                                if (loginType.equals("beneficiary")) {
                                    jsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), beneficiaryId));
                                    jsonObject.put("stateShortName", beneficiaryId.substring(0, 2));
                                    jsonObject.put("userName", "beneficiary");
                                    jsonObject.put("password", "");
                                } else {
                                    jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                    jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                    jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                    jsonObject.put("blockCode", AwaasApp.getVillagePanchayatObject().getBlockCode());
                                    jsonObject.put("panchayatCode", AwaasApp.getVillagePanchayatObject().getPanchayatCode());
                                    jsonObject.put("userName", userName);
                                    jsonObject.put("password", cryptLib.encrypt(password, Constants.KEY, Constants.IV));
                                }
                                jsonObject.put("registrationId", beneficiaryId);
                                jsonObject.put("benificiaryName", bundleHashMap.get("beneficiary_name"));
                                jsonObject.put("dateOfInspection", DateFormat.currentDate());
                                jsonObject.put("inspectionMode", "0");
                                jsonObject.put("location", addressTextView.getText().toString());
                                // Optional bundle values fall back to "0" when null, empty or
                                // "null".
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

                                // Each answer is sent as id, question text and chosen answer;
                                // answerList and questiontype stay on the device.
                                JSONArray jsonArray = new JSONArray();
                                for (int i = 0; i < answerArrayList.size(); i++) {
                                    JSONObject jsonObjectList = new JSONObject();
                                    jsonObjectList.put("questionId", answerArrayList.get(i).get("questionId"));
                                    jsonObjectList.put("question", answerArrayList.get(i).get("question"));
                                    jsonObjectList.put("answer", answerArrayList.get(i).get("answer"));
                                    jsonArray.put(jsonObjectList);
                                }
                                jsonObject.put("answers", jsonArray);

                                JSONArray jsonArray1 = new JSONArray();
                                // Three image entries are always built, one per slot, sharing the
                                // current time, location, deviation and accuracy. inspectionId
                                // joins id, status and slot number, so id AB12 with status -2
                                // gives AB12--2-1, AB12--2-2 and AB12--2-3.
                                for (int j = 0; j < 3; j++) {
                                    JSONObject jsonObjectImage = new JSONObject();
                                    jsonObjectImage.put("time", DateFormat.currentTime());
                                    jsonObjectImage.put("longitude", String.valueOf(current_longitude));
                                    jsonObjectImage.put("latitude", String.valueOf(current_latitude));
                                    // Deviation is taken from the displayed text: "12.346 mtrs" is
                                    // sent as "12.346 " (the space stays), and a text of exactly
                                    // "0.0" is sent unchanged.
                                    if (deviationTextView.getText().toString().equals("0.0")) {
                                        jsonObjectImage.put("deviation", "0.0");
                                    } else {
                                        jsonObjectImage.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));
                                    }
                                    jsonObjectImage.put("accuracy", String.valueOf(current_accuracy));
                                    jsonObjectImage.put("inspectionId", beneficiaryId + "-" + houseStatus + "-" + (j + 1));
                                    if (j == 0) {
                                        jsonObjectImage.put("imageData", image1.replace("\n", ""));
                                    }
                                    if (j == 1) {
                                        jsonObjectImage.put("imageData", image2.replace("\n", ""));
                                    }
                                    if (j == 2) {
                                        jsonObjectImage.put("imageData", image3.replace("\n", ""));
                                    }
                                    jsonArray1.put(jsonObjectImage);
                                }
                                jsonObject.put("images", jsonArray1);

                                // Three separate inserts: the full record, the answer array under
                                // the beneficiary id, and the per-slot image array under the same
                                // id.
                                db.insertkachha_offline_benificiary_list_upload(jsonObject);
                                db.insertkachha_offline_question_list_upload(jsonArray, beneficiaryId);
                                db.insertkachha_offline_question_list_uploadimage(answerJsonArrayImage, beneficiaryId);

                                progressDialog.dismiss();

                                final SweetAlertDialog errorSweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                                errorSweetAlertDialog.setTitleText(getString(R.string.success))
                                        .setContentText(getString(R.string.saved_offline))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                // The screen closes only after the user confirms the
                                                // saved message.
                                                finish();
                                            }
                                        })
                                        .show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Please answer all questions", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "Please capture an image", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText(getString(R.string.error))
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
                } else {
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                    sweetAlertDialog.setTitleText(getString(R.string.error))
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
    }

    /**
     * Online counterpart of uploadDataOffline. It checks the network first, then accuracy (only
     * when the first list is active), a non-zero latitude and the coordinate range, then answers
     * and photos, and finally builds the payload and posts it. The online/offline pair follows the
     * login mode, answers come from the list chosen by flag, and each answer also carries
     * answer_text.
     */
    public void uploadData() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            // With the second list active, or flag still empty, the accuracy gate is skipped here.
            if ((current_accuracy > Double.parseDouble(requiredAccuracy)) && (flag.equalsIgnoreCase("list1"))) {
                showDialog();
            } else {
                try {
                    CryptLib cryptLib = new CryptLib();
                    if (current_latitude != 0) {
                        if ((current_latitude >= 8 && current_latitude <= 37) || (current_longitude >= 68 && current_longitude <= 98)) {
                            if (checkQuestionAnswers()) {
                                // Photos are required only for the first list; see
                                // checkImageWithQuestion.
                                boolean check = checkImageWithQuestion();
                                if (check) {
                                    // The overlay is shown before the answers are read, so each
                                    // early return below dismisses it first.
                                    final KProgressHUD progressDialog = KProgressHUD.create(this);
                                    progressDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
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
                                    } else {
                                        jsonObject.put("online", "0");
                                        jsonObject.put("offline", "1");
                                    }
                                    jsonObject.put("comment", remarkEditText.getText().toString());

                                    if (loginType.equals("beneficiary")) {
                                        jsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), beneficiaryId));
                                        jsonObject.put("stateShortName", beneficiaryId.substring(0, 2));
                                        jsonObject.put("userName", "beneficiary");
                                        jsonObject.put("password", "");
                                    } else {
                                        jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                        jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                        jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                        jsonObject.put("blockCode", AwaasApp.getVillagePanchayatObject().getBlockCode());
                                        jsonObject.put("panchayatCode", AwaasApp.getVillagePanchayatObject().getPanchayatCode());
                                        jsonObject.put("userName", userName);
                                        jsonObject.put("password", cryptLib.encrypt(password, Constants.KEY, Constants.IV));
                                    }
                                    jsonObject.put("registrationId", beneficiaryId);
                                    jsonObject.put("benificiaryName", bundleHashMap.get("beneficiary_name"));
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


                                    JSONArray jsonArray = new JSONArray();

                                    if (flag.equals("list1")) {
                                        for (int i = 0; i < answerArrayList.size(); i++) {
                                            JSONObject jsonObjectList = new JSONObject();
                                            jsonObjectList.put("questionId", answerArrayList.get(i).get("questionId"));
                                            jsonObjectList.put("question", answerArrayList.get(i).get("question"));
                                            jsonObjectList.put("answer", answerArrayList.get(i).get("answer"));
                                            jsonObjectList.put("answer_text", answerArrayList.get(i).get("answer_text"));

                                            // For the third entry, answer "3" needs a non-blank
                                            // answer_text; if the text is blank the upload stops
                                            // before any request is sent.
                                            if (i == 2) {
                                                if (answerArrayList.get(2).get("answer").equals("3")) {
                                                    if (answerArrayList.get(2).get("answer_text").equals("")) {
                                                        progressDialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "Please answer the questions", Toast.LENGTH_LONG).show();
                                                        return;
                                                    }
                                                }
                                            }
                                            jsonArray.put(jsonObjectList);
                                        }

                                        jsonObject.put("answers", jsonArray);
                                    } else {
                                        for (int i = 0; i < answerArrayList2.size(); i++) {
                                            JSONObject jsonObjectList = new JSONObject();
                                            jsonObjectList.put("questionId", answerArrayList2.get(i).get("questionId"));
                                            jsonObjectList.put("question", answerArrayList2.get(i).get("question"));
                                            jsonObjectList.put("answer", answerArrayList2.get(i).get("answer"));
                                            jsonObjectList.put("answer_text", answerArrayList2.get(i).get("answer_text"));

                                            // In the second list the same rule applies to the
                                            // first entry: answer "3" with a blank answer_text
                                            // stops the upload.
                                            if (i == 0) {
                                                if (answerArrayList2.get(0).get("answer").equals("3")) {
                                                    if (answerArrayList2.get(0).get("answer_text").equals("")) {
                                                        progressDialog.dismiss();
                                                        Toast.makeText(getApplicationContext(), "Please answer the questions", Toast.LENGTH_LONG).show();
                                                        return;
                                                    }
                                                }
                                            }
                                            jsonArray.put(jsonObjectList);
                                        }

                                        jsonObject.put("answers", jsonArray);
                                    }


                                    // Same three image entries as the offline path, with the same
                                    // inspectionId and deviation formats.
                                    JSONArray jsonArray1 = new JSONArray();
                                    for (int j = 0; j < 3; j++) {
                                        JSONObject jsonObjectImage = new JSONObject();
                                        jsonObjectImage.put("time", DateFormat.currentTime());
                                        jsonObjectImage.put("longitude", String.valueOf(current_longitude));
                                        jsonObjectImage.put("latitude", String.valueOf(current_latitude));
                                        if (deviationTextView.getText().toString().equals("0.0")) {
                                            jsonObjectImage.put("deviation", "0.0");
                                        } else {
                                            jsonObjectImage.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));
                                        }
                                        jsonObjectImage.put("accuracy", String.valueOf(current_accuracy));
                                        jsonObjectImage.put("inspectionId", beneficiaryId + "-" + houseStatus + "-" + (j + 1));
                                        if (j == 0) {
                                            jsonObjectImage.put("imageData", image1.replace("\n", ""));
                                        }
                                        if (j == 1) {
                                            jsonObjectImage.put("imageData", image2.replace("\n", ""));
                                        }
                                        if (j == 2) {
                                            jsonObjectImage.put("imageData", image3.replace("\n", ""));
                                        }
                                        jsonArray1.put(jsonObjectImage);
                                    }
                                    jsonObject.put("images", jsonArray1);

                                    // Posted to the upload endpoint on the second base URL, while
                                    // the question list requests use the first.
                                    WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "AdditionalBenUploadImageNew").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                        @Override
                                        public void onServiceCallSucceed(String serviceName, String response) {
                                            progressDialog.dismiss();
                                            // The static first list is cleared as soon as any
                                            // success reply arrives, before the reply is parsed;
                                            // the second list is kept.
                                            answerArrayList.clear();
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                final SweetAlertDialog errorSweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                // Shows the server's "result" text; if it is
                                                // missing, the catch swallows the error and no
                                                // dialog appears, even though the overlay is already
                                                // gone.
                                                errorSweetAlertDialog.setTitleText(getString(R.string.success))
                                                        .setContentText(jsonObject.getString("result"))
                                                        .setConfirmText(getString(R.string.ok))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                                finish();
                                                            }
                                                        })
                                                        .show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        // A non-success status shows the server's message; if the
                                        // body is not JSON or has no "message", nothing is shown.
                                        @Override
                                        public void onServiceStatusFailed(String serviceName, String response) {
                                            progressDialog.dismiss();
                                            try {
                                                final JSONObject jsonObject = new JSONObject(response);
                                                final SweetAlertDialog errorSweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                                                errorSweetAlertDialog.setTitleText(getString(R.string.error))
                                                        .setContentText(jsonObject.getString("message"))
                                                        .setConfirmText(getString(R.string.ok))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                try {
                                                                    // A credentials rejection is recognised only by this
                                                                    // exact message. It wipes the locally cached tables,
                                                                    // clears the saved login and restarts at the login
                                                                    // options screen, closing this one.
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
                                                                        Intent intent = new Intent(getApplicationContext(), LoginOptionsActivity.class);
                                                                        // CLEAR_TASK together with NEW_TASK drops every
                                                                        // activity in the task, so back cannot return to
                                                                        // this screen.
                                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                                                | Intent.FLAG_ACTIVITY_NEW_TASK);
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
                                        public void onServiceCallFailed(String serviceName, Exception e) {
                                            // On a transport failure only the overlay is dismissed
                                            // and a generic message is shown; the answers and
                                            // photos stay on screen for another try.
                                            progressDialog.dismiss();
                                            final SweetAlertDialog errorSweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                                            errorSweetAlertDialog.setTitleText(getString(R.string.error))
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
                                    Toast.makeText(getApplicationContext(), "Please capture an image", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Please answer all questions", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                            sweetAlertDialog.setTitleText(getString(R.string.error))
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
                    } else {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText(getString(R.string.error))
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
            SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(AdditionalPhotoUploadActivity.this, SweetAlertDialog.WARNING_TYPE);
            sweetAlertDialog.setTitleText(getString(R.string.error))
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
     * Requires at least one photo only when the first list is active, and fails when all three
     * strings are null, empty or "null". For the second list, or an empty flag, it returns true.
     */
    private Boolean checkImageWithQuestion() {
        Boolean bool = true;
        if (flag.equals("list1")) {
            if ((image1 == null || image1.isEmpty() || image1.equals("null"))
                    && (image2 == null || image2.isEmpty() || image2.equals("null"))
                    && (image3 == null || image3.isEmpty() || image3.equals("null"))) {
                bool = false;
            }
        }
        return bool;
    }

    /**
     * Starts the compass, then compares the language chosen elsewhere with the static oldLanguage.
     * Example: after index 2 is chosen, 2 differs from 1, so oldLanguage becomes 2, the locale
     * becomes "hi", and the screen relaunches itself and finishes. On the new instance's resume
     * the two values match, so it does not loop. Index 1 selects "en".
     */
    @Override
    protected void onResume() {
        super.onResume();
        compass.start();

        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (oldLanguage == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            // Relaunched with the launcher action and category and clear-top, so the screen is
            // created again and its layout is inflated under the new locale.
            Intent intent = new Intent(getApplicationContext(), this.getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Turns each azimuth into whole degrees and a compass point. Exactly 0 or 360 is N, 90 is E,
     * 180 is S and 270 is W; anything strictly between is the intercardinal point, so 45.7 gives
     * "45° NE" and 89.99 gives "89° NE". Values outside 0 to 360 give "Unknown". The result is
     * stored in the field and shown.
     */
    private void setupCompass() {
        compass = new Compass(this);
        compass.setListener(new Compass.CompassListener() {
            @Override
            public void onNewAzimuth(final float azimuth) {
                String msg = "";
                int theta = (int) azimuth;
                // This local name hides the field; the field is written through the explicit
                // outer-class reference below.
                String direction = "";

                if (azimuth == 0f || azimuth == 360f) {
                    direction = "N";
                } else if (azimuth > 0f && azimuth < 90f) {
                    direction = "NE";
                } else if (azimuth == 90f) {
                    direction = "E";
                } else if (azimuth > 90f && azimuth < 180f) {
                    direction = "SE";
                } else if (azimuth == 180f) {
                    direction = "S";
                } else if (azimuth > 180f && azimuth < 270f) {
                    direction = "SW";
                } else if (azimuth == 270f) {
                    direction = "W";
                } else if (azimuth > 270f && azimuth < 360f) {
                    direction = "NW";
                } else {
                    direction = "Unknown";
                }
                msg = theta + "\u00B0 " + direction;
                AdditionalPhotoUploadActivity.this.direction = msg;
                directionTextView.setText(": " + AdditionalPhotoUploadActivity.this.direction);
            }
        });
    }

    /**
     * Sensor listening stops while the screen is not in front; onResume starts it again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        compass.stop();
    }

    // onStop stops the location timer when the camera app covers the screen: it starts again on the way back
    @Override
    protected void onRestart() {
        super.onRestart();
        startTimer();
    }

    /**
     * Stops the location timer and the compass; the timer stays stopped until onRestart starts a
     * new one.
     */
    @Override
    protected void onStop() {
        super.onStop();
        stopTimer();
        compass.stop();
    }

    /**
     * The static first list is cleared after the default back handling has run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        answerArrayList.clear();
    }

    /**
     * Records which question list is active and shows only its view. Any value other than "list2"
     * shows the first list, but only "list1" turns on the first-list checks, so for other values
     * the visible list and the checked list can differ.
     */
    public void ListSort(String flag) {
        this.flag = flag;
        if (flag.equals("list2")) {
            additionalQuestionRecyclerView.setVisibility(View.GONE);
            recyclerView1.setVisibility(View.VISIBLE);
        } else {
            recyclerView1.setVisibility(View.GONE);
            additionalQuestionRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("m_imgUri", m_imgUri);
    }
}
