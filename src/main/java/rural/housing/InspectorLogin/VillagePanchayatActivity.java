package rural.housing.InspectorLogin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.zxing.Result;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.Beneficiary.InspectionPojo;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.InspectorLogin.Completed.CompletedPhotoUploadActivity;
import rural.housing.R;
import rural.housing.SaveUploadPhoto.SaveUploadOnlineActivity;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.WebServiceCall;
import rural.housing.ViewSaved.ViewDetailsActivity;

/**
 * Implements ZXingScannerView.ResultHandler so that the scanner view built in scanQR delivers each
 * decoded code to handleResult on this activity.
 */
public class VillagePanchayatActivity extends AppCompatActivity implements Constants, ZXingScannerView.ResultHandler {

    private Button buttonNext;
    private Button buttonScan;
    private ImageView imageViewNavigation;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private CustomTextview blockNameTextView;
    private CustomTextview textViewMessage;
    private CustomTextview orCustomTextview;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    /**
     * One progress overlay field is reused by every request; each request replaces it, and the
     * callbacks dismiss whatever overlay the field holds when they run.
     */
    KProgressHUD kProgressHUD;
    ObjectMapper objectMapper;
    /**
     * Only sanctionYear starts as ""; schemeName, panchayatName, villageName and inspectionLevel
     * start as null, which is why the Next handler tests for null, empty and the literal "null"
     * before it accepts a value.
     */
    String schemeName,panchayatName,villageName,inspectionLevel,sanctionYear = "";
    /**
     * Holds the code of the chosen village; it is set by the village listeners (offline) or by a
     * name lookup in villageHashMap when Next is pressed (online), and is passed on as the village
     * code in both modes.
     */
    String villageCodeOffline = "";
    String beneficiaryId;
    /**
     * Static so that the value survives the activity restart made in onResume; the new instance
     * then sees the same index and does not restart again.
     */
    public static int oldLanguage = 1;
    private DataBaseHelper database;
    Dialog dialog;
    /**
     * Filled only from the server reply in notSanctioned, with the photo paths, coordinates and
     * accuracy of the -1 row; merged into the view-details map when its View button is used
     * online.
     */
    private HashMap<String,String> hashMapMinusOne;
    /**
     * Same as hashMapMinusOne but for the -2 row; both maps are rebuilt on every successful reply,
     * so they describe the last beneficiary looked up.
     */
    private HashMap<String,String> hashMapMinusTwo;
    /**
     * Screen size captured in onCreate and applied to the scanner dialog so the camera preview
     * fills the display.
     */
    int width, height;
    /**
     * Maps scheme code to scheme name; lookups run in reverse by scanning entries for a matching
     * name, so if two codes share a name the last one iterated wins, and no match leaves the code
     * as "".
     */
    HashMap<String, String> schemeHashMap;
    ArrayList<String> schemeNameArrayList;
    MaterialBetterSpinner spinnerSanctionYear, spinnerPanchayat, spinnerVillage, spinnerInspectionLevel, spinnerSchemeName;
    /**
     * Maps village name to village code, rebuilt by whichever loader last filled the village
     * dropdown; duplicate names keep only the last code.
     */
    HashMap<String, String> villageHashMap;
    String userName,online,blockName;
    /**
     * Rows of statusCode/statusName for the inspection-level dropdown, filled by
     * populateInspectionLevelSpinner and reused to rebuild the adapter after each pick.
     */
    ArrayList<HashMap<String,String>> houseStatusArrayList;
    private ZXingScannerView mScannerView;
    /**
     * Server rows of inspection details parsed by Jackson in notSanctioned and also published
     * through InspectionPojo.getInstance().
     */
    List<InspectionPojo> inspectionArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_village_panchayat);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonScan = (Button) findViewById(R.id.buttonScan);
        spinnerSanctionYear = (MaterialBetterSpinner) findViewById(R.id.spinner);
        spinnerSchemeName = (MaterialBetterSpinner) findViewById(R.id.spinner2);
        spinnerPanchayat = (MaterialBetterSpinner) findViewById(R.id.spinner3);
        spinnerVillage = (MaterialBetterSpinner) findViewById(R.id.spinner4);
        spinnerInspectionLevel = (MaterialBetterSpinner) findViewById(R.id.spinner5);
        textViewMessage = (CustomTextview) findViewById(R.id.textViewMessage);
        mDrawerList = (ListView)findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);
        blockNameTextView = (CustomTextview) findViewById(R.id.textViewHead);
        orCustomTextview = (CustomTextview) findViewById(R.id.textView17);
        database = new DataBaseHelper(this);
        // The block map from the database supplies "blockName" here and "blockId" and
        // "blockLgtCode" later, when requests and the shared selection object are built.
        HashMap<String, String> blockHashmap = database.getBlockName();
        blockName = blockHashmap.get("blockName");


        // Turning off touch focus keeps these fields from taking typed input, so their values come
        // from their dropdowns; clearList repeats it whenever it resets a field.
        spinnerSchemeName.setFocusableInTouchMode(false);
        spinnerPanchayat.setFocusableInTouchMode(false);
        spinnerVillage.setFocusableInTouchMode(false);
        spinnerInspectionLevel.setFocusableInTouchMode(false);

        // Both values come from stored preferences; online is compared with "1" throughout, and
        // any other value takes the offline, database-driven paths.
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        online = AwaasApp.getPreferenceManager().getLoginMode();

        objectMapper = new ObjectMapper();

        // A username longer than 8 characters but not exactly 12 is handled as tied to a single
        // panchayat: the header adds the first panchayat name and the panchayat dropdown is hidden
        // later. For example, length 10 passes, while length 12 or 8 does not.
        if ((userName.length() > 8) && (userName.length() != 12)) {
            blockNameTextView.setText(blockName+ "/ "+database.getPanchayatNameList().get(0));
        } else {
            blockNameTextView.setText(blockName);

        }

        // Together with the next two checks, the scan button, its "or" label and the
        // inspection-level field are hidden in "completed", "audit", "kutcha" and
        // "update_conversion" modes, so scanning is offered only in other modes such as "onTime".
        if (AwaasApp.getPreferenceManager().getInspection().equals("completed") || AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
            orCustomTextview.setVisibility(View.INVISIBLE);
            buttonScan.setVisibility(View.INVISIBLE);
            spinnerInspectionLevel.setVisibility(View.INVISIBLE);
        }

        if (AwaasApp.getPreferenceManager().getInspection().equals("audit") || AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
            orCustomTextview.setVisibility(View.INVISIBLE);
            buttonScan.setVisibility(View.INVISIBLE);
            spinnerInspectionLevel.setVisibility(View.INVISIBLE);
        }

        // Kutcha mode has no year or scheme choice: the year is fixed and the scheme code is
        // forced to "PMAYG" wherever a scheme code is needed, so schemeHashMap is never read on
        // this path.
        if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
            spinnerSanctionYear.setVisibility(View.GONE);
            spinnerSchemeName.setVisibility(View.GONE);
            sanctionYear = "2016-2017";
            if ((userName.length() > 8) && (userName.length() != 12)) {
                try {
                    // The "type" extra picks the online or offline village loader; if the extras
                    // are missing, the null dereference lands in the catch and the online loader
                    // runs.
                    if (getIntent().getExtras().getString("type").equals("online")) {
                        populateVillageSpinner();
                    } else {
                        populateVillageSpinnerOffline();
                    }
                } catch (Exception e) {
                    populateVillageSpinner();
                }
            }
            // The panchayat dropdown is filled up front in kutcha mode because the scheme
            // dropdown, whose listener normally fills it, is hidden.
            ArrayList<String> listPanchayat = database.getPanchayatNameList();
            ArrayAdapter<String> dataAdapterPanchayat = new ArrayAdapter<String>(this, R.layout.spinner_textview, listPanchayat);
            spinnerPanchayat.setAdapter(dataAdapterPanchayat);
        }

        if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {
            orCustomTextview.setVisibility(View.INVISIBLE);
            buttonScan.setVisibility(View.INVISIBLE);
            spinnerInspectionLevel.setVisibility(View.INVISIBLE);
        }

        // The inspection level comes only from a web service, so the field is hidden whenever the
        // login mode is not online.
        if (!online.equals("1")) {
            spinnerInspectionLevel.setVisibility(View.INVISIBLE);
        }

        // The width and height are read once here; a rotation after this point is not reflected in
        // the scanner dialog size.
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        width = windowManager.getDefaultDisplay().getWidth();
        height = windowManager.getDefaultDisplay().getHeight();

        // All listener setup below sits in one try block, so an exception stops the remaining
        // registrations in it; the inspection-level listener is registered in a separate block
        // after it.
        try {
            CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

            imageViewNavigation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mDrawerLayout.openDrawer(Gravity.START);
                }

            });

            // The validation message starts hidden; each dropdown listener hides it again once the
            // user makes a pick.
            textViewMessage.setVisibility(View.INVISIBLE);

            buttonScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    scanQR();
                }
            });

            // Validates the picks in top-down order and shows the message for the first missing
            // one, so the user is always pointed at the highest empty field; with every field set
            // it fills the shared selection object and opens the beneficiary list.
            buttonNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String schemeCode = "";

                   // Only online "onTime" mode requires an inspection level; every other mode and
                   // offline login go through the else branch, which skips that check and never
                   // sets the level.
                   if (online.equals("1") && AwaasApp.getPreferenceManager().getInspection().equals("onTime")) {

                        // The literal "null" is rejected too, since a JSON null read through
                        // getString comes back as that text.
                        if (sanctionYear != null && !sanctionYear.isEmpty() && !sanctionYear.equals("null")) {
                            if (schemeName != null && !schemeName.isEmpty() && !schemeName.equals("null")) {
                                if (panchayatName != null && !panchayatName.isEmpty() && !panchayatName.equals("null")) {
                                    if (villageName != null && !villageName.isEmpty() && !villageName.equals("null")) {
                                        if (inspectionLevel != null && !inspectionLevel.isEmpty() && !inspectionLevel.equals("null")) {

                                            // schemeName holds the displayed name, so the code is
                                            // found by scanning schemeHashMap for the entry whose
                                            // value equals it.
                                            for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                                if (entry.getValue().equals(schemeName)) {
                                                    schemeCode = entry.getKey();
                                                }
                                            }
                                            if (online.equals("1")) {
                                                for (Map.Entry<String, String> entry : villageHashMap.entrySet()) {
                                                    if (entry.getKey().equals(villageName)) {
                                                        villageCodeOffline = entry.getValue();
                                                    }
                                                }
                                           }

                                            // The selection object is written field by field
                                            // before the activity starts, so the next screen reads
                                            // this exact choice; the state code comes from
                                            // preferences rather than from the picks.
                                            AwaasApp.getVillagePanchayatObject().setStateCode(AwaasApp.getPreferenceManager().getStateCode());
                                            AwaasApp.getVillagePanchayatObject().setSchemeCode(schemeCode);
                                            AwaasApp.getVillagePanchayatObject().setFinYear(sanctionYear);
                                            AwaasApp.getVillagePanchayatObject().setVillageName(villageName);
                                            // This path reads the panchayat code through
                                            // getPanchayatofflineCode, while the else branch below
                                            // uses getPanchayatCode for the same name.
                                            AwaasApp.getVillagePanchayatObject().setPanchayatCode(database.getPanchayatofflineCode(panchayatName));
                                            AwaasApp.getVillagePanchayatObject().setPanchayatName(panchayatName);
                                            AwaasApp.getVillagePanchayatObject().setBlockName(blockName);
                                            AwaasApp.getVillagePanchayatObject().setVillageCode(villageCodeOffline);
                                            AwaasApp.getVillagePanchayatObject().setBlockCode(database.getBlockName().get( "blockId"));
                                            // Only this branch stores an inspection level; the
                                            // else branch leaves whatever value the object already
                                            // held.
                                            AwaasApp.getVillagePanchayatObject().setInspectionLevel(inspectionLevel);
                                            AwaasApp.getVillagePanchayatObject().setBlockLgdCode(database.getBlockName().get("blockLgtCode"));
                                            AwaasApp.getVillagePanchayatObject().setPanchayatLgdCode(database.getPanchayatLgtCode(panchayatName));


                                            Intent intent = new Intent(getApplicationContext(), BeneficiaryListActivity.class);
                                            startActivity(intent);


                                        } else {
                                            textViewMessage.setVisibility(View.VISIBLE);
                                            textViewMessage.setText(getString(R.string.select_inspection_level));
                                        }

                                    } else {
                                        textViewMessage.setVisibility(View.VISIBLE);
                                        textViewMessage.setText(getString(R.string.select_village));
                                    }

                                } else {
                                    textViewMessage.setVisibility(View.VISIBLE);
                                    textViewMessage.setText(getString(R.string.select_panchayat));
                                }

                            } else {
                                textViewMessage.setVisibility(View.VISIBLE);
                                textViewMessage.setText(getString(R.string.select_scheme));
                            }
                        } else {
                            textViewMessage.setVisibility(View.VISIBLE);
                            textViewMessage.setText(getString(R.string.select_sanction_year));
                        }

                    } else {
                        // In kutcha mode the scheme field is hidden and cleared by clearList, so
                        // the name is filled in here so that the scheme check below passes.
                        if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                            schemeName = "PMAYG";
                        }

                        if (sanctionYear != null && !sanctionYear.isEmpty() && !sanctionYear.equals("null")) {
                            if (schemeName != null && !schemeName.isEmpty() && !schemeName.equals("null")) {
                                if (panchayatName != null && !panchayatName.isEmpty() && !panchayatName.equals("null")) {
                                    if (villageName != null && !villageName.isEmpty() && !villageName.equals("null")) {


                                        // Outside kutcha mode the code is looked up by name;
                                        // kutcha always uses the fixed "PMAYG" code.
                                        if (!AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                                            for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                                if (entry.getValue().equals(schemeName)) {
                                                    schemeCode = entry.getKey();
                                                }
                                            }

                                        } else {
                                            schemeCode = "PMAYG";
                                        }

                                        // Offline, villageCodeOffline was already set by the
                                        // village dropdown listener, so the name lookup runs only
                                        // online, where the dropdown holds plain names.
                                        if (online.equals("1")) {
                                            for (Map.Entry<String, String> entry : villageHashMap.entrySet()) {
                                                if (entry.getKey().equals(villageName)) {
                                                    villageCodeOffline = entry.getValue();
                                                }
                                            }

                                        }

                                        AwaasApp.getVillagePanchayatObject().setStateCode(AwaasApp.getPreferenceManager().getStateCode());
                                        AwaasApp.getVillagePanchayatObject().setSchemeCode(schemeCode);
                                        AwaasApp.getVillagePanchayatObject().setFinYear(sanctionYear);
                                        AwaasApp.getVillagePanchayatObject().setVillageName(villageName);
                                        AwaasApp.getVillagePanchayatObject().setPanchayatCode(database.getPanchayatCode(panchayatName));
                                        AwaasApp.getVillagePanchayatObject().setPanchayatName(panchayatName);
                                        AwaasApp.getVillagePanchayatObject().setBlockName(blockName);
                                        AwaasApp.getVillagePanchayatObject().setVillageCode(villageCodeOffline);
                                        AwaasApp.getVillagePanchayatObject().setBlockCode(database.getBlockName().get("blockId"));
                                        AwaasApp.getVillagePanchayatObject().setBlockLgdCode(database.getBlockName().get("blockLgtCode"));
                                        AwaasApp.getVillagePanchayatObject().setPanchayatLgdCode(database.getPanchayatLgtCode(panchayatName));

                                        Intent intent = new Intent(getApplicationContext(), BeneficiaryListActivity.class);
                                        startActivity(intent);


                                    } else {
                                        textViewMessage.setVisibility(View.VISIBLE);
                                        textViewMessage.setText(getString(R.string.select_village));
                                    }

                                } else {
                                    textViewMessage.setVisibility(View.VISIBLE);
                                    textViewMessage.setText(getString(R.string.select_panchayat));
                                }

                            } else {
                                textViewMessage.setVisibility(View.VISIBLE);
                                textViewMessage.setText(getString(R.string.select_scheme));
                            }
                        } else {
                            textViewMessage.setVisibility(View.VISIBLE);
                            textViewMessage.setText(getString(R.string.select_sanction_year));
                        }
                    }


                }
            });


            // Online, the year list comes from CommonMethods.schemeYearList; offline, the distinct
            // financial years are read from the table that matches the inspection mode.
            if (online.equals("1")) {
                List<String> sanctionYearList = CommonMethods.schemeYearList();
                ArrayAdapter<String> dataAdapterSanctionYear = new ArrayAdapter<String>(this, R.layout.spinner_textview, sanctionYearList);
                spinnerSanctionYear.setAdapter(dataAdapterSanctionYear);
            } else {
                ArrayList<String> listSanctionYear;
                if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
                    listSanctionYear = database.getCompDistinctFinYear();
                } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                    listSanctionYear = database.getAuditDistinctFinYear();
                } else if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {
                    listSanctionYear = database.getAuditDistinctFinYearConvergence();
                } else {
                    listSanctionYear = database.getDistinctFinYear();
                }

                // Sorts case-insensitively; year strings of the same "YYYY-YYYY" form sort
                // chronologically, so "2018-2019" comes before "2019-2020".
                Collections.sort(listSanctionYear, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        return a.compareToIgnoreCase(b);
                    }
                });
                ArrayAdapter<String> dataAdapterSanctionYear = new ArrayAdapter<String>(this, R.layout.spinner_textview, listSanctionYear);
                spinnerSanctionYear.setAdapter(dataAdapterSanctionYear);
            }

            // Single-panchayat users, as tested in onCreate, never choose a panchayat; the village
            // list is loaded from the first panchayat instead.
            if ((userName.length() > 8) && (userName.length() != 12)) {
                spinnerPanchayat.setVisibility(View.GONE);
            }

            // Picking a year resets every lower field through clearList(0) and reloads the scheme
            // list from the server or the database.
            spinnerSanctionYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                    // A fresh list is made on each pick, so a reply to an earlier request fills
                    // the list it was started with and not the one used now.
                    schemeNameArrayList = new ArrayList<>();
                    clearList(0);
                    textViewMessage.setVisibility(View.INVISIBLE);
                    sanctionYear = spinnerSanctionYear.getText().toString();


                    // Online mode asks the server for the schemes of the user, block and year; the
                    // overlay blocks input until the reply or failure callback dismisses it.
                    if (online.equals("1")) {
                        kProgressHUD = KProgressHUD.create(VillagePanchayatActivity.this);
                        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel(getString(R.string.loading_data))
                                .setCancellable(false)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();
                        // Each put is wrapped so that a failure while building the request is
                        // printed and the request is still sent with the keys put so far.
                        JSONObject jsonObject = new JSONObject();

                        try {
                            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                            jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                            jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                            jsonObject.put("userName", userName);
                            jsonObject.put("blockCode",database.getBlockName().get( "blockId"));
                            jsonObject.put("financialYear",sanctionYear);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (CommonMethods.isNetworkAvailable(VillagePanchayatActivity.this.getApplicationContext())) {
                            // The request runs asynchronously and its callbacks report on the
                            // activity; the last argument is a service label passed to
                            // WebServiceCall.
                            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "Scheme/getscheme" ).post(jsonObject, VillagePanchayatActivity.this.getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                @Override
                                public void onServiceCallSucceed(String serviceName, String response) {

                                    kProgressHUD.dismiss();
                                    schemeNameArrayList.clear();
                                    try {
                                        // Each result row gives Scheme_Code and Scheme_Name; the
                                        // code-to-name pair goes into schemeHashMap and the name
                                        // into the dropdown list, in reply order.
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                                        schemeHashMap = new HashMap<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jb = jsonArray.getJSONObject(i);
                                            schemeHashMap.put(jb.getString("Scheme_Code"), jb.getString("Scheme_Name"));
                                            schemeNameArrayList.add(jb.getString("Scheme_Name"));

                                        }

                                        // Years from "2008-2009" through "2015-2016" drop "Pradhan
                                        // Mantri Awaas Yojana Gramin"; any later year drops both
                                        // "IAY New Construction" names instead, so each year shows
                                        // only the scheme names that apply to it.
                                        if (sanctionYear.equals("2008-2009") || sanctionYear.equals("2009-2010") || sanctionYear.equals("2010-2011") || sanctionYear.equals("2011-2012") || sanctionYear.equals("2012-2013") || sanctionYear.equals("2013-2014") || sanctionYear.equals("2014-2015") || sanctionYear.equals("2015-2016")) {
                                            for (int i = 0; i < schemeNameArrayList.size(); i++) {
                                                if (schemeNameArrayList.get(i).equals("Pradhan Mantri Awaas Yojana Gramin")) {
                                                    schemeNameArrayList.remove(i);
                                                }
                                            }
                                        } else {
                                            // Step back after a removal so the entry moved into this index is checked too
                                            for (int i = 0; i < schemeNameArrayList.size(); i++) {
                                                if (schemeNameArrayList.get(i).equals("IAY New Construction")) {
                                                    schemeNameArrayList.remove(i);
                                                    i--;
                                                    continue;
                                                }
                                                if (schemeNameArrayList.get(i).equals("IAY New Construction(OLD)")) {
                                                    schemeNameArrayList.remove(i);
                                                    i--;
                                                }
                                            }
                                        }

                                        // A new adapter over the filtered names is installed,
                                        // which replaces any list from an earlier year.
                                        spinnerSchemeName.refreshDrawableState();
                                        ArrayAdapter<String> dataAdapterSchemeName = new ArrayAdapter<String>(VillagePanchayatActivity.this, R.layout.spinner_textview, schemeNameArrayList);
                                        spinnerSchemeName.setAdapter(dataAdapterSchemeName);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }

                                // A status failure carries a JSON body; its "message" is shown,
                                // and if the body is not JSON the exception is printed and no
                                // dialog appears.
                                @Override
                                public void onServiceStatusFailed(String serviceName, String response) {
                                    kProgressHUD.dismiss();

                                    try {
                                        JSONObject jsonObject = new JSONObject(response);

                                        new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                                public void onServiceCallFailed(String serviceName, Exception v) {
                                    kProgressHUD.dismiss();

                                    new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                            }, "Current Scheme ");
                        } else {
                            // Without a network the overlay just shown is dismissed at once and no
                            // request is made.
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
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

                    } else {
                        // Offline, the schemes come from the local table and do not depend on the
                        // chosen year; the filter below still removes names by year.
                        schemeNameArrayList.clear();
                        ArrayList<HashMap<String,String>> schemedata = database.getOfflineSchemes();
                        schemeHashMap = new HashMap<>();
                       for(HashMap<String,String> data: schemedata){
                           schemeNameArrayList.add(data.get("schemeName"));
                           schemeHashMap.put(data.get("schemeCode"),data.get("schemeName"));

                       }
                    }

                    // This filter and adapter run right after the branch above; offline they act
                    // on the database list, while online the request is still in flight here and
                    // the success callback filters and installs the list again.
                    if (sanctionYear.equals("2008-2009") || sanctionYear.equals("2009-2010") || sanctionYear.equals("2010-2011") || sanctionYear.equals("2011-2012") || sanctionYear.equals("2012-2013") || sanctionYear.equals("2013-2014") || sanctionYear.equals("2014-2015") || sanctionYear.equals("2015-2016")) {
                        for (int i = 0; i < schemeNameArrayList.size(); i++) {
                            if (schemeNameArrayList.get(i).equals("Pradhan Mantri Awaas Yojana Gramin")) {
                                schemeNameArrayList.remove(i);
                            }
                        }
                    } else {
                        // Step back after a removal so the entry moved into this index is checked too
                        for (int i = 0; i < schemeNameArrayList.size(); i++) {
                            if (schemeNameArrayList.get(i).equals("IAY New Construction")) {
                                schemeNameArrayList.remove(i);
                                i--;
                                continue;
                            }
                            if (schemeNameArrayList.get(i).equals("IAY New Construction(OLD)")) {
                                schemeNameArrayList.remove(i);
                                i--;
                            }
                        }
                    }

                    spinnerSchemeName.refreshDrawableState();
                    ArrayAdapter<String> dataAdapterSchemeName = new ArrayAdapter<String>(VillagePanchayatActivity.this, R.layout.spinner_textview, schemeNameArrayList);
                    spinnerSchemeName.setAdapter(dataAdapterSchemeName);


                }
            });


            // Picking a scheme resets panchayat, village and level through clearList(1), then
            // reloads the panchayat list, and the village list for single-panchayat users.
            spinnerSchemeName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                            clearList(1);
                            textViewMessage.setVisibility(View.INVISIBLE);
                            schemeName = spinnerSchemeName.getText().toString();

                            // Single-panchayat users skip the panchayat dropdown, so their
                            // villages are loaded now from the first panchayat with the new
                            // scheme.
                            if ((userName.length() > 8) && (userName.length() != 12)) {
                                populateVillageSpinner();
                            }

                            // Online uses the panchayat name list and offline uses the offline
                            // list; both offline inspection modes read the same list.
                            if (online.equals("1")) {

                                ArrayList<String> listPanchayat = database.getPanchayatNameList();
                                ArrayAdapter<String> dataAdapterPanchayat = new ArrayAdapter<String>(VillagePanchayatActivity.this, R.layout.spinner_textview, listPanchayat);
                                spinnerPanchayat.setAdapter(dataAdapterPanchayat);

                            } else {
                                if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {
                                    ArrayList<String> listPanchayat = database.getOfflinePanchayatNameList();
                                    ArrayAdapter<String> dataAdapterPanchayat = new ArrayAdapter<String>(VillagePanchayatActivity.this, R.layout.spinner_textview, listPanchayat);
                                    spinnerPanchayat.setAdapter(dataAdapterPanchayat);
                                } else {
                                    ArrayList<String> listPanchayat = database.getOfflinePanchayatNameList();
                                    ArrayAdapter<String> dataAdapterPanchayat = new ArrayAdapter<String>(VillagePanchayatActivity.this, R.layout.spinner_textview, listPanchayat);
                                    spinnerPanchayat.setAdapter(dataAdapterPanchayat);
                                }
                            }

                        }
                    }
            );

            // Picking a panchayat resets village and level through clearList(2) and loads that
            // panchayat's villages for the chosen year and scheme.
            spinnerPanchayat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            clearList(2);
                            textViewMessage.setVisibility(View.INVISIBLE);
                            panchayatName = spinnerPanchayat.getText().toString();

                            if (online.equals("1")) {
                                if (CommonMethods.isNetworkAvailable(VillagePanchayatActivity.this.getApplicationContext())) {
                                    kProgressHUD = KProgressHUD.create(VillagePanchayatActivity.this);
                                    kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                            .setDetailsLabel(getString(R.string.loading_data))
                                            .setCancellable(false)
                                            .setAnimationSpeed(2)
                                            .setDimAmount(0.5f)
                                            .show();

                                    // Kutcha mode has no scheme pick, so the name is set here
                                    // before the null check below and the code is fixed to
                                    // "PMAYG".
                                    if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                                        schemeName = "PMAYG";
                                    }
                                    // The request is sent only when the year, scheme and panchayat
                                    // are all non-null.
                                    if (sanctionYear != null && schemeName != null && panchayatName != null) {
                                        JSONObject jsonObject = new JSONObject();
                                        String schemeCode = "";
                                        try {
                                            if (!AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                                                for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                                    if (entry.getValue().equals(schemeName)) {
                                                        schemeCode = entry.getKey();
                                                    }
                                                }

                                            } else {
                                                schemeCode = "PMAYG";
                                            }
                                            // The panchayat code is read from the database using
                                            // the dropdown text, which was just copied into
                                            // panchayatName.
                                            jsonObject.put("panchayatCode", database.getPanchayatCode(spinnerPanchayat.getText().toString()));
                                            jsonObject.put("financialYear", sanctionYear);
                                            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                            jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                            jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                            jsonObject.put("schemeCode", schemeCode);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Declared final because the reply callback adds to it
                                        // after this method has returned.
                                        final ArrayList<String> villageSpinnerArrayList = new ArrayList<String>();
                                        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "villagesnew").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                              @Override
                                             public void onServiceCallSucceed(String serviceName, String response) {
                                                kProgressHUD.dismiss();
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    // Each row gives VillageName and VillageCode; names
                                                    // fill the dropdown and villageHashMap keeps
                                                    // name-to-code for the Next handler.
                                                    villageHashMap = new HashMap<>();
                                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        JSONObject jb = jsonArray.getJSONObject(i);
                                                        villageSpinnerArrayList.add(jb.getString("VillageName"));
                                                        villageHashMap.put(jb.getString("VillageName"), jb.getString("VillageCode"));

                                                    }

                                               try {
                                                        ArrayAdapter<String> dataAdapterVillage = new ArrayAdapter<String>(VillagePanchayatActivity.this.getApplicationContext(), R.layout.spinner_textview, villageSpinnerArrayList);
                                                        spinnerVillage.setAdapter(dataAdapterVillage);
                                                   }catch (Exception e){
                                                   e.printStackTrace();
                                               }

                                            }catch (Exception e){
                                                e.printStackTrace();
                                                new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                        .setTitleText(getString(R.string.error))
                                                        .setContentText(getString(R.string.no_villages))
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
                               public void  onServiceStatusFailed(String serviceName, String response) {
                                               kProgressHUD.dismiss();

                                               // msg stays "" if the body cannot be parsed, so the
                                               // error dialog then shows an empty message.
                                               String msg = "";
                             try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        msg = jsonObject.getString("message");

                             } catch (Exception e) {
                                     e.printStackTrace();

                              }

                                        new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText(getString(R.string.error))
                                                .setContentText(msg)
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
                      public void onServiceCallFailed(String serviceName, Exception v) {
                      kProgressHUD.dismiss();

                     new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                  }, "Get Villages ");
                                    }
                                } else {
                                    // The overlay may never have been created on this path, so it
                                    // is checked for null before being dismissed.
                                    if (kProgressHUD != null) {
                                        kProgressHUD.dismiss();
                                    }
                                    new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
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

                            } else {
                                // Offline, villages come from the database for the chosen
                                // panchayat and scheme code; the update_conversion branch and the
                                // other branch do the same work.
                                if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {

                                    if (sanctionYear != null && schemeName != null && panchayatName != null) {
                                        ArrayList<String> villageSpinnerArrayList = new ArrayList<>();
                                        villageHashMap = new HashMap<>();
                                        String schemcode = "";
                                        for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                            if (entry.getValue().equals(schemeName)) {
                                                schemcode = entry.getKey();
                                            }
                                        }
                                        ArrayList<HashMap<String,String>> villagesdata = database.getVillage(panchayatName,schemcode);
                                        for(HashMap<String,String> data: villagesdata){
                                            villageSpinnerArrayList.add(data.get("villageName"));
                                            villageHashMap.put(data.get("villageName"), data.get("villageCode"));
                                        }

                                        try {
                                            // The offline dropdown uses VillageAdapter, whose
                                            // items are the row maps themselves, which is why the
                                            // village listener casts the picked item to a HashMap.
                                            VillageAdapter villageAdapter = new VillageAdapter(VillagePanchayatActivity.this.getApplicationContext(),villagesdata ,VillagePanchayatActivity.this);
                                            spinnerVillage.setAdapter(villageAdapter);

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }

                                } else {
                                    if (sanctionYear != null && schemeName != null && panchayatName != null) {
                                        ArrayList<String> villageSpinnerArrayList = new ArrayList<>();
                                        villageHashMap = new HashMap<>();
                                        String schemcode = "";
                                        for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                            if (entry.getValue().equals(schemeName)) {
                                                schemcode = entry.getKey();
                                            }
                                        }
                                        ArrayList<HashMap<String,String>> villagesdata = database.getVillage(panchayatName,schemcode);
                                        for(HashMap<String,String> data: villagesdata){
                                            villageSpinnerArrayList.add(data.get("villageName"));
                                            villageHashMap.put(data.get("villageName"), data.get("villageCode"));
                                        }
                                        try {
                                            VillageAdapter villageAdapter = new VillageAdapter(VillagePanchayatActivity.this.getApplicationContext(),villagesdata ,VillagePanchayatActivity.this);
                                            spinnerVillage.setAdapter(villageAdapter);

                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    }

                                }
                            }
                        }

                    }
            );

            try {
                // The village listener must handle three item kinds: plain names online, plain
                // names from the offline kutcha loader, and row maps from VillageAdapter offline.
                spinnerVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                          @Override
                                                          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                              // clearList(3) clears only the inspection level, the
                                                              // one field below the village.
                                                              clearList(3);
                                                              if (online.equals("1")) {
                                                                  textViewMessage.setVisibility(View.INVISIBLE);
                                                                  villageName = spinnerVillage.getText().toString();
                                                                  // Online and outside kutcha mode, a village pick
                                                                  // triggers the inspection-level request, which uses
                                                                  // the scheme and year already chosen.
                                                                  if (!AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                                                                      populateInspectionLevelSpinner();
                                                                  }
                                                              } else if (parent.getItemAtPosition(position) instanceof String) {
                                                                  // The offline kutcha loader lists plain names, and
                                                                  // its map gives the code for the picked name.
                                                                  textViewMessage.setVisibility(View.INVISIBLE);
                                                                  villageName = spinnerVillage.getText().toString();
                                                                  villageCodeOffline = villageHashMap.get(villageName);
                                                              } else {

                                                                  // VillageAdapter items are maps with villageName and
                                                                  // villageCode keys; the code is taken straight from
                                                                  // the row, so no name lookup is needed.
                                                                  HashMap<String,String> workholderdata = (HashMap<String,String>) parent.getItemAtPosition(position);
                                                                  // The visible text is replaced with the village name
                                                                  // from the picked row.
                                                                  spinnerVillage.setText(workholderdata.get("villageName"));
                                                                  textViewMessage.setVisibility(View.INVISIBLE);
                                                                  villageName = workholderdata.get("villageName");
                                                                  villageCodeOffline = workholderdata.get("villageCode");

                                                                  String schemcode = "";
                                                                  if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                                                                      schemcode = "PMAYG";
                                                                  } else {
                                                                      for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                                                          if (entry.getValue().equals(schemeName)) {
                                                                              schemcode = entry.getKey();
                                                                          }
                                                                      }
                                                                  }

                                                                  // After each pick the villages of the same panchayat
                                                                  // and scheme are read again and a new VillageAdapter
                                                                  // is installed on the dropdown.
                                                                  ArrayList<HashMap<String,String>> villagesdata = database.getVillage(panchayatName,schemcode);
                                                                  VillageAdapter villageAdapter = new VillageAdapter(VillagePanchayatActivity.this.getApplicationContext(),villagesdata ,VillagePanchayatActivity.this);
                                                                 spinnerVillage.setAdapter(villageAdapter);


                                                              }
                                                          }
                                                      }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Registered in its own try block, so it is set up even if the block above stops early;
        // its items are the maps built by populateInspectionLevelSpinner.
        try {
            spinnerInspectionLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                              @Override
                                                              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                                                  textViewMessage.setVisibility(View.INVISIBLE);
                                                                  // The dropdown shows the status name, but the stored
                                                                  // inspectionLevel is the status code, and that code
                                                                  // is what Next puts into the selection object.
                                                                  HashMap<String,String> workholderdata = (HashMap<String,String>) parent.getItemAtPosition(position);
                                                                  spinnerInspectionLevel.setText(workholderdata.get("statusName"));

                                                                  inspectionLevel = workholderdata.get("statusCode");
                                                                  // A new adapter over houseStatusArrayList is
                                                                  // installed after each pick, so the full list of
                                                                  // levels is offered again.
                                                                  HouseLevelAdapter houseLevelAdapter = new HouseLevelAdapter(VillagePanchayatActivity.this.getApplicationContext(),houseStatusArrayList ,VillagePanchayatActivity.this);
                                                                  spinnerInspectionLevel.setAdapter(houseLevelAdapter);


                                                              }
                                                          }
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Requests the inspection levels for the chosen scheme and year and fills the level dropdown
     * with statusCode/statusName maps; it expects schemeHashMap and sanctionYear to be set
     * already.
     */
    public void populateInspectionLevelSpinner() {

        try {
            kProgressHUD = KProgressHUD.create(VillagePanchayatActivity.this);
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();


            // The scheme code is found by reverse lookup on the displayed name; with no match, ""
            // is sent as the scheme code.
            String schemcode = "";
            for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                if (entry.getValue().equals(schemeName)) {
                    schemcode = entry.getKey();
                }
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
            jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
            jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
            jsonObject.put("schemeCode", schemcode);
            jsonObject.put("financialYear", sanctionYear);


            // The service label passed here matches the one used by the village requests.
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "InspectionInstallmentLvl").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                @Override
                public void onServiceCallSucceed(String serviceName, String response) {
                    kProgressHUD.dismiss();
                    // The list is recreated on success, so levels from an earlier village never
                    // mix with the new ones.
                    houseStatusArrayList = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jb = jsonArray.getJSONObject(i);
                            HashMap<String, String> result = new HashMap<>();
                            result.put("statusCode", jb.getString("house_status_code"));
                            result.put("statusName", jb.getString("house_status"));
                            houseStatusArrayList.add(result);

                        }

                        HouseLevelAdapter houseLevelAdapter = new HouseLevelAdapter(VillagePanchayatActivity.this.getApplicationContext(),houseStatusArrayList ,VillagePanchayatActivity.this);
                        spinnerInspectionLevel.setAdapter(houseLevelAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onServiceStatusFailed(String serviceName, String response) {
                    kProgressHUD.dismiss();

                    String msg = "";

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        msg = jsonObject.getString("message");

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(msg)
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
                public void onServiceCallFailed(String serviceName, Exception v) {
                    kProgressHUD.dismiss();

                    new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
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
            }, "Get Villages ");
        } catch (Exception e) {

            e.printStackTrace();
        }

    }


    /**
     * Loads the villages of the first panchayat for single-panchayat users, online through the
     * villagesnew service or offline from the database, and records "Online" as the kutcha source
     * preference in both cases.
     */
    public void populateVillageSpinner(){

                try {
                    // This preference is written before the mode check, so it is set to "Online"
                    // even when the offline branch below runs.
                    AwaasApp.getPreferenceManager().setOfflinekuchha("Online");
                    String schemeCode = "";
                    if (online.equals("1")) {
                        if (CommonMethods.isNetworkAvailable(VillagePanchayatActivity.this.getApplicationContext())) {
                            kProgressHUD = KProgressHUD.create(VillagePanchayatActivity.this);
                            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setDetailsLabel(getString(R.string.loading_data))
                                    .setCancellable(false)
                                    .setAnimationSpeed(2)
                                    .setDimAmount(0.5f)
                                    .show();

                            // The panchayat is not picked by the user here; the first name in the
                            // list is used, and an empty list makes get(0) throw, which the outer
                            // catch prints and the dropdown stays unfilled.
                            panchayatName = database.getPanchayatNameList().get(0);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Kutcha mode always sends "PMAYG"; other modes look the code up
                                // from the chosen scheme name, which must already be set.
                                if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                                    schemeCode = "PMAYG";
                                } else {
                                    for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                        if (entry.getValue().equals(schemeName)) {
                                            schemeCode = entry.getKey();
                                        }
                                    }
                                }

                                jsonObject.put("panchayatCode", database.getPanchayatCode(panchayatName));
                                jsonObject.put("financialYear", sanctionYear);
                                jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                jsonObject.put("schemeCode", schemeCode);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Final so the asynchronous success callback can fill it after this
                            // method returns.
                            final ArrayList<String> villageSpinnerArrayList = new ArrayList<String>();
                            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "villagesnew").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                @Override
                                public void onServiceCallSucceed(String serviceName, String response) {
                                    kProgressHUD.dismiss();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        villageHashMap = new HashMap<>();
                                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jb = jsonArray.getJSONObject(i);
                                            villageSpinnerArrayList.add(jb.getString("VillageName"));
                                            villageHashMap.put(jb.getString("VillageName"), jb.getString("VillageCode"));

                                        }

                                        try {
                                            ArrayAdapter<String> dataAdapterVillage = new ArrayAdapter<String>(VillagePanchayatActivity.this.getApplicationContext(), R.layout.spinner_textview, villageSpinnerArrayList);
                                            spinnerVillage.setAdapter(dataAdapterVillage);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }
                                }

                                @Override
                                public void onServiceStatusFailed(String serviceName, String response) {
                                    kProgressHUD.dismiss();

                                    String msg = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        msg = jsonObject.getString("message");

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }

                                    new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText(msg)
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
                                public void onServiceCallFailed(String serviceName, Exception v) {
                                    kProgressHUD.dismiss();

                                    new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                            }, "Get Villages ");

                        } else {

                            // Without a network no overlay has been shown on this path, so only
                            // the error dialog appears.
                            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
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

                    } else {

                        // Offline, the first entry of the offline panchayat list is used as the
                        // panchayat, unlike the online branch, which reads the other list.
                        panchayatName = database.getOfflinePanchayatNameList().get(0);

                        ArrayList<String> villageSpinnerArrayList = new ArrayList<>();
                        villageHashMap = new HashMap<>();
                        if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                            schemeCode = "PMAYG";
                        } else {
                            for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                if (entry.getValue().equals(schemeName)) {
                                    schemeCode = entry.getKey();
                                }
                            }
                        }
                        // Rows come back with lower-case "villageName" and "villageCode" keys and
                        // are shown through VillageAdapter as maps.
                        ArrayList<HashMap<String,String>> villagesdata = database.getVillage(panchayatName,schemeCode);
                        for(HashMap<String,String> data: villagesdata){
                            villageSpinnerArrayList.add(data.get("villageName"));
                            villageHashMap.put(data.get("villageName"), data.get("villageCode"));
                        }
                        try {
                            VillageAdapter villageAdapter = new VillageAdapter(VillagePanchayatActivity.this.getApplicationContext(),villagesdata ,VillagePanchayatActivity.this);
                            spinnerVillage.setAdapter(villageAdapter);

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

    }



      /**
       * Offline kutcha loader: fills the village dropdown with plain names and builds
       * villageHashMap from a second query, so the village listener can turn a picked name into
       * its code.
       */
      public void populateVillageSpinnerOffline() {

        try {
            // Records that kutcha villages came from the offline loader; populateVillageSpinner
            // writes "Online" to the same preference.
            AwaasApp.getPreferenceManager().setOfflinekuchha("Offline");
            panchayatName = database.getPanchayatNameList().get(0);

            villageHashMap = new HashMap<>();

            // Two queries are used: one gives the display names, the other gives rows keyed
            // "VillageName" and "VillageCode", with capitals unlike the getVillage rows.
            ArrayList<String> villages = database.getOfflinekuchhaVillageIds();
            ArrayList<HashMap<String,String>> villageCodes = database.getOfflinekuchhaVillageIds1();

            for(HashMap<String,String> data: villageCodes){
                villageHashMap.put(data.get("VillageName"), data.get("VillageCode"));
            }


            try {
                ArrayAdapter<String> dataAdapterVillage = new ArrayAdapter<String>(VillagePanchayatActivity.this.getApplicationContext(), R.layout.spinner_textview, villages);
                spinnerVillage.setAdapter(dataAdapterVillage);
            }catch (Exception e){
                e.printStackTrace();
            }

            }
               catch(Exception e){

            }

    }


    /**
     * Opens a title-less dialog holding a live camera scanner; the decoded text arrives in
     * handleResult, which closes the dialog and stops the camera.
     */
    private void scanQR(){
        mScannerView = new ZXingScannerView(getApplicationContext());
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mScannerView);
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();


        // The dialog window's current attributes are copied first so that only width and height
        // change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
        // Back stops the camera and closes the dialog; because onKey returns true for every key,
        // the dialog consumes all key events while it is open.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    mScannerView.stopCamera();
                    dialog.dismiss();
                }
                return true;
            }
        });
    }


    /**
     * If the language index has changed since the last check, the locale is switched and the
     * activity restarts with the same extras so its strings load in the new language.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Index 1 selects English and any other index selects Hindi; oldLanguage is updated first
        // so the restarted instance sees no change.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", this.getResources());

            } else {
                CommonMethods.setLocale("hi", this.getResources());
            }
            // The restart carries the current extras, so the "type" extra read in onCreate
            // survives the language switch.
            Intent refresh = new Intent(this.getApplicationContext(), this.getClass());
            refresh.putExtras(getIntent());
            refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            refresh.setAction(Intent.ACTION_MAIN);
            refresh.addCategory(Intent.CATEGORY_LAUNCHER);
            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(refresh);
            finish();

        }
    }

    /**
     * Closes the scanner dialog, keeps the decoded text as beneficiaryId, and checks it locally
     * when the login mode is "0" or on the server when it is "1"; any other mode value does
     * nothing.
     */
    @Override
    public void handleResult(Result rawResult) {
        dialog.dismiss();

        beneficiaryId = rawResult.getText();
        if(online.equals("0")){
            checkDataBaseForBeneficiary(beneficiaryId);
        }else if(online.equals("1")){
            checkValidBeneficiaryId(beneficiaryId);
        }
        // The camera is stopped after the check is started; the server check runs asynchronously,
        // so this happens before its reply.
        mScannerView.stopCamera();
    }


    /**
     * Asks the server whether the scanned id belongs to this user's block; on "Y" it switches the
     * login type to "inspector" and fetches the beneficiary's details.
     */
    private void checkValidBeneficiaryId(final String beneficiaryId) {
        if(CommonMethods.isNetworkAvailable(getApplicationContext())){
            kProgressHUD = KProgressHUD.create(this);
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            // This local userName shadows the field but reads the same preference value.
            String userName = AwaasApp.getPreferenceManager().getLoginUsername();
            String blockCode = database.getBlockName().get("blockId");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                jsonObject.put("userName", userName);
                jsonObject.put("registrationId", beneficiaryId);
                jsonObject.put("blockCode", blockCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "VerifyBeneficiaryQRCode/verifybeneficiaryqrcode").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                @Override
                public void onServiceCallSucceed(String serviceName, String response) {
                    kProgressHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // Each result row is checked on its own, so a reply with several rows can
                        // start the detail fetch or show the not-found dialog once per row.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jb = jsonArray.getJSONObject(i);
                            String status = jb.getString("STATUS");
                            if(status.equals("Y")){
                                AwaasApp.getPreferenceManager().setLoginType("inspector");
                                getBeneficiaryData();
                            }else {
                                new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.beneficiary_not_found))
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

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceStatusFailed(String serviceName, String response) {
                    kProgressHUD.dismiss();
                    // The body is parsed only to gate the dialog: a non-JSON body lands in the
                    // catch and no message is shown.
                    try {
                        new JSONObject(response);
                        new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.beneficiary_not_found))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceCallFailed(String serviceName, Exception v) {
                    kProgressHUD.dismiss();

                    new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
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
            },"Search Beneficiary");
        }else {

            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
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
     * Fetches the scanned beneficiary's details; a sanctioned beneficiary opens the detail tabs,
     * and an unsanctioned one gets the -1/-2 site dialog from notSanctioned.
     */
    private void getBeneficiaryData() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("registrationId", beneficiaryId);
            // The state code sent is derived from the beneficiary id by
            // CommonMethods.getStateCode, not taken from the user's preferences.
            String stateCode = CommonMethods.getStateCode(getApplicationContext(), beneficiaryId);
            jsonObject.put("stateCode", stateCode);
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryDetails/getbeneficiarydetails").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                @Override
                public void onServiceCallSucceed(String serviceName, String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        // The overlay is dismissed only after the "result" array is found; if
                        // parsing fails earlier, the catch dismisses it.
                        kProgressHUD.dismiss();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jb = jsonArray.getJSONObject(i);

                            String sanctionedNumber = jb.getString("SanctionNumber");
                            // A missing sanction number arrives as empty or as the text "null"
                            // from getString, and either counts as not sanctioned.
                            if(sanctionedNumber != null && !sanctionedNumber.isEmpty() && !sanctionedNumber.equals("null")){
                                HashMap<String, String> beneficiaryDetail = new HashMap<>();
                                // The sanctioned path passes the id upper-cased and the server's
                                // "flag" as uploadFlag; the unsanctioned path keeps the id as
                                // scanned.
                                beneficiaryDetail.put("beneficiary_id", beneficiaryId.toUpperCase());
                                beneficiaryDetail.put("uploadFlag", jb.getString("flag"));
                                AwaasApp.getBeneficiaryDetailsTabsObject().setHashMap(beneficiaryDetail);
                                Intent intent = new Intent(getApplicationContext(), BeneficiaryDetailTabsActivity.class);
                                startActivity(intent);

                            }else {
                                // Only the id and name are passed; notSanctioned fetches the
                                // per-site photo details itself in online mode.
                                HashMap<String, String> beneficiaryDetail = new HashMap<>();
                                beneficiaryDetail.put("beneficiary_id", beneficiaryId);
                                beneficiaryDetail.put("beneficiary_name",jb.getString("BeneficiaryName"));
                                notSanctioned(beneficiaryDetail);
                            }
                        }

                    } catch (Exception e) {
                        kProgressHUD.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceStatusFailed(String serviceName, String response) {
                    kProgressHUD.dismiss();
                    mScannerView.stopCamera();

                    String msg = "";
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        msg = jsonObject.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                    new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(msg)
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
                public void onServiceCallFailed(String serviceName, Exception v) {
                    kProgressHUD.dismiss();

                    new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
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
            }, "Get Beneficiary Detail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offline lookup of a scanned id in the table for the current inspection mode; an unsanctioned
     * record opens the -1/-2 dialog, and a sanctioned one opens the capture screen for its next
     * house level.
     */
    private void checkDataBaseForBeneficiary(String cameraOutput) {

        HashMap<String,String> beneficiaryDetail;
        if(AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
            beneficiaryDetail = database.getCompletedBeneficiaryDetail(cameraOutput);
        }else if(AwaasApp.getPreferenceManager().getInspection().equals("audit")){
            beneficiaryDetail = database.getAuditBeneficiaryDetail(cameraOutput);
        }else{
            beneficiaryDetail = database.getBeneficiaryDetail(cameraOutput);
        }
        // An empty map means the id is not in the chosen table.
        if(beneficiaryDetail.size() == 0){

            new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.beneficiary_not_found_database))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }else{

            String  sanctionYearDb = beneficiaryDetail.get("isSanctined");
            String finyear = beneficiaryDetail.get("fin_year");
            String schemeCode = beneficiaryDetail.get("schemeCode");



            // isSanctined "0" marks an unsanctioned record; the scanned id is added so the
            // dialog's SQL and later screens can use it.
            if(sanctionYearDb.equals("0")){
                beneficiaryDetail.put("beneficiary_id",cameraOutput);
                notSanctioned(beneficiaryDetail);
            }else{
                // The next level is computed from the record's financial year, current house
                // status code and scheme code, and replaces the stored status code and name before
                // capture.
                String nextlevel = database.getNextLevel(finyear, beneficiaryDetail.get("house_status_code"),schemeCode);

                beneficiaryDetail.put("recapture","0");
                beneficiaryDetail.put("house_status_code", nextlevel);
                beneficiaryDetail.put("house_status_name", database.getHouseLevel(nextlevel));
                beneficiaryDetail.put("beneficiary_id",cameraOutput);
                AwaasApp.getSaveUploadObject().setHashMap(beneficiaryDetail);
                AwaasApp.getSaveUploadObject().setFlag("false");
                // Completed and audit modes go to the completed-photo screen; every other mode
                // goes to the general save/upload screen.
                if(AwaasApp.getPreferenceManager().getInspection().equals("completed") || AwaasApp.getPreferenceManager().getInspection().equals("audit")){
                    Intent intent = new Intent(getApplicationContext(),CompletedPhotoUploadActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getApplicationContext(),SaveUploadOnlineActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Shows a dialog with one row for the existing site (-2) and one for the proposed site (-1);
     * each row's label and button text show whether that photo is uploaded, verified, saved
     * locally or due for recapture. The button text also decides what a click does, so label text
     * and click handling must stay in step.
     */
    private void notSanctioned(final HashMap<String, String> hashMapMinusOneTwo) {

        CustomTextview textViewminusTwo, textViewminusOne;
        Button buttonMinusOne, buttonMinusTwo;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.not_sanction_popup);
        textViewminusTwo = (CustomTextview) dialog.findViewById(R.id.textViewMinusTwo);
        textViewminusOne = (CustomTextview) dialog.findViewById(R.id.textViewMinusOne);
        buttonMinusTwo = (Button) dialog.findViewById(R.id.uploadMinusTwo);
        buttonMinusOne = (Button) dialog.findViewById(R.id.uploadMinusOne);

        // Quotes doubled so the scanned id cannot break out of the SQL string literals below
        final String escapedBeneficiaryId = String.valueOf(hashMapMinusOneTwo.get("beneficiary_id")).replace("'", "''");


        // Clicking stamps the -2 code and name onto the shared map before branching, so whichever
        // screen opens receives the -2 level.
        buttonMinusTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hashMapMinusOneTwo.put("house_status_code", "-2");
                hashMapMinusOneTwo.put("house_status_name", "Existing site(Old House) (-2)");
                // A button showing the View text opens the details screen; any other text (upload
                // or recapture) opens the capture screen.
                if (buttonMinusTwo.getText().toString().equals(getResources().getString(R.string.view))) {
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), ViewDetailsActivity.class);
                    // Online, the -2 photo and location map is merged over the beneficiary map, so
                    // keys such as imageOne take the -2 row's values; offline the beneficiary map
                    // is used alone.
                    if (online.equals("1")) {
                        HashMap<String, String> updatedHashmap = new HashMap<>();
                        updatedHashmap.putAll(hashMapMinusOneTwo);
                        updatedHashmap.putAll(hashMapMinusTwo);
                        AwaasApp.getViewDetailsObject().setHashMap(updatedHashmap);
                    } else {
                    AwaasApp.getViewDetailsObject().setHashMap(hashMapMinusOneTwo);
                    }
                    // The "saved locally" text in the label is how the details screen learns the
                    // data came from the local database.
                    if (textViewminusTwo.getText().toString().contains(getResources().getString(R.string.saved_db))) {
                        AwaasApp.getViewDetailsObject().setDbFlag("true");
                    } else {
                        AwaasApp.getViewDetailsObject().setDbFlag("false");
                    }
                    startActivity(intent);
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), SaveUploadOnlineActivity.class);
                    // A recapture button sets recapture to "1" for the capture screen; a plain
                    // upload sets "0".
                    if (buttonMinusTwo.getText().toString().equals(getResources().getString(R.string.recapture))) {
                        hashMapMinusOneTwo.put("recapture", "1");
                    } else {
                        hashMapMinusOneTwo.put("recapture", "0");
                    }
                    AwaasApp.getSaveUploadObject().setHashMap(hashMapMinusOneTwo);
                    AwaasApp.getSaveUploadObject().setFlag("false");

                    startActivity(intent);
                }
            }});
        // Mirrors the -2 handler for the proposed site, stamping -1 and merging hashMapMinusOne
        // when viewing online.
        buttonMinusOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hashMapMinusOneTwo.put("house_status_code", "-1");
                hashMapMinusOneTwo.put("house_status_name", "Proposed Site (-1)");

                if (buttonMinusOne.getText().toString().equals(getResources().getString(R.string.view))) {
                    dialog.dismiss();
                    Intent intent = new Intent(getApplicationContext(), ViewDetailsActivity.class);

                    if (online.equals("1")) {
                        HashMap<String, String> updatedHashmap = new HashMap<>();
                        updatedHashmap.putAll(hashMapMinusOneTwo);
                        updatedHashmap.putAll(hashMapMinusOne);
                        AwaasApp.getViewDetailsObject().setHashMap(updatedHashmap);
                    } else {
                        AwaasApp.getViewDetailsObject().setHashMap(hashMapMinusOneTwo);
                    }

                    if (textViewminusOne.getText().toString().contains(getResources().getString(R.string.saved_db))) {
                        AwaasApp.getViewDetailsObject().setDbFlag("true");
                    } else {
                        AwaasApp.getViewDetailsObject().setDbFlag("false");
                    }

                    startActivity(intent);
                } else {
                    dialog.dismiss();

                    Intent intent = new Intent(getApplicationContext(), SaveUploadOnlineActivity.class);
                    if (buttonMinusOne.getText().toString().equals(getResources().getString(R.string.recapture))) {
                        hashMapMinusOneTwo.put("recapture", "1");
                    } else {
                        hashMapMinusOneTwo.put("recapture", "0");
                    }

                    AwaasApp.getSaveUploadObject().setHashMap(hashMapMinusOneTwo);
                    AwaasApp.getSaveUploadObject().setFlag("false");
                    startActivity(intent);
                }
            }
        });

        // Online, the dialog stays hidden until the server reply arrives and sets each row;
        // offline it is shown at once and set from local counts.
        if (online.equals("1")) {


            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject = new JSONObject();
                jsonObject.put("registrationId", hashMapMinusOneTwo.get("beneficiary_id"));
                jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());


            } catch (Exception e) {
                e.printStackTrace();
            }
            if(CommonMethods.isNetworkAvailable(getApplicationContext())){
                // The reply rows are per house status; rows for -1 and -2 set the matching dialog
                // row, and other status codes are ignored.
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL()+"InspectionCompleteDetails/getinspectioncompletedetails").post(jsonObject,getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        // The dialog is shown before parsing, so a parse failure leaves it up with
                        // the layout's default texts.
                        dialog.show();
                        try {
                            // Both per-site maps are recreated for this beneficiary before the
                            // rows are read, which keeps them from carrying data over from an
                            // earlier scan.
                            hashMapMinusOne = new HashMap<>();
                            hashMapMinusTwo = new HashMap<>();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // The same array is read twice: once into InspectionPojo objects
                            // through Jackson, and again below as raw JSON to set the dialog rows.
                            inspectionArrayList = objectMapper
                                    .readValue(jsonArray.toString(), new TypeReference<List<InspectionPojo>>() {
                                    });
                            InspectionPojo.getInstance().setData(inspectionArrayList);


                            jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jb = jsonArray.getJSONObject(i);
                                String houseStatus = jb.getString("HouseStatusCode");
                                String recapture = jb.getString("recapture");
                                String upload = jb.getString("Upload");
                                String verify = jb.getString("IsVerified");

                                // These shared keys are overwritten by each row in turn, so after
                                // the loop they hold the last row's photos and verification flag.
                                hashMapMinusOneTwo.put("imageOne", jb.getString("photopath1"));
                                hashMapMinusOneTwo.put("imageTwo", jb.getString("photopath2"));
                                hashMapMinusOneTwo.put("imageThree", jb.getString("photopath3"));
                                hashMapMinusOneTwo.put("is_verified",verify);

                                // For a -1 row, its photos and location are kept in
                                // hashMapMinusOne for the View path.
                                if(houseStatus.equals("-1")){
                                    hashMapMinusOne.put("imageOne", jb.getString("photopath1"));
                                    hashMapMinusOne.put("imageTwo", jb.getString("photopath2"));
                                    hashMapMinusOne.put("imageThree", jb.getString("photopath3"));
                                    hashMapMinusOne.put("Latitude", jb.getString("imagelatitude"));
                                    hashMapMinusOne.put("Longitude", jb.getString("imagelongitude"));
                                    hashMapMinusOne.put("accuracy", jb.getString("accuracy"));
                                    // Precedence: recapture "1" wins; then upload "1" with verify
                                    // "1" shows verified, upload "1" with verify "0" shows not
                                    // verified, and otherwise a local saved row gives View, else
                                    // Upload. For example, Upload "1", IsVerified "0" and
                                    // recapture "0" yields the not-verified label with a View
                                    // button.
                                    if (recapture.equals("1")) {
                                        textViewminusOne.setText("Proposed Site (-1)");
                                        buttonMinusOne.setText(getResources().getString(R.string.recapture));

                                    } else if (upload.equals("1") && verify.equals("1")) {
                                        textViewminusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.uploaded_and_verified));
                                        buttonMinusOne.setText(getResources().getString(R.string.view));
                                    } else if (upload.equals("1") && verify.equals("0")) {
                                        textViewminusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.upload_and_not_verified));
                                        buttonMinusOne.setText(getResources().getString(R.string.view));
                                    } else {
                                        // A count above zero means a -1 inspection for this id is
                                        // already saved in BeneInspectionDetail on the device.
                                        if(database.count("SELECT  * FROM BeneInspectionDetail where registration_id = "
                                                +"'" +escapedBeneficiaryId+ "'"
                                                +" and house_inspection_level = '-1'")> 0) {
                                            textViewminusOne.setText("Proposed Site (-1)\n " + getResources().getString(R.string.saved_db));
                                            buttonMinusOne.setText(getResources().getString(R.string.view));

                                        }else {
                                            textViewminusOne.setText("Proposed Site (-1)");
                                            buttonMinusOne.setText(getResources().getString(R.string.upload));

                                        }
                                    }

                                }else if(houseStatus.equals("-2")){
                                    // For a -2 row the same fields go into hashMapMinusTwo, and
                                    // the label and button follow the same precedence as the -1
                                    // row.
                                    hashMapMinusTwo.put("imageOne", jb.getString("photopath1"));
                                    hashMapMinusTwo.put("imageTwo", jb.getString("photopath2"));
                                    hashMapMinusTwo.put("imageThree", jb.getString("photopath3"));
                                    hashMapMinusTwo.put("Latitude", jb.getString("imagelatitude"));
                                    hashMapMinusTwo.put("Longitude", jb.getString("imagelongitude"));
                                    hashMapMinusTwo.put("accuracy", jb.getString("accuracy"));
                                    if (recapture.equals("1")) {
                                        textViewminusTwo.setText("Existing site(Old House) (-2)");
                                        buttonMinusTwo.setText(getResources().getString(R.string.recapture));

                                    } else if (upload.equals("1") && verify.equals("1")) {
                                        textViewminusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.uploaded_and_verified));
                                        buttonMinusTwo.setText(getResources().getString(R.string.view));
                                    } else if (upload.equals("1") && verify.equals("0")) {
                                        textViewminusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.upload_and_not_verified));
                                        buttonMinusTwo.setText(getResources().getString(R.string.view));
                                    } else {
                                        if(database.count("SELECT  * FROM BeneInspectionDetail where registration_id = "
                                                +"'" +escapedBeneficiaryId+ "'"
                                                +" and house_inspection_level = '-2'")> 0){
                                            textViewminusTwo.setText("Existing site(Old House) (-2)\n " + getResources().getString(R.string.saved_db));
                                            buttonMinusTwo.setText(getResources().getString(R.string.view));
                                        }else {
                                            textViewminusTwo.setText("Existing site(Old House) (-2)");
                                            buttonMinusTwo.setText(getResources().getString(R.string.upload));

                                        }
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        kProgressHUD.dismiss();

                        String msg = "";
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            msg = jsonObject.getString("message");

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(msg)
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
                    public void onServiceCallFailed(String serviceName, Exception v) {
                        kProgressHUD.dismiss();
                        new SweetAlertDialog(VillagePanchayatActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                },"Get Inspection Complete Details");
            }else {
                kProgressHUD.dismiss();
                new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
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

        } else {
            // count1 and count2 are the rows still awaiting verification in
            // imagesNotVerifiedDataList for the -2 and -1 sites; a pending row disables that
            // site's button and greys it.
            dialog.show();
            int count1 = database.count("SELECT  * FROM imagesNotVerifiedDataList where house_status_code = '-2'"
                    +" and registration_id = "  +"'" +escapedBeneficiaryId+ "'");
            int count2 = database.count("SELECT  * FROM imagesNotVerifiedDataList where house_status_code = '-1'"
            +" and registration_id = "  +"'" +escapedBeneficiaryId+ "'");

            // The record's own status code decides the layout: "null" means neither site is
            // captured, while "-2" or "-1" means that site already has a stage.
            String houseStatus = hashMapMinusOneTwo.get("house_status_code");

            // With no stage yet, each site is shown as pending (disabled), saved locally (View) or
            // open for upload, checked in that order.
            if(houseStatus.equals("null")){
                if(count1 > 0){
                    textViewminusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.upload_and_not_verified));
                    buttonMinusTwo.setText(getResources().getString(R.string.upload));
                    buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.grey));
                    buttonMinusTwo.setEnabled(false);
                }else if(database.count("SELECT  * FROM BeneInspectionDetail where registration_id = "
                        +"'" +escapedBeneficiaryId+ "'"
                        +" and house_inspection_level = '-2'")> 0){

                    textViewminusTwo.setText("Existing site(Old House) (-2)\n " + getResources().getString(R.string.saved_db));
                    buttonMinusTwo.setText(getResources().getString(R.string.view));
                }else {
                    textViewminusTwo.setText("Existing site(Old House) (-2)");
                    buttonMinusTwo.setText(getResources().getString(R.string.upload));
                    buttonMinusTwo.setEnabled(true);
                    buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.app_color));

                }
                if(count2 > 0){
                    textViewminusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.upload_and_not_verified));
                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                    buttonMinusOne.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.grey));
                    buttonMinusOne.setEnabled(false);
                }else if(database.count("SELECT  * FROM BeneInspectionDetail where registration_id = "
                        +"'" +escapedBeneficiaryId+ "'"
                        +" and house_inspection_level = '-1'")> 0){

                    textViewminusOne.setText("Proposed Site (-1)\n " + getResources().getString(R.string.saved_db));
                    buttonMinusOne.setText(getResources().getString(R.string.view));
                }else {
                    textViewminusOne.setText("Proposed Site (-1)");
                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                }

            }else if(houseStatus.equals("-2")){
                // A -2 record saved locally shows View; otherwise recapture "1", then a pending
                // count, then the same local check are tried, and if none applies the -2 site is
                // shown as uploaded and verified with its button disabled.
                if(database.count("SELECT  * FROM BeneInspectionDetail where registration_id = "
                        +"'" +escapedBeneficiaryId+ "'"
                        +" and house_inspection_level = '-2'")> 0){

                    textViewminusTwo.setText("Existing site(Old House) (-2)\n " + getResources().getString(R.string.saved_db));
                    buttonMinusTwo.setText(getResources().getString(R.string.view));
                }else{
                    if (hashMapMinusOneTwo.get("recapture").equals("1")) {
                        textViewminusTwo.setText("Existing site(Old House) (-2)");
                        buttonMinusTwo.setText(getResources().getString(R.string.recapture));

                    } else if (count1 > 0) {
                        textViewminusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.upload_and_not_verified));
                        buttonMinusTwo.setText(getResources().getString(R.string.upload));
                        buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                        buttonMinusTwo.setEnabled(false);

                    } else if (database.count("SELECT  * FROM BeneInspectionDetail where registration_id = "
                            + "'" + escapedBeneficiaryId + "'"
                            + " and house_inspection_level = '-2'") > 0) {

                        textViewminusTwo.setText("Existing site(Old House) (-2)\n " + getResources().getString(R.string.saved_db));
                        buttonMinusTwo.setText(getResources().getString(R.string.view));
                    } else {
                        textViewminusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.uploaded_and_verified));
                        buttonMinusTwo.setText(getResources().getString(R.string.upload));
                        buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                        buttonMinusTwo.setEnabled(false);
                    }
                }
                // The -1 site is decided the same way as in the no-stage case, since only -2 has a
                // stage here.
                if(count2 > 0){
                    textViewminusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.upload_and_not_verified));
                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                    buttonMinusOne.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.grey));
                    buttonMinusOne.setEnabled(false);
                }else if(database.count("SELECT  * FROM BeneInspectionDetail where registration_id = "
                        +"'" +escapedBeneficiaryId+ "'"
                        +" and house_inspection_level = '-1'")> 0){

                    textViewminusOne.setText("Proposed Site (-1)\n " + getResources().getString(R.string.saved_db));
                    buttonMinusOne.setText(getResources().getString(R.string.view));
                }else {
                    textViewminusOne.setText("Proposed Site (-1)");
                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                }

            }else if(houseStatus.equals("-1")){
                // A -1 record follows the same order for the -1 site as the -2 branch does for its
                // own site.
                if(database.count("SELECT  * FROM BeneInspectionDetail where registration_id = "
                        +"'" +escapedBeneficiaryId+ "'"
                        +" and house_inspection_level = '-1'")> 0){

                    textViewminusOne.setText("Proposed Site (-1)\n " + getResources().getString(R.string.saved_db));
                    buttonMinusOne.setText(getResources().getString(R.string.view));
                }else{
                    if (hashMapMinusOneTwo.get("recapture").equals("1")) {
                        textViewminusOne.setText("Proposed Site (-1)");
                        buttonMinusOne.setText(getResources().getString(R.string.recapture));

                    } else if (count2 > 0) {
                        textViewminusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.upload_and_not_verified));
                        buttonMinusOne.setText(getResources().getString(R.string.upload));
                        buttonMinusOne.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                        buttonMinusOne.setEnabled(false);

                    } else if (database.count("SELECT  * FROM BeneInspectionDetail where registration_id = "
                            + "'" + escapedBeneficiaryId + "'"
                            + " and house_inspection_level = '-1'") > 0) {

                        textViewminusOne.setText("Proposed Site (-1)\n " + getResources().getString(R.string.saved_db));
                        buttonMinusOne.setText(getResources().getString(R.string.view));
                    } else {
                        textViewminusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.uploaded_and_verified));
                        buttonMinusOne.setText(getResources().getString(R.string.upload));
                        buttonMinusOne.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                        buttonMinusOne.setEnabled(false);
                    }
                }
                // With a -1 stage recorded, the -2 row is always shown as uploaded and verified
                // with a disabled button.
                textViewminusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.uploaded_and_verified));
                 buttonMinusTwo.setText(getResources().getString(R.string.upload));
               buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.grey));
                buttonMinusTwo.setEnabled(false);
            }
        }
    }
    /**
     * Resets the chosen field level and every level below it; for example, clearList(2) from the
     * panchayat listener clears the village and inspection level but keeps the year, scheme and
     * panchayat, and any value above 3 clears nothing.
     */
    private void clearList(int i) {
        // Cases fall through on purpose: each level also clears every level below it
        switch (i) {
            case 0:
                schemeName = "";
                spinnerSchemeName.setFocusableInTouchMode(false);
                spinnerSchemeName.setText("");
            case 1:
                panchayatName = "";
                spinnerPanchayat.setFocusableInTouchMode(false);
                spinnerPanchayat.setText("");
            case 2:
                villageName = "";
                spinnerVillage.setFocusableInTouchMode(false);
                spinnerVillage.setText("");
            case 3:
                inspectionLevel = "";
                spinnerInspectionLevel.setFocusableInTouchMode(false);
                spinnerInspectionLevel.setText("");
            default:
                break;
        }
    }
}
