/*
 * Shows a beneficiary's previously approved house photo and coordinates, lets the inspector take
 * up to three new house photos, and posts them with the current location to a web service. A Timer
 * posts to a main-thread Handler every five seconds. Each tick copies the latest fix from static
 * fields on CommonMethods, refreshes the readout and address, and recomputes the deviation from
 * the old coordinates, while a compass listener keeps a direction string. Each photo slot opens
 * the camera on a file whose path sits in currentPhotoPath. onActivityResult compresses that file
 * into image1 to image3 unless the accuracy is too poor. uploadData checks the location and that
 * at least one photo exists, then sends the request, while the timer runs from onCreate or
 * onRestart until onStop.
 */
package rural.housing.InspectorLogin.wrong_captured_inspection;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Compass.Compass;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CryptLib;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.GlobalLocationService;
import rural.housing.Util.ImageUtils;
import rural.housing.Util.WebServiceCall;

public class RecaptureUploadActivity extends AppCompatActivity {
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private CustomTextview inspLevelTextView, inspDateTextView;
    /**
     * Compressed photo data for the three slots, as returned by ImageUtils.compressImage; an empty
     * string means the slot has no accepted photo, and cancelling a preview resets a slot to
     * empty.
     */
    String eyeBlinkImage = "", image1 = "", image2 = "", image3 = "";
    private CustomTextview messageTextView, directionTextView, deviTextView;
    private CustomTextview beneNameTextView, latitudeTextView, longiudeTextView, accuracyTextView, deviationTextView, addressTextView;
    private CustomTextview tvOldLatitude, tvOldLongitude;
    /**
     * Previously approved position and accuracy read from the Beneficiary in onCreate; a blank
     * value becomes 0.0, and an old latitude of 0 turns off the deviation display.
     */
    double old_latitude, old_longitude, old_accuracy, altitude;
    private EditText remarkEditText;
    private ImageView imageViewNavigation;
    Button uploadButton,cancelButton;
    /**
     * Latest fix copied from CommonMethods on each timer tick; they stay 0.0 until the first fix
     * arrives, and uploadData treats a latitude of 0.0 as having no location.
     */
    double current_latitude = 0.0, current_longitude = 0.0, current_accuracy = 0.0;
    private Timer mTimer1;
    private TimerTask mTt1;
    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * runnables posted from the Timer thread run on the UI thread and may touch views.
     */
    private Handler mTimerHandler = new Handler();
    private String userName, password;
    /**
     * Maximum accepted accuracy in metres, kept as text and parsed with Double.parseDouble each
     * time a photo comes back, so it must hold a number.
     */
    String requiredAccuracy;
    /**
     * Combined-accuracy threshold for the deviation warning; onCreate overwrites it from
     * preferences, and an empty stored value falls back to 100.
     */
    int requiredDeviation = 100;
    private ListView mDrawerList;
    Beneficiary beneficiary;
    KProgressHUD kProgressHUD, loadingHUD;
    ImageView imageView1, imageView2, imageView3;
    ImageView imageLastApproved;
    private ProgressBar imageProgress;
    String currentPhotoPath;
    Dialog dialog;
    /**
     * Request codes passed to startActivityForResult; CAMERA, CAMERA2 and CAMERA3 each map to one
     * photo slot so onActivityResult knows which image field to fill.
     */
    private int GALLERY = 1, CAMERA = 2, CAMERA2 = 3, CAMERA3 = 4, EYE_BLINK = 5;
    /**
     * Text such as "45° NE" set by the compass listener and sent with the upload; it stays empty
     * until the first compass reading.
     */
    private String direction = "";
    private Compass compass;
    private SweetAlertDialog mockAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera's file is kept across a recreation while the camera app is in front.
        if (savedInstanceState != null) {
            currentPhotoPath = savedInstanceState.getString("currentPhotoPath");
        }
        setContentView(R.layout.activity_recapture_upload);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        imageProgress = findViewById(R.id.imageProgress);
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        beneNameTextView = findViewById(R.id.textViewHead);
        inspDateTextView = findViewById(R.id.textViewInspDate);
        inspLevelTextView = findViewById(R.id.textViewInspLevel);
        latitudeTextView = findViewById(R.id.textViewLatitude);
        longiudeTextView = findViewById(R.id.textViewLongitude);
        accuracyTextView = findViewById(R.id.textViewAccuracy);
        deviationTextView = findViewById(R.id.textViewDeviation);
        directionTextView = findViewById(R.id.textViewDirection);
        deviTextView = findViewById(R.id.textViewDevi);
        addressTextView = findViewById(R.id.textViewAddress);
        remarkEditText = findViewById(R.id.editTextRemark);
        messageTextView = findViewById(R.id.textViewMessageDistance);
        tvOldLatitude = findViewById(R.id.tvOldLatitude);
        tvOldLongitude = findViewById(R.id.tvOldLongitude);
        imageView1 = findViewById(R.id.imageView1);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);
        imageLastApproved = findViewById(R.id.ivPreviousImage);
        findViewById(R.id.buttonUpload).setOnClickListener(view -> {
            uploadData();
        });
        findViewById(R.id.buttonCancel).setOnClickListener(view -> {
            finish();
        });
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        requiredAccuracy = AwaasApp.getPreferenceManager().getSaveLoginAccuracy();
        String savedDeviation = AwaasApp.getPreferenceManager().getSaveLoginDeviation();
        // An empty stored deviation yields 100; any other value must parse as an int or onCreate
        // throws.
        requiredDeviation = Integer.parseInt(TextUtils.isEmpty(savedDeviation) ? "100" : savedDeviation);
        // From Android 13 the typed getParcelableExtra overload is used, and the older untyped one
        // is used below it; both read the same "Beneficiary" extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            beneficiary = getIntent().getParcelableExtra("Beneficiary", Beneficiary.class);
        } else {
            beneficiary = getIntent().getParcelableExtra("Beneficiary");
        }
        // Empty coordinate strings become 0.0 instead of failing to parse; checkDeviation reads an
        // old latitude of 0 as no previous position.
        old_latitude = TextUtils.isEmpty(beneficiary.getLatitude()) ? 0.0 : Double.parseDouble(beneficiary.getLatitude());
        old_longitude = TextUtils.isEmpty(beneficiary.getLongitude()) ? 0.0 : Double.parseDouble(beneficiary.getLongitude());
        old_accuracy = TextUtils.isEmpty(beneficiary.getAccuracy()) ? 0 : Double.parseDouble(beneficiary.getAccuracy());

        // The header shows "Name/ RegNo" with the name camel-cased, or only the registration
        // number when there is no name.
        if (!TextUtils.isEmpty(beneficiary.getBenificiaryName())) {
            beneNameTextView.setText(CommonMethods.convertToCamelCase(beneficiary.getBenificiaryName()) + "/ " + beneficiary.getBenificiaryRegNo());
        } else {
            beneNameTextView.setText(beneficiary.getBenificiaryRegNo());
        }

        // Each thumbnail starts the camera with its own request code, which routes the result to
        // the matching image field in onActivityResult.
        imageView1.setOnClickListener(view -> {
            dispatchTakePictureIntent(CAMERA);
        });
        imageView2.setOnClickListener(view -> {
            dispatchTakePictureIntent(CAMERA2);
        });
        imageView3.setOnClickListener(view -> {
            dispatchTakePictureIntent(CAMERA3);
        });

        //set previous approved data
        inspDateTextView.setText(beneficiary.getLastinspectedon().replace("T", " "));
        inspLevelTextView.setText(beneficiary.getHouseStatusName() + " (" + beneficiary.getHouseStatus() + ")");

        //set previous approved image
        imageProgress.setVisibility(View.VISIBLE);
        // The previously approved photo loads asynchronously; the listener hides the spinner on
        // success and on failure, and returning false lets Glide still show the image or the
        // no_image error drawable.
        Glide.with(RecaptureUploadActivity.this)
                .load(beneficiary.getHousePhotoFileName())
                .error(R.drawable.no_image)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        imageProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        imageProgress.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageLastApproved);
        // The raw stored strings are shown here, not the parsed doubles, so an empty value
        // displays as just ": ".
        tvOldLatitude.setText(": " + beneficiary.getLatitude());
        tvOldLongitude.setText(": " + beneficiary.getLongitude());

        // This HUD is not cancellable and is only dismissed by the first timer tick, so the screen
        // stays blocked until startTimer's first run.
        loadingHUD = KProgressHUD.create(RecaptureUploadActivity.this);
        loadingHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // The timer fires after 1 ms, so the first location refresh comes almost at once.
        // setupCompass must run here because onResume calls compass.start.
        startTimer();
        setupCompass();
    }


    /**
     * Compares the old and new positions and shows the result in deviationTextView, which
     * uploadData later reads back. The allowed slack is the sum of both accuracies, and a distance
     * past that slack is reduced by it. Example: old accuracy 10, new 5, slack 15; a distance of
     * 12 gives 12, which is below 15, so no warning. A distance of 40 gives 25, which is not below
     * 15, so the red message shows. A distance of 20 gives 5, which lands in the first branch.
     */
    private void checkDeviation() {
        // With no stored old latitude both deviation views are hidden and deviationTextView's text
        // is not set here, so uploadData sends whatever text it already holds.
        if (old_latitude == 0) {
            deviationTextView.setVisibility(View.INVISIBLE);
            deviTextView.setVisibility(View.INVISIBLE);
        } else {
            Log.d("TAG", "Find latlong: " + old_latitude);
            // Slack in metres: old accuracy plus current accuracy.
            double accr = current_accuracy + old_accuracy;
            double devi = CommonMethods.distanceBetweenTwoLatLong(old_latitude, old_longitude, current_latitude, current_longitude);
            // Below the slack the raw distance is kept; otherwise the slack is subtracted and the
            // absolute value taken.
            double final_devi = devi < accr ? devi : Math.abs(devi - (old_accuracy + current_accuracy));

            Log.e("OLD_LATITUDE", String.valueOf(old_latitude));
            Log.e("OLD_LONGITUDE", String.valueOf(old_longitude));
            Log.e("CURR_LATITUDE", String.valueOf(current_latitude));
            Log.e("CURR_LONGITUDE", String.valueOf(current_longitude));
            Log.e("OLD_ACCURACY", String.valueOf(old_accuracy));

            Log.e("deviationActual", String.valueOf(devi));
            Log.e("deviationFinal", String.valueOf(final_devi));

            // This plain value is always overwritten by one of the branches below with a " mtrs"
            // suffix, which uploadData strips again.
            deviationTextView.setText(String.valueOf(final_devi));
            if (final_devi < accr) {
                //CRITERIA MAINTAINED
                if (accr > requiredDeviation) {
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(final_devi) + " mtrs");
                    messageTextView.setText(getString(R.string.deviation_text) + "\nPermissible Deviation : " + old_accuracy
                            + "(Old Accuracy)+" + Math.round(current_accuracy*100)/100.0 + "(New Accuracy)" + "\nDeviation factor may not be relevant, if old/new accuracy is too high.");
                    messageTextView.setVisibility(View.VISIBLE);
                    messageTextView.setTextColor(Color.RED);
                } else {
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(final_devi) + " mtrs");
                    messageTextView.setVisibility(View.GONE);
                }
            } else {
                // Distance beyond the slack: the deviation shows with the red warning, without the
                // note about high accuracies.
                deviationTextView.setVisibility(View.VISIBLE);
                deviationTextView.setText(String.valueOf(final_devi) + " mtrs");
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setText(getString(R.string.deviation_text) + "\nPermissible Deviation : " + old_accuracy
                        + "(Old Accuracy)+" + Math.round(current_accuracy*100)/100.0 + "(New Accuracy)");
                messageTextView.setTextColor(Color.RED);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with compass.stop in onStop, so the sensor listener runs only while the screen is
        // visible.
        compass.start();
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
        // Stops location polling whenever the activity is hidden, including while the camera app
        // is in front; onRestart starts it again.
        stopTimer();
        compass.stop();
    }

    /**
     * Builds the compass and its listener once; start and stop are called later from onResume and
     * onStop.
     */
    private void setupCompass() {
        compass = new Compass(this);
        Compass.CompassListener cl = new Compass.CompassListener() {
            @Override
            public void onNewAzimuth(float azimuth) {
                String direName;
                // The cast drops the fraction, so 45.7 shows as 45 while the bucket test still
                // uses the full float.
                int deg = (int) azimuth;
                // Only exact 0, 90, 180, 270 or 360 get a single-letter name; anything strictly
                // between gets the intercardinal pair. For example, 12.3 gives "12° NE" and 300
                // gives "300° NW". Negative or larger values give "Unknown".
                if (azimuth == 0 || azimuth == 360) {
                    direName = "N";
                } else if (azimuth > 0 && azimuth < 90) {
                    direName = "NE";
                } else if (azimuth == 90) {
                    direName = "E";
                } else if (azimuth > 90 && azimuth < 180) {
                    direName = "SE";
                } else if (azimuth == 180) {
                    direName = "S";
                } else if (azimuth > 180 && azimuth < 270) {
                    direName = "SW";
                } else if (azimuth == 270) {
                    direName = "W";
                } else if (azimuth > 270 && azimuth < 360) {
                    direName = "NW";
                } else {
                    direName = "Unknown";
                }
                direction = deg + "\u00B0 " + direName;
                directionTextView.setText(": " + direction);
            }
        };
        compass.setListener(cl);
    }

    /**
     * cancel ends future runs and purge drops cancelled tasks from the queue; the null check
     * covers a call before any timer exists.
     */
    private void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Each call creates a new Timer and overwrites mTimer1, so it must only be called after
     * stopTimer has cancelled the previous one. onCreate and onRestart follow that order through
     * onStop.
     */
    private void startTimer() {
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread; posting to mTimerHandler moves
                // the view updates onto the main thread.
                mTimerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateLocation();
                        // Multiplying by 10^6, rounding and dividing keeps six decimals. For
                        // example, 25.1234567 becomes 25123456.7, rounds to 25123457, and shows as
                        // 25.123457.
                        latitudeTextView.setText(": " + String.valueOf(Math.round(current_latitude * 1000000) / 1000000.0));
                        longiudeTextView.setText(": " + String.valueOf(Math.round(current_longitude * 1000000) / 1000000.0));
                        // Accuracy keeps two decimals, so 4.567 becomes 456.7, rounds to 457, and
                        // shows as 4.57.
                        accuracyTextView.setText(": " + String.valueOf(Math.round(current_accuracy * 100) / 100.0) + " mtrs");
                        // Only the first tick actually hides the HUD from onCreate; later calls
                        // act on an already dismissed HUD.
                        loadingHUD.dismiss();
                        // The address lookup runs only with a network connection; otherwise the
                        // address view keeps its last text, and uploadData sends that text as the
                        // location.
                        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                            CommonMethods.showAddress(RecaptureUploadActivity.this, addressTextView, current_latitude, current_longitude);
                        }

                    }
                });
            }
        };
        mTimer1.schedule(mTt1, 1, 5000);
    }

    /**
     * Called on every tick. It asks GlobalLocationService to run, then copies whatever fix the
     * static CommonMethods fields hold.
     */
    public void updateLocation() {
        Intent i = new Intent(this, GlobalLocationService.class);
        // startService on a running service does not create a second instance; it delivers another
        // start command to the same one.
        startService(i);
        // CommonMethods.latitude is compared to null, so until the service publishes a fix the
        // current values keep their previous contents, which start at 0.0.
        if (CommonMethods.latitude != null) {
            current_latitude = CommonMethods.latitude;
            current_longitude = CommonMethods.longitude;
            current_accuracy = CommonMethods.accuracy;
            altitude = CommonMethods.altitude;
            // The mock-location alert shows at most once at a time: a new one is only built when
            // none exists or the last one is no longer showing. Its confirm button closes this
            // screen.
            if (CommonMethods.isMockedLocation && (mockAlertDialog == null || !mockAlertDialog.isShowing())) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(RecaptureUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                alertDialog.setCancelable(false);
                alertDialog.show();
                mockAlertDialog = alertDialog;
            }
        }
        // Runs on every tick even without a fix, so the deviation always reflects the latest
        // current coordinates.
        checkDeviation();
    }

    /**
     * Opens the camera so it writes a full-size photo into a file this app owns. The request code
     * decides which slot the result fills. If no camera app resolves the intent or the file cannot
     * be made, nothing happens.
     */
    private void dispatchTakePictureIntent(int code) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(this.getPackageManager()) != null) {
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
                // The authority string must match the FileProvider declared for the app; the
                // content URI grants the camera app write access to the file.
                Uri photoURI = FileProvider.getUriForFile(this, "rural.housing.provider", photoFile);
                // With EXTRA_OUTPUT the photo goes to the file and the returned Intent may carry
                // no image, which is why onActivityResult works from currentPhotoPath.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(intent, code);
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory. createTempFile adds random
     * characters between prefix and suffix, so two captures in the same second still get distinct
     * files.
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
        // Remember the path for handling the camera result
        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Each slot's handler follows the same steps. If the current accuracy is worse than the
     * required accuracy, the photo is refused with a dialog and the slot stays unchanged.
     * Otherwise the file is compressed into the slot's field before a preview is shown. OK keeps
     * it, shows it in the thumbnail, disables retaking, and reveals the next slot; Cancel clears
     * the field. Example: required "20" and current 35.4 refuse the photo, while current 12
     * accepts it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA && resultCode == RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                final Uri contentUri = Uri.fromFile(new File(currentPhotoPath));
                //for compressing image
                ImageUtils imageUtils = new ImageUtils();
                // The field is filled before the user confirms; Cancel later resets it to "" so
                // uploadData sees the slot as empty.
                image1 = imageUtils.compressImage(currentPhotoPath, this);
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The preview cannot be dismissed by Back or by touching outside, so one of the
                // two buttons must settle the slot.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.preview_popup);
                ImageView img = dialog.findViewById(R.id.img);
                Button ok = dialog.findViewById(R.id.ok);
                img.setImageURI(contentUri);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        imageView1.setImageURI(contentUri);
                        imageView1.setClickable(false);
                        // Accepting photo one makes the second slot visible, and slot two does the
                        // same for slot three, so photos are taken in order.
                        imageView2.setVisibility(View.VISIBLE);
                    }
                });
                Button cancel = dialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        image1 = "";
                    }
                });
                dialog.show();
            }
        }

        if (requestCode == CAMERA2 && resultCode == RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                final Uri contentUri = Uri.fromFile(new File(currentPhotoPath));
                //for compressing image
                ImageUtils imageUtils = new ImageUtils();
                image2 = imageUtils.compressImage(currentPhotoPath, this);
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.preview_popup);
                ImageView img = dialog.findViewById(R.id.img);
                Button ok = dialog.findViewById(R.id.ok);
                img.setImageURI(contentUri);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        imageView2.setImageURI(contentUri);
                        imageView2.setClickable(false);
                        imageView3.setVisibility(View.VISIBLE);
                    }
                });
                Button cancel = dialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        image2 = "";
                    }
                });
                dialog.show();
            }
        }

        if (requestCode == CAMERA3 && resultCode == RESULT_OK) {
            if (current_accuracy > Double.parseDouble(requiredAccuracy)) {
                showDialog();
            } else {
                final Uri contentUri = Uri.fromFile(new File(currentPhotoPath));
                //for compressing image
                ImageUtils imageUtils = new ImageUtils();
                image3 = imageUtils.compressImage(currentPhotoPath, this);
                dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.preview_popup);
                ImageView img = dialog.findViewById(R.id.img);
                Button ok = dialog.findViewById(R.id.ok);
                img.setImageURI(contentUri);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        imageView3.setImageURI(contentUri);
                        // Slot three is the last one, so accepting it only locks its thumbnail.
                        imageView3.setClickable(false);
                    }
                });
                Button cancel = dialog.findViewById(R.id.cancel);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        image3 = "";
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Shown when a photo is refused for accuracy; the current value is rounded to six decimals and
     * the required value is shown as stored.
     */
    private void showDialog() {
        new SweetAlertDialog(RecaptureUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.accuracy))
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
     * Checks run in a fixed order, and each failure shows a message and stops. First a fix must
     * exist, then the coordinates must fall in the allowed box, then at least one slot must hold a
     * photo. Only after that is the HUD shown and the request built. Any exception while building
     * the request lands in the outer catch, which hides the HUD and shows a toast.
     */
    private void uploadData() {
        try {
            CryptLib _crypt = new CryptLib();
            if (current_latitude != 0.0) {
                // The fix must lie within latitude 8 to 37 and longitude 68 to 98 inclusive. For
                // example, latitude 5 or longitude 100 is rejected before anything is sent.
                if ((current_latitude < 8 || current_latitude > 37) || (current_longitude < 68 || current_longitude > 98)) {
                    new SweetAlertDialog(RecaptureUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                // A slot counts as empty when it is null, empty, or the literal text "null"; the
                // upload needs at least one non-empty slot, not all three.
                if ((image1 == null || image1.isEmpty() || image1.equals("null")) && (image2 == null || image2.isEmpty() || image2.equals("null")) && (image3 == null || image3.isEmpty() || image3.equals("null"))) {
                    Toast.makeText(getApplicationContext(), "Please capture an image", Toast.LENGTH_LONG).show();
                    return;
                }
                // The HUD appears before the JSON is built, so a parse failure below, such as a
                // non-numeric house status, is cleared by the outer catch.
                kProgressHUD = KProgressHUD.create(RecaptureUploadActivity.this);
                kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel("Loading data")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();

                JSONObject json = new JSONObject();
                // The house status must parse as an int; the same string is also used inside each
                // inspectionId.
                json.put("houseStatus", Integer.parseInt(beneficiary.getHouseStatus()));
                json.put("offline", "0");
                json.put("online", "1");
                json.put("panchayatCode", "");
                json.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                json.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                json.put("userName", userName);
                // The stored password is encrypted with CryptLib and the app's fixed key and IV
                // before being placed in the request.
                json.put("password", _crypt.encrypt(password, rural.housing.Constants.KEY, rural.housing.Constants.IV));

                json.put("comment", remarkEditText.getText().toString());
                json.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                json.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                json.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                json.put("registrationId", beneficiary.getBenificiaryRegNo());
                json.put("benificiaryName", beneficiary.getBenificiaryName());
                json.put("dateOfInspection", DateFormat.currentDate());
                json.put("inspectionMode", "0");
                // The location is the address text shown on screen at tap time, which may still be
                // the layout's text if no lookup has finished.
                json.put("location", addressTextView.getText().toString());
                json.put("convergenceMode", "0");
                json.put("isVerified", "0");
                json.put("recapture", "0");
                json.put("direction", direction);

                JSONArray jsonArray = new JSONArray();
                // Exactly three image entries are always sent, one per slot, and an empty slot
                // goes as an empty imageData string. All three share the same current position,
                // accuracy and deviation.
                for (int i = 0; i < 3; i++) {
                    JSONObject json1 = new JSONObject();
                    json1.put("time", DateFormat.currentTime());
                    json1.put("longitude", String.valueOf(current_longitude));
                    json1.put("latitude", String.valueOf(current_latitude));
                    json1.put("altitude", String.valueOf(altitude));
                    // The deviation is read back from the on-screen text; " mtrs" is stripped and
                    // the result trimmed, so "12.5 mtrs" becomes "12.5".
                    if (deviationTextView.getText().toString().equals("0.0")) {
                        json1.put("deviation", "0.0");
                    } else {
                        String deviationValue = deviationTextView.getText().toString().replace("mtrs", "");
                        json1.put("deviation", deviationValue.trim());
                    }
                    json1.put("accuracy", String.valueOf(current_accuracy));
                    // The id joins registration number, house status and the 1-based slot; for
                    // example, registration "AB123" with status "3" gives "AB123-3-1" to
                    // "AB123-3-3".
                    json1.put("inspectionId", beneficiary.getBenificiaryRegNo() + "-" + beneficiary.getHouseStatus() + "-" + (i + 1));
                    if (i == 0) {
                        json1.put("imageType", "HousePhoto");
                        // Line breaks are removed from the compressed data so each image travels
                        // as one unbroken string.
                        json1.put("imageData", image1.replace("\n", ""));
                    }
                    if (i == 1) {
                        json1.put("imageType", "HousePhoto");
                        json1.put("imageData", image2.replace("\n", ""));
                    }
                    if (i == 2) {
                        json1.put("imageType", "HousePhoto");
                        json1.put("imageData", image3.replace("\n", ""));
                    }
                    jsonArray.put(json1);
                }
                json.put("images", jsonArray);
                // The endpoint is the stored base URL with this method name appended; the call
                // runs asynchronously and answers through the three callbacks below.
                WebServiceCall webServiceCall = WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "UploadImageWithToiletOutOfState");
                webServiceCall.post(json, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String status, String response) {
                        kProgressHUD.dismiss();
                        try {
                            JSONObject jsonResult = new JSONObject(response);
                            new SweetAlertDialog(RecaptureUploadActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.success))
                                    .setContentText(jsonResult.getString("result"))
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
                    public void onServiceStatusFailed(String status, String response) {
                        kProgressHUD.dismiss();
                        String message = "";
                        try {
                            JSONObject jsonResult = new JSONObject(response);
                            message = jsonResult.getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new SweetAlertDialog(RecaptureUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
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
                    public void onServiceCallFailed(String status, Exception e) {
                        kProgressHUD.dismiss();
                        new SweetAlertDialog(RecaptureUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                }, "Beneficiary List");
            } else {
                // Reached while current_latitude is still 0.0, which means no fix has been copied
                // yet.
                new SweetAlertDialog(RecaptureUploadActivity.this, SweetAlertDialog.WARNING_TYPE)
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
            if (kProgressHUD != null && kProgressHUD.isShowing()) {
                kProgressHUD.dismiss();
            }
            Toast.makeText(getApplicationContext(), getString(R.string.unable_process), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera file path, which onCreate restores if the activity is recreated
        // while the camera app is open.
        outState.putString("currentPhotoPath", currentPhotoPath);
    }
}
