/*
 * Downloads three data sets for offline work into local tables through dataBaseHelper: a village
 * picked from a server list, the beneficiaries of the stored village, and a question list, each
 * from its own web service. Each successful download replaces the old rows, records today's date
 * in the preference manager, and turns that item's icon green with the date beside it. onCreate
 * restores the same status from table row counts. The click handlers enforce an order:
 * beneficiaries need a stored village, and questions need both. The next button opens
 * VillagePanchayatActivity only when all three tables have rows.
 */
package rural.housing.additional;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.Beneficiary.InspectionPojo;
import rural.housing.InspectorLogin.VillagePanchayatActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.WebServiceCall;

/**
 * Screen whose fields are shared between the listeners set up in onCreate and the asynchronous
 * web-service callbacks started by the download methods, so a field written by one download can be
 * read by a later one.
 */
public class OfflineAdditionalSyncActivity extends AppCompatActivity implements Constants {

    /**
     * Despite its name this is the Spinner inside the village popup; it is assigned each time a
     * village response arrives, so it always points at the newest dialog.
     */
    private Spinner listView;
    /**
     * Static, so it is shared by every instance of this screen; it starts at 1 and onResume
     * compares it with the globally selected language index to decide whether a relaunch is
     * needed.
     */
    public static int oldLanguage = 1;
    static CopyOnWriteArrayList<String> syncYearArrayList = new CopyOnWriteArrayList<String>();
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Declared here but not assigned anywhere in this class.
     */
    ArrayList<HashMap<String, String>> arrayList;
    Button uploadButton;
    /**
     * Holds the "result" array of the most recent village response, replaced on each successful
     * call.
     */
    JSONArray villageJsonArray;
    /**
     * Spinner items for the village popup. It is cleared and refilled on each village response,
     * and the adapter holds this same list object, so index i in the listener and row i in the
     * spinner refer to the same entry.
     */
    ArrayList<SchemeListBean> arrayList1 = new ArrayList<SchemeListBean>();
    /**
     * villageHashMap maps village name to village code; a name that appears twice keeps the code
     * of its last occurrence, because later put calls overwrite earlier ones.
     */
    HashMap<String, String> villageHashMap,schemeHashMap;
    private ImageView imageViewNavigation;
    private String stateCode;
    /**
     * Filled by displayBeneficiaryListOnline from the shared village-panchayat object and the
     * login name each time beneficiaries are requested.
     */
    private String userName, schemeCode, finYear, panchayatCode, blockCode;
    String panchayatName;
    /**
     * Set when a village is picked in the spinner, then overwritten from the first stored village
     * row whenever beneficiaries are requested.
     */
    private String villageCode, villageName;
    String accuracy,sanctionYear = "";
    String beneficiaryName, schemeName, beneficiaryId;
    DataBaseHelper dataBaseHelper;
    /**
     * Read from the application's beneficiary-details object in onCreate, both inside the status
     * block and again in its own try.
     */
    HashMap<String, String> hashMap;
    private ImageView imageViewBenificiarySync, imageViewquestionSync, delayedSyncImageView;
    /**
     * Progress indicator shared by the village and beneficiary downloads; each of those calls
     * creates a new one before showing it, and its callbacks dismiss whatever instance the field
     * holds at that moment.
     */
    KProgressHUD kProgressHUD;
    private Button buttonNext;
    private CustomTextview benificiaryTextView, questionTextView, delayedDateTextView;
    ObjectMapper objectMapper;
    ArrayList<InspectionPojo> inspectionArrayList;

    private String inspectionLevel,online;


