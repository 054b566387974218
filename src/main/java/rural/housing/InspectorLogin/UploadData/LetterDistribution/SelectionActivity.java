/*
 * Lets an inspector pick a sanction year and a panchayat, download the sanctioned beneficiaries
 * for that pair from a web service into the local database, and then open the beneficiary list.
 * The two spinners fill sanctionYear, panchayatName and panchayatCode. makeSyncView reads those
 * fields, loads the stored rows on a worker thread, and refreshes the bottom sheet's labels and
 * the colour of the Next button. The sheet's Sync button runs syncData, which posts the pair,
 * stamps and stores the returned rows, then calls makeSyncView(true) to report the count. onResume
 * restarts the screen when the chosen language has changed.
 */
package rural.housing.InspectorLogin.UploadData.LetterDistribution;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.DateFormat;
import rural.housing.Util.WebServiceCall;
import rural.housing.room.BeneficiaryEntity;
import rural.housing.room.RoomDao;

/**
 * Selection state lives in plain fields shared by the spinner listeners, the button handlers,
 * syncData and makeSyncView, all of which run on the UI thread except the short database work
 * inside makeSyncView and syncData.
 */
public class SelectionActivity extends AppCompatActivity implements Constants {

    /**
     * Static, so the last applied language index survives across instances of this activity;
     * onResume compares it with CommonMethods.selectedLaguageRadioIndex, and the starting value 1
     * is the index onResume maps to English.
     */
    public static int oldLanguage = 1;
    BottomSheetDialog bottomSheetDialog;
    TextView tvLastSynced, tvFinYear, tvPanchayat, tvSyncCount, btnSync;
    MaterialBetterSpinner spinnerPanchayat;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    String userName;
    int height, width;
    /**
     * sanctionYear and panchayatCode start as empty strings so the TextUtils.isEmpty checks treat
     * "nothing chosen yet" as missing; panchayatName stays null until a panchayat is picked and is
     * only read once panchayatCode is non-empty.
     */
    String sanctionYear = "", panchayatName, panchayatCode = "", blockName;
    private ImageView imageViewNavigation;
    private CustomTextview textViewHeadTitle, blockNameTextView, orCustomTextview;
    private DataBaseHelper database;
    HashMap<String, String> villageHashMap, schemeHashMap;
    private Button buttonNext, dialogButtonNext;
    MaterialBetterSpinner spinnerSanctionYear;
    ImageView btnClose;
    ObjectMapper objectMapper;
    RoomDao roomDao;
    SelectionActivity mActivity;
    KProgressHUD kProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        // mActivity must be set before initialBottomSheetDialog, which builds the sheet with it.
        mActivity = this;
        roomDao = AwaasApp.getAppDatabase(this).roomDao();
        buttonNext = findViewById(R.id.buttonNext);
        spinnerSanctionYear = findViewById(R.id.spinner);
        spinnerPanchayat = findViewById(R.id.spinner3);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        blockNameTextView = findViewById(R.id.textViewHead);
        textViewHeadTitle = findViewById(R.id.textViewHeadTitle);
        orCustomTextview = findViewById(R.id.textView17);
        // Must run before the btnSync and dialogButtonNext listeners below are attached, because
        // those views are only found inside the sheet's layout; calling it later would leave them
        // null at that point.
        initialBottomSheetDialog();

        database = new DataBaseHelper(this);
        blockName = (String) database.getBlockName().get("blockName");

        spinnerPanchayat.setFocusableInTouchMode(false);

        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        objectMapper = new ObjectMapper();

