/*
 * Fetches the status of one transfer and lists its six processing stages. onCreate reads the JSON
 * request that the login screen stored on AwaasApp.getFtoObject() and posts it to
 * "Fto/getftodetails" under the app's base URL while a blocking spinner shows. The success
 * callback copies each entry of the response's "result" array into an FTO_Detail and the two
 * header text views. displayFTO then turns the stage flags into parallel text and status lists for
 * FTOTrackingAdapter. Every failure path dismisses the spinner and shows an error dialog. Tapping
 * either table row stores the last received fto number on the shared object and opens
 * FTODetailsActivity.
 */
package rural.housing.FtoLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.WebServiceCall;

public class FTOTrackingActivity extends AppCompatActivity implements Constants {
    /**
     * A separate static from FTOLoginActivity's field with the same name, compared the same way in
     * onResume below.
     */
    public static int oldLanguage = 1;
    /**
     * Replaced with a new instance by each successful response and read by displayFTO.
     */
    FTO_Detail fto;
    TableRow tableRow1, tableRow2;
    /**
     * Set only inside the success callback, so it stays null until a response arrives. A row
     * tapped before then passes null to setId.
     */
    String ftoNo;
    /**
     * Created only when the network is available. It is dismissed in each service callback,
     * including the catch path, and at the end of displayFTO.
     */
    KProgressHUD kProgressHUD;
    private DrawerLayout drawerLayout;
    private ListView drawerListView, listView;
    private ImageView imageViewNavigation;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private CustomTextview ftoNumberTextView, pfmsIdTextView;
    /**
     * fto_details and fto_status are parallel lists: index i holds the text and the flag for the
     * same stage. displayFTO appends to both in lockstep and the adapter reads both by position.
     */
    private ArrayList<String> fto_details = new ArrayList<>();
    private ArrayList<String> fto_status = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftotracking);
        tableRow1 = findViewById(R.id.tableRow1);
        tableRow2 = findViewById(R.id.tableRow2);
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        listView = findViewById(R.id.listView);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ftoNumberTextView = (CustomTextview) findViewById(R.id.fto_numberTextView);
        pfmsIdTextView = (CustomTextview) findViewById(R.id.pfms_idTextView);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);
        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        /* Populate Side Navigation Drawer by default **/
        CommonMethods.populateNavigationDrawer(this, drawerLayout, drawerListView, actionBarDrawerToggle, getApplicationContext());

        // The request starts as soon as the screen is created, using whatever JSON the login
        // screen last stored.
        getFTODeatails(AwaasApp.getFtoObject().getJson());

        // Both rows do the same thing: store ftoNo as the selected id, then open the details
        // screen.
        tableRow1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AwaasApp.getFtoObject().setId(ftoNo);
                Intent intent = new Intent(getApplicationContext(), FTODetailsActivity.class);
                startActivity(intent);
            }
        });
        tableRow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AwaasApp.getFtoObject().setId(ftoNo);
                Intent intent = new Intent(getApplicationContext(), FTODetailsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * A string that is not valid JSON is only logged. The network check then decides between
     * sending the request and showing a no-internet dialog.
     */
    public void getFTODeatails(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Offline, the dialog's OK only closes the dialog and the activity stays open, unlike the
        // service-error dialogs, which also finish it.
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            // The spinner cannot be cancelled and dims the screen by half, so the user waits until
            // a callback or displayFTO dismisses it.
            kProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            // The URL is the stored base URL with "Fto/getftodetails" appended. "Get FTO Details"
            // is the service name handed back to the callbacks.
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "Fto/getftodetails")
                    .post(jsonObject, getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceName, String response) {
                            try {

                                JSONObject mainObj = new JSONObject(response);
                                JSONArray jsonResultArray = mainObj.getJSONArray("result");
                                fto = new FTO_Detail();


                                // Each entry overwrites ftoNo, both text views and the same fto
                                // object, so with several entries only the last one is shown and
                                // tracked.
                                for (int i = 0; i < jsonResultArray.length(); i++) {
                                    JSONObject obj = jsonResultArray.getJSONObject(i);


                                    ftoNo = obj.getString("fto_no");
                                    ftoNumberTextView.setText(obj.getString("fto_no"));
                                    pfmsIdTextView.setText(obj.getString("UniqueMessageId"));

                                    fto.setFto_no(obj.getString("fto_no"));
                                    fto.setUniqueMessageId(obj.getString("UniqueMessageId"));
                                    fto.setSendToPfms(obj.getString("SendToPfms"));
                                    fto.setSendToPfmsDate(obj.getString("SendToPfmsDate"));
                                    fto.setRecAtPfms(obj.getString("RecAtPfms"));
                                    fto.setRecAtPfmsDate(obj.getString("RecAtPfmsDate"));
                                    fto.setSendToBank(obj.getString("SendToBank"));
                                    fto.setSendToBankDate(obj.getString("SendToBankDate"));
                                    fto.setAckStatus(obj.getString("AckStatus"));
                                    fto.setAckDate(obj.getString("AckDate"));
                                    fto.setDebitStatus(obj.getString("DebitStatus"));
                                    fto.setDebitDate(obj.getString("DebitDate"));
                                    fto.setBenStatus(obj.getString("BenStatus"));
                                    fto.setBenDate(obj.getString("BenDate"));

                                }
                                displayFTO();
                            } catch (Exception e) {
                                kProgressHUD.dismiss();
                                e.printStackTrace();
                                CommonMethods.showMessage(FTOTrackingActivity.this, SweetAlertDialog.ERROR_TYPE, getString(R.string.error), getString(R.string.unable_process), FTOTrackingActivity.this::finish);
                            }
                        }

                        @Override
                        public void onServiceStatusFailed(String serviceName, String response) {
                            kProgressHUD.dismiss();
                            String message = "";
                            try {

                                JSONObject object = new JSONObject(response);
                                message = object.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            SweetAlertDialog pDialog = new SweetAlertDialog(FTOTrackingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText(getString(R.string.error)).setContentText(message)
                                    .setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    FTOTrackingActivity.this.finish();
                                }
                            });

                            pDialog.show();
                        }

                        @Override
                        public void onServiceCallFailed(String serviceName, Exception e) {
                            kProgressHUD.dismiss();
                            SweetAlertDialog pDialog = new SweetAlertDialog(FTOTrackingActivity.this, SweetAlertDialog.ERROR_TYPE);
                            pDialog.setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process))
                                    .setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    FTOTrackingActivity.this.finish();
                                }
                            });

                            pDialog.show();
                        }
                    }, "Get FTO Details");
        } else {
            SweetAlertDialog pDialog = new SweetAlertDialog(FTOTrackingActivity.this, SweetAlertDialog.ERROR_TYPE);
            pDialog.setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                }
            });
            pDialog.show();
        }
    }

    /**
     * Six stages are checked in a fixed order, each adding one status and one text entry. "Y" adds
     * "Y" and the label with the stage date on a second line, "N" adds "N" and the label alone,
     * and any other value adds "" and the label. Example: SendToPfms "Y" with date D gives "Y" and
     * "FTO Sent To PFMS\nD". The labels are fixed English strings, so they do not change with the
     * locale.
     */
    public void displayFTO() {
        if (fto.getSendToPfms().equals("Y")) {
            fto_status.add("Y");
            fto_details.add("FTO Sent To PFMS" + "\n" + fto.getSendToPfmsDate().toString());
        } else if (fto.getSendToPfms().equals("N")) {
            fto_status.add("N");
            fto_details.add("FTO Sent To PFMS");
        } else {
            fto_status.add("");
            fto_details.add("FTO Sent To PFMS");
        }

        if (fto.getRecAtPfms().equals("Y")) {
            fto_status.add("Y");
            fto_details.add("FTO Received At PFMS" + "\n" + fto.getRecAtPfmsDate());
        } else if (fto.getRecAtPfms().equals("N")) {
            fto_status.add("N");
            fto_details.add("FTO Received At PFMS");
        } else {
            fto_status.add("");
            fto_details.add("FTO Received At PFMS");
        }

        if (fto.getSendToBank().equals("Y")) {
            fto_status.add("Y");
            fto_details.add("FTO Sent To Bank" + "\n" + fto.getSendToBankDate());
        } else if (fto.getSendToBank().equals("N")) {
            fto_status.add("N");
            fto_details.add("FTO Sent To Bank");
        } else {
            fto_status.add("");
            fto_details.add("FTO Sent To Bank");
        }

        if (fto.getAckStatus().equals("Y")) {
            fto_status.add("Y");
            fto_details.add("Ack Received From Bank" + "\n" + fto.getAckDate());
        } else if (fto.getAckStatus().equals("N")) {
            fto_status.add("N");
            fto_details.add("Ack Received From Bank");
        } else {
            fto_status.add("");
            fto_details.add("Ack Received From Bank");
        }


        // For the last two stages the "Y" text differs from the other labels: "Debit Status :
        // Success" and "All Responses Received.".
        if (fto.getDebitStatus().equals("Y")) {
            fto_status.add("Y");
            fto_details.add("Debit Status : Success" + "\n" + fto.getDebitDate());
        } else if (fto.getDebitStatus().equals("N")) {
            fto_status.add("N");
            fto_details.add("Debit Status");
        } else {
            fto_status.add("");
            fto_details.add("Debit Status");
        }


        if (fto.getBenStatus().equals("Y")) {
            fto_status.add("Y");
            fto_details.add("All Responses Received." + "\n" + fto.getBenDate());
        } else if (fto.getBenStatus().equals("N")) {
            fto_status.add("N");
            fto_details.add("Ben Status");
        } else {
            fto_status.add("");
            fto_details.add("Ben Status");
        }
        // Only here is the spinner dismissed on the success path, after both lists are complete.
        kProgressHUD.dismiss();
        // The adapter receives these same list objects, so each row's position matches the stage
        // order above.
        FTOTrackingAdapter adapter = new FTOTrackingAdapter(this, fto_details, fto_status);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A relaunch here runs onCreate again, which sends the request again with the JSON still
        // held by AwaasApp.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            Intent refresh = new Intent(getApplicationContext(), this.getClass());
            refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            refresh.setAction(Intent.ACTION_MAIN);
            refresh.addCategory(Intent.CATEGORY_LAUNCHER);
            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(refresh);
            this.finish();
        }
    }
}
