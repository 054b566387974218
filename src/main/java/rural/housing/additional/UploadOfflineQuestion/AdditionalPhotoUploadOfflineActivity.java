package rural.housing.additional.UploadOfflineQuestion;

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
 * Implementing Constants brings KEY and IV into scope; those two values are handed to CryptLib
 * whenever a password is put into a request body.
 */
public class AdditionalPhotoUploadOfflineActivity extends AppCompatActivity implements Constants
{
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * The Timer runs its task on its own background thread, so the task only posts work to
     * mTimerHandler; that Handler is created during construction on the main thread, so the posted
     * location and view updates run on the UI thread.
     */
    private Timer mTimer1;
    private TimerTask mTt1;
    private Handler mTimerHandler = new Handler();
    /**
     * Shared progress indicator for upload_data1 and uploadData, whose asynchronous callbacks
     * dismiss it; populateAdditionalQuestions and uploadDataOffline declare locals of the same
     * name that hide this field.
     */
    KProgressHUD kProgressHUD;
    private CustomTextview beneNameTextView, inspDateTextView, inspLevelTextView, latitudeTextView, longiudeTextView, deviationTextView, deviTextView,
            accuracyTextView, addressTextView, messageTextView;
    private EditText remarkEditText;
    Button cancelButton;
    HashMap<String, String> bundleHashMap;
    /**
     * File Uri of the photo being taken, set by getImageUri and read in onActivityResult; it is
     * saved in onSaveInstanceState and restored in onCreate so a result that arrives after the
     * activity was recreated behind the camera can still find its file.
     */
    Uri m_imgUri;
    ImageView imageView1, imageView2, imageView3;
    /**
     * The same Uri as m_imgUri, passed to the camera app as EXTRA_OUTPUT so the full-size photo is
     * written to that file.
     */
    Uri imageUri;
    /**
     * Encoded photo strings from ImageProcess.encode, one per slot; an empty, null or literal
     * "null" value means the slot has no photo, which uploadDataOffline checks before saving.
     */
    String image1 = "", image2 = "", image3 = "";

    /**
     * Request codes tell onActivityResult which of the three slots a returning camera result
     * fills: 1888 is slot one, 1889 slot two and 1890 slot three.
     */
    private static final int CAMERA_REQUEST1 = 1888;
    private static final int CAMERA_REQUEST2 = 1889;
    private static final int CAMERA_REQUEST3 = 1890;
    /**
     * online holds the login mode from preferences; "1" enables address lookup in the timer, the
     * online/offline flags sent in the request, and the view-mode handling in onCreate.
     */
    String userName, password, loginType, recapture, online;
    /**
     * Loop index of uploadData, kept as a field rather than a local.
     */
    int i;
    Button uploadButton, buttonSaveOffline;
    DataBaseHelper db;
    static String mCurrentPhotoPath;
    /**
     * Inspection level shown in the header and used in requests: uploadDataOffline sends it as the
     * integer -2 and builds image ids from it, so beneficiary "AB123" gets ids "AB123--2-1",
     * "AB123--2-2" and "AB123--2-3".
     */
    String houseStatus = "-2";
    RecyclerView additionalQuestionRecyclerView;
    String beneficiaryId;
    int listSize;
    /**
     * current_* start at 0 and are filled from CommonMethods by updateLocation; a current_latitude
     * of 0 means no fix yet and blocks saving, while an old_latitude of 0 means the stored record
     * had no coordinates and hides the deviation labels.
     */
    double current_latitude = 0, current_longitude = 0, current_accuracy = 0, old_latitude, old_longitude, old_accuracy;
    /**
     * Maximum allowed accuracy value as a preference string; it is parsed with Double.parseDouble
     * at every photo result and every save, so it must hold a valid number.
     */
    String requiredAccuracy;
    /**
     * Language index applied last time; onResume compares it with
     * CommonMethods.selectedLaguageRadioIndex and restarts the screen on a change, and it is
     * static so the restarted instance sees the updated value.
     */
    public static int oldLanguage = 1;
    private CustomTextview directionTextView;
    private ImageView imageViewNavigation;
    private Compass compass;
    /**
     * Compass text in the form "<whole degrees>° <sector>", rewritten by the compass listener and
     * sent with offline saves.
     */
    private
    String direction = "";

    AdapterOffline adapter ;
    /**
     * Question rows with the keys questionId, question, answerList, answer and questiontype; an
     * answer of "-1" marks an unanswered question. The list is static, so it outlives this
     * activity and is cleared on Cancel and Back to keep answers from carrying over to the next
     * beneficiary.
     */
    public static ArrayList<HashMap<String, String>> answerArrayList = new ArrayList<>();
    /**
     * Static batch of stored records that uploadData walks; when it is empty, uploadData shows the
     * save-to-database message instead of uploading.
     */
    static ArrayList<HashMap<String, String>> list = new ArrayList<>();