        // Usernames longer than 8 characters (except 12) also show the first panchayat
        if (userName.length() > 8 && userName.length() != 12) {
            textViewHeadTitle.setText(getString(R.string.block) + ", " + getString(R.string.panchayat));
            // Takes the first entry of the panchayat list, so this branch needs at least one
            // stored panchayat. For a 10-character username the header reads the block name, a
            // slash and that panchayat; for 8 or 12 characters it shows the block name alone.
            blockNameTextView.setText(blockName + "/ " + (String) database.getPanchayatNameList().get(0));
        } else {
            textViewHeadTitle.setText(getString(R.string.block));
            blockNameTextView.setText(blockName);
        }

        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        // Any exception in drawer or spinner setup is only printed; the button listeners below sit
        // outside this block and are attached anyway.
        try {
            CommonMethods.populateNavigationDrawer(mActivity, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
            imageViewNavigation.setOnClickListener(v -> mDrawerLayout.openDrawer(GravityCompat.START));

            List<String> sanctionYearList = CommonMethods.schemeYearList();
            // Reverses the list from schemeYearList, so the spinner shows the years in the
            // opposite order to the one that method returns.
            Collections.reverse(sanctionYearList);
            ArrayAdapter<String> sanctionYearAdapter = new ArrayAdapter<String>(this, R.layout.spinner_textview, sanctionYearList);
            spinnerSanctionYear.setAdapter(sanctionYearAdapter);
            // Choosing a year stores the spinner's text and refreshes the sheet and Next button
            // without a dialog; the panchayat listener below does the same for its choice.
            spinnerSanctionYear.setOnItemClickListener((parent, view, position, id) -> {
                sanctionYear = spinnerSanctionYear.getText().toString();
                makeSyncView(false);
            });

            ArrayList villageNameList = database.getPanchayatNameList();
            ArrayAdapter<String> villageAdapter = new ArrayAdapter<String>(mActivity, R.layout.spinner_textview, villageNameList);
            spinnerPanchayat.setAdapter(villageAdapter);
            spinnerPanchayat.setOnItemClickListener((parent, view, position, id) -> {
                panchayatName = spinnerPanchayat.getText().toString();
                // The code is looked up in the local panchayat table by name, and it is the code,
                // not the name, that the validation, the request body and the DAO query use.
                panchayatCode = database.getPanchayatCode(panchayatName);
                makeSyncView(false);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaces the plain syncData listener set in initialBottomSheetDialog, so a sync from the
        // sheet first checks the year, then the panchayat, and warns about the first one missing.
        btnSync.setOnClickListener(v -> {
            if (TextUtils.isEmpty(sanctionYear)) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.select_financial_year))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else if (TextUtils.isEmpty(panchayatCode)) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.select_panchayat))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else {
                syncData();
            }
        });

