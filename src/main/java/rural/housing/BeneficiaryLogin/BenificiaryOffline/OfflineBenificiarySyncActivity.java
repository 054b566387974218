/*
 * Shows whether a beneficiary's inspection records have been stored on the device in the
 * OfflineBenificiaryPhysical table, downloads them on request, and opens the offline detail tabs
 * only once rows exist. The beneficiary comes from the "beneficiary_id" entry of the map held by
 * AwaasApp's beneficiary tabs object. Tapping the sync icon posts that id and its state code to
 * the inspection details service. On success it replaces the stored rows, records the sync date,
 * turns the icon green, then fetches the server's current date into preferences. When the language
 * choice has changed, onResume restarts the screen.
 */
package rural.housing.BeneficiaryLogin.BenificiaryOffline;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.Beneficiary.InspectionPojo;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.WebServiceCall;

public class OfflineBenificiarySyncActivity extends AppCompatActivity implements Constants {

    private DrawerLayout mDrawerLayout;
    private ImageView imageViewNavigation;
    private ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ListView listView;
    Button uploadButton;
    private String userName;
    private ImageView delayedSyncImageView;
    KProgressHUD kProgressHUD;
    DataBaseHelper dataBaseHelper;
    ObjectMapper objectMapper;
    private CustomTextview delayedDateTextView;
     ArrayList<HashMap<String, String>> arrayList;
    HashMap<String, String> hashMap;
    private Button buttonNext;
    String beneficiaryName,beneficiaryId,accuracy;
    ArrayList<InspectionPojo> inspectionArrayList;
    static CopyOnWriteArrayList<String> syncYearArrayList = new CopyOnWriteArrayList<>();
    /**
     * Static, so the last applied language index is kept across instances of this screen; onResume
     * compares it with CommonMethods.selectedLaguageRadioIndex, where 1 means English.
     */
    public static int oldLanguage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_beneficiary_sync);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);
        delayedSyncImageView = (ImageView) findViewById(R.id.imageViewDelayedSync);
        delayedDateTextView = (CustomTextview) findViewById(R.id.delayedDateTextView);
        buttonNext = (Button) findViewById(R.id.buttonNext);

        // Must exist before the count query below and before either click handler runs, since all
        // of them query through it.
        dataBaseHelper = new DataBaseHelper(this);
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle,OfflineBenificiarySyncActivity.this);
        try {
            // The Next handler reads this field without fetching it again, so it uses the
            // beneficiary captured here or by the last sync tap.
            hashMap = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();

            // quotes are doubled so the id cannot break out of the SQL literal
            int recordCount = dataBaseHelper.count("SELECT  * FROM OfflineBenificiaryPhysical where registration_id = '" + String.valueOf(hashMap.get("beneficiary_id")).replace("'", "''") + "'");
            // With no stored rows the icon and date label keep their layout defaults. The date
            // shown is one preference value shared by all beneficiaries, not one read from this
            // beneficiary's rows.
            if(recordCount > 0) {
                delayedSyncImageView.setImageDrawable(ContextCompat.getDrawable(OfflineBenificiarySyncActivity.this, R.drawable.green_sync));
                delayedDateTextView.setText(AwaasApp.getPreferenceManager().getOfflineBenificiaryPhysicalDate());
            }
        } catch (Exception e) {
        }

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        delayedSyncImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Fetched again on each tap, so the sync targets whichever beneficiary the app
                    // object holds at that moment.
                    hashMap = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();
                    getInspectionDetails(hashMap.get("beneficiary_id"));
                }catch (Exception e)
                {

                }


            }

        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // Counted again on each tap rather than cached, so a sync finished after
                    // onCreate lets the user through.
                    int recordCount = dataBaseHelper.count("SELECT  * FROM OfflineBenificiaryPhysical where registration_id = '" + String.valueOf(hashMap.get("beneficiary_id")).replace("'", "''") + "'");

                    if (recordCount>0)
                    {
                        // No extras are put on the intent.
                        Intent intent = new Intent(OfflineBenificiarySyncActivity.this, BeneficiaryOfflineDetailTabsActivity.class);
                        startActivity(intent);
                    } else
                    {
                        showErrorMessage();
                    }

                }catch (Exception e)
                {

                }




            }
        });
        }

    /**
     * Shared warning for two cases: Next pressed before any rows are stored, and a sync response
     * that cannot be parsed or stored.
     */
    public void showErrorMessage()
    {
        new SweetAlertDialog(OfflineBenificiarySyncActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.error))
                .setContentText(getString(R.string.sync_error))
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
     * Runs only when a network is available; otherwise it shows the no-internet warning. The
     * progress HUD opened here is closed by every callback of this request.
     */
    private void getInspectionDetails(final String beneficiary_id) {
        if (CommonMethods.isNetworkAvailable(this)) {

            // A new HUD is created on each call and kept in the field, because the callbacks and
            // getCurrentDate dismiss it through that field.
            kProgressHUD = KProgressHUD.create(OfflineBenificiarySyncActivity.this);
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(.5f)
                    .show();

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("registrationId", beneficiary_id);
                // The state code is derived from the map's "beneficiary_id", not from the
                // parameter; in the click handler both come from the same map.
                jsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), hashMap.get("beneficiary_id")));
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "InspectionCompleteDetails/getinspectioncompletedetails")
                        .post(jsonObject, this)
                        .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {
                        try {
                            // Dismissed first so the screen is released whether parsing below
                            // succeeds or fails.
                            kProgressHUD.dismiss();
                            // Existing rows are deleted only after the response is parsed. A
                            // response without a "result" array ends in the catch and keeps the
                            // rows already stored for this beneficiary.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            dataBaseHelper.deleteOfflinePhysicalBeneficiary("OfflineBenificiaryPhysical",beneficiary_id);
                            // Rows are inserted before the sync date, icon and label are updated.
                            dataBaseHelper.insertOfflinePhysicalBeneficiary(jsonArray,beneficiary_id);

                            // The sync date and the current date are both set from the device
                            // clock; getCurrentDate later replaces the current date with the
                            // server's value if that call succeeds.
                            AwaasApp.getPreferenceManager().setOfflineBenificiaryPhysicalDate(DateFormat.currentDate());
                            AwaasApp.getPreferenceManager().setCurrentDate(DateFormat.currentDate());
                            delayedSyncImageView.setImageDrawable(ContextCompat.getDrawable(OfflineBenificiarySyncActivity.this, R.drawable.green_sync));
                            delayedDateTextView.setText(DateFormat.currentDate());
                            // Called only after the rows are stored and the label is updated, so a
                            // failed sync never asks for the server date.
                            getCurrentDate();

                        } catch (Exception e) {
                            kProgressHUD.dismiss();
                            e.printStackTrace();
                            showErrorMessage();
                        }
                    }

                    // A status failure only closes the HUD; no message is shown, and the stored
                    // rows and date stay as they were.
                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception exception) {
                        // Transport-level failure: the stored rows are untouched and a generic
                        // warning is shown.
                        kProgressHUD.dismiss();
                        new SweetAlertDialog(OfflineBenificiarySyncActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                }, "Inspector Login");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No HUD was created on this call, so this can only close one left from an earlier
            // call; the null check covers a first tap made while offline.
            if (kProgressHUD != null) {
                kProgressHUD.dismiss();
            }
            new SweetAlertDialog(OfflineBenificiarySyncActivity.this, SweetAlertDialog.WARNING_TYPE)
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
     * Asks the server for its current date and stores the "result" string as the current-date
     * preference, overwriting the device date saved just before. It opens no HUD of its own.
     */
    private void getCurrentDate() {
        if (CommonMethods.isNetworkAvailable(this)) {

            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "CurrentDate/getCuurentDate")
                    .post(this)
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                @Override
                public void onServiceCallSucceed(String serviceName, String response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws if "result" is absent, which sends control to the catch
                        // and shows the exception text.
                        String currentDate = jsonObject.getString("result");
                        AwaasApp.getPreferenceManager().setCurrentDate(currentDate);

                    } catch (Exception e) {
                        new SweetAlertDialog(OfflineBenificiarySyncActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                    // Refers to the HUD created by getInspectionDetails, which is the only caller.
                    kProgressHUD.dismiss();
                    try {
                        // The server's "message" field becomes the dialog text. If the body is not
                        // JSON or has no "message", the exception is only printed and nothing is
                        // shown.
                        JSONObject jsonObject = new JSONObject(response);
                        new SweetAlertDialog(OfflineBenificiarySyncActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                    new SweetAlertDialog(OfflineBenificiarySyncActivity.this, SweetAlertDialog.WARNING_TYPE)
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
            // Reached if the network drops between the sync succeeding and this call; the sync
            // itself is already stored.
            new SweetAlertDialog(OfflineBenificiarySyncActivity.this, SweetAlertDialog.WARNING_TYPE)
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
    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only when the selected index differs from the one last applied. Example:
        // oldLanguage is 1 and the user picked index 2 on another screen; on return 2 != 1, so
        // oldLanguage becomes 2, the locale is set to "hi" (any index other than 1), and the
        // screen relaunches.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            // Updated before relaunching so the new instance's onResume sees equal values and does
            // not restart again.
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if(CommonMethods.selectedLaguageRadioIndex==1)
                CommonMethods.setLocale("en", this.getResources());
            else
                CommonMethods.setLocale("hi",this. getResources());

            // Relaunching is what makes the layout reload its strings in the new locale; finish()
            // removes the instance that still shows the old language.
            Intent refresh = new Intent(this, this.getClass());
            refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            refresh.setAction(Intent.ACTION_MAIN);
            refresh.addCategory(Intent.CATEGORY_LAUNCHER);
            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(refresh);
            finish();
        }
    }



}
