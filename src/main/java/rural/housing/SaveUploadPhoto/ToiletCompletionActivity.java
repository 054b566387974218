/*
 * Runs one inspection screen for a single beneficiary: it tracks the device location, lets the
 * user take up to three photos, collects answers to the questions loaded from an asset file, and
 * then either uploads everything or saves it to the local database. onCreate reads the beneficiary
 * JSON held by AwaasApp and keeps the last stored photo location from it as the reference point. A
 * timer started in onResume and cancelled in onPause polls the location every five seconds,
 * refreshes the coordinate labels, and recomputes the distance from that reference. The upload and
 * offline buttons run the same checks on accuracy, coordinates and photos before calling upload()
 * or saveInDatabase(). Those build their payloads from the shared fields: the current coordinates,
 * the encoded image strings, the deviation label's text and the question list.
 */
package rural.housing.SaveUploadPhoto;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.GlobalLocationService;
import rural.housing.Util.ImageCompress;
import rural.housing.Util.ImageProcess;
import rural.housing.Util.WebServiceCall;

/**
 * Implements Constants only to inherit its shared constant values; the screen's own request codes
 * are declared below.
 */
public class ToiletCompletionActivity extends AppCompatActivity implements Constants {

    /**
     * deviationTextView is display and data at once: upload() and save() read its text back as the
     * deviation value they send or store.
     */
    private CustomTextview beneNameTextView, addressTextView, inspDateTextView, inspLevelTextView, latitudeTextView, longitudeTextView, accuracyTextView, deviationTextView, deviTextView, messageTextView;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList, listView;
    private ImageView imageViewNavigation;
    ImageView imageView1, imageView2, imageView3;
    private EditText remarkEditText;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    Button uploadButton, cancelButton, saveOfflineButton;
    /**
     * Each camera request has its own code so that onActivityResult knows which of the three image
     * slots the returned photo belongs to.
     */
    private final static int CAMERA_REQUEST1 = 1888, CAMERA_REQUEST2 = 1889, CAMERA_REQUEST3 = 1890;
    /**
     * Holds the output file of the single capture in progress; every image click overwrites it, so
     * only one capture can be pending at a time.
     */
    Uri imageUri;
    /**
     * current_* stay at 0.0 until the first location fix arrives, and a latitude of 0.0 is read as
     * "no fix yet". old_* come from the beneficiary's stored images and are the reference point
     * for the deviation.
     */
    double current_latitude = 0.0, current_longitude = 0.0, current_accuracy = 0.0, old_latitude, old_longitude, old_accuracy;
    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper,
     * and runnables posted from the timer thread can touch views.
     */
    private Handler mTimerHandler = new Handler();
    private Timer mTimer1;
    private TimerTask mTt1;
    private String online;
    String loginType;
    /**
     * Static and handed to QuestionsAdapter as the same list, so the answer maps it holds are the
     * ones upload() and saveInData() later validate and serialise.
     */
    static ArrayList<HashMap<String, String>> arrayList;
    JSONObject toiletJsonObject, questionJsonObject;
    /**
     * Each string stays empty until its slot's photo is accepted and then holds the encoded bitmap
     * from ImageProcess.encode; the submit buttons need at least one of the three to be non-empty.
     */
    String image1 = "", image2 = "", image3 = "";
    DataBaseHelper db;
    /**
     * Kept as the string from preferences and parsed with Double.parseDouble at every accuracy
     * check; a value that does not parse throws at that point.
     */
    String requiredAccuracy ;

