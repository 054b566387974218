/*
 * Shows the convergence beneficiary records saved in the local database and lets the user tick
 * rows. Each ticked record can then be uploaded to the SaveConvergenceDetails service or deleted
 * locally. The ticked rows live in the static list, which the row checkboxes of
 * UploadConvergenceAdapter fill and empty, so that list, flag, allCheckBox and dataBaseHelper are
 * shared between the activity and its adapter. Upload sends one JSON request per ticked row, and a
 * counter of unanswered requests decides when the progress HUD closes and the button works again.
 */
package rural.housing.InspectorLogin.Convergence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CryptLib;
import rural.housing.Util.WebServiceCall;

public class UploadConvergenceActivity extends AppCompatActivity implements Constants {
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ImageView imageViewNavigation;
    private ListView listView;
    ActionBarDrawerToggle actionBarDrawerToggle;
    Button uploadButton, deleteButton;
    int i;
    /**
     * Number of upload requests started and not yet answered. Each request adds one just before it
     * is sent, and each of its three callbacks takes one away, so zero means the batch is over.
     */
    int listSize;
    /**
     * Set to the running instance in onCreate and cleared in onDestroy. The static viewPhoto needs
     * it to start the detail screen, so that call only works while an instance is alive.
     */
    static Context context;
    KProgressHUD kProgressHUD;
    /**
     * Rows the user has ticked. It is static so UploadConvergenceAdapter can add and remove rows
     * from its checkbox listener. Membership uses HashMap equality, so two rows with the same keys
     * and values count as one.
     */
    static ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
    String loginType, password, userName,online;
    /**
     * Passed to every new adapter. When true, the adapter ticks each row the first time it binds
     * it, which is how select-all works.
     */
    static Boolean flag = false;
    static CheckBox allCheckBox;
    static DataBaseHelper dataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_conversion);

        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        listView = findViewById(R.id.listView);
        uploadButton = findViewById(R.id.buttonUpload);
        deleteButton = findViewById(R.id.buttonDelete);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        allCheckBox = findViewById(R.id.checkBoxAll);
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        AwaasApp.getPreferenceManager().setLoginMode("1");
        context = this;
        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(UploadConvergenceActivity.this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
        loginType = AwaasApp.getPreferenceManager().getLoginType();
        password = AwaasApp.getPreferenceManager().getLoginPassword();
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second tap while requests are running. Every early exit from
                // uploadData, and the callback that ends the batch, makes the button clickable
                // again.
                uploadButton.setClickable(false);
                uploadData();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDate();
            }
        });
        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()

        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking select-all rebuilds the adapter with flag true. Each row then ticks its
                // own checkbox as it is bound, and that checkbox's listener adds the row to the
                // static list.
                if (isChecked) {
                    flag = true;
                    // This local list shadows the static selection list; it holds rows read fresh
                    // from the database, for display only.
                    ArrayList<HashMap<String, String>> list = dataBaseHelper.getAllSavedConvergenceBenificiaryDetails();
                    UploadConvergenceAdapter adapter = new UploadConvergenceAdapter(getApplicationContext(), list, flag);
                    listView.setAdapter(adapter);
                } else {
                    flag = false;
                    // Here list still means the static selection, because the local of the same
                    // name is declared on the next line. Clearing it before rebinding with flag
                    // false unticks every row.
                    list.clear();
                    ArrayList<HashMap<String, String>> list = dataBaseHelper.getAllSavedConvergenceBenificiaryDetails();
                    UploadConvergenceAdapter adapter = new UploadConvergenceAdapter(getApplicationContext(), list, flag);
                    listView.setAdapter(adapter);

                }
            }
        });
    }

    /**
     * Reloads all saved records from the database and rebinds the list with the current flag. It
     * is called from onResume and after a delete, so the view follows the database rather than the
     * selection.
     */
    public void showInspectionData() {
        ArrayList<HashMap<String, String>> list = dataBaseHelper.getAllSavedConvergenceBenificiaryDetails();
        UploadConvergenceAdapter adapter = new UploadConvergenceAdapter(getApplicationContext(), list, flag);
        listView.setAdapter(adapter);
    }

    public void uploadData() {
        // For beneficiary logins these fields become an empty password and the fixed name
        // "beneficiary". The request body below reads user name and password from preferences
        // again rather than from these fields.
        if (loginType.equals("beneficiary") || loginType.equals("beneficiary_offline")) {
            password = "";
            userName = "beneficiary";
        } else {
            password = AwaasApp.getPreferenceManager().getLoginPassword();
            userName = AwaasApp.getPreferenceManager().getLoginUsername();
        }
        // Nothing is ticked, so this warns and re-enables the button without contacting the
        // server.
        if (list.isEmpty()) {
            uploadButton.setClickable(true);
            new SweetAlertDialog(UploadConvergenceActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.save_db_message))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    }).show();
        } else {
            if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                kProgressHUD = KProgressHUD.create(UploadConvergenceActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                // Reset before the loop. With three ticked rows it climbs to 3 as requests go out,
                // and the third answer to arrive brings it back to 0.
                listSize = 0;
                for (i = 0; i < list.size(); i++) {
                    final HashMap<String, String> h = list.get(i);
                    // Answer rows for this beneficiary, read below by position 0 to 6. Fewer than
                    // seven rows throws inside the try, so that record gets an error dialog and no
                    // request is counted for it.
                    final ArrayList<HashMap<String, String>> aList = dataBaseHelper.getAllSavedConvergenceDetails(h.get("convergence_benificiary_id"));
                    try {
                        JSONObject jsonObject = new JSONObject();
                        CryptLib _crypt = new CryptLib();
                        final String USER_NAME = AwaasApp.getPreferenceManager().getLoginUsername();
                        final String PASSWORD = AwaasApp.getPreferenceManager().getLoginPassword();
                        getIntent();
                        jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                        jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                        jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                        jsonObject.put("userName", USER_NAME);
                        // The stored password goes out encrypted with CryptLib, using
                        // Constants.KEY and Constants.IV.
                        jsonObject.put("password", _crypt.encrypt(PASSWORD, Constants.KEY, Constants.IV));
                        // The block code comes from the locally stored block, not from the row, so
                        // every request in the batch carries the same block.
                        jsonObject.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                        jsonObject.put("panchayatCode", h.get("panchayatCode"));
                        jsonObject.put("registrationId", h.get("convergence_benificiary_id"));
                        jsonObject.put("convergenceMode", "1");
                        jsonObject.put("ToiletConstructed", aList.get(0).get("answer"));
                        jsonObject.put("ToiletConstructedScheme", aList.get(0).get("under_with_scheme"));
                        jsonObject.put("ToiletConstructedSchemeId", aList.get(0).get("reference_Id"));
                        jsonObject.put("ElectricityConnection", aList.get(1).get("answer"));
                        jsonObject.put("ElectricityConnectionScheme", aList.get(1).get("under_with_scheme"));
                        jsonObject.put("ElectricityConnectionSchemeId", aList.get(1).get("reference_Id"));
                        jsonObject.put("LpgConnection", aList.get(2).get("answer"));
                        jsonObject.put("LpgConnectionScheme", aList.get(2).get("under_with_scheme"));
                        jsonObject.put("LpgConnectionSchemeId", aList.get(2).get("reference_Id"));
                        jsonObject.put("memberhouseSHG", aList.get(3).get("answer"));
                        // For item 3 the reference_Id column is sent as sincewhen, and no scheme
                        // is sent. Items 5 and 6 below send only their answer.
                        jsonObject.put("sincewhen", aList.get(3).get("reference_Id"));
                        jsonObject.put("WaterConnection", aList.get(4).get("answer"));
                        jsonObject.put("WaterConnectionScheme", aList.get(4).get("under_with_scheme"));
                        jsonObject.put("WaterConnectionSchemeId", aList.get(4).get("reference_Id"));
                        jsonObject.put("Mandays", aList.get(5).get("answer"));
                        jsonObject.put("OtherAmenities", aList.get(6).get("answer"));
                        // Counted only after the whole body is built, so a row that throws above
                        // never holds the HUD open.
                        listSize++;
                        // The callbacks below handle this one row's outcome. They capture h, so
                        // each acts on its own record, not on whatever the loop reached later.
                        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "SaveConvergenceDetails").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceName, String response) {
                                try {
                                    // On success the record is removed from both tables and from
                                    // the selection before the list is redrawn, so it is not
                                    // uploaded again.
                                    dataBaseHelper.deleteBeniDetailConvergence(h.get("convergence_benificiary_id"));
                                    dataBaseHelper.deleteBeniDetailConvergenceQuestion(h.get("convergence_benificiary_id"));
                                    list.remove(h);
                                    ArrayList<HashMap<String, String>> list = dataBaseHelper.getAllSavedConvergenceBenificiaryDetails();
                                    UploadConvergenceAdapter adapter = new UploadConvergenceAdapter(getApplicationContext(), list, flag);
                                    listView.setAdapter(adapter);
                                    // Only the reply that brings the counter to zero closes the
                                    // HUD and shows a success dialog with that reply's "result"
                                    // text. Confirming that dialog closes the activity.
                                    if (--listSize == 0) {
                                        kProgressHUD.dismiss();
                                        uploadButton.setClickable(true);
                                        try {
                                            JSONObject jsonObject = new JSONObject(response);
                                            new SweetAlertDialog(UploadConvergenceActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                                    .setTitleText(getString(R.string.success))
                                                    .setContentText(jsonObject.getString("result"))
                                                    .setConfirmText(getString(R.string.ok))
                                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(SweetAlertDialog sDialog) {
                                                            sDialog.dismissWithAnimation();
                                                            kProgressHUD.dismiss();
                                                            finish();
                                                        }
                                                    }).show();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure while cleaning up or redrawing closes the HUD and
                                    // re-enables the button at once, even if other requests are
                                    // still pending.
                                    kProgressHUD.dismiss();
                                    uploadButton.setClickable(true);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String serviceName, String response) {
                                try {
                                    // A rejected request still counts as answered. The server's
                                    // "message" is shown for each rejected row, and the row stays
                                    // in the database and in the selection for another try.
                                    if (--listSize == 0) {
                                        uploadButton.setClickable(true);
                                        kProgressHUD.dismiss();
                                    }
                                    JSONObject jsonObject = new JSONObject(response);
                                    new SweetAlertDialog(UploadConvergenceActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                                    kProgressHUD.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onServiceCallFailed(String serviceName, Exception e) {
                                // A request that got no reply is counted down the same way and
                                // shows the generic unable_process message. Its record is kept.
                                if (--listSize == 0) {
                                    uploadButton.setClickable(true);
                                    kProgressHUD.dismiss();
                                }
                                new SweetAlertDialog(UploadConvergenceActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                    } catch (Exception e) {
                        // A row whose body could not be built shows an error, and the loop moves
                        // on to the next ticked row.
                        e.printStackTrace();
                        CommonMethods.showMessage(UploadConvergenceActivity.this, SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.unable_process), null);
                    }
                }
                // If no request was started because every ticked row failed while its body was
                // built, no callback will close the HUD, so it is closed here.
                if (listSize == 0) {
                    uploadButton.setClickable(true);
                    kProgressHUD.dismiss();
                }
            } else {
                uploadButton.setClickable(true);
                new SweetAlertDialog(UploadConvergenceActivity.this, SweetAlertDialog.WARNING_TYPE)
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


    /**
     * Deletes every ticked record from both tables without contacting the server. An empty
     * selection only shows a warning.
     */
    public void deleteDate() {
        if (list.size() == 0) {
            new SweetAlertDialog(UploadConvergenceActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.delete_error))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    }).show();
        } else {
            // The size is taken first because each pass removes the row at index 0 and the list
            // shrinks as the loop runs. With two rows, list.get(0) is deleted twice and the list
            // ends empty.
            int size = list.size();
            for (i = 0; i < size; i++) {
                HashMap<String, String> h = list.get(0);
                dataBaseHelper.deleteBeniDetailConvergence(h.get("convergence_benificiary_id"));
                dataBaseHelper.deleteBeniDetailConvergenceQuestion(h.get("convergence_benificiary_id"));
                list.remove(h);
                // The success dialog is shown once, after the last row. Confirming it unticks
                // select-all and reloads the list from the database.
                if (i == size - 1) {
                    new SweetAlertDialog(UploadConvergenceActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(getString(R.string.success))
                            .setContentText("Deleted")
                            .setConfirmText(getString(R.string.ok))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    allCheckBox.setChecked(false);
                                    showInspectionData();
                                }
                            }).show();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the list each time the screen returns, so it matches the database after another
        // screen was on top.
        showInspectionData();
    }

    @Override
    protected void onDestroy() {
        // Clears the static references only while they still point to this instance, so a newer
        // instance that already replaced them keeps its own.
        if (context == this) {
            context = null;
            allCheckBox = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the detail screen for one row. The row travels through AwaasApp's view-details object,
     * with its db flag set to "true", rather than through intent extras. It relies on the static
     * context, so it needs a live instance.
     */
    public static void viewPhoto(HashMap<String, String> hashMap) {
        Intent intent = new Intent(context, ConversionDetailQuestionActivity.class);
        AwaasApp.getViewDetailsObject().setDbFlag("true");
        AwaasApp.getViewDetailsObject().setHashMap(hashMap);
        context.startActivity(intent);
    }
}