    /**
     * Binds the views and reads the login settings and the record map, then starts location
     * polling, wires the camera slots and buttons, picks the question source and creates the
     * compass last; onResume runs after onCreate and calls compass.start, so setupCompass must
     * have run by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A Uri saved before the process was killed behind the camera is put back here, so
        // onActivityResult can still open the captured file.
        if (savedInstanceState != null && savedInstanceState.getString("imgUri") != null)
        {
            m_imgUri = Uri.parse(savedInstanceState.getString("imgUri"));
        }
        setContentView(R.layout.activity_additional_photo_upload_offline);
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

        imageViewNavigation.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        loginType = AwaasApp.getPreferenceManager().getLoginType();
        CommonMethods.populateNavigationDrawer(AdditionalPhotoUploadOfflineActivity.this, mDrawerLayout, mDrawerList,
                actionBarDrawerToggle, getApplicationContext());

        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        online = AwaasApp.getPreferenceManager().getLoginMode();
        requiredAccuracy = AwaasApp.getPreferenceManager().getSaveLoginAccuracy();
        // The record to show and upload comes from the application-wide save-upload object rather
        // than from the launching Intent, so whichever screen opens this activity must fill that
        // object first.
        bundleHashMap = AwaasApp.getSaveUploadObject().getHashMap();


        try
        {
            recapture = bundleHashMap.get("recapture");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Stored values may be null, empty or the literal text "null", so all three are tested;
        // with a usable name the header shows the name in camel case, a slash and the id,
        // otherwise only the id.
        if (bundleHashMap.get("beneficiary_name") != null && !bundleHashMap.get("beneficiary_name").isEmpty() &&
                !bundleHashMap.get("beneficiary_name").equals("null"))
        {
            beneNameTextView.setText(CommonMethods.convertToCamelCase(bundleHashMap.get("beneficiary_name")) + "/ " +
                    bundleHashMap.get("beneficiary_id"));
        }
        else
        {
            beneNameTextView.setText(bundleHashMap.get("beneficiary_id"));
        }

        inspDateTextView.setText(bundleHashMap.get("inspection_date"));
        remarkEditText.setText(bundleHashMap.get("comment"));
        addressTextView.setText(bundleHashMap.get("locationAddress"));

        // Only Latitude is tested; Longitude is parsed on the assumption that it is present
        // whenever Latitude is, and a missing value there would make Double.valueOf throw.
        if (bundleHashMap.get("Latitude") != null && !bundleHashMap.get("Latitude").isEmpty() && !bundleHashMap.get("Latitude").equals("null"))
        {
            old_latitude = Double.valueOf(bundleHashMap.get("Latitude"));
            old_longitude = Double.valueOf(bundleHashMap.get("Longitude"));
        }
        else
        {
            old_latitude = 0;
            old_longitude = 0;
        }

        if (bundleHashMap.get("accuracy") != null && !bundleHashMap.get("accuracy").isEmpty() && !bundleHashMap.get("accuracy").equals("null"))
        {
            // Stored accuracy carries a "mtrs" suffix that must go before parsing: "12.5 mtrs"
            // becomes "12.5 ", and Double.valueOf ignores the trailing space, giving 12.5.
            old_accuracy = Double.valueOf(bundleHashMap.get("accuracy").replace("mtrs", ""));
        }
        else
        {
            old_accuracy = 0;
        }

        beneficiaryId = bundleHashMap.get("beneficiary_id");
        inspLevelTextView.setText(": " + houseStatus);

        // Polling starts before any photo can be taken, so current_accuracy has had a chance to
        // update by the time onActivityResult compares it against requiredAccuracy.
        startTimer();

        imageView1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each slot builds a fresh timestamped file Uri through getImageUri, which also
                // sets m_imgUri, and the request code tells onActivityResult which slot to fill
                // when the camera returns.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = getImageUri();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, CAMERA_REQUEST1);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = getImageUri();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, CAMERA_REQUEST2);
            }
        });

        imageView3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                imageUri = getImageUri();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, CAMERA_REQUEST3);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The static answer list would otherwise keep this beneficiary's answers for the
                // next time the screen opens.
                answerArrayList.clear();
                finish();
            }
        });

        buttonSaveOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the inspection into the local database; nothing is sent over the network
                // from this button.
                uploadDataOffline();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Posts the stored record from bundleHashMap, not the photos or answers captured
                // on this screen.
                upload_data1();
            }
        });

        // In online mode with the "view" flag, the stored photos are only displayed and the upload
        // button is hidden; in offline mode the upload button is hidden in every case, leaving
        // Save Offline as the only way to store data.
        if (online.equals("1"))
        {
            if (AwaasApp.getSaveUploadObject().getFlag().equals("view"))
            {
                uploadButton.setVisibility(View.GONE);

                image1 = bundleHashMap.get("imageOne");
                image2 = bundleHashMap.get("imageTwo");
                image3 = bundleHashMap.get("imageThree");

                if (image1 != null && !image1.isEmpty() && !image1.equals("null"))
                {
                    // Line breaks are stripped from the stored encoded string before
                    // ImageProcess.decode turns it into a bitmap.
                    imageView1.setImageBitmap(ImageProcess.decode(image1.replace("\n", "")));
                }

                if (image2 != null && !image2.isEmpty() && !image2.equals("null"))
                {
                    imageView2.setImageBitmap(ImageProcess.decode(image2.replace("\n", "")));
                }

                if (image3 != null && !image3.isEmpty() && !image3.equals("null"))
                {
                    imageView3.setImageBitmap(ImageProcess.decode(image3.replace("\n", "")));
                }
            }
        }
        else
        {

            uploadButton.setVisibility(View.GONE);

        }

        // Placeholder text that stays visible until the compass listener reports its first azimuth
        // and overwrites it.
        directionTextView.setText(": Your phone does not support this feature");

        // The offline-kuchha preference selects the source of the questions: "Offline" loads
        // stored questions and images from the database, and any other value fetches the questions
        // from the server.
        if (AwaasApp.getPreferenceManager().getOfflinekuchha().equals("Offline"))
        {
            populateAdditionalQuestions_Offlinesaved();
        }
        else
        {
            populateAdditionalQuestions();
        }
        setupCompass();

    }

    /**
     * Fills the screen from what was saved offline: stored image rows for slots "1", "2" and "3"
     * are queried, the rows of slot "1" are shown by position (row 0's imageOne in the first view,
     * row 1's imageTwo in the second, row 2's imageThree in the third), the coordinate labels come
     * from the first entry of the record's "images" JSON, and the question list is reloaded from
     * the database into a new AdapterOffline bound to this beneficiary.
     */
    private void populateAdditionalQuestions_Offlinesaved()
    {

        db.getAllOfflineQuestionSavedDetails();
        ArrayList<HashMap<String, String>> list1 = db.getAllOfflineQuestionImage(bundleHashMap.get("beneficiary_id"), "1");
        ArrayList<HashMap<String, String>> list2 = db.getAllOfflineQuestionImage(bundleHashMap.get("beneficiary_id"), "2");
        ArrayList<HashMap<String, String>> list3 = db.getAllOfflineQuestionImage(bundleHashMap.get("beneficiary_id"), "3");
        try
        {

            //for image

            for (int i = 0; i < list1.size(); i++)
            {
                HashMap<String, String> list4 = list1.get(i);

                if (i == 0)
                {
                    imageView1.setVisibility(View.VISIBLE);
                    imageView1.setImageBitmap(ImageProcess.decode(list4.get("imageOne").replace("\n", "")));

                }
                if (i == 1)
                {
                    imageView2.setVisibility(View.VISIBLE);
                    imageView2.setImageBitmap(ImageProcess.decode(list4.get("imageTwo").replace("\n", "")));


                }
                if (i == 2)
                {
                    imageView3.setVisibility(View.VISIBLE);
                    imageView3.setImageBitmap(ImageProcess.decode(list4.get("imageThree").replace("\n", "")));
                }

            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Only the element at index 0 of the stored "images" array feeds the latitude,
            // longitude and accuracy labels, because all three images of an offline save share one
            // location.
            for(int i=0;i<bundleHashMap.size();i++)
            {
                JSONArray jsonArray = new JSONArray(bundleHashMap.get("images"));
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject finalJsonObject = jsonArray.getJSONObject(j);
                    if (j == 0) {

                        latitudeTextView.setText(finalJsonObject.getString("latitude"));
                        longiudeTextView.setText(finalJsonObject.getString("longitude"));
                        accuracyTextView .setText(finalJsonObject.getString("accuracy"));

                    }
                }
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {

            for(int i=0;i<list3.size();i++)
            {
                HashMap<String, String> list4 = list2.get(i);

                JSONObject object3 = new JSONObject(list4.get("imageOne"));
                for(int j =0;j<object3.length();j++)
                {
                    if (j == 0)
                    {
                        imageView3.setVisibility(View.VISIBLE);
                        JSONObject object2 = null;
                        String s1 = object2.getString("imageData");
                    }

                }


            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The static list is replaced rather than cleared, so the adapter and checkQuestionAnswers
        // both work on this fresh database result.
        answerArrayList = db.getOfflinekuchhaBenificiaryQuestion();
         adapter = new AdapterOffline(answerArrayList, this, bundleHashMap.get("beneficiary_id"));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        additionalQuestionRecyclerView.setLayoutManager(linearLayoutManager);
        additionalQuestionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        additionalQuestionRecyclerView.setAdapter(adapter);

    }

    /**
     * Offline question loading without images: stored questions from the database are bound to a
     * new AdapterOffline for the current beneficiaryId.
     */
    private void populateAdditionalQuestions_Offline()
    {

        answerArrayList = db.getOfflinekuchhaBenificiaryQuestion();
        adapter = new AdapterOffline(answerArrayList, this, beneficiaryId);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        additionalQuestionRecyclerView.setLayoutManager(linearLayoutManager);
        additionalQuestionRecyclerView.setItemAnimator(new DefaultItemAnimator());
        additionalQuestionRecyclerView.setAdapter(adapter);

    }

    /**
     * Fetches the question set for the saved state code from the AdditionalBeneficiaryQuesList
     * service and rebuilds the RecyclerView when the reply arrives; a status failure shows the
     * server's message, and a transport failure shows the generic unable-to-process text.
     */
    private void populateAdditionalQuestions()
    {
        JSONObject jsonObject = new JSONObject();

        try
        {
            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // A local progress indicator, captured by the anonymous callbacks below; it hides the
        // kProgressHUD field, which this method leaves untouched.
        KProgressHUD kProgressHUD = KProgressHUD.create(this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() +
                "AdditionalBeneficiaryQuesList").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler()
        {
            @Override
            public void onServiceCallSucceed(String serviceName, String response)
            {
                try
                {
                    kProgressHUD.dismiss();
                    JSONObject jsonObject1 = new JSONObject(response);
                    JSONArray jsonArray = jsonObject1.getJSONArray("result");
                    // The static list is cleared before filling, so a repeated successful call
                    // does not duplicate questions in the adapter.
                    answerArrayList.clear();

                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        HashMap<String, String> hash = new HashMap<String, String>();
                        hash.put("questionId", jsonObject2.getString("quesid"));
                        hash.put("question", jsonObject2.getString("question"));
                        // The answer options stay as JSON array text, and questiontype goes into
                        // the map for the adapter to use.
                        hash.put("answerList", jsonObject2.getJSONArray("answer").toString());
                        // Every fetched question starts as "-1", so checkQuestionAnswers counts it
                        // unanswered until that value is replaced.
                        hash.put("answer", "-1");
                        hash.put("questiontype", jsonObject2.getString("questiontype"));
                        answerArrayList.add(hash);
                    }
                    // The adapter is built only after the list is filled, because the request
                    // completes asynchronously after onCreate has already returned.
                    adapter = new AdapterOffline(answerArrayList, AdditionalPhotoUploadOfflineActivity.this, beneficiaryId);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                    additionalQuestionRecyclerView.setLayoutManager(linearLayoutManager);
                    additionalQuestionRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    additionalQuestionRecyclerView.setAdapter(adapter);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceStatusFailed(String serviceName, String response)
            {
                kProgressHUD.dismiss();

                // The message stays empty if the response is not JSON or has no "message" key, so
                // the error dialog can appear with no content text.
                String message = "";
                try
                {
                    JSONObject jsonObject2 = new JSONObject(response);
                    message = jsonObject2.getString("message");
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(message)
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog)
                            {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();
            }

            @Override
            public void onServiceCallFailed(String serviceName, Exception e)
            {
                kProgressHUD.dismiss();

                new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.unable_process))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog)
                            {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();
            }
        }, "Additional questions");
    }

    /**
     * Builds a file Uri named with the yyyyMMdd_HHmmss timestamp plus ".jpg" in the external
     * storage root, so two captures within the same second would share a file name; on any
     * exception it returns null and leaves m_imgUri null.
     */
    private Uri getImageUri()
    {
        m_imgUri = null;
        String fileName = "";

        try
        {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + timeStamp + ".jpg";
            m_imgUri = Uri.fromFile(new File(fileName));
        }
        catch (Exception e)
        {

        }
        return m_imgUri;
    }

    /**
     * Compares the current fix with the stored coordinates: the distance from
     * CommonMethods.distanceBetweenTwoLatLong is rounded to three decimals, and the allowed spread
     * is old_accuracy plus current_accuracy. For example, with old accuracy 10 and current
     * accuracy 15 the limit is 25; a distance of 12.3456 becomes 12.346 and is shown as "12.346
     * mtrs" with the warning hidden, while a distance of 30 would show the red warning.
     */
    private void checkDeviation()
    {
        if (old_latitude == 0)
        {
            deviationTextView.setVisibility(View.INVISIBLE);
            deviTextView.setVisibility(View.INVISIBLE);
        }
        else
        {
            double accuracy = old_accuracy + current_accuracy;
            double deviation = CommonMethods.distanceBetweenTwoLatLong(old_latitude, old_longitude, current_latitude, current_longitude);
            // Math.round(12.3456 * 1000) gives 12346, and dividing by 1000 gives 12.346; the same
            // rounding appears in the text sent with offline saves.
            deviation = Math.round(deviation * 1000);
            deviation = deviation / 1000;

            deviationTextView.setText(String.valueOf(deviation));

            if (deviation < accuracy)
            {
                // A limit above 100 means at least one fix is very coarse, so even a deviation
                // inside the limit gets the red warning plus a note that the comparison may not be
                // meaningful.
                if (accuracy > 100)
                {
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(deviation) + " mtrs");
                    // The current accuracy is shown to two decimals: Math.round(7.456 * 100) /
                    // 100.0 gives 7.46.
                    messageTextView.setText(getString(R.string.deviation_text) + "\nPermissible Deviation : " + old_accuracy + "(Old Accuracy)" + "+" + Math.round(current_accuracy * 100) / 100.0 + "(New Accuracy)"+ "\nDeviation factor may not be relevant, if old/new accuracy is too high.");
                    messageTextView.setVisibility(View.VISIBLE);
                    messageTextView.setTextColor(Color.RED);
                }
                else
                {
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setVisibility(View.VISIBLE);
                    deviationTextView.setText(String.valueOf(deviation) + " mtrs");
                    messageTextView.setVisibility(View.GONE);
                }
            }
            else
            {
                deviationTextView.setVisibility(View.VISIBLE);
                deviationTextView.setText(String.valueOf(deviation) + " mtrs");
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setText(getString(R.string.deviation_text) + "\nPermissible Deviation : " + old_accuracy + "(Old Accuracy)" + "+" + Math.round(current_accuracy * 100) / 100.0 + "(New Accuracy)");
                messageTextView.setTextColor(Color.RED);
            }
        }
    }

    /**
     * Cancels the Timer and purges its queue; the null check covers the case where startTimer has
     * not yet run.
     */
    private void stopTimer()
    {
        if (mTimer1 != null)
        {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Creates a new Timer on each call, with the first run after 1 ms and a repeat every 5000 ms.
     * Each run posts to the main-thread handler, which updates location and deviation and, when
     * online with a network, refreshes the address label; onStop cancels the Timer and onRestart
     * creates a new one, so across a stop and restart only one Timer runs.
     */
    private void startTimer()
    {
        mTimer1 = new Timer();
        mTt1 = new TimerTask()
        {
            public void run()
            {
                mTimerHandler.post(new Runnable()
                {
                    public void run()
                    {
                        updateLocation();

                        if (online.equals("1") && CommonMethods.isNetworkAvailable(getApplicationContext()))
                        {
                            CommonMethods.showAddress(AdditionalPhotoUploadOfflineActivity.this, addressTextView, current_latitude, current_longitude);
                        }
                    }
                });
            }
        };
        mTimer1.schedule(mTt1, 1, 5000);
    }

    /**
     * Starts GlobalLocationService on every tick, copies CommonMethods' static latitude, longitude
     * and accuracy once a latitude exists, and then recomputes the deviation; until the first fix,
     * the current values stay at 0.
     */
    public void updateLocation()
    {
        startService(new Intent(this, GlobalLocationService.class));

        if (CommonMethods.latitude != null)
        {
            current_latitude = CommonMethods.latitude;
            current_longitude = CommonMethods.longitude;
            current_accuracy = CommonMethods.accuracy;
        }

        checkDeviation();
    }

    /**
     * Scales the bitmap so its longer side equals maxSize while keeping the aspect ratio, for
     * example 4000x3000 to 500x375 and 3000x4000 to 375x500. A square (ratio exactly 1) takes the
     * else branch and becomes 500x500, and images smaller than maxSize are scaled up, so 200x100
     * becomes 500x250.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize)
    {
        int width = image.getWidth();
        int height = image.getHeight();
        float bitmapRatio = (float) width / (float) height;

        if (bitmapRatio > 1)
        {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        }
        else
        {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }

        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Handles a camera result for each of the three slots; a cancelled capture or any other
     * request code is ignored. If the current accuracy is worse than required (for example 35
     * against a limit of "20"), only the accuracy dialog is shown, and the photo file stays on
     * disk without being stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == CAMERA_REQUEST1 && resultCode == Activity.RESULT_OK)
        {
            if (current_accuracy > Double.parseDouble(requiredAccuracy))
            {
                showDialog();
            }
            else
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // m_imgUri points at the file the camera wrote through EXTRA_OUTPUT; it was set by
                // getImageUri, or restored in onCreate if the activity was recreated.
                File imageFile = new File(m_imgUri.getPath());
                Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                // The photo is reduced so its longer side is 500 px before it is shown and
                // encoded, which keeps the encoded string stored in image1 small.
                Bitmap newBitmap = getResizedBitmap(myBitmap, 500);
                imageView1.setImageBitmap(newBitmap);
                image1 = ImageProcess.encode(newBitmap);
                // The full-size file is deleted once its reduced copy is encoded, because only
                // image1 is used from here on.
                imageFile.delete();
                // The second slot becomes visible only after the first photo succeeds, so slots
                // are filled in order; the third slot's success at the end reveals nothing
                // further.
                imageView2.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == CAMERA_REQUEST2 && resultCode == Activity.RESULT_OK)
        {
            if (current_accuracy > Double.parseDouble(requiredAccuracy))
            {
                showDialog();
            }
            else
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                File imageFile = new File(m_imgUri.getPath());
                Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                Bitmap newBitmap = getResizedBitmap(myBitmap, 500);
                imageView2.setImageBitmap(newBitmap);
                image2 = ImageProcess.encode(newBitmap);
                imageFile.delete();
                imageView3.setVisibility(View.VISIBLE);
            }
        }
        if (requestCode == CAMERA_REQUEST3 && resultCode == Activity.RESULT_OK)
        {
            if (current_accuracy > Double.parseDouble(requiredAccuracy))
            {
                showDialog();
            }
            else
            {
                BitmapFactory.Options options = new BitmapFactory.Options();
                File imageFile = new File(m_imgUri.getPath());
                Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
                Bitmap newBitmap = getResizedBitmap(myBitmap, 500);
                imageView3.setImageBitmap(newBitmap);

                image3 = ImageProcess.encode(newBitmap);

                imageFile.delete();
            }

        }
    }

    /**
     * Shows the current accuracy next to the required one: the current value is rounded to six
     * decimals, so 12.3456789 is shown as 12.345679.
     */
    private void showDialog()
    {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.accuracy))
                .setContentText(getString(R.string.current_accuracy) + ": " +
                        Math.round(current_accuracy * 1000000) / 1000000.0 + "\n" + getString(R.string.req_accuracy) +
                        ": " + requiredAccuracy + "\n\n" + getString(R.string.accuracy_msg))
                .setConfirmText(getString(R.string.ok))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {
                    @Override
                    public void onClick(SweetAlertDialog sDialog)
                    {
                        sDialog.dismissWithAnimation();
                    }
                }).show();
    }

    /**
     * Walks the static answer list and returns true only when it reaches the last entry with no
     * "-1" answer. At the first "-1" it shows an incomplete-answers dialog and returns false, so
     * answers "a", "-1", "b" stop at the second entry; an empty list never reaches the true branch
     * and returns false without showing a dialog.
     */
    private Boolean checkQuestionAnswers()
    {
        int index = 0;

        for (HashMap<String, String> answerHashMap : answerArrayList)
        {
            index = index + 1;

            if (answerHashMap.get("answer").equals("-1"))
            {
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.incomplete_answers))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog)
                            {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();

                return false;
            }
            else if (index == answerArrayList.size())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Runs its checks in order: accuracy within the limit, a location fix, coordinates inside the
     * accepted ranges, at least one photo, and every question answered. It then builds the same
     * request shape the upload methods send and inserts it through
     * insertkachha_offline_benificiary_list_upload; afterwards the progress indicator is dismissed
     * and the screen stays open.
     */
    public void uploadDataOffline()
    {
        if(current_accuracy > Double.parseDouble(requiredAccuracy))
        {
            showDialog();
        }
        else
        {
            try
            {
                CryptLib cryptLib = new CryptLib();

                // A current_latitude of 0 means no fix has arrived yet; a fix such as latitude 20,
                // longitude 100 passes this test but fails the range test below, because the
                // longitude is above 98.
                if (current_latitude != 0)
                {
                    // the location is rejected when either latitude or longitude is out of range
                    if (!((current_latitude < 8 || current_latitude > 37) || (current_longitude < 68 || current_longitude > 98)))
                    {
                        // One photo in any slot is enough; empty slots are still sent below as
                        // empty imageData strings.
                        if ((image1 != null && !image1.isEmpty() && !image1.equals("null")) ||
                                (image2 != null && !image2.isEmpty() && !image2.equals("null")) ||
                                (image3 != null && !image3.isEmpty() && !image3.equals("null")))
                        {

                            // When answers are missing, checkQuestionAnswers has already shown its
                            // dialog, and the toast below adds a second notice.
                            if (checkQuestionAnswers())
                            {
                                final KProgressHUD kProgressHUD = KProgressHUD.create(AdditionalPhotoUploadOfflineActivity.this);
                                kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                        .setDetailsLabel("Loading data")
                                        .setCancellable(false)
                                        .setAnimationSpeed(2)
                                        .setDimAmount(0.5f)
                                        .show();

                                JSONObject requestObject = new JSONObject();

                                // houseStatus is sent as a number, so "-2" becomes the integer -2.
                                requestObject.put("houseStatus", Integer.parseInt(houseStatus));
                                // The two flags are always opposite: an online login saves online
                                // "1" and offline "0", and an offline login saves the reverse.
                                if (online.equals("1"))
                                {
                                    requestObject.put("offline", "0");
                                    requestObject.put("online", "1");
                                }
                                else
                                {
                                    requestObject.put("online", "0");
                                    requestObject.put("offline", "1");
                                }

                                requestObject.put("comment", remarkEditText.getText().toString());

                                // For a beneficiary login, the state code is derived from the
                                // registration id, the short state name is its first two
                                // characters ("AB12345" gives "AB"), and the password is sent
                                // empty; other logins send the preference codes, the selected
                                // village object's block and panchayat, and the password encrypted
                                // by CryptLib.
                                if (loginType.equals("beneficiary"))
                                {
                                    requestObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), beneficiaryId));
                                    requestObject.put("stateShortName", beneficiaryId.substring(0, 2));
                                    requestObject.put("userName", "beneficiary");
                                    requestObject.put("password", "");
                                }
                                else
                                {
                                    requestObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                    requestObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                    requestObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                    requestObject.put("blockCode", AwaasApp.getVillagePanchayatObject().getBlockCode());
                                    requestObject.put("panchayatCode", AwaasApp.getVillagePanchayatObject().getPanchayatCode());

                                    requestObject.put("userName", userName);
                                    requestObject.put("password", cryptLib.encrypt(password, Constants.KEY, Constants.IV));
                                }

                                requestObject.put("registrationId", beneficiaryId);
                                requestObject.put("benificiaryName", bundleHashMap.get("beneficiary_name"));
                                // The inspection date and each image time are taken at the moment
                                // of saving, not from the record's stored inspection_date.
                                requestObject.put("dateOfInspection", DateFormat.currentDate());
                                requestObject.put("inspectionMode", "0");
                                requestObject.put("location", addressTextView.getText().toString());

                                // This reads the record key "is_verified" and falls back to "0"
                                // when it is null, empty or the literal "null".
                                if (bundleHashMap.get("is_verified") != null && !bundleHashMap.get("is_verified").isEmpty() && !bundleHashMap.get("is_verified").equals("null"))
                                {
                                    requestObject.put("isVerified", bundleHashMap.get("is_verified"));
                                }
                                else
                                {
                                    requestObject.put("isVerified", "0");
                                }

                                if (bundleHashMap.get("recapture") != null && !bundleHashMap.get("recapture").isEmpty() && !bundleHashMap.get("recapture").equals("null"))
                                {
                                    requestObject.put("recapture", bundleHashMap.get("recapture"));
                                }
                                else
                                {
                                    requestObject.put("recapture", "0");
                                }

                                requestObject.put("direction", direction);

                                // Each answer entry copies questionId, question and answer from
                                // the static list; questiontype and answerList are left out.
                                JSONArray jsonArray21 = new JSONArray();
                                for (int i = 0; i < answerArrayList.size(); i++)
                                {
                                    JSONObject QuestionJsonObject1 = new JSONObject();
                                    QuestionJsonObject1.put("questionId", answerArrayList.get(i).get("questionId"));
                                    QuestionJsonObject1.put("question", answerArrayList.get(i).get("question"));
                                    QuestionJsonObject1.put("answer", answerArrayList.get(i).get("answer"));
                                    jsonArray21.put(QuestionJsonObject1);
                                }
                                requestObject.put("answers", jsonArray21);

                                // Exactly three image entries are built; they share the current
                                // time, coordinates and accuracy, and differ only in the
                                // inspectionId suffix 1 to 3 and in their slot's image data.
                                JSONArray jsonArray1 = new JSONArray();
                                for (int i = 0; i < 3; i++)
                                {
                                    JSONObject jsonObject3 = new JSONObject();

                                    jsonObject3.put("time", DateFormat.currentTime());
                                    jsonObject3.put("longitude", String.valueOf(current_longitude));
                                    jsonObject3.put("latitude", String.valueOf(current_latitude));

                                    // The deviation label reads like "12.346 mtrs"; removing
                                    // "mtrs" leaves "12.346 " with a trailing space, and the label
                                    // text "0.0" is sent unchanged.
                                    if (deviationTextView.getText().toString().equals("0.0"))
                                    {
                                        jsonObject3.put("deviation", "0.0");
                                    }
                                    else
                                    {
                                        jsonObject3.put("deviation", deviationTextView.getText().toString().replace("mtrs", ""));
                                    }

                                    jsonObject3.put("accuracy", String.valueOf(current_accuracy));
                                    jsonObject3.put("inspectionId", beneficiaryId + "-" + houseStatus + "-" + (i + 1));

                                    if (i == 0)
                                        jsonObject3.put("imageData", image1.replace("\n", ""));

                                    if (i == 1)
                                        jsonObject3.put("imageData", image2.replace("\n", ""));

                                    if (i == 2)
                                        jsonObject3.put("imageData", image3.replace("\n", ""));

                                    jsonArray1.put(jsonObject3);
                                }
                                requestObject.put("images", jsonArray1);

                                // The complete request is stored locally as one record, and
                                // upload_data1 or uploadData later read it back from the database
                                // and post it.
                                db.insertkachha_offline_benificiary_list_upload(requestObject);
                                kProgressHUD.dismiss();
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), "Please answer all questions", Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "Please capture an image", Toast.LENGTH_LONG).show();
                        }
                    }
                    else
                    {
                        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.invalid_location))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog)
                                    {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                    }
                }
                else
                {
                    new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(getString(R.string.invalid_location))
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                            {
                                @Override
                                public void onClick(SweetAlertDialog sDialog)
                                {
                                    sDialog.dismissWithAnimation();
                                }
                            }).show();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts one stored record: network access is required, and a missing house_status_code does
     * nothing at all. Header fields come from bundleHashMap, per-image time, location and accuracy
     * come from its "images" JSON, and image data and answers come from the database. On success,
     * this beneficiary's rows are deleted from the three offline tables before the server's result
     * is shown, and confirming that dialog closes the screen.
     */
    public void upload_data1()
    {
        if (CommonMethods.isNetworkAvailable(getApplicationContext()))
        {
            if (bundleHashMap.get("house_status_code") != null && !bundleHashMap.get("house_status_code").isEmpty() && !bundleHashMap.get("house_status_code").equals("null"))
            {
                kProgressHUD = KProgressHUD.create(this);
                kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();

                try
                {
                    CryptLib cryptLib = new CryptLib();

                    JSONObject requestObject = new JSONObject();

                    requestObject.put("sameInspectionFlag", bundleHashMap.get("sameInspectionFlag"));
                    requestObject.put("houseStatus", bundleHashMap.get("house_status_code"));

                    // Without stored flags, the record is sent as offline "1" and online "0".
                    if (bundleHashMap.get("offline") != null && !bundleHashMap.get("offline").toString().isEmpty() && !bundleHashMap.get("offline").equals("null"))
                    {
                        requestObject.put("offline", bundleHashMap.get("offline"));
                    }
                    else
                    {
                        requestObject.put("offline", "1");
                    }

                    if (bundleHashMap.get("online") != null && !bundleHashMap.get("online").toString().isEmpty() && !bundleHashMap.get("online").equals("null"))
                    {
                        requestObject.put("online", bundleHashMap.get("online"));
                    }
                    else
                    {
                        requestObject.put("online", "0");
                    }

                    requestObject.put("comment", bundleHashMap.get("comment"));
                    requestObject.put("userName", userName);
                    requestObject.put("password", cryptLib.encrypt(password, Constants.KEY, Constants.IV));
                    requestObject.put("registrationId", bundleHashMap.get("beneficiary_id"));
                    requestObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                    requestObject.put("blockCode", bundleHashMap.get("blockCode"));
                    requestObject.put("panchayatCode", bundleHashMap.get("panchayatCode"));
                    requestObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                    requestObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());

                    if (bundleHashMap.get("beneficiary_name") != null && !bundleHashMap.get("beneficiary_name").toString().isEmpty() && !bundleHashMap.get("beneficiary_name").equals("null"))
                    {
                        requestObject.put("benificiaryName", bundleHashMap.get("beneficiary_name"));
                    }
                    else
                    {
                        requestObject.put("benificiaryName", "NA");
                    }

                    requestObject.put("dateOfInspection", bundleHashMap.get("inspection_date"));
                    requestObject.put("inspectionMode", "0");

                    // This reads the record key "isVerified", while uploadDataOffline and
                    // uploadData read "is_verified".
                    if (bundleHashMap.get("isVerified") != null && !bundleHashMap.get("isVerified").toString().isEmpty() && !bundleHashMap.get("isVerified").equals("null"))
                    {
                        requestObject.put("isVerified", bundleHashMap.get("isVerified"));
                    }
                    else
                    {
                        requestObject.put("isVerified", "0");
                    }

                    requestObject.put("recapture", bundleHashMap.get("recapture"));

                    if (bundleHashMap.get("locationAddress") != null && !bundleHashMap.get("locationAddress").toString().isEmpty()
                            && !bundleHashMap.get("locationAddress").equals("null"))
                    {
                        requestObject.put("location", bundleHashMap.get("locationAddress"));
                    }
                    else
                    {
                        requestObject.put("location", "NA");
                    }

                    requestObject.put("time", bundleHashMap.get("time"));
                    requestObject.put("houseStatusName", bundleHashMap.get("house_status_name"));
                    requestObject.put("direction", bundleHashMap.get("direction"));

                    JSONArray jsonArray = new JSONArray();
                    for (int j = 0; j < 3; j++)
                    {
                        JSONObject jsonObject = new JSONObject();

                        // The stored images text is parsed again on each pass, and index j must
                        // exist; an array with fewer than three entries throws to the outer catch,
                        // which dismisses the progress indicator and abandons the upload.
                        JSONArray jsonArray1 = new JSONArray(bundleHashMap.get("images"));
                        JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                        jsonObject.put("time", jsonObject1.getString("time"));
                        jsonObject.put("longitude", jsonObject1.getString("longitude"));
                        jsonObject.put("latitude", jsonObject1.getString("latitude"));
                        jsonObject.put("deviation", jsonObject1.getString("deviation"));
                        jsonObject.put("accuracy", jsonObject1.getString("accuracy"));
                        // The ids follow the pattern <beneficiary id>-<house status code>-<1..3>,
                        // so a record "AB123" with code "4" gets "AB123-4-1" to "AB123-4-3".
                        jsonObject.put("inspectionId", bundleHashMap.get("beneficiary_id") + "-" + bundleHashMap.get("house_status_code") + "-" + (j + 1));

                        if (bundleHashMap.get("locationAddress") != null && !bundleHashMap.get("locationAddress").toString().isEmpty()
                                && !bundleHashMap.get("locationAddress").equals("null"))
                        {
                            jsonObject.put("location", bundleHashMap.get("locationAddress"));
                        }
                        else
                        {
                            jsonObject.put("location", "NA");
                        }

                        // Image data is read from slot "1" rows only, and row j supplies its
                        // matching key (imageOne, imageTwo, imageThree), mirroring the positional
                        // layout that populateAdditionalQuestions_Offlinesaved displays.
                        ArrayList<HashMap<String, String>> hashMap = db.getAllOfflineQuestionImage(bundleHashMap.get("beneficiary_id"), "1");
                        try
                        {
                            HashMap<String, String> hashMap1 = hashMap.get(j);
                            if (j == 0)
                            {
                                jsonObject.put("imageData", hashMap1.get("imageOne"));
                            }


                            if (j == 1)
                            {
                                jsonObject.put("imageData", hashMap1.get("imageTwo"));
                            }
                            if (j == 2)
                            {
                                jsonObject.put("imageData", hashMap1.get("imageThree"));
                            }
                        }
                        catch (Exception e)
                        {
                            // no stored image for this position
                            jsonObject.put("imageData", "");
                        }

                        jsonArray.put(jsonObject);
                    }
                    // Answers are taken from the questions saved in the database for this
                    // beneficiary, not from the static list on screen.
                    ArrayList<HashMap<String, String>> hashMap = db.getAllOfflineQuestionSavedDetails1(bundleHashMap.get("beneficiary_id"));
                    JSONArray jsonArray2 = new JSONArray();

                    for (int i = 0; i < hashMap.size(); i++)
                    {
                        JSONObject jsonObject4 = new JSONObject();
                        jsonObject4.put("questionId", hashMap.get(i).get("questionId"));
                        jsonObject4.put("question", hashMap.get(i).get("question"));
                        jsonObject4.put("answer", hashMap.get(i).get("answer"));

                        jsonArray2.put(jsonObject4);
                    }
                    requestObject.put("answers", jsonArray2);

                    requestObject.put("images", jsonArray);
                    if (bundleHashMap.get("sameInspectionFlag") != null && !bundleHashMap.get("sameInspectionFlag").isEmpty())
                    {
                        bundleHashMap.get("sameInspectionFlag").equals("null");
                    }

                    // This upload goes to APP_URL1, while the question list comes from APP_URL;
                    // the last argument is the service name that the callbacks receive.
                    WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "AdditionalBenUploadImageNew").
                            post(requestObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler()
                    {
                        @Override
                        public void onServiceCallSucceed(String serviceName, String response)
                        {
                            kProgressHUD.dismiss();

                            uploadButton.setClickable(true);
                            // Local rows are deleted as soon as the call succeeds, before the
                            // response is parsed, so a reply without "result" still removes them
                            // and then shows no dialog.
                            db.deletekuchha_offline_beni_list_upload(bundleHashMap.get("beneficiary_id"));
                            db.deletekuchha_offline_question_upload(bundleHashMap.get("beneficiary_id"));
                            db.deletekuchha_offline_image_upload(bundleHashMap.get("beneficiary_id"));


                            try
                            {
                                JSONObject object = new JSONObject(response);

                                new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText(getString(R.string.success))
                                        .setContentText(object.getString("result"))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                        {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog)
                                            {
                                                sDialog.dismissWithAnimation();
                                                finish();
                                            }
                                        }).show();
                            }
                            catch (Exception e)
                            {

                            }
                        }

                        @Override
                        public void onServiceStatusFailed(String serviceName, String response)
                        {
                            uploadButton.setClickable(true);

                            kProgressHUD.dismiss();

                            try
                            {
                                JSONObject object = new JSONObject(response);

                                new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(object.getString("message"))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                        {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog)
                                            {
                                                try
                                                {
                                                    JSONObject object = new JSONObject(response);

                                                    // Only this exact message text triggers the sign-out
                                                    // path; any other error message just closes the
                                                    // dialog.
                                                    if (object.getString("message").equals("Invalid login credentials"))
                                                    {
                                                        DataBaseHelper databaseHelper = new DataBaseHelper(getApplicationContext());
                                                        // Clears the listed cached tables and the
                                                        // saved-login preference, so the login screen starts
                                                        // from an empty state.
                                                        databaseHelper.deleteTable("NewBeneficaryRegistration");
                                                        databaseHelper.deleteTable("OfflineVillagesPanchayat");
                                                        databaseHelper.deleteTable("OfflineLoginDetails");
                                                        databaseHelper.deleteTable("Schemes");
                                                        databaseHelper.deleteTable("FinYear");
                                                        databaseHelper.deleteTable("InstallmentLevels");
                                                        databaseHelper.deleteTable("beneficiary_list");
                                                        databaseHelper.deleteTable("InstallmentLevelsStatus");
                                                        databaseHelper.deleteTable("imagesNotVerifiedDataList");
                                                        databaseHelper.deleteTable("onlineVillagesPanchayat");

                                                        AwaasApp.getPreferenceManager().setSaveLogin("");

                                                        sDialog.dismissWithAnimation();

                                                        Intent returnIntent = new Intent(getApplicationContext(), LoginOptionsActivity.class);
                                                        // NEW_TASK with CLEAR_TASK removes every activity in
                                                        // the task, so Back cannot return to this screen
                                                        // after signing out.
                                                        returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                        startActivity(returnIntent);
                                                        finish();
                                                    }
                                                    else
                                                    {
                                                        sDialog.dismissWithAnimation();
                                                    }
                                                }
                                                catch (Exception e)
                                                {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).show();
                            }
                            catch (Exception e)
                            {
                                kProgressHUD.dismiss();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onServiceCallFailed(String serviceName, Exception e)
                        {
                            kProgressHUD.dismiss();
                            uploadButton.setClickable(true);

                            new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.unable_process))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                    {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog)
                                        {
                                            sDialog.dismissWithAnimation();
                                        }
                                    }).show();
                        }
                    }, "Upload Photo");
                }
                catch (Exception e)
                {
                    // Any error while building the request dismisses the progress indicator and
                    // makes the upload button clickable again, with no dialog shown.
                    kProgressHUD.dismiss();
                    uploadButton.setClickable(true);
                    e.printStackTrace();
                }
            }
        }
        else
        {
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog sDialog)
                        {
                            sDialog.dismissWithAnimation();
                        }
                    }).show();
        }
    }

    /**
     * Posts every record in the static list as a separate request, each built like upload_data1's.
     * All the requests share the one kProgressHUD field, so the first reply dismisses it, and any
     * success dialog finishes the screen when confirmed. A record without house_status_code gets
     * its own error dialog, and the list being empty or the network being down each show a single
     * dialog.
     */
    public void uploadData()
    {
        if (list.isEmpty())
        {
            uploadButton.setClickable(true);

            new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.save_db_message))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                    {
                        @Override
                        public void onClick(SweetAlertDialog sDialog)
                        {
                            sDialog.dismissWithAnimation();
                        }
                    }).show();
        }
        else
        {
            if (CommonMethods.isNetworkAvailable(getApplicationContext()))
            {
                kProgressHUD = KProgressHUD.create(this);
                kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();

                listSize = list.size();

                // The field i drives the loop, while each callback captures its own effectively
                // final hashMap, so a reply deletes the local rows of the record it was built
                // from.
                for (i = 0; i < list.size(); i++)
                {
                    HashMap<String, String> hashMap = list.get(i);

                    if (hashMap.get("house_status_code") != null && !hashMap.get("house_status_code").isEmpty()
                            && !hashMap.get("house_status_code").equals("null"))
                    {
                        try
                        {
                            CryptLib cryptLib = new CryptLib();

                            JSONObject requestObject = new JSONObject();

                            requestObject.put("sameInspectionFlag", hashMap.get("sameInspectionFlag"));
                            requestObject.put("houseStatus", hashMap.get("house_status_code"));

                            if (hashMap.get("offline") != null && !hashMap.get("offline").toString().isEmpty() && !hashMap.get("offline").equals("null"))
                            {
                                requestObject.put("offline", hashMap.get("offline"));
                            }
                            else
                            {
                                requestObject.put("offline", "1");
                            }

                            if (hashMap.get("online") != null && !hashMap.get("online").toString().isEmpty() && !hashMap.get("online").equals("null"))
                            {
                                requestObject.put("online", hashMap.get("online"));
                            }
                            else
                            {
                                requestObject.put("online", "0");
                            }

                            requestObject.put("comment", hashMap.get("comment"));
                            requestObject.put("userName", userName);
                            requestObject.put("password", cryptLib.encrypt(password, Constants.KEY, Constants.IV));
                            requestObject.put("registrationId", hashMap.get("beneficiary_id"));
                            requestObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                            requestObject.put("blockCode", hashMap.get("blockCode"));
                            requestObject.put("panchayatCode", hashMap.get("panchayatCode"));
                            requestObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                            requestObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());

                            if (hashMap.get("beneficiary_name") != null && !hashMap.get("beneficiary_name").toString().isEmpty() && !hashMap.get("beneficiary_name").equals("null"))
                            {
                                requestObject.put("benificiaryName", hashMap.get("beneficiary_name"));
                            }
                            else
                            {
                                requestObject.put("benificiaryName", "NA");
                            }

                            requestObject.put("dateOfInspection", hashMap.get("inspection_date"));
                            requestObject.put("inspectionMode", "0");

                            if (hashMap.get("is_verified") != null && !hashMap.get("is_verified").toString().isEmpty() && !hashMap.get("is_verified").equals("null"))
                            {
                                requestObject.put("isVerified", hashMap.get("is_verified"));
                            }
                            else
                            {
                                requestObject.put("isVerified", "0");
                            }

                            requestObject.put("recapture", hashMap.get("recapture"));

                            if (hashMap.get("locationAddress") != null && !hashMap.get("locationAddress").toString().isEmpty()
                                    && !hashMap.get("locationAddress").equals("null"))
                            {
                                requestObject.put("location", hashMap.get("locationAddress"));
                            }
                            else
                            {
                                requestObject.put("location", "NA");
                            }

                            requestObject.put("time", hashMap.get("time"));
                            requestObject.put("houseStatusName", hashMap.get("house_status_name"));
                            requestObject.put("direction", hashMap.get("direction"));

                            JSONArray jsonArray = new JSONArray();
                            for (int j = 0; j < 3; j++)
                            {
                                JSONObject jsonObject = new JSONObject();

                                JSONArray jsonArray1 = new JSONArray(hashMap.get("images"));
                                JSONObject jsonObject1 = jsonArray1.getJSONObject(j);
                                jsonObject.put("time", jsonObject1.getString("time"));
                                jsonObject.put("longitude", jsonObject1.getString("longitude"));
                                jsonObject.put("latitude", jsonObject1.getString("latitude"));
                                jsonObject.put("deviation", jsonObject1.getString("deviation"));
                                jsonObject.put("accuracy", jsonObject1.getString("accuracy"));
                                jsonObject.put("inspectionId", hashMap.get("beneficiary_id") + "-" + hashMap.get("house_status_code") + "-" + (j + 1));

                                if (hashMap.get("locationAddress") != null && !hashMap.get("locationAddress").toString().isEmpty()
                                        && !hashMap.get("locationAddress").equals("null"))
                                {
                                    jsonObject.put("location", hashMap.get("locationAddress"));
                                }
                                else
                                {
                                    jsonObject.put("location", "NA");
                                }

                                // Unlike upload_data1, there is no inner try here, so a missing
                                // image row throws to the catch at the end of this entry and skips
                                // its request.
                                ArrayList<HashMap<String, String>> imageList = db.getAllOfflineQuestionImage(hashMap.get("beneficiary_id"), "1");
                                HashMap<String, String> hashMap1 = imageList.get(j);
                                if (j == 0)
                                {
                                    jsonObject.put("imageData", hashMap1.get("imageOne"));
                                }

                                if (j == 1)
                                {
                                    jsonObject.put("imageData", hashMap1.get("imageTwo"));
                                }
                                if (j == 2)
                                {
                                    jsonObject.put("imageData", hashMap1.get("imageThree"));
                                }


                                jsonArray.put(jsonObject);
                            }

                            ArrayList<HashMap<String, String>> questionList = db.getAllOfflineQuestionSavedDetails1(hashMap.get("beneficiary_id"));
                            JSONArray jsonArray2 = new JSONArray();

                            for (int ii = 0; ii < questionList.size(); ii++)
                            {
                                JSONObject jsonObject4 = new JSONObject();
                                jsonObject4.put("questionId", questionList.get(ii).get("questionId"));
                                jsonObject4.put("question", questionList.get(ii).get("question"));
                                jsonObject4.put("answer", questionList.get(ii).get("answer"));

                                jsonArray2.put(jsonObject4);
                            }
                            requestObject.put("answers", jsonArray2);

                            requestObject.put("images", jsonArray);
                            if (hashMap.get("sameInspectionFlag") != null && !hashMap.get("sameInspectionFlag").isEmpty())
                            {
                                hashMap.get("sameInspectionFlag").equals("null");
                            }

                            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "AdditionalBenUploadImageNew").
                                    post(requestObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler()
                            {
                                @Override
                                public void onServiceCallSucceed(String serviceName, String response)
                                {
                                    kProgressHUD.dismiss();

                                    uploadButton.setClickable(true);
                                    db.deletekuchha_offline_beni_list_upload(hashMap.get("beneficiary_id"));
                                    db.deletekuchha_offline_question_upload(hashMap.get("beneficiary_id"));
                                    db.deletekuchha_offline_image_upload(hashMap.get("beneficiary_id"));


                                    try
                                    {
                                        JSONObject object = new JSONObject(response);

                                        new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                .setTitleText(getString(R.string.success))
                                                .setContentText(object.getString("result"))
                                                .setConfirmText(getString(R.string.ok))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                                {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog)
                                                    {
                                                        sDialog.dismissWithAnimation();
                                                        finish();
                                                    }
                                                }).show();
                                    }
                                    catch (Exception e)
                                    {

                                    }
                                }

                                @Override
                                public void onServiceStatusFailed(String serviceName, String response)
                                {
                                    uploadButton.setClickable(true);

                                    kProgressHUD.dismiss();

                                    try
                                    {
                                        JSONObject object = new JSONObject(response);

                                        new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText(getString(R.string.error))
                                                .setContentText(object.getString("message"))
                                                .setConfirmText(getString(R.string.ok))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                                {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog)
                                                    {
                                                        try
                                                        {
                                                            JSONObject object = new JSONObject(response);

                                                            if (object.getString("message").equals("Invalid login credentials"))
                                                            {
                                                                DataBaseHelper databaseHelper = new DataBaseHelper(getApplicationContext());
                                                                databaseHelper.deleteTable("NewBeneficaryRegistration");
                                                                databaseHelper.deleteTable("OfflineVillagesPanchayat");
                                                                databaseHelper.deleteTable("OfflineLoginDetails");
                                                                databaseHelper.deleteTable("Schemes");
                                                                databaseHelper.deleteTable("FinYear");
                                                                databaseHelper.deleteTable("InstallmentLevels");
                                                                databaseHelper.deleteTable("beneficiary_list");
                                                                databaseHelper.deleteTable("InstallmentLevelsStatus");
                                                                databaseHelper.deleteTable("imagesNotVerifiedDataList");
                                                                databaseHelper.deleteTable("onlineVillagesPanchayat");

                                                                AwaasApp.getPreferenceManager().setSaveLogin("");

                                                                sDialog.dismissWithAnimation();

                                                                Intent returnIntent = new Intent(getApplicationContext(), LoginOptionsActivity.class);
                                                                returnIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                                startActivity(returnIntent);
                                                                finish();
                                                            }
                                                            else
                                                            {
                                                                sDialog.dismissWithAnimation();
                                                            }
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }).show();
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onServiceCallFailed(String serviceName, Exception e)
                                {
                                    kProgressHUD.dismiss();
                                    uploadButton.setClickable(true);

                                    new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText(getString(R.string.unable_process))
                                            .setConfirmText(getString(R.string.ok))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                            {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog)
                                                {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            }).show();
                                }
                            }, "Upload Photo");
                        }
                        catch (Exception e)
                        {
                            uploadButton.setClickable(true);
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        uploadButton.setClickable(true);

                        new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.no_inspection_level))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                                {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog)
                                    {
                                        sDialog.dismissWithAnimation();
                                    }
                                }).show();
                    }
                }
            }
            else
            {
                uploadButton.setClickable(true);

                new SweetAlertDialog(AdditionalPhotoUploadOfflineActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.no_internet))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog)
                            {
                                sDialog.dismissWithAnimation();
                            }
                        }).show();
            }
        }
    }

    /**
     * Starts the compass and, if the language setting changed since the last resume, applies "en"
     * for index 1 and "hi" for any other index, then relaunches this activity and finishes the
     * current one so its layouts are inflated with the new locale. oldLanguage is updated before
     * the relaunch, so the new instance does not restart again.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        compass.start();

        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage)
        {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;

            if (CommonMethods.selectedLaguageRadioIndex == 1)
            {
                CommonMethods.setLocale("en", getResources());
            }
            else
            {
                CommonMethods.setLocale("hi", getResources());
            }

            Intent i = new Intent(getApplicationContext(), getClass());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }
    }

    /**
     * Creates the compass and maps each azimuth to eight labels: exact 0 or 360 is N, exact 90 E,
     * 180 S and 270 W, and the open ranges between them are NE, SE, SW and NW. The degrees are
     * truncated, so 45.7 gives "45° NE" and 89.9 gives "89° NE"; values below 0 or above 360 give
     * "Unknown".
     */
    private void setupCompass()
    {
        compass = new Compass(this);
        Compass.CompassListener cl = new Compass.CompassListener()
        {
            @Override
            public void onNewAzimuth(float azimuth)
            {
                int degree = (int) azimuth;
                String direction_temp = "";

                if (azimuth == 0 || azimuth == 360)
                {
                    direction_temp = "N";
                }
                else if (azimuth > 0 && azimuth < 90)
                {
                    direction_temp = "NE";
                }
                else if (azimuth == 90)
                {
                    direction_temp = "E";
                }
                else if (azimuth > 90 && azimuth < 180)
                {
                    direction_temp = "SE";
                }
                else if (azimuth == 180)
                {
                    direction_temp = "S";
                }
                else if (azimuth > 180 && azimuth < 270)
                {
                    direction_temp = "SW";
                }
                else if (azimuth == 270)
                {
                    direction_temp = "W";
                }
                else if (azimuth > 270 && azimuth < 360)
                {
                    direction_temp = "NW";
                }
                else
                {
                    direction_temp = "Unknown";
                }

                direction = String.valueOf(degree) + "° " + direction_temp;
                directionTextView.setText(": " + direction);
            }
        };
        compass.setListener(cl);
    }

    /**
     * Stops the compass sensor updates while the screen is not in the foreground; onResume starts
     * them again.
     */
    @Override
    protected void onPause()
    {
        super.onPause();

        compass.stop();
    }

    /**
     * Stores the pending photo Uri so onCreate can restore it when the activity is recreated
     * during capture.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (m_imgUri != null)
        {
            outState.putString("imgUri", m_imgUri.toString());
        }
    }

    // onStop stops the location timer when the camera app covers the screen: it starts again on the way back
    @Override
    protected void onRestart() {
        super.onRestart();
        startTimer();
    }

    /**
     * Stops polling while the screen is hidden, for example when the camera app is in front;
     * onRestart creates a fresh Timer.
     */
    @Override
    protected void onStop()
    {
        super.onStop();

        stopTimer();

        compass.stop();
    }

    /**
     * The static answers are cleared after the default Back handling finishes the activity, so the
     * next beneficiary starts with no answers.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        answerArrayList.clear();
    }
}