    KProgressHUD kProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file is kept across a recreation while the camera app is in front.
        if (savedInstanceState != null) {
            // onActivityResult needs this path to find the captured file, so a restore here keeps
            // that lookup working after the activity is rebuilt.
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
        setContentView(R.layout.activity_toilet_completion);
        db = new DataBaseHelper(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        beneNameTextView = (CustomTextview) findViewById(R.id.textViewHead);
        inspDateTextView = (CustomTextview) findViewById(R.id.textViewInspDate);
        inspLevelTextView = (CustomTextview) findViewById(R.id.textViewInspLevel);

        latitudeTextView = (CustomTextview) findViewById(R.id.textViewLatitude);
        longitudeTextView = (CustomTextview) findViewById(R.id.textViewLongitude);
        accuracyTextView = (CustomTextview) findViewById(R.id.textViewAccuracy);
        addressTextView = (CustomTextview) findViewById(R.id.textViewAddress);

        deviationTextView = (CustomTextview) findViewById(R.id.textViewDeviation);
        deviTextView = (CustomTextview) findViewById(R.id.textViewDevi);
        messageTextView = (CustomTextview) findViewById(R.id.textViewMessageDistance);
        uploadButton = (Button) findViewById(R.id.buttonUpload);
        saveOfflineButton = (Button) findViewById(R.id.buttonSaveOffline);
        cancelButton = (Button) findViewById(R.id.buttonRecapture);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        listView = (ListView) findViewById(R.id.listView);

        // Login mode "1" counts as online everywhere in this class; any other value is handled as
        // offline.
        online = AwaasApp.getPreferenceManager().getLoginMode();
        requiredAccuracy = AwaasApp.getPreferenceManager().getSaveLoginAccuracy();
        loginType = AwaasApp.getPreferenceManager().getLoginType();

        // Online mode shows Upload; offline mode shows only Save Offline. Example: online "1" with
        // login type "beneficiary" leaves Upload as the only visible action.
        if (online.equals("1")) {
            uploadButton.setVisibility(View.VISIBLE);
            saveOfflineButton.setVisibility(View.VISIBLE);
            if (loginType.equals("beneficiary")) {
                saveOfflineButton.setVisibility(View.GONE);
            } else {
                saveOfflineButton.setVisibility(View.VISIBLE);
            }
        } else {
            uploadButton.setVisibility(View.GONE);
            saveOfflineButton.setVisibility(View.VISIBLE);
        }

        // The toggle field is still null at this call and is passed as it is.
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

        // Runs before toiletJsonObject is read because building the question list depends only on
        // the asset file and the locale preference.
        displayQuestions();

        toiletJsonObject = AwaasApp.getQuestionObject().getJsonObject();

        try {

            // The name is shown only when it is present, non-empty and not the literal text
            // "null"; otherwise the heading falls back to the registration id alone.
            if (toiletJsonObject.get("benificiaryName") != null && !toiletJsonObject.get("benificiaryName").toString().isEmpty() && !toiletJsonObject.get("benificiaryName").equals("null")) {

                // Example: a name "ram kumar" with registration id "R1" gives a heading like "Ram
                // Kumar/ R1", depending on what convertToCamelCase returns.
                beneNameTextView.setText(CommonMethods.convertToCamelCase(toiletJsonObject.get("benificiaryName").toString()) + "/ " + toiletJsonObject.get("registrationId"));
            } else {
                beneNameTextView.setText(toiletJsonObject.get("registrationId").toString());
            }

            // Only the last entry survives the loop: with three stored images, old_latitude,
            // old_longitude and old_accuracy hold the third entry's values, and that point becomes
            // the deviation reference.
            JSONArray jsonArray = toiletJsonObject.getJSONArray("images");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject detailArray = jsonArray.getJSONObject(i);
                // These are parsed from strings, so a missing or non-numeric field throws and
                // jumps to the catch below, which leaves the old_* values from earlier entries (or
                // 0.0) in place.
                old_longitude = Double.parseDouble(detailArray.getString("longitude"));
                old_latitude = Double.parseDouble(detailArray.getString("latitude"));
                old_accuracy = Double.parseDouble(detailArray.getString("accuracy"));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The inspection level shown is the fixed value 8, the same 8 that is put into question
        // ids, inspection ids and house_status_code further down.
        inspDateTextView.setText(": " + DateFormat.currentDate());
        inspLevelTextView.setText(": 8");


        // Only the first slot is wired for capture from the start; the second and third image
        // views are made visible in onActivityResult after the slot before them has been filled.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A fresh timestamped file is chosen for every capture and stored in the field, so
                // onActivityResult can read and delete it afterwards.
                imageUri = getImageUri();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, CAMERA_REQUEST1);
            }
        });

        // Same capture flow as slot one; the result is routed by CAMERA_REQUEST2 to image2.
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = getImageUri();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, CAMERA_REQUEST2);
            }
        });

        // Same capture flow again, for the third and last slot, whose result fills image3.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = getImageUri();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, CAMERA_REQUEST3);
            }
        });

        // Checks run in a fixed order: accuracy first, then whether any fix exists, then the
        // coordinate range, and only then whether a photo is present. The first check that fails
        // shows its message and stops.
        uploadButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A larger accuracy number means a worse fix. Example: with required "20" and
                // current 35.0, the accuracy dialog appears and nothing is uploaded.
                if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                    showDialog();
                } else {
                    // A latitude of exactly 0.0 means no fix has been copied in yet, and it gets
                    // the same invalid-location alert as an out-of-range point.
                    if (current_latitude != 0.0) {
                        // Accepts only latitudes from 8.0 to 37.0 and longitudes from 68.0 to
                        // 98.0, bounds included. For example, latitude 7.9 or longitude 98.5 is
                        // rejected.
                        if ((current_latitude < 8.0 || current_latitude > 37.0) || ((current_longitude < 68.0 || current_longitude > 98.0))) {
                            new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        } else if ((image1 != null && !image1.isEmpty() && !image1.equals("null")) || (image2 != null && !image2.isEmpty() && !image2.equals("null")) || (image3 != null && !image3.isEmpty() && !image3.equals("null"))) {
                            // At least one slot must hold an encoded image; empty strings and the
                            // literal "null" do not count. The other slots may stay empty and are
                            // sent as they are.
                            upload();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please capture an image", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                }
            }
        });

        // Mirrors the upload checks exactly, but on success it goes to saveInDatabase, which in
        // online mode still needs the network to fetch the server date.
        saveOfflineButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                    showDialog();
                } else {
                    if (current_latitude != 0.0) {
                        if ((current_latitude < 8.0 || current_latitude > 37.0) || ((current_longitude < 68.0 || current_longitude > 98.0))) {
                            new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        } else if ((image1 != null && !image1.isEmpty() && !image1.equals("null")) || (image2 != null && !image2.isEmpty() && !image2.equals("null")) || (image3 != null && !image3.isEmpty() && !image3.equals("null"))) {
                            // Reached only when accuracy, fix, range and photo checks have all
                            // passed, as in the upload path.
                            saveInDatabase();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please capture an image", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                }

            }
        });

        // The button labelled as recapture only closes the screen; any captured images and answers
        // are dropped with it.
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });

    }

    private Uri getImageUri() {

        Uri imageUri = null;
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = Environment.getExternalStorageDirectory().getAbsolutePath() +
                    File.separator + timeStamp + ".jpg";
            File file = new File(imageFileName);
            imageUri = Uri.fromFile(file);
        } catch (Exception e) {

        }
        return imageUri;
    }

    // The location timer runs only while the screen is in front, as on the other capture screens
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume builds a new Timer and task, so the periodic location refresh restarts after
        // every return from the camera or from another screen.
        startTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling stops further runs of the task. This relies on onResume having created
        // mTimer1 first, which the activity lifecycle guarantees.
        mTimer1.cancel();
    }

    /**
     * The TimerTask runs on the Timer's own background thread and does nothing but post to the
     * main-thread handler, so all location reads and view updates happen on the UI thread.
     */
    private void startTimer() {
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {

                        updateLocation();
                        // Multiplying by 1e6, rounding and dividing keeps six decimal places. For
                        // example, 23.12345678 is shown as 23.123457.
                        latitudeTextView.setText(": " + String.valueOf(Math.round(current_latitude * 1000000.0) / 1000000.0));
                        longitudeTextView.setText(": " + String.valueOf(Math.round(current_longitude * 1000000.0) / 1000000.0));
                        // Accuracy keeps two decimals. For example, 12.3456 becomes 1234.56,
                        // rounds to 1235 and is shown as 12.35 mtrs.
                        accuracyTextView.setText(": " + String.valueOf(Math.round(current_accuracy * 100.0) / 100.0 + " mtrs"));

                        // The address lookup runs only in online mode and when a network is
                        // available, on every five-second tick.
                        if (online.equals("1") && CommonMethods.isNetworkAvailable(getApplicationContext())) {
                            CommonMethods.showAddress(ToiletCompletionActivity.this, addressTextView, current_latitude, current_longitude);
                        }
                    }
                });
            }
        };
        // First run after 1 ms, then every 5000 ms for as long as the timer is not cancelled.
        mTimer1.schedule(mTt1, 1, 5000);
    }

    /**
     * Called on each timer tick. It copies the latest shared coordinates into this activity's
     * fields and then updates the deviation display, so both always reflect the same reading.
     */
    public void updateLocation() {
        Intent intent = new Intent(this, GlobalLocationService.class);
        // The service is started again on every tick; for a service that is already running,
        // Android only delivers another start command to it.
        startService(intent);

        // CommonMethods.latitude is tested for null because it is an object reference; while it is
        // null, the current_* values keep their previous readings, starting at 0.0.
        if (CommonMethods.latitude != null) {
            current_latitude = CommonMethods.latitude;
            current_longitude = CommonMethods.longitude;
            current_accuracy = CommonMethods.accuracy;
        }
        // Runs even when no new fix was copied, so the label is recomputed from whatever current_*
        // values are held.
        checkDeviation();
    }

    /**
     * Compares the distance between the stored point and the current one with the sum of both
     * accuracies, and shows the distance with or without a red warning.
     */
    private void checkDeviation() {

        // The permissible deviation is old accuracy plus new accuracy. Example: 10.0 and 15.0
        // allow up to 25.0.
        double deviation1 = old_accuracy + current_accuracy;
        double deviation2 = CommonMethods.distanceBetweenTwoLatLong(old_latitude, old_longitude, current_latitude, current_longitude);

        // Rounds to three decimals. Example: 12.34567 becomes 12.346.
        deviation2 = Math.round(deviation2 * 1000.0) / 1000.0;

        // This unit-less text is always overwritten with a " mtrs" suffix by one of the branches
        // below, so callers reading the label see a value like "12.346 mtrs".
        deviationTextView.setText(String.valueOf(deviation2));

        // Example: with a limit of 25.0, a distance of 12.346 takes this branch and a distance of
        // 30.0 goes to the else branch.
        if (deviation2 < deviation1) {

            // Even inside the limit, a limit above 100 still shows the red message and adds the
            // note that the factor may not be relevant when accuracies are large. Example:
            // accuracies of 60 and 50 give 110.
            if (deviation1 > 100.0) {

                deviationTextView.setVisibility(View.VISIBLE);
                deviationTextView.setText(String.valueOf(deviation2) + " mtrs");
                // The new accuracy in the message is rounded to two decimals, while old_accuracy
                // is printed exactly as parsed.
                messageTextView.setText(getString(R.string.deviation_text) + ("\n" + "Permissible Deviation : " + old_accuracy + "(Old Accuracy)" + "+" + Math.round(current_accuracy * 100.0) / 100.0 + "(New Accuracy)" + "\n" + "Deviation factor may not be relevant, if old/new accuracy is too high."));
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setTextColor(Color.RED);

            } else {
                deviationTextView.setVisibility(View.VISIBLE);
                deviationTextView.setVisibility(View.VISIBLE);
                deviationTextView.setText(String.valueOf(deviation2) + " mtrs");
                // Within a limit of 100 or less, no message is shown; only the distance label
                // remains.
                messageTextView.setVisibility(View.GONE);

            }
        } else {

            // Distance equal to or beyond the limit: the distance is shown together with the red
            // deviation message and the permissible breakdown.
            deviationTextView.setVisibility(View.VISIBLE);
            deviationTextView.setText(String.valueOf(deviation2) + " mtrs");
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(getString(R.string.deviation_text) + ("\n" + "Permissible Deviation : " + old_accuracy + "(Old Accuracy)" + "+" + Math.round(current_accuracy * 100.0) / 100.0 + "(New Accuracy)"));
            messageTextView.setTextColor(Color.RED);

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK for slot one is handled here; a cancelled camera leaves image1 and the
        // view unchanged.
        if (requestCode == CAMERA_REQUEST1 && resultCode == Activity.RESULT_OK) {
            // Accuracy is checked again on return from the camera, because the fix may have
            // changed during capture; if it is too coarse, the photo is not used.
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Keeps a handle on the full-size capture so that it can be deleted once the
                // compressed copy has been read.
                File compressFile = new File(imageUri.getPath());
                // compressImage receives the capture path and returns a path string, which is
                // parsed back into a Uri only so that getPath can be used on it.
                Uri compressedImage = Uri.parse(ImageCompress.compressImage(imageUri.getPath(), getApplicationContext()));
                File file = new File(compressedImage.getPath());
                // The compressed file is decoded with default options, and that bitmap is both
                // shown and encoded.
                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                imageView1.setImageBitmap(bm);
                // The stored string is the encoding of the decoded bitmap, not the file's own
                // bytes, so it is ready before both files are deleted.
                image1 = ImageProcess.encode(bm);
                // Both the compressed and the original files are removed; from here on the photo
                // exists only as the bitmap in the view and the encoded string.
                file.delete();
                compressFile.delete();
                // Reveals the second slot only after the first photo has been accepted, which
                // gives the screen its slot-by-slot capture order.
                imageView2.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == CAMERA_REQUEST2 && resultCode == Activity.RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                File compressFile = new File(imageUri.getPath());
                Uri compressedImage = Uri.parse(ImageCompress.compressImage(imageUri.getPath(), getApplicationContext()));
                File file = new File(compressedImage.getPath());
                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                imageView2.setImageBitmap(bm);
                image2 = ImageProcess.encode(bm);
                file.delete();
                compressFile.delete();
                // Reveals the third slot after the second photo has been accepted.
                imageView3.setVisibility(View.VISIBLE);
            }
        }
        // Third slot, same steps; nothing further is revealed after it.
        if (requestCode == CAMERA_REQUEST3 && resultCode == Activity.RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                File compressFile = new File(imageUri.getPath());
                Uri compressedImage = Uri.parse(ImageCompress.compressImage(imageUri.getPath(), getApplicationContext()));
                File file = new File(compressedImage.getPath());
                Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                imageView3.setImageBitmap(bm);
                image3 = ImageProcess.encode(bm);
                file.delete();
                compressFile.delete();
            }
        }
    }

    private void showDialog() {
        // Shows the current accuracy rounded to six decimals next to the required value, which is
        // printed as the preference string.
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.accuracy))
                .setContentText(getString(R.string.current_accuracy) + ": " + Math.round(current_accuracy * 1000000.0) / 1000000.0
                        + "\n" + getString(R.string.req_accuracy) + ": " +  requiredAccuracy + "\n\n" + getString(R.string.accuracy_msg))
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
     * Builds one map per question from the toilet_questions.json asset and binds the list to the
     * list view through QuestionsAdapter.
     */
    private void displayQuestions() {

        arrayList = new ArrayList<>();

        try {

            // Any failure in reading or parsing stops the loop at that point; questions added so
            // far stay in the list, and the adapter is still set below.
            JSONObject jsonObject = new JSONObject(CommonMethods.loadJSONFromAsset(getApplicationContext(), "toilet_questions.json"));

            JSONArray jsonArray = jsonObject.getJSONArray("questions");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                final HashMap<String, String> hashMap1 = new HashMap<>();
                // The type decides which keys the map gets: "Radio" questions store numberOfRadio,
                // and every other type stores numberOfInput plus one or two answer and placeholder
                // pairs.
                String type = jsonObject1.getString("type");

                hashMap1.put("questionId", jsonObject1.getString("questionId"));
                hashMap1.put("question", jsonObject1.getString("question"));
                // The localised question text is looked up by a key built from the saved locale.
                // For example, a locale of "en" reads "question_en"; if that key is absent,
                // getString throws and loading stops.
                hashMap1.put("question_l", jsonObject1.getString("question_" + AwaasApp.getPreferenceManager().getLocale()));
                hashMap1.put("type", type);
                hashMap1.put("answer", jsonObject1.getString("answer"));

                if (type.equals("Radio")) {
                    hashMap1.put("numberOfRadio", jsonObject1.getString("numberOfRadio"));

                } else {
                    hashMap1.put("numberOfInput", jsonObject1.getString("numberOfInput"));

                    // get returns the raw JSON value, so this matches only when numberOfInput is
                    // stored as the string "2".
                    if (jsonObject1.get("numberOfInput").equals("2")) {
                        hashMap1.put("answer1", jsonObject1.getString("answer1"));
                        hashMap1.put("answer2", jsonObject1.getString("answer2"));
                        hashMap1.put("inputPlaceHolder1", jsonObject1.getString("inputPlaceHolder1"));
                        hashMap1.put("inputPlaceHolder2", jsonObject1.getString("inputPlaceHolder2"));

                    } else {
                        hashMap1.put("inputPlaceHolder1", jsonObject1.getString("inputPlaceHolder1"));
                        hashMap1.put("answer1", jsonObject1.getString("answer1"));
                    }
                }
                // Each map is added only after all its keys have been read, so a question whose
                // keys are incomplete is never added half built.
                arrayList.add(hashMap1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is given the same list object kept in the static field, so edits it makes to
        // the maps are what upload() and saveInData() read.
        QuestionsAdapter questionsAdapter = new QuestionsAdapter(getApplicationContext(), arrayList);
        listView.setAdapter(questionsAdapter);

    }


    /**
     * Validates every answer and, if all pass, posts one JSON body with three photo records and
     * all question answers to the UploadImageWithToilet endpoint.
     */
    private void upload() {
        int counter = 0;
        // counter tracks how many maps have passed; the request is built only when the last map
        // passes, so it runs at most once per click.
        for (HashMap<String, String> hashMap : arrayList) {
            counter++;
            // For text questions, the final answer is built from the inputs: two inputs are joined
            // with a comma, for example "3" and "4" give "3,4", and one input is copied as it is.
            if (hashMap.get("type").equals("text")) {
                if (hashMap.get("numberOfInput").equals("2")) {
                    hashMap.put("answer", hashMap.get("answer1") + "," + hashMap.get("answer2"));//only in case of input form submission
                } else {
                    hashMap.put("answer", hashMap.get("answer1"));
                }
            }
            // An answer equal to "-1", or one containing the substring "00", counts as incomplete;
            // the dialog is shown and the break stops both validation and submission.
            if (hashMap.get("answer").equals("-1") || hashMap.get("answer").contains("00")) {

                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.incomplete_answers))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
                break;
            } else {
                if (counter == arrayList.size()) {
                    try {
                        JSONArray questionJson = new JSONArray();
                        for (int i = 0; i < arrayList.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            // Each question id combines the registration id, the fixed level 8 and
                            // the question's own id. Example: "R1", 8 and "5" give "R1-8-5".
                            jsonObject.put("questionId", toiletJsonObject.get("registrationId") + "-" + 8 + "-" + arrayList.get(i).get("questionId"));
                            jsonObject.put("type", arrayList.get(i).get("type"));
                            jsonObject.put("question", arrayList.get(i).get("question"));
                            jsonObject.put("answer", arrayList.get(i).get("answer"));
                            questionJson.put(jsonObject);
                        }
                        JSONArray toiletArray = new JSONArray();
                        // Always three records, one per slot, whether or not that slot holds a
                        // photo; an empty slot is sent with an empty imageData string.
                        for (int j = 0; j < 3; j++) {
                            JSONObject jsonObject1 = new JSONObject();
                            jsonObject1.put("time", DateFormat.currentTime());
                            jsonObject1.put("longitude", String.valueOf(current_longitude));
                            jsonObject1.put("latitude", String.valueOf(current_latitude));
                            // The label text is sent without the "mtrs" unit. Example: "12.346
                            // mtrs" becomes "12.346 " with its trailing space kept.
                            if (deviationTextView.getText().toString().equals("0.0")) {
                                jsonObject1.put("deviation", "0.0");
                            } else {
                                jsonObject1.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));
                            }
                            jsonObject1.put("accuracy", String.valueOf(current_accuracy));
                            // The inspection id numbers the slots from 1. Example: registration
                            // "R1" gives "R1-8-1", "R1-8-2" and "R1-8-3".
                            jsonObject1.put("inspectionId", String.valueOf(toiletJsonObject.get("registrationId")) + "-" + 8 + "-" + (j + 1));
                            if (j == 0) {

                                // Newlines are removed from the encoded string before it is placed
                                // in the JSON body.
                                jsonObject1.put("imageData", image1.replace("\n", ""));

                            }
                            if (j == 1) {
                                jsonObject1.put("imageData", image2.replace("\n", ""));
                            }
                            if (j == 2) {
                                jsonObject1.put("imageData", image3.replace("\n", ""));
                            }
                            toiletArray.put(jsonObject1);
                        }

                        // These keys are added to the beneficiary object itself, and that whole
                        // object, with its other fields, is the request body.
                        toiletJsonObject.put("toilet", toiletArray);
                        toiletJsonObject.put("question", questionJson);

                        // The HUD cannot be cancelled by the user and stays until one of the three
                        // callbacks dismisses it.
                        kProgressHUD = KProgressHUD.create(this);
                        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel("Loading data")
                                .setCancellable(false)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();

                        // The endpoint comes from the URL1 preference plus a fixed path; the three
                        // callbacks below cover success, a failure status with a body, and a call
                        // that could not complete.
                        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "UploadImageWithToilet")
                                .post(toiletJsonObject, getApplicationContext())
                                .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                    @Override
                                    public void onServiceCallSucceed(String serviceName, String serviceResponse) {
                                        // Every callback dismisses the HUD first, so it is closed
                                        // whichever way the call ends.
                                        kProgressHUD.dismiss();
                                        try {
                                            // The success dialog shows the response's "result"
                                            // text, and its confirm button closes the screen. If
                                            // the body does not parse, nothing is shown.
                                            JSONObject jsonObject = new JSONObject(serviceResponse);
                                            new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                    .setTitleText(getString(R.string.success))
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

                                    @Override
                                    public void onServiceStatusFailed(String serviceName, String serviceResponse) {
                                        kProgressHUD.dismiss();

                                        try {
                                            // The server's "message" text is shown and the screen
                                            // stays open, so the user can retry.
                                            JSONObject jsonObject = new JSONObject(serviceResponse);
                                            new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                                    public void onServiceCallFailed(String serviceName, Exception exception) {
                                        // No response body is available here, so a fixed string
                                        // resource is shown instead.
                                        kProgressHUD.dismiss();
                                        new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Chooses the reference date for an offline save. Online mode asks the server, and other modes
     * use the date stored in preferences. The save goes ahead only if that reference date is not
     * later than the device date.
     */
    public void saveInDatabase() {

        if (online.equals("1")) {
            getRequiredDate();
        } else {

            // Both dates are parsed as yyyy-MM-dd HH:mm:ss. A stored date later than the device
            // clock means the device date is behind, and the save is refused with a toast.
            String presentDate = AwaasApp.getPreferenceManager().getCurrentDate();
            String currentDate = DateFormat.currentDate();

            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A ParseException from either string is only printed, so nothing is saved and the
            // user gets no message.
            try {
                Date date1 = myFormat.parse(presentDate);
                Date date2 = myFormat.parse(currentDate);
                // Example: a stored date one day after the device date shows the toast; equal
                // dates or a stored date in the past pass and save with the device date.
                if (date1.after(date2)) {
                    Toast.makeText(getApplicationContext(), "Please check your system date", Toast.LENGTH_LONG).show();
                } else {
                    saveInData(DateFormat.currentDate());
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Fetches the server date and saves with it, unless that date is later than the device date;
     * without a network it shows the no-internet alert straight away.
     */
    private void getRequiredDate() {

        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            // Uses the base URL preference, not the URL1 preference that upload() uses.
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "CurrentDate/getCuurentDate")
                    .post(getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceName, String serviceResponse) {

                            try {

                                JSONObject jsonObject = new JSONObject(serviceResponse);
                                // The server date is in "result" and is parsed with yyyy-MM-dd,
                                // and compared only at day level with the device date from
                                // currentDateActivity.
                                String requiredDate = jsonObject.getString("result");

                                String presentDate = DateFormat.currentDateActivity();

                                @SuppressLint("SimpleDateFormat")
                                SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date1 = myFormat.parse(requiredDate);
                                    Date date2 = myFormat.parse(presentDate);
                                    // Example: a server date one day after the device date refuses
                                    // the save with a toast; the same day or a later device date
                                    // calls saveInData with the server's string.
                                    if (date1.after(date2)) {
                                        Toast.makeText(getApplicationContext(), "Please check your system date", Toast.LENGTH_LONG).show();
                                    } else {
                                        saveInData(requiredDate);
                                    }

                                } catch (ParseException e) {
                                    // A date that fails to parse is reported with an alert asking
                                    // the user to sync the beneficiary details again.
                                    e.printStackTrace();

                                    new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                                // Any other failure, such as a body without "result", is shown to
                                // the user as the exception's text.
                                new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        public void onServiceStatusFailed(String serviceName, String serviceResponse) {

                            try {
                                // As in upload(), the failure body's "message" is shown; if it
                                // does not parse, the failure is only printed.
                                JSONObject jsonObject = new JSONObject(serviceResponse);
                                new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                        public void onServiceCallFailed(String serviceName, Exception exception) {

                            // The server date could not be fetched, so nothing is saved.
                            new SweetAlertDialog(ToiletCompletionActivity.this, SweetAlertDialog.WARNING_TYPE)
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
            // the progress HUD only exists once an upload has been started
            if (kProgressHUD != null) {
                kProgressHUD.dismiss();
            }
            // Shown without calling the server, so an online-mode offline save needs connectivity
            // only for this date check.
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
     * Runs the same answer validation as upload(), then builds questionJsonObject and calls save
     * with the chosen date once every answer has passed.
     */
    private void saveInData(String currentDate) {
        int counter = 0;
        for (HashMap<String, String> hashMap : arrayList) {
            counter++;
            if (hashMap.get("type").equals("text")) {
                if (hashMap.get("numberOfInput").equals("2")) {
                    hashMap.put("answer", hashMap.get("answer1") + "," + hashMap.get("answer2"));//only in case of input form submission
                } else {
                    hashMap.put("answer", hashMap.get("answer1"));
                }
            }
            // The same incomplete-answer rule as upload(): "-1", or any answer containing "00",
            // stops the save.
            if (hashMap.get("answer").equals("-1") || hashMap.get("answer").contains("00")) {

                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.incomplete_answers))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
                break;
            } else {
                if (counter == arrayList.size()) {
                    try {
                        // Stored in a field because save() reads it when it inserts the answers,
                        // so it has to be built before save runs.
                        questionJsonObject = new JSONObject();
                        JSONArray questionJson = new JSONArray();
                        for (int i = 0; i < arrayList.size(); i++) {
                            JSONObject jsonObject = new JSONObject();
                            // Uses getString rather than get, so a missing registrationId throws
                            // here and the save is skipped.
                            jsonObject.put("questionId", toiletJsonObject.getString("registrationId") + "-" + 8 + "-" + arrayList.get(i).get("questionId"));
                            jsonObject.put("question", arrayList.get(i).get("question"));
                            jsonObject.put("type", arrayList.get(i).get("type"));
                            jsonObject.put("answer", arrayList.get(i).get("answer"));
                            questionJson.put(jsonObject);
                        }
                        // Question answers are grouped under one object with the beneficiary, the
                        // fixed status code "8", the user name and the beneficiary name.
                        questionJsonObject.put("question", questionJson);
                        questionJsonObject.put("beneficiary_id", toiletJsonObject.getString("registrationId"));
                        questionJsonObject.put("house_status_code", "8");
                        questionJsonObject.put("userName", toiletJsonObject.getString("userName"));
                        questionJsonObject.put("beneficiary_name", toiletJsonObject.getString("benificiaryName"));
                        // The loop above adds one entry per map, so this holds whenever that loop
                        // completes, and save runs once per successful validation.
                        if (questionJson.length() == arrayList.size()) {
                            save(currentDate);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    }

    /**
     * Writes two upload rows and one answer row to the local database: the first row is rebuilt
     * from the beneficiary's stored images, the second from this screen's capture.
     */
    private void save(String currentDate) {

        JSONObject firstJsonObject = new JSONObject();
        JSONObject secondJsonObject = new JSONObject();

        try {
            // Walks the stored images again and refreshes the old_* fields from them. The shared
            // location fields end up with the last entry's values, while entries 0, 1 and 2 fill
            // imageOne, imageTwo and imageThree.
            JSONArray jsonArray1 = toiletJsonObject.getJSONArray("images");

            for (int i = 0; i < jsonArray1.length(); i++) {

                JSONObject jsonObject = jsonArray1.getJSONObject(i);

                // As in onCreate, a non-numeric value throws here, and the catch at the end skips
                // the whole save.
                old_longitude = Double.parseDouble(jsonObject.getString("longitude"));
                old_latitude = Double.parseDouble(jsonObject.getString("latitude"));
                old_accuracy = Double.parseDouble(jsonObject.getString("accuracy"));

                // Overwritten on each pass, so with three stored images these keys, time and
                // deviation hold the third image's values.
                firstJsonObject.put("Latitude", old_latitude);
                firstJsonObject.put("Longitude", old_longitude);
                firstJsonObject.put("accuracy", old_accuracy);
                firstJsonObject.put("time", jsonObject.getString("time"));
                firstJsonObject.put("deviation", jsonObject.getString("deviation"));

                // Only the first three entries supply images; a fourth or later entry changes only
                // the location, time and deviation keys.
                if (i == 0) {
                    firstJsonObject.put("imageOne", jsonObject.getString("imageData"));
                }
                if (i == 1) {
                    firstJsonObject.put("imageTwo", jsonObject.getString("imageData"));
                }
                if (i == 2) {
                    firstJsonObject.put("imageThree", jsonObject.getString("imageData"));
                }
            }

            // Each getString below throws if its key is missing, which abandons the save before
            // anything is written.
            firstJsonObject.put("recapture", toiletJsonObject.getString("recapture"));
            firstJsonObject.put("beneficiary_id", toiletJsonObject.getString("registrationId"));
            firstJsonObject.put("house_status_code", toiletJsonObject.getString("houseStatus"));
            firstJsonObject.put("inspection_date", toiletJsonObject.getString("dateOfInspection"));
            firstJsonObject.put("comment", toiletJsonObject.getString("comment"));
            // The loginMode set here is replaced a few lines below by "1" or "2", depending on the
            // current login mode.
            firstJsonObject.put("loginMode", toiletJsonObject.getString("inspectionMode"));
            firstJsonObject.put("userName", toiletJsonObject.getString("userName"));
            firstJsonObject.put("beneficiary_id", toiletJsonObject.getString("registrationId"));
            firstJsonObject.put("beneficiary_name", toiletJsonObject.getString("benificiaryName"));
            firstJsonObject.put("house_status_name", "");

            // Online mode is stored as loginMode "1" with online "1", and any other mode as
            // loginMode "2" with offline "1"; the second row uses the same mapping.
            if (online.equals("1")) {
                firstJsonObject.put("loginMode", "1");
                firstJsonObject.put("online", "1");
                firstJsonObject.put("offline", "0");
            } else {
                firstJsonObject.put("loginMode", "2");
                firstJsonObject.put("online", "0");
                firstJsonObject.put("offline", "1");
            }

            firstJsonObject.put("is_verified", toiletJsonObject.getString("isVerified"));
            firstJsonObject.put("locationAddress", toiletJsonObject.getString("location"));
            firstJsonObject.put("direction", "");
            firstJsonObject.put("imageEyeBlink", "");
            // Altitude is read from the shared CommonMethods value at save time, not from a value
            // captured together with the photos.
            firstJsonObject.put("altitude", String.valueOf(CommonMethods.altitude));

            // The second row describes this capture: the current coordinates and accuracy, the
            // current time and the three encoded images, including any slot left empty.
            secondJsonObject.put("Latitude", current_latitude);
            secondJsonObject.put("Longitude", current_longitude);
            secondJsonObject.put("accuracy", current_accuracy);
            secondJsonObject.put("time", DateFormat.currentTime());
            // The deviation is stored without the "mtrs" unit, as in upload(). Example: "12.346
            // mtrs" becomes "12.346 ".
            secondJsonObject.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));

            // Unlike upload(), the encoded strings are stored with any newlines they contain.
            secondJsonObject.put("imageOne", image1);
            secondJsonObject.put("imageTwo", image2);
            secondJsonObject.put("imageThree", image3);
            secondJsonObject.put("recapture", toiletJsonObject.getString("recapture"));
            secondJsonObject.put("beneficiary_id", toiletJsonObject.getString("registrationId"));

            // The first row copies houseStatus from the beneficiary record, but this row always
            // stores "8".
            secondJsonObject.put("house_status_code", "8");

            secondJsonObject.put("inspection_date", toiletJsonObject.getString("dateOfInspection"));
            secondJsonObject.put("comment", toiletJsonObject.getString("comment"));
            secondJsonObject.put("loginMode", toiletJsonObject.getString("inspectionMode"));
            secondJsonObject.put("userName", toiletJsonObject.getString("userName"));
            secondJsonObject.put("beneficiary_id", toiletJsonObject.getString("registrationId"));
            secondJsonObject.put("beneficiary_name", toiletJsonObject.getString("benificiaryName"));
            secondJsonObject.put("house_status_name", "");

            if (online.equals("1")) {
                secondJsonObject.put("loginMode", "1");
                secondJsonObject.put("online", "1");
                secondJsonObject.put("offline", "0");
            } else {
                secondJsonObject.put("loginMode", "2");
                secondJsonObject.put("online", "0");
                secondJsonObject.put("offline", "1");
            }

            secondJsonObject.put("is_verified", toiletJsonObject.getString("isVerified"));
            secondJsonObject.put("locationAddress", toiletJsonObject.getString("location"));
            secondJsonObject.put("direction", "");
            secondJsonObject.put("imageEyeBlink", "");
            secondJsonObject.put("altitude", String.valueOf(CommonMethods.altitude));

            // The && chain stops at the first insert that returns false, so later rows are not
            // written and no success dialog appears; an exception goes to the catch and only
            // prints.
            if (db.insertDataToUpload(firstJsonObject) && (db.insertDataToUpload(secondJsonObject)) && db.insertQuestionAnswer(questionJsonObject)) {
                new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success))
                        .setContentText(getString(R.string.saved_offline))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                // The screen closes only after all three rows were written and the
                                // user has confirmed the dialog.
                                finish();
                            }
                        })
                        .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending capture's file URI so that onCreate can restore it if the activity is
        // rebuilt while the camera app is in front.
        outState.putParcelable("imageUri", imageUri);
    }
}
