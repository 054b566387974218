/*
 * Shows one saved inspection record for a beneficiary and, in online login mode, uploads it to a
 * web service. onCreate takes the selected beneficiary from the app-wide view-details object and
 * loads the matching row from the local database into dbHashMap, reading the audit table when the
 * inspection preference is "audit" and the completed table otherwise. It then fills the text
 * fields and nine image slots. uploadData rebuilds the same row as one JSON request holding three
 * image groups of three, posts it asynchronously, and deletes the local row once the server
 * accepts it. The same "audit" check picks the table, the endpoint and the delete call, so these
 * three stay in step.
 */
package rural.housing.InspectorLogin.Completed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.BeneficiaryListActivity;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CryptLib;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.ImageProcess;
import rural.housing.Util.WebServiceCall;

public class ViewCompletedDetailsActivity extends AppCompatActivity implements Constants {
    public static int oldLanguage = 1;
    private ImageView imageViewNavigation;
    DataBaseHelper db;
    /**
     * online holds the login mode read in onCreate; userName and password are sent with every
     * upload request, the password only after encryption.
     */
    String password, userName, online;
    private CustomTextview beneNameTextView, inspDateTextView, inspLevelTextView, inspCodeTextView, latitudeTextView, longitudeTextView, accuracyTextView, deviationTextView;
    private ImageView imageView1 = null, imageView2 = null, imageView3 = null, imageView4 = null, imageView5 = null, imageView6 = null, imageView7 = null, imageView8 = null, imageView9 = null;
    private Button uploadButton, cancelButton;

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    /**
     * hashMap is the beneficiary chosen on the previous screen; dbHashMap is its saved database
     * row, keyed by column names such as "imageOne" to "imageNine". dbHashMap is filled once in
     * onCreate and read again by uploadData and its callbacks.
     */
    HashMap<String, String> hashMap, dbHashMap;