    /**
     * Binds the views, sets up the navigation drawer, shows which of the three tables already hold
     * data, and attaches the sync and next listeners; no download starts until the user taps an
     * icon.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_additional_sync);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);

        delayedSyncImageView = (ImageView) findViewById(R.id.imageViewDelayedSync);
        delayedDateTextView = (CustomTextview) findViewById(R.id.delayedDateTextView);
        imageViewBenificiarySync = (ImageView) findViewById(R.id.imageViewBenificiarySync);
        imageViewquestionSync = (ImageView) findViewById(R.id.imageViewquestionSync);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        benificiaryTextView = (CustomTextview) findViewById(R.id.benificiaryTextView);
        questionTextView = (CustomTextview) findViewById(R.id.questionTextView);
        imageViewquestionSync = (ImageView) findViewById(R.id.imageViewquestionSync);

        // One helper instance serves all table counts and all delete and insert calls made by this
        // screen and its callbacks.
        dataBaseHelper = new DataBaseHelper(OfflineAdditionalSyncActivity.this);
        CommonMethods.populateNavigationDrawer(OfflineAdditionalSyncActivity.this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, OfflineAdditionalSyncActivity.this);




        // The beneficiary-details lookup runs first, so if it throws, none of the three status
        // checks run and the exception text appears in a toast. The same applies if an earlier
        // count throws: the later checks are skipped.
        try {
            hashMap = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();
            // A non-empty village table shows a green icon and the date saved when a village was
            // last picked in the spinner.
            if (dataBaseHelper.count("SELECT  * FROM OfflineKachheHouse") > 0) {
                delayedSyncImageView.setImageDrawable(ContextCompat.getDrawable(OfflineAdditionalSyncActivity.this, R.drawable.green_sync));
                delayedDateTextView.setText(AwaasApp.getPreferenceManager().getOfflinekuchha_village());

            }
            // Same pattern for beneficiaries: the date shown is the one saved after the last
            // successful beneficiary download.
            if (dataBaseHelper.count("SELECT  * FROM Kachha_offline_beneficiary_list") > 0) {
                imageViewBenificiarySync.setImageDrawable(ContextCompat.getDrawable(OfflineAdditionalSyncActivity.this, R.drawable.green_sync));
                benificiaryTextView.setText(AwaasApp.getPreferenceManager().getOfflinekuchha_benificiary());

            }
            // Same pattern for questions, using the date saved after the last successful question
            // download.
            if (dataBaseHelper.count("SELECT  * FROM Kachha_offline_question_list") > 0) {
                imageViewquestionSync.setImageDrawable(ContextCompat.getDrawable(OfflineAdditionalSyncActivity.this, R.drawable.green_sync));
                questionTextView.setText(AwaasApp.getPreferenceManager().getOfflinekuchha_question());
            }

        } catch (Exception e) {
            Toast.makeText(OfflineAdditionalSyncActivity.this, e.toString(), Toast.LENGTH_SHORT).show();

        }


        // Beneficiary sync needs both a network connection and at least one stored village row,
        // since the request is built from that row; without a village the village-specific error
        // dialog is shown.
        imageViewBenificiarySync.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                    if(dataBaseHelper.count("SELECT  * FROM OfflineKachheHouse") > 0) {
                        displayBeneficiaryListOnline();
                    }else{
                        showErrorMessage1();
                    }
                } else {
                    new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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


        });
        // Question sync is allowed only once both the village table and the beneficiary table have
        // rows; otherwise the beneficiary-sync error dialog appears, even though the question
        // request itself only sends the state code.
        imageViewquestionSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                    if(dataBaseHelper.count("SELECT  * FROM OfflineKachheHouse") > 0 && dataBaseHelper.count("SELECT  * FROM Kachha_offline_beneficiary_list") > 0) {
                        populateAdditionalQuestions();
                    }else{
                        showErrorMessage3();
                    }
                } else {

                    new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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
        });
        // Opens the navigation drawer from the start edge, which flips to the right side in
        // right-to-left layouts.
        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mDrawerLayout.openDrawer(Gravity.START);

            }
        });
        // Second read of the beneficiary-details map, separate from the status block so a failure
        // here is swallowed silently and does not affect the listeners attached below.
        try {

            hashMap = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();
        } catch (Exception e) {

        }
        // Village sync has no data prerequisite, only a network check; it is the first step of the
        // chain the other two icons depend on.
        delayedSyncImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(CommonMethods.isNetworkAvailable(getApplicationContext())) {

                    populateVillageSpinner();


                }else{
                    new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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
        });
        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The first empty table shows the generic sync error. The next screen opens
                    // only when all three tables have rows.
                    int count = dataBaseHelper.count("SELECT  * FROM OfflineKachheHouse");
                    if (count > 0) {

                    } else {
                        showErrorMessage();
                        return;
                    }
                    if (dataBaseHelper.count("SELECT  * FROM Kachha_offline_beneficiary_list") > 0) {

                    } else {
                        showErrorMessage();
                        return;
                    }
                    if (dataBaseHelper.count("SELECT  * FROM Kachha_offline_question_list") > 0) {
                        // Forwards the "type" extra this screen was started with, unchanged, to
                        // the village and panchayat screen.
                        String type = getIntent().getExtras().getString("type");

                        Intent intent = new Intent(OfflineAdditionalSyncActivity.this, VillagePanchayatActivity.class);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    } else {
                        showErrorMessage();
                    }


                } catch (Exception e) {
                    showErrorMessage();
                }


            }
        });

    }

    /**
     * Shown by the question-sync icon when either the village table or the beneficiary table is
     * empty.
     */
    public void showErrorMessage3() {

        new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.error))
                .setContentText(getString(R.string.sync_beni))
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
     * Shows the question-sync error text in the same dismiss-only dialog style as the other
     * messages.
     */
    public void showErrorMessage2() {

        new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.error))
                .setContentText(getString(R.string.sync_qston))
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
     * Shown by the beneficiary-sync icon when no village has been stored yet.
     */
    public void showErrorMessage1() {

        new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText(getString(R.string.error))
                .setContentText(getString(R.string.sync_errorvilage))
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
     * Generic sync error used by the next button for every missing table and for any exception
     * raised while checking them.
     */
    public void showErrorMessage() {

        new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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
         * Inner adapter for the village spinner. It reads only each bean's village name, so the
         * placeholder and the real villages render the same way.
         */
        public class OfflineSyncVillagAdapter extends BaseAdapter {

            /**
             * Separate from myList; getView, getCount and getItem all read myList only.
             */
            ArrayList<SchemeListBean> arrayList = new ArrayList<SchemeListBean>();
            private Context context;
            private ArrayList<SchemeListBean> myList = new ArrayList<SchemeListBean>();
            private LayoutInflater inflater;
            private DataBaseHelper database;
            RelativeLayout relative;

            /**
             * Keeps a reference to the caller's list rather than a copy, so entries added to or
             * removed from that list later change what the spinner reports.
             */
            public OfflineSyncVillagAdapter(Context context, ArrayList<SchemeListBean> lists) {
                this.myList = lists;
                this.context = context;
                inflater = LayoutInflater.from(context);

            }

            /**
             * Inflates a new row for every call rather than reusing convertView, and fills only
             * the name text; the image view is looked up but left as the layout defines it.
             */
            @Override
            public View getView(int position, View convertView,
                                ViewGroup parent) {
                final View view = inflater.inflate(R.layout.village_list, parent, false);
                database = new DataBaseHelper(context);

                TextView vilageT = (TextView) view.findViewById(R.id.textView12);
                ImageView imageView = (ImageView) view.findViewById(R.id.imageView7);
                // The cast is a no-op, since myList is already typed to the bean class.
                SchemeListBean tempValues = (SchemeListBean) myList.get(position);


                    vilageT.setText(tempValues.getVillageName());
                    return view;

            }

            @Override
            public int getCount() {
                return myList.size();
            }

            /**
             * Every row reports id 0, so callers must identify a selection by its position, as the
             * village listener does with arrayList1.get(i).
             */
            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public Object getItem(int position) {
                return myList.get(position);
            }


        }


    /**
     * Re-checks the network itself, so it stays guarded when called directly. The progress
     * indicator is not cancellable; each response or failure callback dismisses it.
     */
    public void populateVillageSpinner() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            kProgressHUD = KProgressHUD.create(OfflineAdditionalSyncActivity.this);
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            // Takes the first entry of the stored panchayat name list; that name is what goes into
            // the request body below.
            panchayatName = (String) dataBaseHelper.getPanchayatNameList().get(0);

            // Request fields are filled inside a try whose failures are only printed, so the call
            // is still made with whatever fields were set before the exception.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("panchayatCode", panchayatName);
                jsonObject.put("financialYear", "2016-2017");
                jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                jsonObject.put("schemeCode", "PMAYG");


            } catch (Exception e) {
                e.printStackTrace();
            }
            ArrayList<String> villageArrayList = new ArrayList<String>();
            // Posts to the "villagesnew" endpoint under the configured app URL; the trailing label
            // passed to executeAsync names this call for the web-service helper.
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "villagesnew")
                    .post(jsonObject, getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceCode, String response) {

                            // Clearing the shared list first means repeated village syncs do not
                            // stack duplicate entries behind the placeholder.
                            kProgressHUD.dismiss();
                            arrayList1.clear();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                villageJsonArray = jsonObject.getJSONArray("result");
                                // A fresh map per response, so names from an earlier response do
                                // not linger.
                                villageHashMap = new HashMap<String, String>();
                                // placeholder entry shown first in the spinner
                                SchemeListBean villageListBean = new SchemeListBean();
                                villageListBean.setVillageCode("");
                                villageListBean.setVillageName("Select Village");
                                arrayList1.add(villageListBean);

                                // Each result object becomes one bean after the placeholder. For a
                                // result of three villages the spinner holds four items: index 0
                                // is the placeholder and village k sits at index k+1.
                                for (int i = 0; i < villageJsonArray.length(); i++) {

                                    JSONObject jsonObject1 = villageJsonArray.getJSONObject(i);
                                    SchemeListBean villageList = new SchemeListBean();
                                    villageList.setVillageCode(jsonObject1.getString("VillageCode"));
                                    villageList.setVillageName(jsonObject1.getString("VillageName"));
                                    arrayList1.add(villageList);
                                    villageHashMap.put(jsonObject1.getString("VillageName"), jsonObject1.getString("VillageCode"));

                                }
                                // Reads the screen size in pixels to size the popup relative to
                                // the display.
                                DisplayMetrics displaymetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                                int height = displaymetrics.heightPixels;
                                int width = displaymetrics.widthPixels;

                                final Dialog dialog = new Dialog(OfflineAdditionalSyncActivity.this);
                                dialog.setContentView(R.layout.village_popup);
                                // Not cancellable by back or outside touch, so the popup's button
                                // is the only way to close it.
                                dialog.setCancelable(false);
                                // Integer division trims one fifth from each side: on a 1080 by
                                // 1920 screen the popup becomes 1080-216 = 864 wide and 1920-384 =
                                // 1536 tall.
                                dialog.getWindow().setLayout(width - width / 5, height - height / 5); //Controlling width and height.
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                // The popup's button closes it and refreshes the village status
                                // only when a village date has been saved, either from this popup
                                // or from an earlier session.
                                Button button = (Button) dialog.findViewById(R.id.button3);
                               listView = (Spinner) dialog.findViewById(R.id.listView);
                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        if(!AwaasApp.getPreferenceManager().getOfflinekuchha_village().equals("")) {
                                            delayedDateTextView.setText(AwaasApp.getPreferenceManager().getOfflinekuchha_village());
                                            delayedSyncImageView.setImageDrawable(ContextCompat.getDrawable(OfflineAdditionalSyncActivity.this,R.drawable.green_sync));
                                        }
                                        dialog.dismiss();
                                    }

                                });
                                // The dialog is shown before the adapter is attached; the spinner
                                // is filled immediately afterwards in the same callback.
                                dialog.show();


                                // Built with the application context and the shared list, so the
                                // spinner always shows the current contents of arrayList1.
                                OfflineSyncVillagAdapter customAdapter = new OfflineSyncVillagAdapter(getApplicationContext(), arrayList1);
                                listView.setAdapter(customAdapter);
                               // A Spinner reports its initial selection once it is laid out, so
                               // this listener also fires for the placeholder at index 0; the name
                               // check below keeps that from storing anything.
                               listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                   @Override
                                   public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                       SchemeListBean schemeListBean= arrayList1.get(i);

                                       // Selection is filtered by the placeholder's display text,
                                       // so only an item whose name differs from that text is
                                       // stored.
                                       if(!schemeListBean.getVillageName().equals("Select Village")) {
                                       // Delete before insert keeps exactly one stored village,
                                       // which is the row the beneficiary download later reads at
                                       // index 0.
                                       dataBaseHelper.deletekuchha_offline_village();
                                       dataBaseHelper.insertkuchha_offline_village(
                                               schemeListBean.getVillageCode(),
                                               schemeListBean.getVillageName());
                                           // The saved date is what onCreate and the popup's
                                           // button display beside the village icon.
                                           AwaasApp.getPreferenceManager().setOfflinekuchha_village(DateFormat.currentDate());

                                       // displayBeneficiaryListOnline reads the stored village
                                       // again, so a later screen instance sends it too.
                                       villageCode = schemeListBean.getVillageCode();
                                       villageName = schemeListBean.getVillageName();



                                       // A success dialog appears for every real village picked,
                                       // including a re-pick of the same one, because each pick
                                       // replaces the stored row.
                                       new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                               .setTitleText(getString(R.string.success))
                                               .setContentText(getString(R.string.villageSyncSuccessfully))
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

                                   // Nothing is stored when the selection is cleared; the last
                                   // picked village stays in the table.
                                   @Override
                                   public void onNothingSelected(AdapterView<?> adapterView) {

                                   }
                               });

                            } catch (Exception e) {
                                // Parse failures are only printed. The progress indicator was
                                // already dismissed above, so the user sees no popup and no
                                // message.
                                e.printStackTrace();
                            }
                        }

                        // The server answered with a failure status; its "message" field is shown,
                        // and if the body is not JSON with that field the dialog text stays empty.
                        @Override
                        public void onServiceStatusFailed(String errorCode, String response) {


                            kProgressHUD.dismiss();
                            String message = "";
                            try {
                                JSONObject object = new JSONObject(response);
                                message = object.getString("message");

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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

                        // The request itself failed, so a fixed "unable to process" message is
                        // shown instead of any server text.
                        @Override
                        public void onServiceCallFailed(String errorCode, Exception e) {
                            kProgressHUD.dismiss();

                            new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                    }, "Get Villages ")

            ;
        }
    }

    /**
     * Builds the beneficiary request from the stored village, the login name and values from
     * dataBaseHelper, posts it to "BeneficiaryListNewAdditional", and on success replaces the
     * stored beneficiaries and updates the status row.
     */
    public void displayBeneficiaryListOnline() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            kProgressHUD = KProgressHUD.create(OfflineAdditionalSyncActivity.this);
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            userName = AwaasApp.getPreferenceManager().getLoginUsername();

            new ObjectMapper();
            // State code is derived from the login name by the shared helper, and is one of the
            // values sent below.
            stateCode = CommonMethods.getStateCode(getApplicationContext(), userName);
            // These fields are refreshed from the shared village-panchayat object; the request
            // below takes block and panchayat values from dataBaseHelper instead.
            schemeCode = AwaasApp.getVillagePanchayatObject().getSchemeCode();
            finYear = (AwaasApp.getVillagePanchayatObject().getFinYear());
            panchayatCode = AwaasApp.getVillagePanchayatObject().getPanchayatCode();
            panchayatName = AwaasApp.getVillagePanchayatObject().getPanchayatName();
            blockCode = AwaasApp.getVillagePanchayatObject().getBlockCode();

            // The first stored village row supplies both code and name, overriding whatever the
            // spinner last set in these fields.
            villageCode = dataBaseHelper.getOfflinekuchhaVillageIds1().get(0).get("VillageCode");
            villageName = dataBaseHelper.getOfflinekuchhaVillageIds1().get(0).get("VillageName");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("villageCode", villageCode);
                jsonObject.put("userName", userName);
                jsonObject.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
                jsonObject.put("financialYear", "2016-2017");
                // Both codes are prefixes of the login name: a name such as "abcd123" gives
                // districtCode "abcd" and stateShortName "ab". A name shorter than four characters
                // makes substring throw, which the outer catch handles by dismissing the progress
                // indicator.
                jsonObject.put("districtCode", userName.substring(0, 4));
                jsonObject.put("stateShortName", userName.substring(0, 2));
                jsonObject.put("schemeCode","PMAYG");
                // The panchayat code is looked up by the first stored panchayat name, the same
                // name sent as panchayatName two lines below.
                jsonObject.put("panchayatCode", dataBaseHelper.getPanchayatCode((String) dataBaseHelper.getPanchayatNameList().get(0)));
                jsonObject.put("villageName", villageName);
                jsonObject.put("panchayatName", dataBaseHelper.getPanchayatNameList().get(0));
                jsonObject.put("stateCode", stateCode);
                jsonObject.put("houseLevel","");

                // The post sits inside the same try as the field setup, so an exception while
                // building the body stops the call and closes the indicator.
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryListNewAdditional")
                        .post(jsonObject, getApplicationContext())
                        .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceCode, String response) {

                                // Only JSONException is caught in this handler; errors of any
                                // other type thrown while deleting or inserting rows are not
                                // handled here.
                                try {
                                    JSONObject responseObject = new JSONObject(response);
                                    JSONArray jsonArray = responseObject.getJSONArray("result");

                                    // Deletion follows a successful read of "result", so a
                                    // response without that array leaves the stored beneficiaries
                                    // untouched. The new rows are tagged with the stored village
                                    // code.
                                    dataBaseHelper.deletekuchha_offline_Benificiary();
                                    dataBaseHelper.insertkuchha_offline_benificiary(
                                            jsonArray,
                                            villageCode
                                    );

                                    // The saved date is what onCreate shows on the next visit; the
                                    // label below reads the date again rather than reusing this
                                    // value.
                                    AwaasApp.getPreferenceManager().setOfflinekuchha_benificiary(DateFormat.currentDate());

                                    benificiaryTextView.setText(DateFormat.currentDate());

                                    imageViewBenificiarySync.setImageDrawable(ContextCompat.getDrawable(OfflineAdditionalSyncActivity.this, R.drawable.green_sync));

                                    // The indicator stays up until the rows are written and the
                                    // status updated, so the user cannot start another action
                                    // mid-write.
                                    kProgressHUD.dismiss();


                                } catch (JSONException e) {
                                    // A malformed response dismisses the indicator but shows no
                                    // message, and the stored beneficiaries are left as they were.
                                    kProgressHUD.dismiss();
                                    e.printStackTrace();

                                }


                            }


                            // Server-reported failure: shows its "message" text, or an empty
                            // dialog if that text cannot be read.
                            @Override
                            public void onServiceStatusFailed(String errorCode, String response) {
                                kProgressHUD.dismiss();

                                String message = "";
                                try {
                                    JSONObject object = new JSONObject(response);
                                    message = object.getString("message");
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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

                            // Transport failure: shows the fixed "unable to process" text.
                            @Override
                            public void onServiceCallFailed(String errorCode, Exception e) {
                                kProgressHUD.dismiss();

                                new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                        }, "Beneficiary List")

                ;
            } catch (Exception e) {
                // Exceptions raised while building or sending the request are printed after the
                // indicator is dismissed; no dialog appears.
                kProgressHUD.dismiss();

                e.printStackTrace();
            }
        } else {
            kProgressHUD.dismiss();

            // Same no-internet dialog as the click handlers, for when the connection drops between
            // the click and this check.
            new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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
     * Sends only the state code to "AdditionalBeneficiaryQuesList" and stores the returned
     * questions in a flattened form. It uses its own final progress indicator, so these callbacks
     * never touch the shared field.
     */
    private void populateAdditionalQuestions() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());


        } catch (Exception e) {
            e.printStackTrace();
        }

        final KProgressHUD kProgressHUD = KProgressHUD.create(OfflineAdditionalSyncActivity.this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Unlike the other two downloads, this method does no network check of its own and relies
        // on the question icon's handler for that.
        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "AdditionalBeneficiaryQuesList")
                .post(jsonObject, getApplicationContext())
                .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceCode, String response) {
                        try {
                            // The indicator is dismissed before parsing, so a parse failure below
                            // leaves no visible sign beyond the unchanged status icon.
                            kProgressHUD.dismiss();

                            ArrayList<HashMap<String, String>> listdata = new ArrayList<HashMap<String, String>>();
                            JSONObject jsonObject1 = new JSONObject(response);
                            JSONArray jsonArray = jsonObject1.getJSONArray("result");

                            // Each question object becomes a string map: "quesid" becomes
                            // questionId, the "answer" array is kept as its JSON text under
                            // answerList, and answer starts at "-1".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = null;
                                jsonObject2 = jsonArray.getJSONObject(i);

                                HashMap<String, String> map = new HashMap<String, String>();

                                map.put("questionId", jsonObject2.getString("quesid"));
                                map.put("question", jsonObject2.getString("question"));
                                map.put("answerList", jsonObject2.getJSONArray("answer").toString());
                                // Every question is stored with answer "-1" at download time,
                                // whatever the server sent.
                                map.put("answer", "-1");
                                map.put("questiontype", jsonObject2.getString("questiontype"));




                                listdata.add(map);
                            }



                            // Old questions are deleted only after the whole response has parsed,
                            // so a malformed reply leaves the previous question set in place.
                            dataBaseHelper.deletekuchha_offline_question();


                            // org.json wraps each map as a JSON object with string values, e.g.
                            // one question becomes [{"questionId":…,"answer":"-1",…}] before it is
                            // handed to the insert.
                            JSONArray jsonArray2 = new JSONArray(listdata);
                            dataBaseHelper.insertkuchha_offline_question(jsonArray2);

                            // Saved date for onCreate to show on the next visit; the label and
                            // icon below update the current screen.
                            AwaasApp.getPreferenceManager().setOfflinekuchha_question(DateFormat.currentDate());

                            questionTextView.setText(DateFormat.currentDate());

                            imageViewquestionSync.setImageDrawable(ContextCompat.getDrawable(OfflineAdditionalSyncActivity.this, R.drawable.green_sync));


                        } catch (Exception e) {
                            // Database or parse errors are printed only, so the status row keeps
                            // its previous date and icon.
                            e.printStackTrace();
                        }
                    }

                    // Server-reported failure: shows its "message" text, or empty text if it
                    // cannot be read.
                    @Override
                    public void onServiceStatusFailed(String errorCode, String response) {
                        kProgressHUD.dismiss();

                        String message = "";
                        try {
                            JSONObject object = new JSONObject(response);
                            message = object.getString("message");
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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

                    // Transport failure: shows the fixed "unable to process" text.
                    @Override
                    public void onServiceCallFailed(String errorCode, Exception e) {
                        kProgressHUD.dismiss();

                        new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                }, "Additional questions");
    }





    /**
     * Requests the server's current date with an empty post and stores the "result" string as the
     * preference current date; with no network it shows the no-internet dialog instead.
     */
    private void getCurrentDate() {
        if (CommonMethods.isNetworkAvailable(OfflineAdditionalSyncActivity.this)) {

            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "CurrentDate/getCuurentDate")
                    .post(OfflineAdditionalSyncActivity.this)
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceCode, String response) {

                            try {
                                // The whole response must be a JSON object with a string "result";
                                // anything else reaches the catch below, which shows the exception
                                // text in a dialog.
                                JSONObject object = new JSONObject(response);
                                String currentDate = object.getString("result");

                                AwaasApp.getPreferenceManager().setCurrentDate(currentDate);

                            } catch (Exception e) {
                                new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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

                        // On a server-reported failure the message is shown only if the body
                        // parses; otherwise the failure is printed and no dialog appears.
                        @Override
                        public void onServiceStatusFailed(String errorCode, String response) {
                            kProgressHUD.dismiss();

                            try {
                                JSONObject object = new JSONObject(response);

                                new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(object.getString("message"))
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

                        // Transport failure: shows the fixed "unable to process" text.
                        @Override
                        public void onServiceCallFailed(String errorCode, Exception e) {
                            kProgressHUD.dismiss();

                            new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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
            new SweetAlertDialog(OfflineAdditionalSyncActivity.this, SweetAlertDialog.ERROR_TYPE)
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
     * Relaunches this screen when the app-wide language index has changed since the last check, so
     * the views are rebuilt from resources in the new locale.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Updating the static value before restarting means the new instance finds the indices
        // equal and does not restart again.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;

            // Index 1 selects English; every other index selects Hindi.
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            Intent mStartActivity = new Intent(OfflineAdditionalSyncActivity.this, getClass());
            // Copies this screen's extras, including "type", so the relaunched instance forwards
            // the same value from its next button.
            mStartActivity.putExtras(getIntent());
            // CLEAR_TOP together with NEW_TASK, plus the launcher action and category, starts the
            // relaunched screen as a launcher-style entry.
            mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mStartActivity.setAction(Intent.ACTION_MAIN);
            mStartActivity.addCategory(Intent.CATEGORY_LAUNCHER);
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mStartActivity);
            // Finishing this instance removes the copy still showing text in the old locale.
            finish();
        }
    }




}
