/*
 * Captures one geotagged photo for a beneficiary, with a remark, and either stores it in the local
 * Room database or posts it to a web service. onCreate reads the beneficiary details from the
 * launching intent and builds a single BenfImageEntity. A five-second timer keeps that entity's
 * latitude, longitude and accuracy up to date from the location service. The camera writes into a
 * file made by createImageFile, and onActivityResult checks accuracy, previews the photo and, on
 * confirmation, compresses it into image1. Both the save-offline and the upload paths require a
 * non-zero location inside a fixed coordinate box, a photo and a remark before they copy image1
 * and the remark into the entity.
 */
package rural.housing.InspectorLogin.UploadData.LetterDistribution;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Compass.Compass;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.GlobalLocationService;
import rural.housing.Util.ImageUtils;
import rural.housing.Util.WebServiceCall;
import rural.housing.room.BenfImageEntity;
import rural.housing.room.RoomDao;

/**
 * Implements Constants only to inherit its members. Location, compass and timer state are all per
 * instance except oldLanguage.
 */
public class UploadImageActivity extends AppCompatActivity implements Constants {
    private ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private CustomTextview inspDateTextView, latitudeTextView, longiudeTextView, accuracyTextView, directionTextView;
    private CustomTextview beneNameTextView;
    /**
     * Visible while no photo is held. It is hidden when a previewed photo is accepted and shown
     * again when the cross icon clears it.
     */
    Group groupCapture;
    ImageView imageView1, iconCrossImage;
    private ImageView imageViewNavigation;
    /**
     * Holds the string from ImageUtils.compressImage for the accepted photo, and is empty until
     * one is accepted. Both save paths treat null, empty or the literal text "null" as no photo.
     */
    String image1 = "";
    /**
     * Accuracy limit in metres, read from preferences as text. It is parsed with
     * Double.parseDouble at every check, so a value that is not numeric makes that parse throw.
     */
    String requiredAccuracy;
    /**
     * Static so it survives the restart that onResume performs after a language change. It starts
     * at 1, the index that onResume maps to English.
     */
    public static int oldLanguage = 1;
    Button cancelButton, uploadButton, saveOfflineButton;
    /**
     * Last location copied from CommonMethods by updateLocation. All start at 0.0, and both save
     * paths read a latitude of 0.0 as no location yet.
     */
    double current_latitude = 0.0, current_longitude = 0.0, current_accuracy = 0.0, altitude;
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Created on the main thread, so runnables posted to it from the Timer's background thread run
     * where views may be touched.
     */
    private Handler mTimerHandler = new Handler();
    KProgressHUD kProgressHUD, loadingHUD;
    String online, userName, password;
    private Compass compass;
    Dialog dialog;
    UploadImageActivity mActivity;
    private String direction = "";
    private SweetAlertDialog mockAlertDialog;
    /**
     * Request code sent with the camera intent and matched again in onActivityResult.
     */
    private int CAMERA = 1;
    /**
     * Absolute path of the file the camera writes into. It is set by createImageFile and carried
     * across recreation through onSaveInstanceState.
     */
    String currentPhotoPath, loginType;
    String sanctionYear = "", panchayatName = "", panchayatCode = "";
    String beneficiaryName, regNo, villageCode;
    private EditText remarkEditText;
    RoomDao roomDao;
    /**
     * The only record this screen builds. updateLocation keeps its location strings current, and
     * image and remark are set just before saving or uploading. The same object is inserted
     * through Room and serialised by Gson.
     */
    BenfImageEntity benfImageEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file is kept across a recreation while the camera app is in front.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
        setContentView(R.layout.activity_upload_image);
        mActivity = UploadImageActivity.this;
        roomDao = AwaasApp.getAppDatabase(UploadImageActivity.this).roomDao();
        // Replaces the process VM policy with one built from an empty builder, which enables no
        // checks.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        beneNameTextView = findViewById(R.id.textViewHead);
        inspDateTextView = findViewById(R.id.textViewInspDate);
        latitudeTextView = findViewById(R.id.textViewLatitude);
        longiudeTextView = findViewById(R.id.textViewLongitude);
        accuracyTextView = findViewById(R.id.textViewAccuracy);
        groupCapture = findViewById(R.id.groupCapture);
        iconCrossImage = findViewById(R.id.iconCrossImage);
        uploadButton = findViewById(R.id.buttonUpload);
        saveOfflineButton = findViewById(R.id.buttonSaveOffline);
        remarkEditText = findViewById(R.id.editTextRemark);
        imageView1 = findViewById(R.id.imageView1);
        cancelButton = findViewById(R.id.buttonRecapture);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        directionTextView = findViewById(R.id.textViewDirection);
        Intent intent = getIntent();
        sanctionYear = intent.getStringExtra("sanctionYear");
        panchayatName = intent.getStringExtra("panchayatName");
        panchayatCode = intent.getStringExtra("panchayatCode");
        beneficiaryName = intent.getStringExtra("beneficiaryName");
        regNo = intent.getStringExtra("regNo");
        villageCode = intent.getStringExtra("villageCode");
        // Built once with the intent extras, the current date and several empty strings. The
        // argument order follows the BenfImageEntity constructor, whose parameters are not named
        // here.
        benfImageEntity = new BenfImageEntity(regNo, DateFormat.currentDate(), "", "", "", panchayatCode, "", "", beneficiaryName, villageCode);
        // Shows the camel-cased name followed by the registration number, for example "Ram Lal/
        // 12345".
        beneNameTextView.setText("" + CommonMethods.convertToCamelCase(beneficiaryName) + "/ " + regNo);
        inspDateTextView.setText("" + DateFormat.currentDate());
        imageViewNavigation.setOnClickListener(view ->
                mDrawerLayout.openDrawer(Gravity.START));
        CommonMethods.populateNavigationDrawer(mActivity, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        online = AwaasApp.getPreferenceManager().getLoginMode();
        // Every accuracy check in this class compares against this value. It needs to be set
        // before the screen opens, because onActivityResult and uploadImage parse it without a
        // null check.
        requiredAccuracy = AwaasApp.getPreferenceManager().getSaveLoginAccuracy();
        // Blocks the screen until the first timer run, one millisecond after startTimer, dismisses
        // it.
        loadingHUD = KProgressHUD.create(mActivity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // Starts the periodic location reads that fill the coordinate views and the entity.
        startTimer();
        // Tapping the placeholder image launches the camera. A photo only counts once it is
        // accepted in the preview dialog.
        imageView1.setOnClickListener(view ->
                dispatchTakePictureIntent(CAMERA));
        saveOfflineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A latitude of exactly 0.0 means updateLocation has not yet copied a reading, so
                // saving is refused.
                if (current_latitude != 0.0) {
                    // Accepts only latitude 8 to 37 and longitude 68 to 98. For example, 28.6,
                    // 77.2 passes and 40.1, 77.2 fails. This path does not compare accuracy with
                    // requiredAccuracy; that comparison happened when the camera returned.
                    if (((current_latitude < 8) || (current_latitude > 37))
                            || ((current_longitude < 68) || (current_longitude > 98))) {
                        new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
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

                        // After the coordinate box, the checks run in order: photo, then remark.
                        // The first failure is reported and nothing is written.
                        if (image1 == null || image1.isEmpty() || image1.equals("null")) {
                            Toast.makeText(getApplicationContext(), R.string.capture_image, Toast.LENGTH_LONG).show();

                        } else {
                            if (!TextUtils.isEmpty(remarkEditText.getText().toString())) {
                                kProgressHUD = KProgressHUD.create(mActivity)
                                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                        .setDetailsLabel(getString(R.string.loading_data))
                                        .setCancellable(false)
                                        .setAnimationSpeed(2)
                                        .setDimAmount(0.5f)
                                        .show();
                                // Image and remark go into the shared entity only after every
                                // check has passed. Location fields already hold the latest timer
                                // reading.
                                benfImageEntity.image = image1;
                                benfImageEntity.remark = remarkEditText.getText().toString();
                                // Room by default refuses queries on the main thread, so the
                                // insert and the status update run on a new thread. The dialog is
                                // then posted back with runOnUiThread.
                                new Thread(() -> {
                                    roomDao.insertBeneficiaryImage(benfImageEntity);
                                    // Records status "1" for this registration after the insert.
                                    // The two calls are made one after the other, not inside one
                                    // transaction.
                                    roomDao.updateBenfImageCaptureStatus(regNo, "1");
                                    runOnUiThread(() -> {
                                        kProgressHUD.dismiss();
                                        SweetAlertDialog sDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.SUCCESS_TYPE)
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
                                        // Not cancellable, so the only way out is OK, which closes
                                        // the screen.
                                        sDialog.setCancelable(false);
                                        sDialog.show();
                                    });
                                }).start();
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.enter_remark), Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                } else {
                    new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(getString(R.string.invalid_location))
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                }
            }
        });
        // Closes the screen without saving anything captured.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage();
            }
        });
        // Placeholder text that stays until the compass listener reports its first azimuth and
        // overwrites it.
        directionTextView.setText("Your phone does not support this feature");
        setupCompass();
        // Returns the screen to its no-photo state, so both save paths refuse until a new photo is
        // accepted. The camera's file on disk is not removed here.
        iconCrossImage.setOnClickListener(view -> {
            image1 = "";
            groupCapture.setVisibility(View.VISIBLE);
            imageView1.setImageDrawable(null);
            iconCrossImage.setVisibility(View.GONE);
        });
    }

    /**
     * cancel stops further runs and purge drops cancelled entries. mTimer1 stays non-null, and
     * calling cancel again on a cancelled Timer has no effect.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Creates a fresh Timer on each call. onCreate and onRestart call it, and onStop cancels it,
     * so these lifecycle pairs keep one timer active at a time.
     */
    private void startTimer() {
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        updateLocation();
                        // Rounds to six decimals. For example, 12.3456789 × 1000000 = 12345678.9,
                        // Math.round gives 12345679, and dividing by 1000000.00 gives 12.345679.
                        latitudeTextView.setText("" + String.valueOf(Math.round(current_latitude * 1000000) / 1000000.00));
                        longiudeTextView.setText("" + String.valueOf(Math.round(current_longitude * 1000000) / 1000000.00));
                        // Rounds to two decimals. For example, 4.567 × 100 = 456.7, which rounds
                        // to 457 and is shown as 4.57 mtrs.
                        accuracyTextView.setText("" + String.valueOf(Math.round(current_accuracy * 100.00) / 100.00) + " mtrs");
                        // Dismisses the HUD shown in onCreate once the first location read has
                        // run; the save and upload HUDs are left to their own callbacks.
                        loadingHUD.dismiss();
                    }
                });
            }
        };
        // The first run comes after 1 ms, then about every 5000 ms. The shown values and the
        // entity can therefore lag the location service by up to five seconds.
        mTimer1.schedule(mTt1, 1, 5000);
    }

    /**
     * Starts GlobalLocationService on every tick. For a service already running, startService
     * delivers another start command rather than creating a second instance. Values come from
     * static fields on CommonMethods, and a null latitude means nothing has arrived yet, so the
     * previous values are kept.
     */
    public void updateLocation() {
        Intent intent = new Intent(mActivity, GlobalLocationService.class);
        startService(intent);
        if (CommonMethods.latitude != null) {
            current_latitude = CommonMethods.latitude;// Latitude
            current_longitude = CommonMethods.longitude;// Longitude
            current_accuracy = CommonMethods.accuracy;// Accuracy
            altitude = CommonMethods.altitude;
            // Stored as text through String.valueOf, so 28.6 becomes "28.6" and an unset 0.0 would
            // become "0.0".
            benfImageEntity.accuracy = String.valueOf(current_accuracy);
            benfImageEntity.latitude = String.valueOf(current_latitude);
            benfImageEntity.longitude = String.valueOf(current_longitude);
            // A mocked fix shows a dialog that cannot be cancelled, and its only button closes
            // this screen. One such dialog is shown at a time.
            if (CommonMethods.isMockedLocation && (mockAlertDialog == null || !mockAlertDialog.isShowing())) {
                SweetAlertDialog sDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText("Please turn off your mock location app from settings")
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                mActivity.finish();
                            }
                        });
                sDialog.setCancelable(false);
                sDialog.show();
                mockAlertDialog = sDialog;
            }
        }
    }

    /**
     * Scales so the longer side equals maxSize and keeps the aspect ratio. For example, 4000×3000
     * with maxSize 1000 gives a ratio of 1.333, width 1000 and height (int)(1000 / 1.333) = 750.
     * Square and portrait images fix the height instead.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled capture are ignored. The data intent is never read,
        // because the camera wrote the photo into currentPhotoPath.
        if (requestCode == CAMERA && resultCode == Activity.RESULT_OK) {

            // Accuracy is in metres, so a larger number is worse. It is compared at the moment the
            // camera returns: with a limit of 10, 12.5 rejects the photo and shows the dialog,
            // while 8 lets it through to the preview. A rejected photo never reaches image1.
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                // Relies on the path from createImageFile. If the activity was recreated while the
                // camera was in front, the path is restored from the bundle in onCreate.
                File file = new File(currentPhotoPath);
                // A file Uri used only for local ImageViews; it is not handed to another app.
                Uri contentUri = Uri.fromFile(file);
                dialog = new Dialog(mActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancellable, so the user must choose OK or cancel.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.preview_popup);
                ImageView img = dialog.findViewById(R.id.img);
                Button button = dialog.findViewById(R.id.ok);
                img.setImageURI(contentUri);

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compression runs on the main thread when OK is pressed. Its returned
                        // string is what both save paths store or send.
                        image1 = new ImageUtils().compressImage(currentPhotoPath, mActivity);
                        groupCapture.setVisibility(View.GONE);
                        iconCrossImage.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                        // The thumbnail shows the original camera file, not the compressed result.
                        imageView1.setImageURI(contentUri);
                    }
                });

                Button button1 = dialog.findViewById(R.id.cancel);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Discards only this preview. Any earlier accepted photo stays in image1
                        // and in the thumbnail.
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        }
    }

    /**
     * Names the file JPEG_ plus a yyyyMMdd_HHmmss timestamp. createTempFile inserts its own unique
     * digits before ".jpg", so two captures in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName,  /* prefix */".jpg",         /* suffix */storageDir      /* directory */);

        // Remember the path of the captured photo
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * If the file cannot be created, the exception is printed and the camera is not launched, with
     * no message to the user.
     */
    private void dispatchTakePictureIntent(int REQ_CODE) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        try {
            photoFile = createImageFile();
        } catch (IOException ex) {
            // Error occurred while creating the File
            ex.printStackTrace();
        }
        // Continue only if the File was successfully created
        if (photoFile != null) {
            // The authority must match a FileProvider declared for the app, and getUriForFile
            // throws IllegalArgumentException for a file outside that provider's configured paths.
            // The content Uri lets the camera app write into this app's storage.
            Uri photoURI = FileProvider.getUriForFile(this, "rural.housing.provider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // With EXTRA_OUTPUT set, the camera saves the full-size image to photoURI. The result
            // arrives in onActivityResult with the same request code.
            startActivityForResult(takePictureIntent, REQ_CODE);
        }
    }

    /**
     * Shows current accuracy rounded to six decimals next to the raw requiredAccuracy text. It
     * only informs the user; the caller has already stopped the photo or the upload.
     */
    private void showDialog() {
        SweetAlertDialog sDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.accuracy))
                .setContentText(getString(R.string.current_accuracy) + ": " + Math.round(current_accuracy * 1000000) / 1000000.00 + " mtr" + "\n" + getString(R.string.req_accuracy) + ": " + requiredAccuracy + " mtr" + "\n\n" + getString(R.string.accuracy_msg))
                .setConfirmText(getString(R.string.ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                });
        sDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The compass listens while the screen is in front. onPause and onStop stop it.
        compass.start();
        // Restarts the screen when the language index differs from the static oldLanguage. Index 1
        // selects English and any other index Hindi. Updating oldLanguage first stops the new
        // instance from restarting again.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            Intent resetIntent = new Intent(getApplicationContext(), getClass());
            // Re-sends this intent's extras so the new instance rebuilds the same beneficiary.
            // Anything captured but not yet saved is lost when finish runs.
            resetIntent.putExtras(getIntent());
            resetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resetIntent.setAction(Intent.ACTION_MAIN);
            resetIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(resetIntent);
            finish();
        }
    }

    /**
     * Called from onCreate, so compass is non-null by the time onResume, onPause and onStop use
     * it.
     */
    private void setupCompass() {
        compass = new Compass(this);
        Compass.CompassListener cl = new Compass.CompassListener() {
            @Override
            public void onNewAzimuth(float azimuth) {
                // Shows the integer part. For example, azimuth 135.7 gives "135° SE". The four
                // cardinal letters need an exact float match, so 90.0 gives E while 90.1 gives SE.
                // Values below 0 or above 360 give Unknown.
                String value = (int) azimuth + "";
                String cardinalDirection = "";
                if (azimuth == 0.0 || azimuth == 360.0) {
                    cardinalDirection = "N";
                } else if (azimuth > 0 && azimuth < 90) {
                    cardinalDirection = "NE";
                } else if (azimuth == 90) {
                    cardinalDirection = "E";
                } else if (azimuth > 90 && azimuth < 180) {
                    cardinalDirection = "SE";
                } else if (azimuth == 180) {
                    cardinalDirection = "S";
                } else if (azimuth > 180 && azimuth < 270) {
                    cardinalDirection = "SW";
                } else if (azimuth == 270) {
                    cardinalDirection = "W";
                } else if (azimuth > 270 && azimuth < 360) {
                    cardinalDirection = "NW";
                } else {
                    cardinalDirection = "Unknown";
                }
                direction = value + "\u00B0 " + cardinalDirection;
                directionTextView.setText("" + direction);
            }
        };

        compass.setListener(cl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops compass updates while the screen is partly hidden. onStop repeats this.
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
        // Stopping here keeps location reads from running while the camera app or another screen
        // covers this one.
        stopTimer();
        compass.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Checks in order: network, accuracy limit, non-zero location, coordinate box, photo, then
     * remark. The first failure shows a dialog or toast and nothing is sent.
     */
    private void uploadImage() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            // Uses the same accuracy rule as onActivityResult, but with the latest timer reading
            // rather than the one at capture time.
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                // As in the save-offline path, a latitude of 0.0 means no reading has been copied
                // yet.
                if (current_latitude != 0.0) {
                    if (((current_latitude < 8) || (current_latitude > 37))
                            || ((current_longitude < 68) || (current_longitude > 98))) {
                        new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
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
                        if (image1 == null || image1.isEmpty() || image1.equals("null")) {
                            Toast.makeText(getApplicationContext(), getString(R.string.please_capture_photo), Toast.LENGTH_LONG).show();
                        } else {
                            if (!TextUtils.isEmpty(remarkEditText.getText().toString())) {
                                kProgressHUD = KProgressHUD.create(mActivity)
                                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                        .setDetailsLabel(getString(R.string.loading_data))
                                        .setCancellable(false)
                                        .setAnimationSpeed(2)
                                        .setDimAmount(0.5f)
                                        .show();
                                // Only now are the image and remark copied into the entity, so the
                                // JSON below carries the latest location, image and remark.
                                benfImageEntity.image = image1;
                                benfImageEntity.remark = remarkEditText.getText().toString();
                                // If Gson's output fails to parse, the JSONException is only
                                // printed and jsonObject is passed to post while still null.
                                JSONObject jsonObject = null;
                                try {
                                    Gson gson = new Gson();
                                    // Gson writes the entity's fields under their Java field
                                    // names, or under any names set by Gson annotations on
                                    // BenfImageEntity. Those names become the request body's keys.
                                    String json = gson.toJson(benfImageEntity);
                                    jsonObject = new JSONObject(json);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Appends "uploadPhoto" straight onto the base URL from
                                // preferences, so that base has to end with a slash, as the
                                // default passed here does.
                                WebServiceCall mWebservoceCall = WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getLETTER_URL("https://api.example/GetSanctionedBeneficiaryDetails/api/") + "uploadPhoto").post(jsonObject, getApplicationContext());
                                // Each of the three callbacks dismisses the HUD shown above before
                                // doing anything else.
                                WebServiceCall.WebServiceCallBackHandler mCallBackHandler = new WebServiceCall.WebServiceCallBackHandler() {
                                    @Override
                                    public void onServiceCallSucceed(String serviceName, String response) {
                                        kProgressHUD.dismiss();
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            // Writes upload status "1" to Room on a background
                                            // thread, then shows the success dialog on the UI
                                            // thread. OK on that dialog closes the screen.
                                            new Thread(() -> {
                                                roomDao.updateBenfImageUploadStatus(regNo, "1");
                                                runOnUiThread(() -> {
                                                    // If the response lacks a "message" field, getString
                                                    // throws. The exception is printed and no dialog
                                                    // appears, although the status has already been
                                                    // written.
                                                    try {
                                                        SweetAlertDialog sDialog = new SweetAlertDialog(mActivity, SweetAlertDialog.SUCCESS_TYPE)
                                                                .setTitleText(getString(R.string.success))
                                                                .setContentText(object.getString("message"))
                                                                .setConfirmText(getString(R.string.ok))
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        sDialog.dismissWithAnimation();
                                                                        finish();
                                                                    }
                                                                });
                                                        sDialog.setCancelable(false);
                                                        sDialog.show();
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                });
                                            }).start();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onServiceStatusFailed(String serviceName, String response) {
                                        kProgressHUD.dismiss();
                                        try {
                                            JSONObject object = new JSONObject(response);
                                            new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                                                    .setTitleText(getString(R.string.error))
                                                    .setContentText(object.getString("message"))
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
                                    public void onServiceCallFailed(String serviceName, Exception errorString) {
                                        kProgressHUD.dismiss();
                                        new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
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
                                };
                                // Runs the POST built above. Its outcome arrives in exactly one of
                                // the callbacks, tagged "Upload Image".
                                mWebservoceCall.executeAsync(mCallBackHandler, "Upload Image");
                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.enter_remark), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(getString(R.string.invalid_location))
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
            new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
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

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera file's path so that onActivityResult can still find it after the
        // activity is recreated.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }
}