    /**
     * Created anew on each upload and dismissed in every callback branch and in the build-error
     * catch, so the non-cancellable spinner never stays on screen.
     */
    KProgressHUD kProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_completed_details);

        beneNameTextView = (CustomTextview) findViewById(R.id.textViewHead);
        inspDateTextView = findViewById(R.id.textViewInspDate);
        inspLevelTextView = findViewById(R.id.textViewInspLevel);
        inspCodeTextView = findViewById(R.id.textViewHouseInspCode);
        latitudeTextView = findViewById(R.id.textViewLatitude);
        longitudeTextView = findViewById(R.id.textViewLongitude);
        accuracyTextView = findViewById(R.id.textViewAccuracy);
        deviationTextView = findViewById(R.id.textViewDeviationSa);

        imageView1 = findViewById(R.id.imageView1);
        imageView2 = findViewById(R.id.imageView2);
        imageView3 = findViewById(R.id.imageView3);
        imageView4 = findViewById(R.id.imageView4);
        imageView5 = findViewById(R.id.imageView5);
        imageView6 = findViewById(R.id.imageView6);
        imageView7 = findViewById(R.id.imageView7);
        imageView8 = findViewById(R.id.imageView8);
        imageView9 = findViewById(R.id.imageView9);
        uploadButton = findViewById(R.id.buttonUpload);

        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        cancelButton = findViewById(R.id.buttonRecapture);

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadData();
            }
        });

        // The recapture button only closes this screen and returns to the one below it on the back
        // stack; it does not change the saved record.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Builds the shared navigation drawer into this activity's drawer layout and list.
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
        db = new DataBaseHelper(this);

        // Login mode is read here and tested at the end of onCreate to decide whether uploading is
        // offered at all.
        online = AwaasApp.getPreferenceManager().getLoginMode();
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        password = AwaasApp.getPreferenceManager().getLoginPassword();

        hashMap = AwaasApp.getViewDetailsObject().getHashMap();
        // The string "null" counts as missing, like null or empty. With a name and id "AB123", the
        // header shows the converted name followed by "/ AB123"; with no usable name it shows the
        // id alone; with neither it is blank.
        if (hashMap.get("beneficiary_name") != null && !hashMap.get("beneficiary_name").isEmpty() && !hashMap.get("beneficiary_name").equals("null")) {
            beneNameTextView.setText(CommonMethods.convertToCamelCase(hashMap.get("beneficiary_name")) + "/ " + hashMap.get("beneficiary_id"));
        } else if (hashMap.get("beneficiary_id") != null && !hashMap.get("beneficiary_id").isEmpty() && !hashMap.get("beneficiary_id").equals("null")) {
            beneNameTextView.setText(hashMap.get("beneficiary_id"));
        } else {
            beneNameTextView.setText("");
        }

        // Only the "audit" value selects the audit table; any other inspection value reads the
        // completed table. The same test later picks the endpoint and the delete call.
        if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
            dbHashMap = db.getAuditSavedBeneDetails(hashMap.get("beneficiary_id"));
        } else {
            dbHashMap = db.getCompletedSavedBeneDetails(hashMap.get("beneficiary_id"));
        }

        // Each of these values is read with toString() and no null check, so dbHashMap must be
        // non-null and hold all six keys; a missing key throws a NullPointerException and the
        // screen fails to open.
        inspDateTextView.setText(": " + dbHashMap.get("inspection_date").toString());
        inspCodeTextView.setText(": " + dbHashMap.get("house_status_code").toString());
        latitudeTextView.setText(": " + dbHashMap.get("Latitude").toString());
        longitudeTextView.setText(": " + dbHashMap.get("Longitude").toString());
        accuracyTextView.setText(": " + dbHashMap.get("accuracy").toString());
        deviationTextView.setText(": " + dbHashMap.get("deviation").toString());

        // Each of the nine slots follows one pattern: the stored image text has its newlines
        // stripped before it is decoded into a bitmap, and a null, empty or "null" value shows the
        // no_image placeholder instead.
        if (dbHashMap.get("imageOne") != null && !dbHashMap.get("imageOne").toString().isEmpty() && !dbHashMap.get("imageOne").toString().equals("null")) {
            imageView1.setImageBitmap(ImageProcess.decode(dbHashMap.get("imageOne").toString().replace("\n", "")));
        } else {
            imageView1.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_image));
        }

        if (dbHashMap.get("imageTwo") != null && !dbHashMap.get("imageTwo").toString().isEmpty() && !dbHashMap.get("imageTwo").toString().equals("null")) {
            imageView2.setImageBitmap(ImageProcess.decode(dbHashMap.get("imageTwo").toString().replace("\n", "")));
        } else {
            imageView2.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_image));
        }

        if (dbHashMap.get("imageThree") != null && !dbHashMap.get("imageThree").toString().isEmpty() && !dbHashMap.get("imageThree").toString().equals("null")) {
            imageView3.setImageBitmap(ImageProcess.decode(dbHashMap.get("imageThree").toString().replace("\n", "")));
        } else {
            imageView3.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_image));
        }

        if (dbHashMap.get("imageFour") != null && !dbHashMap.get("imageFour").toString().isEmpty() && !dbHashMap.get("imageFour").toString().equals("null")) {
            imageView4.setImageBitmap(ImageProcess.decode(dbHashMap.get("imageFour").toString().replace("\n", "")));
        } else {
            imageView4.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_image));
        }

        if (dbHashMap.get("imageFive") != null && !dbHashMap.get("imageFive").toString().isEmpty() && !dbHashMap.get("imageFive").toString().equals("null")) {
            imageView5.setImageBitmap(ImageProcess.decode(dbHashMap.get("imageFive").toString().replace("\n", "")));
        } else {
            imageView5.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_image));
        }

        if (dbHashMap.get("imageSix") != null && !dbHashMap.get("imageSix").toString().isEmpty() && !dbHashMap.get("imageSix").toString().equals("null")) {
            imageView6.setImageBitmap(ImageProcess.decode(dbHashMap.get("imageSix").toString().replace("\n", "")));
        } else {
            imageView6.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_image));
        }

        if (dbHashMap.get("imageSeven") != null && !dbHashMap.get("imageSeven").toString().isEmpty() && !dbHashMap.get("imageSeven").toString().equals("null")) {
            imageView7.setImageBitmap(ImageProcess.decode(dbHashMap.get("imageSeven").toString().replace("\n", "")));
        } else {
            imageView7.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_image));
        }

        if (dbHashMap.get("imageEight") != null && !dbHashMap.get("imageEight").toString().isEmpty() && !dbHashMap.get("imageEight").toString().equals("null")) {
            imageView8.setImageBitmap(ImageProcess.decode(dbHashMap.get("imageEight").toString().replace("\n", "")));
        } else {
            imageView8.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_image));
        }

        if (dbHashMap.get("imageNine") != null && !dbHashMap.get("imageNine").toString().isEmpty() && !dbHashMap.get("imageNine").toString().equals("null")) {
            imageView9.setImageBitmap(ImageProcess.decode(dbHashMap.get("imageNine").toString().replace("\n", "")));
        } else {
            imageView9.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.no_image));
        }

        // Only login mode "1" shows the upload button; any other value hides it, so offline
        // sessions can view the record but not send it.
        if (online.equals("1")) {
            uploadButton.setVisibility(View.VISIBLE);
        } else {
            uploadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the upload request from dbHashMap and the saved login details, then posts it
     * asynchronously. The outcome is handled only in the callback handler, which dismisses the
     * spinner, shows a dialog and, on success, deletes the local row.
     */
    private void uploadData() {

        // The connectivity check comes first, so with no network the request is never built and no
        // spinner appears.
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

            kProgressHUD = KProgressHUD.create(this);
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            // Any exception while building the JSON, for example from parsing the status code,
            // lands in the catch at the end: the spinner is dismissed and the stack trace printed,
            // with no dialog shown to the user.
            try {
                CryptLib _crypt = new CryptLib();

                JSONObject finalObject = new JSONObject();
                // houseStatus is sent as an integer, so a non-numeric house_status_code throws
                // NumberFormatException here and stops the upload.
                finalObject.put("houseStatus", Integer.parseInt(dbHashMap.get("house_status_code")));
                // Missing, empty or "null" flags fall back to defaults: offline becomes "1" and
                // online becomes "0".
                if (dbHashMap.get("offline") != null && !dbHashMap.get("offline").toString().isEmpty() && !dbHashMap.get("offline").equals("null")) {
                    finalObject.put("offline", dbHashMap.get("offline"));
                } else {
                    finalObject.put("offline", "1");
                }

                if (dbHashMap.get("online") != null && !dbHashMap.get("online").toString().isEmpty() && !dbHashMap.get("online").equals("null")) {
                    finalObject.put("online", dbHashMap.get("online"));
                } else {
                    finalObject.put("online", "0");
                }


                // With org.json, putting a null value removes the key, so a null comment,
                // recapture or direction column is left out of the request rather than sent as
                // null.
                finalObject.put("comment", dbHashMap.get("comment"));
                finalObject.put("userName", userName);
                // The password goes through CryptLib with the shared KEY and IV constants, and the
                // request carries only the encrypted value.
                finalObject.put("password", _crypt.encrypt(password, Constants.KEY, Constants.IV));
                // The server receives the beneficiary id under the registrationId key, and the
                // same id prefixes every image's inspectionId below.
                finalObject.put("registrationId", dbHashMap.get("beneficiary_id"));
                finalObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                finalObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                finalObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());

                // The request key keeps the spelling "benificiaryName"; a missing name is sent as
                // "NA".
                if (dbHashMap.get("beneficiary_name") != null && !dbHashMap.get("beneficiary_name").toString().isEmpty() && !dbHashMap.get("beneficiary_name").equals("null")) {
                    finalObject.put("benificiaryName", dbHashMap.get("beneficiary_name"));
                } else {
                    finalObject.put("benificiaryName", "NA");
                }

                finalObject.put("dateOfInspection", dbHashMap.get("inspection_date"));
                // inspectionMode comes from the loginMode column saved with the record, not from
                // the current session's login mode held in online.
                finalObject.put("inspectionMode", dbHashMap.get("loginMode"));

                if (dbHashMap.get("is_verified") != null && !dbHashMap.get("is_verified").toString().isEmpty() && !dbHashMap.get("is_verified").equals("null")) {
                    finalObject.put("isVerified", dbHashMap.get("is_verified"));
                } else {
                    finalObject.put("isVerified", "0");
                }

                finalObject.put("recapture", dbHashMap.get("recapture"));

                if (dbHashMap.get("locationAddress") != null && !dbHashMap.get("locationAddress").toString().isEmpty() && !dbHashMap.get("locationAddress").equals("null")) {
                    finalObject.put("location", dbHashMap.get("locationAddress"));
                } else {
                    finalObject.put("location", "NA");
                }

                finalObject.put("direction", dbHashMap.get("direction"));

                // Images 1-3: house
                JSONArray houseImagesArray = new JSONArray();
                for (int i = 0; i < 3; i++) {
                    JSONObject objectHouse = new JSONObject();
                    objectHouse.put("time", dbHashMap.get("time"));
                    objectHouse.put("longitude", dbHashMap.get("Longitude"));
                    objectHouse.put("latitude", dbHashMap.get("Latitude"));
                    objectHouse.put("deviation", dbHashMap.get("deviation"));
                    objectHouse.put("accuracy", dbHashMap.get("accuracy"));
                    objectHouse.put("inspectionId", dbHashMap.get("beneficiary_id") + "-" + dbHashMap.get("house_status_code") + "-" + (i + 1));
                    if (i == 0) {
                        objectHouse.put("imageData", dbHashMap.get("imageOne"));
                    }
                    if (i == 1) {
                        objectHouse.put("imageData", dbHashMap.get("imageTwo"));
                    }
                    if (i == 2) {
                        objectHouse.put("imageData", dbHashMap.get("imageThree"));
                    }
                    houseImagesArray.put(objectHouse);
                }
                finalObject.put("houseImages", houseImagesArray);

                // Images 4-6: toilet
                JSONArray toilatImagesArray = new JSONArray();
                // The suffix is i + 4, so the toilet photos are numbered 4 to 6, matching slots
                // imageFour to imageSix. Each object also carries the location, with "NA" as the
                // fallback.
                for (int i = 0; i < 3; i++) {
                    JSONObject objectToilet = new JSONObject();
                    objectToilet.put("time", dbHashMap.get("time"));
                    objectToilet.put("longitude", dbHashMap.get("Longitude"));
                    objectToilet.put("latitude", dbHashMap.get("Latitude"));
                    objectToilet.put("deviation", dbHashMap.get("deviation"));
                    objectToilet.put("accuracy", dbHashMap.get("accuracy"));
                    objectToilet.put("inspectionId", dbHashMap.get("beneficiary_id") + "-" + dbHashMap.get("house_status_code") + "-" + (i + 4));

                    if (dbHashMap.get("locationAddress") != null && !dbHashMap.get("locationAddress").toString().isEmpty() && !dbHashMap.get("locationAddress").equals("null")) {
                        objectToilet.put("location", dbHashMap.get("locationAddress"));
                    } else {
                        objectToilet.put("location", "NA");
                    }

                    if (i == 0) {
                        objectToilet.put("imageData", dbHashMap.get("imageFour"));
                    }
                    if (i == 1) {
                        objectToilet.put("imageData", dbHashMap.get("imageFive"));
                    }
                    if (i == 2) {
                        objectToilet.put("imageData", dbHashMap.get("imageSix"));
                    }


                    toilatImagesArray.put(objectToilet);
                }
                finalObject.put("toiletImages", toilatImagesArray);

                // Images 7-9: amenities
                JSONArray amenitiesImagesArray = new JSONArray();
                // The suffix is i + 7, so the amenities photos take numbers 7 to 9; with the house
                // and toilet groups, the nine ids never repeat.
                for (int i = 0; i < 3; i++) {
                    JSONObject objectAmenities = new JSONObject();
                    objectAmenities.put("time", dbHashMap.get("time"));
                    objectAmenities.put("longitude", dbHashMap.get("Longitude"));
                    objectAmenities.put("latitude", dbHashMap.get("Latitude"));
                    objectAmenities.put("deviation", dbHashMap.get("deviation"));
                    objectAmenities.put("accuracy", dbHashMap.get("accuracy"));
                    objectAmenities.put("inspectionId", dbHashMap.get("beneficiary_id") + "-" + dbHashMap.get("house_status_code") + "-" + (i + 7));
                    if (dbHashMap.get("locationAddress") != null && !dbHashMap.get("locationAddress").toString().isEmpty() && !dbHashMap.get("locationAddress").equals("null")) {
                        objectAmenities.put("location", dbHashMap.get("locationAddress"));
                    } else {
                        objectAmenities.put("location", "NA");
                    }

                    if (i == 0) {
                        objectAmenities.put("imageData", dbHashMap.get("imageSeven"));
                    }
                    if (i == 1) {
                        objectAmenities.put("imageData", dbHashMap.get("imageEight"));
                    }
                    if (i == 2) {
                        objectAmenities.put("imageData", dbHashMap.get("imageNine"));
                    }

                    amenitiesImagesArray.put(objectAmenities);
                }
                finalObject.put("amenitiesImages", amenitiesImagesArray);

                // The endpoint name is appended to the base URL from preferences when the call is
                // made, and the callback handler receives the method name.
                String methodName;
                if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                    methodName = "PhotoAuditUploadImage";
                } else {
                    methodName = "CompletedUplaodImage";
                }
                // Has three outcomes: accepted, rejected with a status message, or the call itself
                // failed. Each one dismisses the spinner first.
                WebServiceCall.WebServiceCallBackHandler completedUplaodImageWebServiceCallBackHandler = new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String methodName, String result) {
                        // The local row, keyed by beneficiary id and house status code, is deleted
                        // before the response is parsed. If the response text cannot be parsed,
                        // the row is still gone and only a stack trace is printed.
                        kProgressHUD.dismiss();
                        if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                            db.deleteAuditSavedDetail(dbHashMap.get("beneficiary_id").toString(), dbHashMap.get("house_status_code").toString());
                        } else {
                            db.deleteCompletedSavedDetail(dbHashMap.get("beneficiary_id").toString(), dbHashMap.get("house_status_code").toString());
                        }

                        try {
                            // A successful response is expected to be JSON whose "result" string
                            // becomes the dialog text.
                            JSONObject object = new JSONObject(result);
                            new SweetAlertDialog(ViewCompletedDetailsActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.success))
                                    .setContentText(object.getString("result"))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            // When the record was opened from
                                            // "InspectionFragment", OK opens
                                            // BeneficiaryListActivity with CLEAR_TOP and NEW_TASK
                                            // so that list is shown afresh; from any other screen
                                            // it just closes this activity.
                                            if (AwaasApp.getViewDetailsObject().getPreviousActivity().equals("InspectionFragment")) {
                                                Intent intent = new Intent(getApplicationContext(), BeneficiaryListActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            } else {
                                                finish();
                                            }

                                        }
                                    }).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onServiceStatusFailed(String methodName, String result) {
                        kProgressHUD.dismiss();
                        try {
                            JSONObject object = new JSONObject(result);
                            new SweetAlertDialog(ViewCompletedDetailsActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(object.getString("message"))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            try {
                                                // Stale credentials: clear local data and return to login
                                                if (object.getString("message").equals("Invalid login credentials")) {
                                                    // This local helper shadows the activity's db field.
                                                    // The ten tables named below are emptied; the audit
                                                    // and completed saved-record tables are not in the
                                                    // list.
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

                                                    // Clearing the saved login stops the next start from
                                                    // reusing these credentials.
                                                    AwaasApp.getPreferenceManager().setSaveLogin("");

                                                    Intent intent = new Intent(getApplicationContext(), LoginOptionsActivity.class);
                                                    // NEW_TASK with CLEAR_TASK empties the back stack,
                                                    // so the user cannot navigate back into the
                                                    // logged-out screens.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                    startActivity(intent);
                                                    finish();
                                                } else {
                                                    sDialog.dismissWithAnimation();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();

                        } catch (Exception e) {
                            // Reached when the failure body is not JSON or has no "message"; a
                            // generic error is shown instead, with no logout.
                            e.printStackTrace();
                            new SweetAlertDialog(ViewCompletedDetailsActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.unable_process))
                                    .setConfirmText(getString(R.string.ok))
                                    .show();
                        }
                    }

                    @Override
                    public void onServiceCallFailed(String methodName, Exception e) {
                        kProgressHUD.dismiss();
                        new SweetAlertDialog(ViewCompletedDetailsActivity.this, SweetAlertDialog.ERROR_TYPE)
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

                // The call returns at once; the spinner stays up until one of the three callbacks
                // runs, and "Upload Photo" is passed along with the handler.
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + methodName)
                        .post(finalObject, getApplicationContext())
                        .executeAsync(completedUplaodImageWebServiceCallBackHandler, "Upload Photo");
            } catch (Exception e) {
                e.printStackTrace();
                kProgressHUD.dismiss();
            }
        } else {
            // Shown only when no network is available; nothing is sent and the saved record is
            // left as it is.
            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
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
}