        // Same two checks in the same order as the Sync button; only when both pass is the bottom
        // sheet shown, already filled by the last makeSyncView call.
        buttonNext.setOnClickListener(v -> {
            if (TextUtils.isEmpty(sanctionYear)) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.select_financial_year))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else if (TextUtils.isEmpty(panchayatCode)) {
                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.select_panchayat))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        })
                        .show();
            } else {
                bottomSheetDialog.show();
            }
        });

        // Replaces the dismiss-only listener from initialBottomSheetDialog. Year, name and code
        // travel under these extra keys, which BeneficiaryListActivity must read with the same
        // names. The button is visible only when makeSyncView found stored rows.
        dialogButtonNext.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            Intent i = new Intent(mActivity, BeneficiaryListActivity.class);
            i.putExtra("sanctionYear", sanctionYear);
            i.putExtra("panchayatName", panchayatName);
            i.putExtra("panchayatCode", panchayatCode);
            startActivity(i);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Index 1 maps to English and any other index to Hindi. Because oldLanguage is updated
        // before the restart, the new instance sees equal values and does not restart again.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            // Relaunches this activity and finishes the current one, so every layout and string is
            // loaded again under the new locale.
            Intent i = new Intent(getApplicationContext(), this.getClass());
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            finish();
        }
    }

    private void syncData() {

        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            // The non-cancellable spinner blocks the screen until one of the three callbacks below
            // dismisses it; each callback dismisses it before doing anything else.
            kProgressHUD = KProgressHUD.create(mActivity);
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            // The request body is {"finYear": year, "panchayatCode": code}; a JSONException here
            // is only printed and the request is still sent.
            JSONObject paramData = new JSONObject();
            try {
                paramData.put("finYear", sanctionYear);
                paramData.put("panchayatCode", panchayatCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The base URL is read through the preference manager and the endpoint name is
            // appended; the last argument of executeAsync names this call for WebServiceCall.
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getLETTER_URL("https://service.example/GetSanctionedBeneficiaryDetails/api/") + "GetSanctionedBeneficiariesData")
                    .post(paramData, getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String service, String response) {
                            kProgressHUD.dismiss();
                            try {
                                JSONObject resObj = new JSONObject(response);
                                // Expects the rows under a "result" array; Jackson maps each
                                // object to a BeneficiaryEntity, and any parse error lands in the
                                // catch below, where it is only printed.
                                JSONArray dataArray = resObj.getJSONArray("result");
                                List<BeneficiaryEntity> beneficiaryEntityList = objectMapper.readValue(dataArray.toString(), new TypeReference<List<BeneficiaryEntity>>() {
                                });
                                // Every row from one sync gets the same date, which makeSyncView
                                // later shows as the last-synced time.
                                for (BeneficiaryEntity beneficiaryEntity : beneficiaryEntityList) {
                                    beneficiaryEntity.lastSyncedOn = DateFormat.currentDate();
                                }
                                // Storage runs off the main thread because Room rejects
                                // main-thread queries by default, and makeSyncView(true) is posted
                                // back to the UI thread so it can touch views. The count it then
                                // reports is what the DAO returns for the year and code, not the
                                // size of this response.
                                new Thread(() -> {
                                    roomDao.insertOrUpdateAll(beneficiaryEntityList);
                                    runOnUiThread(() -> {
                                        makeSyncView(true);
                                    });

                                }).start();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onServiceStatusFailed(String service, String response) {
                            kProgressHUD.dismiss();
                            try {
                                // The body should be JSON with a "message" field. Otherwise a
                                // generic error dialog is shown instead.
                                JSONObject resObj = new JSONObject(response);
                                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(resObj.getString("message"))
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
                                CommonMethods.showMessage(mActivity, SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.unable_process), null);
                            }
                        }

                        @Override
                        public void onServiceCallFailed(String service, Exception e) {
                            kProgressHUD.dismiss();
                            // Reached when the request itself fails rather than returning an error
                            // status, so only the generic message is shown.
                            new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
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
                    }, "Search Beneficiary");
        } else {
            // With no network the request is never built and the progress spinner is never shown.
            new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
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
     * The Next button turns grey while either choice is missing and green once both are set. In
     * the green case the sheet labels are filled and the stored rows for the pair are loaded on a
     * worker thread. showSyncDialog is true only when called after a sync, so spinner changes
     * refresh the sheet without a dialog.
     */
    private void makeSyncView(boolean showSyncDialog) {
        if (TextUtils.isEmpty(sanctionYear) || TextUtils.isEmpty(panchayatCode)) {
            buttonNext.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.shape_rect_grey));
        } else {
            buttonNext.setBackground(AppCompatResources.getDrawable(mActivity, R.drawable.shape_rect_green));
            tvFinYear.setText(sanctionYear);
            tvPanchayat.setText(panchayatName);

            new Thread(() -> {
                List<BeneficiaryEntity> beneficiaryEntityList = roomDao.getAllBeneficiaries(sanctionYear, panchayatCode);
                runOnUiThread(() -> {
                    // With no rows the sheet shows the no-data label and a count of 0, and its
                    // Next button is hidden so the list screen cannot be opened for this pair.
                    // After a sync, a warning reports 0 records.
                    if (beneficiaryEntityList.isEmpty()) {
                        tvLastSynced.setText(getString(R.string.no_data));
                        tvSyncCount.setText(getString(R.string.records_synced, 0));
                        dialogButtonNext.setVisibility(View.GONE);
                        if (showSyncDialog) {
                            new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.warring))
                                    .setContentText(getString(R.string.records_synced, 0))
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
                        // The first returned row's date stands for the last sync. For example, 25
                        // stored rows give a count text built from 25, a visible Next button and,
                        // after a sync, a success dialog showing the same count.
                        tvLastSynced.setText(beneficiaryEntityList.get(0).lastSyncedOn);
                        tvSyncCount.setText(getString(R.string.records_synced, beneficiaryEntityList.size()));
                        dialogButtonNext.setVisibility(View.VISIBLE);
                        if (showSyncDialog) {
                            new SweetAlertDialog(mActivity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText(getString(R.string.success))
                                    .setContentText(getString(R.string.records_synced, beneficiaryEntityList.size()))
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
            }).start();
        }
    }

    /**
     * Builds the sheet once. Its views are kept in fields because onCreate and makeSyncView both
     * use them. The layout is inflated with a null parent because setContentView attaches it to
     * the sheet.
     */
    private void initialBottomSheetDialog() {
        bottomSheetDialog = new BottomSheetDialog(mActivity);
        View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_sync_letter_distribution, null, false);
        tvFinYear = contentView.findViewById(R.id.tvFinYear);
        tvPanchayat = contentView.findViewById(R.id.tvPanchayat);
        tvLastSynced = contentView.findViewById(R.id.tvLastSynced);
        tvSyncCount = contentView.findViewById(R.id.tvSyncCount);
        btnSync = contentView.findViewById(R.id.btnSync);
        dialogButtonNext = contentView.findViewById(R.id.btnNext);
        btnClose = contentView.findViewById(R.id.btnClose);
        // These two listeners hold only until onCreate replaces them with the checked sync and the
        // navigating Next handler; btnClose keeps its dismiss handler.
        btnSync.setOnClickListener(v -> {
            syncData();
        });
        btnClose.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        dialogButtonNext.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
        });
        bottomSheetDialog.setContentView(contentView);
    }
}
