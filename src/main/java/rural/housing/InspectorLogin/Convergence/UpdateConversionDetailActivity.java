/*
 * Lets an inspector choose a sanction year, scheme, panchayat, village and (online) inspection
 * level, or reach one beneficiary directly by scanning a QR code. The spinners form a cascade:
 * each pick clears the choices below it through clearList, then loads the next spinner from web
 * services (login mode "1") or from the local DataBaseHelper. The choices sit in activity fields
 * and, when Next is pressed, are copied into the shared village-panchayat object on AwaasApp
 * before BeneficiaryListActivity opens. A scan goes through handleResult to a local lookup or a
 * server check, and from there to the photo screens, the detail tabs or the not-sanctioned popup.
 * The inspection type stored in preferences decides which widgets are shown, which tables are read
 * and which scheme code is sent.
 */
package rural.housing.InspectorLogin.Convergence;

import android.app.Dialog;
import android.content.Context;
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
import java.util.Arrays;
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
import rural.housing.InspectorLogin.BeneficiaryListActivity;
import rural.housing.InspectorLogin.Completed.CompletedPhotoUploadActivity;
import rural.housing.InspectorLogin.HouseLevelAdapter;
import rural.housing.InspectorLogin.VillageAdapter;
import rural.housing.R;
import rural.housing.SaveUploadPhoto.SaveUploadOnlineActivity;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.WebServiceCall;
import rural.housing.ViewSaved.ViewDetailsActivity;

/**
 * Implements ZXingScannerView.ResultHandler so the scanner view built in scanQR hands each decoded
 * code to handleResult. Implementing Constants puts its values in scope without qualification.
 */
public class UpdateConversionDetailActivity extends AppCompatActivity implements Constants, ZXingScannerView.ResultHandler {

    private ImageView imageViewNavigation;
    private CustomTextview blockNameTextView;
    /**
     * Progress overlay shared by the network calls. Each request creates a new overlay and stores
     * it here, and the callbacks dismiss whatever this field holds when they run. In the scan flow
     * one overlay stays up across two chained requests and is dismissed by the second.
     */
    KProgressHUD kProgressHUD;
    /**
     * Current cascade choices. clearList resets the lower ones to empty strings, and the Next
     * handler treats null, empty and the literal "null" alike as not chosen. sanctionYear starts
     * as "", so the year check fails until a year is picked or the kutcha branch fixes it.
     * villageCodeOffline holds the chosen village's code in both modes, despite its name.
     */
    String userName, online, blockName, sanctionYear = "", schemeName, panchayatName, villageName, villageCodeOffline = "", inspectionLevel;
    private DataBaseHelper database;
    private Button buttonNext, buttonScan;
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private CustomTextview textViewMessage, orCustomTextview;
    /**
     * The five cascade spinners, from top to bottom: year, scheme, panchayat, village, inspection
     * level. Each one's click listener fills the next.
     */
    MaterialBetterSpinner spinnerSanctionYear, spinnerSchemeName, spinnerPanchayat, spinnerVillage, spinnerInspectionLevel;
    /**
     * villageHashMap maps village name to village code. schemeHashMap maps scheme code to scheme
     * name, so every code lookup in this class scans its entries and matches on the value.
     */
    HashMap<String, String> villageHashMap, schemeHashMap;
    private ZXingScannerView mScannerView;
    /**
     * Language index the screen was last built with. The field is static so it keeps its value
     * across the self-restart that onResume performs when CommonMethods reports a different index.
     */
    public static int oldLanguage = 1;
    /**
     * Dialog that hosts the scanner. handleResult and the back key dismiss it, and onResume
     * restarts the camera only while it is showing.
     */
    Dialog dialog;
    /**
     * Names bound to the scheme spinner. The list is rebuilt on each sanction-year click and then
     * filtered by year.
     */
    ArrayList<String> schemeNameArrayList;
    /**
     * Rows of statusCode/statusName built from the inspection-level response. They are kept so the
     * level spinner's adapter can be rebuilt after each pick.
     */
    ArrayList<HashMap<String, String>> houseStatusArrayList;
    ObjectMapper objectMapper;
    /**
     * Jackson-mapped copy of the inspection records returned in notSanctioned. It is also passed
     * to InspectionPojo's shared instance.
     */
    List<InspectionPojo> inspectionArrayList;
    /**
     * Text of the last scanned code. getBeneficiaryData reads it after the asynchronous
     * verification succeeds, so it must be set before checkValidBeneficiaryId runs.
     */
    String beneficiaryId;
    /**
     * Photo paths, coordinates and accuracy for the -1 and -2 records returned online. A View
     * click merges one of them over the beneficiary map.
     */
    private HashMap<String, String> hashMapMinusOne, hashMapMinusTwo;
    /**
     * Screen size read in onCreate. scanQR applies it to the scanner dialog so the dialog fills
     * the display.
     */
    int width, height;

    /**
     * Binds the views and reads the login name, mode and block name. It then shows or hides
     * widgets by inspection type, fills the year spinner and wires every listener. Most listeners
     * are attached inside one broad try block, so an exception while attaching one leaves the
     * listeners after it in that block unset, and the exception is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_conversion);
        buttonNext = (Button) findViewById(R.id.buttonNext);
        buttonScan = (Button) findViewById(R.id.buttonScan);
        spinnerSanctionYear = (MaterialBetterSpinner) findViewById(R.id.spinner);
        spinnerSchemeName = (MaterialBetterSpinner) findViewById(R.id.spinner2);
        spinnerPanchayat = (MaterialBetterSpinner) findViewById(R.id.spinner3);
        spinnerVillage = (MaterialBetterSpinner) findViewById(R.id.spinner4);
        spinnerInspectionLevel = (MaterialBetterSpinner) findViewById(R.id.spinner5);
        textViewMessage = (CustomTextview) findViewById(R.id.textViewMessage);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);
        blockNameTextView = (CustomTextview) findViewById(R.id.textViewHead);
        orCustomTextview = (CustomTextview) findViewById(R.id.textView17);
        database = new DataBaseHelper(this);
        // getBlockName returns a map. Its "blockName" entry is shown in the header, and its
        // "blockId" entry is read later as the block code for requests and for the shared object.
        blockName = (String) database.getBlockName().get("blockName");

        // The dependent spinners start without touch focus. clearList restores this state whenever
        // a choice above them changes.
        spinnerSchemeName.setFocusableInTouchMode(false);
        spinnerPanchayat.setFocusableInTouchMode(false);
        spinnerVillage.setFocusableInTouchMode(false);
        spinnerInspectionLevel.setFocusableInTouchMode(false);
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        // Login mode "1" selects the network path in every handler below. Any other value uses the
        // local database, and handleResult acts only on "0" or "1".
        online = AwaasApp.getPreferenceManager().getLoginMode();
        objectMapper = new ObjectMapper();


        // With a login name longer than eight characters, the header also shows the first
        // panchayat in the local list. populateVillageSpinner later picks that same panchayat on
        // its own.
        if (userName.length() > 8) {
            blockNameTextView.setText(blockName + "/ " + (String) database.getPanchayatNameList().get(0));
        } else {
            blockNameTextView.setText(blockName);
        }
        // Taken together, these three overlapping checks hide the scan button, its "or" label and
        // the inspection-level spinner for the completed, audit, update_conversion and kutcha
        // types. For onTime they stay visible here and depend only on the mode check further down.
        if(AwaasApp.getPreferenceManager().getInspection().equals("completed") || AwaasApp.getPreferenceManager().getInspection().equals("audit") ) {
            orCustomTextview.setVisibility(View.INVISIBLE);
            buttonScan.setVisibility(View.INVISIBLE);
            spinnerInspectionLevel.setVisibility(View.INVISIBLE);
        }
        if(AwaasApp.getPreferenceManager().getInspection().equals("update_conversion") || AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                orCustomTextview.setVisibility(View.INVISIBLE);
                buttonScan.setVisibility(View.INVISIBLE);
                spinnerInspectionLevel.setVisibility(View.INVISIBLE);
          }
        if(AwaasApp.getPreferenceManager().getInspection().equals("audit") || AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
            orCustomTextview.setVisibility(View.INVISIBLE);
            buttonScan.setVisibility(View.INVISIBLE);
            spinnerInspectionLevel.setVisibility(View.INVISIBLE);
        }
        // Kutcha hides year and scheme. The year is fixed to 2016-2017 here, and the later
        // handlers force the scheme code to PMAYG, so only panchayat and village are left to
        // choose.
        if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
            spinnerSanctionYear.setVisibility(View.GONE);
            spinnerSchemeName.setVisibility(View.GONE);

            sanctionYear = "2016-2017";
            // For long login names the village list loads at once. The intent extra "type" selects
            // online or offline. A missing extras bundle or a missing extra throws on the equals
            // call, and the catch falls back to the online load.
            if (userName.length() > 8) {
                try {
                    if (getIntent().getExtras().getString("type").equals("online")) {
                        populateVillageSpinner();
                    } else {
                        populateVillageSpinnerOffline();
                    }
                } catch (Exception e) {
                    populateVillageSpinner();
                }
            }

            // The panchayat spinner is filled here for kutcha because no scheme click will come to
            // fill it. The online local panchayat list is used whatever the mode.
            ArrayList<String> panchayat = (ArrayList<String>) database.getPanchayatNameList();
            ArrayAdapter<String> list = new ArrayAdapter<String>(this, R.layout.spinner_textview, panchayat);
            spinnerPanchayat.setAdapter(list);
        }
        // When the mode is not online no inspection levels are loaded, so the spinner is hidden.
        // Only the online onTime Next path requires a level.
        if (!online.equals("1")) {
            spinnerInspectionLevel.setVisibility(View.INVISIBLE);
        }

        // The default display's width and height are read once. scanQR uses them to size the
        // scanner dialog.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
         width = wm.getDefaultDisplay().getWidth();
         height = wm.getDefaultDisplay().getHeight();

        try {
            // The shared drawer builder fills the side menu. The toggle field is passed as it
            // stands, and the image button opens the drawer from the start edge.
            CommonMethods.populateNavigationDrawer(UpdateConversionDetailActivity.this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
            imageViewNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
            });

            // The validation message starts hidden. Each spinner click hides it again, and the
            // Next handler shows it with the first missing field.
            textViewMessage.setVisibility(View.INVISIBLE);

            //on click of scan button, show qr scanner
            buttonScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scanQR();
                }
            });

            // Checks the cascade from the top down and shows only the first missing field in
            // textViewMessage. The online onTime path also requires an inspection level and stores
            // it. Every other path skips the level, and for kutcha it fills the scheme name with
            // PMAYG before checking. If all checks pass, the choices are copied into the shared
            // object and the beneficiary list opens.
            buttonNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both conditions must hold. Offline onTime and every other inspection type
                    // take the else branch, which does not check or set an inspection level.
                    if (online.equals("1") && AwaasApp.getPreferenceManager().getInspection().equals("onTime")) {
                        //show message to select sanction year if no sanction year is selected
                        if (sanctionYear == null || sanctionYear.isEmpty() || sanctionYear.equals("null")) {
                            textViewMessage.setVisibility(View.VISIBLE);
                            textViewMessage.setText(getString(R.string.select_sanction_year));
                        } else {
                            if (schemeName == null || schemeName.isEmpty() || schemeName.equals("null")) {
                                textViewMessage.setVisibility(View.VISIBLE);
                                textViewMessage.setText(getString(R.string.select_scheme));
                            } else {
                                if (panchayatName == null || panchayatName.isEmpty() || panchayatName.equals("null")) {
                                    textViewMessage.setVisibility(View.VISIBLE);
                                    textViewMessage.setText(getString(R.string.select_panchayat));
                                } else {
                                    if (villageName == null || villageName.isEmpty() || villageName.equals("null")) {
                                        textViewMessage.setVisibility(View.VISIBLE);
                                        textViewMessage.setText(getString(R.string.select_village));
                                    } else {
                                        if (inspectionLevel == null || inspectionLevel.isEmpty() || inspectionLevel.equals("null")) {
                                            textViewMessage.setVisibility(View.VISIBLE);
                                            textViewMessage.setText(getString(R.string.select_inspection_level));
                                        } else {
                                            // Reverse lookup: schemeHashMap is keyed by code, so
                                            // the code comes from scanning for the entry whose
                                            // name equals the chosen one. If two codes share a
                                            // name, the last match in the map's iteration order
                                            // wins. No match leaves an empty code.
                                            String schemeCode = "";
                                            for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                                if (entry.getValue().equals(schemeName)) {
                                                    schemeCode = entry.getKey();
                                                }
                                            }
                                            // Online village codes come from villageHashMap, which
                                            // the villagesnew response fills by name. Offline
                                            // picks set villageCodeOffline directly in the village
                                            // click handler, so this step is skipped there.
                                            if (online.equals("1")) {
                                                for (Map.Entry<String, String> entry : villageHashMap.entrySet()) {
                                                    if (entry.getKey().equals(villageName)) {
                                                        villageCodeOffline = entry.getValue();
                                                    }
                                                }
                                            }

                                            // Everything the beneficiary list needs goes into the
                                            // app-wide village-panchayat object before the list
                                            // starts, so these setters must run before
                                            // startActivity. The block code is read from the
                                            // database again rather than from a field.
                                            AwaasApp.getVillagePanchayatObject().setStateCode(AwaasApp.getPreferenceManager().getStateCode());
                                            AwaasApp.getVillagePanchayatObject().setSchemeCode(schemeCode);
                                            AwaasApp.getVillagePanchayatObject().setFinYear(sanctionYear);
                                            AwaasApp.getVillagePanchayatObject().setVillageName(villageName);
                                            // The panchayat code is looked up locally by name,
                                            // even in online mode where villages came from the
                                            // server.
                                            AwaasApp.getVillagePanchayatObject().setPanchayatCode(database.getPanchayatCode(panchayatName));
                                            AwaasApp.getVillagePanchayatObject().setPanchayatName(panchayatName);
                                            AwaasApp.getVillagePanchayatObject().setBlockName(blockName);
                                            AwaasApp.getVillagePanchayatObject().setVillageCode(villageCodeOffline);
                                            AwaasApp.getVillagePanchayatObject().setBlockCode((String) database.getBlockName().get("blockId"));
                                            AwaasApp.getVillagePanchayatObject().setInspectionLevel(inspectionLevel);

                                            Intent beneficiaryListActivity = new Intent(getApplicationContext(), BeneficiaryListActivity.class);
                                            startActivity(beneficiaryListActivity);
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Kutcha hides the scheme spinner, so the name is filled here to get past
                        // the scheme check below. It has no effect on other types.
                        if(AwaasApp.getPreferenceManager().getInspection().equals("kutcha")){
                            schemeName = "PMAYG";
                        }
                        //show message to select sanction year if no sanction year is selected
                        if (sanctionYear == null || sanctionYear.isEmpty() || sanctionYear.equals("null")) {
                            textViewMessage.setVisibility(View.VISIBLE);
                            textViewMessage.setText(getString(R.string.select_sanction_year));
                        } else {
                            if (schemeName == null || schemeName.isEmpty() || schemeName.equals("null")) {
                                textViewMessage.setVisibility(View.VISIBLE);
                                textViewMessage.setText(getString(R.string.select_scheme));
                            } else {
                                if (panchayatName == null || panchayatName.isEmpty() || panchayatName.equals("null")) {
                                    textViewMessage.setVisibility(View.VISIBLE);
                                    textViewMessage.setText(getString(R.string.select_panchayat));
                                } else {
                                    if (villageName == null || villageName.isEmpty() || villageName.equals("null")) {
                                        textViewMessage.setVisibility(View.VISIBLE);
                                        textViewMessage.setText(getString(R.string.select_village));
                                    } else {
                                            // Kutcha always sends PMAYG. Other types send the code
                                            // whose name matches the choice, or an empty string
                                            // when none matches or a stale name remains after
                                            // schemeHashMap was rebuilt.
                                            String schemeCode = "PMAYG";
                                            if(!AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                                                schemeCode = "";
                                                for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                                    if (entry.getValue().equals(schemeName)) {
                                                        schemeCode = entry.getKey();
                                                    }
                                                }
                                            }

                                        // Same name-to-code lookup as the onTime path. It runs
                                        // only online, since offline picks already stored the
                                        // code.
                                        if (online.equals("1")) {
                                            for (Map.Entry<String, String> entry : villageHashMap.entrySet()) {
                                                if (entry.getKey().equals(villageName)) {
                                                    villageCodeOffline = entry.getValue();
                                                }
                                            }
                                        }

                                        // Same hand-off as the onTime branch, except that this
                                        // path sets no inspection level on the shared object.
                                        AwaasApp.getVillagePanchayatObject().setStateCode(AwaasApp.getPreferenceManager().getStateCode());
                                        AwaasApp.getVillagePanchayatObject().setSchemeCode(schemeCode);
                                        AwaasApp.getVillagePanchayatObject().setFinYear(sanctionYear);

                                        AwaasApp.getVillagePanchayatObject().setVillageName(villageName);
                                        AwaasApp.getVillagePanchayatObject().setPanchayatCode(database.getPanchayatCode(panchayatName));
                                        AwaasApp.getVillagePanchayatObject().setPanchayatName(panchayatName);
                                        AwaasApp.getVillagePanchayatObject().setBlockName(blockName);
                                        AwaasApp.getVillagePanchayatObject().setVillageCode(villageCodeOffline);
                                        AwaasApp.getVillagePanchayatObject().setBlockCode((String) database.getBlockName().get("blockId"));

                                        Intent beneficiaryListActivity = new Intent(getApplicationContext(), BeneficiaryListActivity.class);
                                        startActivity(beneficiaryListActivity);

                                    }
                                }
                            }
                        }
                    }
                }
            });

            //get distinct sanction year of online or offline mode
            if (online.equals("1")) {
                // Online years come from a fixed list in CommonMethods. Offline years are the
                // distinct ones in the local table for the current inspection type: completed,
                // audit, or the general table for all other types.
                ArrayAdapter<String> list = new ArrayAdapter<String>(this, R.layout.spinner_textview, CommonMethods.pmaygYearList1());
                spinnerSanctionYear.setAdapter(list);
            } else {
                ArrayList<String> years;
                if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
                    years = database.getCompDistinctFinYear();
                } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                    years = database.getAuditDistinctFinYear();
                } else {
                    years = database.getDistinctFinYear();
                }

                // Sorted case-insensitively in string order. For example, "2016-2017" sorts before
                // "2017-2018", because the strings are compared character by character and the
                // first difference is the fourth digit.
                Collections.sort(years, new Comparator<String>() {
                    @Override
                    public int compare(String s, String t1) {
                        return s.compareToIgnoreCase(t1);
                    }
                });
                ArrayAdapter<String> years1 = new ArrayAdapter<String>(this, R.layout.spinner_textview, years);
                spinnerSanctionYear.setAdapter(years1);
            }

            // Long login names get no panchayat choice. populateVillageSpinner sets panchayatName
            // to the first local panchayat instead, which is why only year and scheme show above
            // the village.
            if (userName.length() > 8) {
                spinnerPanchayat.setVisibility(View.GONE);
            }

            //on click of sanction year, populate scheme spinner
            spinnerSanctionYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Picking a year clears every lower choice and records the year. It then rebuilds
                // the scheme list, from the getscheme service online or from the offline scheme
                // table otherwise, and filters that list by year.
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // A fresh list is made on each click. The online callback later fills this
                    // same list object, after the code at the end of this handler has already
                    // bound it once.
                    schemeNameArrayList = new ArrayList<>();
                    clearList(0);
                    textViewMessage.setVisibility(View.INVISIBLE);
                    // The year is read from the spinner's text rather than from the clicked
                    // position, so it is the label exactly as shown.
                    sanctionYear = spinnerSanctionYear.getText().toString();

                    if (online.equals("1")) {
                        kProgressHUD = KProgressHUD.create(UpdateConversionDetailActivity.this);
                        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setDetailsLabel(getString(R.string.loading_data))
                                .setCancellable(false)
                                .setAnimationSpeed(2)
                                .setDimAmount(0.5f)
                                .show();


                        // The request carries state, district, user, block and the chosen year. A
                        // failed put only prints, and the request is still sent with whatever
                        // fields were added.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                            jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                            jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                            jsonObject.put("userName", userName);
                            jsonObject.put("blockCode", (String) database.getBlockName().get("blockId"));
                            jsonObject.put("financialYear", sanctionYear);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The endpoint is appended to the base URL stored in preferences, so the
                        // base must end with a separator for the path to join.
                        String url = AwaasApp.getPreferenceManager().getAPP_URL() + "Scheme/getscheme";

                        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                            WebServiceCall.getWebServiceCallInstance(url).post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                @Override
                                public void onServiceCallSucceed(String serviceName, String responseObj) {
                                    kProgressHUD.dismiss();
                                    // The list is cleared first, so a repeated response does not
                                    // stack names on top of the earlier ones.
                                    schemeNameArrayList.clear();

                                    try {
                                        JSONObject response = new JSONObject(responseObj);
                                        JSONArray jsonArray = response.getJSONArray("result");
                                        // Code maps to name, matching how each lookup in this
                                        // class scans values. A repeated code keeps the last name
                                        // received.
                                        schemeHashMap = new HashMap<>();
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            schemeHashMap.put(jsonObject1.getString("Scheme_Code"), jsonObject1.getString("Scheme_Name"));
                                            schemeNameArrayList.add(jsonObject1.getString("Scheme_Name"));

                                        }
                                        // Scheme names are filtered by year. For 2008-2009 through
                                        // 2015-2016 the single scheme named in the singleton is
                                        // dropped. For any other year, both IAY New Construction
                                        // entries are dropped. For example, 2014-2015 keeps both
                                        // IAY entries, while 2018-2019 keeps only the other names.
                                        if (sanctionYear.equals("2008-2009") || sanctionYear.equals("2009-2010") || sanctionYear.equals("2010-2011")
                                                || sanctionYear.equals("2011-2012") || sanctionYear.equals("2012-2013") || sanctionYear.equals("2013-2014")
                                                || sanctionYear.equals("2014-2015") || sanctionYear.equals("2015-2016")) {
                                            schemeNameArrayList.removeAll(Collections.singleton("Pradhan Mantri Awaas Yojana Gramin"));
                                        } else {
                                            schemeNameArrayList.removeAll(Arrays.asList("IAY New Construction", "IAY New Construction(OLD)"));
                                        }
                                        // The adapter is replaced after filtering, so the spinner
                                        // shows only the names left in the list.
                                        spinnerSchemeName.refreshDrawableState();

                                        ArrayAdapter<String> list = new ArrayAdapter<String>(UpdateConversionDetailActivity.this, R.layout.spinner_textview, schemeNameArrayList);
                                        spinnerSchemeName.setAdapter(list);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The server's "message" field is shown. If the body is not JSON
                                // or has no such field, the exception is printed and no dialog
                                // appears.
                                @Override
                                public void onServiceStatusFailed(String serviceName, String responseObj) {
                                    kProgressHUD.dismiss();
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseObj);
                                        new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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

                                // A transport failure shows a generic error. The scheme list stays
                                // as the immediate code below bound it.
                                @Override
                                public void onServiceCallFailed(String serviceName, Exception exObj) {
                                    kProgressHUD.dismiss();
                                    new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                            // Without a network the overlay just shown is dismissed and an alert
                            // replaces it. No request is made, so the scheme list stays empty
                            // after the shared filter below.
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                        // Offline schemes come from a local table that this query does not
                        // restrict by year. The shared filter below then removes names by year, as
                        // the online path does.
                        schemeNameArrayList.clear();
                        ArrayList<HashMap<String, String>> schemeList = database.getOfflineSchemes();
                        schemeHashMap = new HashMap<>();

                        for (HashMap<String, String> map : schemeList) {
                            schemeNameArrayList.add(map.get("schemeName"));
                            schemeHashMap.put(map.get("schemeCode"), map.get("schemeName"));
                        }
                    }

                    // This filter runs on both paths right after the branch. Online it works on a
                    // still-empty list, because the response arrives later and repeats the filter
                    // itself before rebinding.
                    if (sanctionYear.equals("2008-2009") || sanctionYear.equals("2009-2010") || sanctionYear.equals("2010-2011")
                            || sanctionYear.equals("2011-2012") || sanctionYear.equals("2012-2013") || sanctionYear.equals("2013-2014")
                            || sanctionYear.equals("2014-2015") || sanctionYear.equals("2015-2016")) {
                        schemeNameArrayList.removeAll(Collections.singleton("Pradhan Mantri Awaas Yojana Gramin"));
                    } else {
                        schemeNameArrayList.removeAll(Arrays.asList("IAY New Construction", "IAY New Construction(OLD)"));
                    }

                    spinnerSchemeName.refreshDrawableState();
                    ArrayAdapter<String> list = new ArrayAdapter<String>(UpdateConversionDetailActivity.this, R.layout.spinner_textview, schemeNameArrayList);
                    spinnerSchemeName.setAdapter(list);
                }
            });

            //on click of scheme name, populate panchayat spinner
            spinnerSchemeName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Picking a scheme clears panchayat, village and level. It then fills the
                // panchayat spinner from the online or offline panchayat table. Long login names
                // load villages for their own panchayat at once, since their panchayat spinner is
                // hidden.
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    clearList(1);
                    textViewMessage.setVisibility(View.INVISIBLE);
                    schemeName = spinnerSchemeName.getText().toString();

                    // populateVillageSpinner reads schemeName, so it must run after the assignment
                    // above to send the code of the scheme just picked.
                    if (userName.length() > 8) {
                        populateVillageSpinner();
                    }
                    if (online.equals("1")) {
                        ArrayList<String> panchayat = (ArrayList<String>) database.getPanchayatNameList();
                        ArrayAdapter<String> list = new ArrayAdapter<String>(UpdateConversionDetailActivity.this, R.layout.spinner_textview, panchayat);
                        spinnerPanchayat.setAdapter(list);
                    } else {
                        ArrayList<String> panchayat = (ArrayList<String>) database.getOfflinePanchayatNameList();
                        ArrayAdapter<String> list = new ArrayAdapter<String>(UpdateConversionDetailActivity.this, R.layout.spinner_textview, panchayat);
                        spinnerPanchayat.setAdapter(list);
                    }
                }
            });

            //on click of panchayat spinner, populate village spinner
            spinnerPanchayat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Picking a panchayat clears village and level, then loads the village list for
                // the chosen year, scheme and panchayat. Online this goes through the villagesnew
                // service behind an overlay. Offline it is a getVillage query bound through
                // VillageAdapter.
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    clearList(2);

                    textViewMessage.setVisibility(View.INVISIBLE);
                    panchayatName = spinnerPanchayat.getText().toString();

                    if (online.equals("1")) {
                        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                            kProgressHUD = KProgressHUD.create(UpdateConversionDetailActivity.this);
                            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                    .setDetailsLabel(getString(R.string.loading_data))
                                    .setCancellable(false)
                                    .setAnimationSpeed(2)
                                    .setDimAmount(0.5f)
                                    .show();

                            // Kutcha sets both code and name to PMAYG, so the null check below
                            // passes and the request carries that code. Other types start from an
                            // empty code that the lookup may fill.
                            String schemeCode;
                            if(AwaasApp.getPreferenceManager().getInspection().equals("kutcha")){
                                schemeCode = "PMAYG";
                                schemeName = "PMAYG";
                            }else{
                                schemeCode = "";
                            }
                            // Nothing is requested unless year, scheme and panchayat are non-null.
                            // clearList sets empty strings rather than null, so this catches only
                            // fields never assigned, such as schemeName before any scheme pick.
                            if (sanctionYear != null && schemeName != null && panchayatName != null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    if(!AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                                        for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                            if (entry.getValue().equals(schemeName)) {
                                                schemeCode = entry.getKey();
                                            }
                                        }
                                    }

                                    // The value sent as panchayatCode is the spinner text, which
                                    // is the panchayat name. populateVillageSpinner sends a name
                                    // the same way.
                                    jsonObject.put("panchayatCode", spinnerPanchayat.getText().toString());
                                    jsonObject.put("financialYear", sanctionYear);
                                    jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                                    jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                                    jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                                    jsonObject.put("schemeCode", schemeCode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String url = AwaasApp.getPreferenceManager().getAPP_URL() + "villagesnew";
                                // Declared final so the callback can add to it. A new list per
                                // request keeps villages from an earlier panchayat out of the
                                // spinner.
                                final ArrayList<String> villageSpinnerArrayList = new ArrayList<>();
                                WebServiceCall.getWebServiceCallInstance(url).post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                    @Override
                                    public void onServiceCallSucceed(String serviceName, String responseObj) {
                                        kProgressHUD.dismiss();

                                        try {

                                            JSONObject response = new JSONObject(responseObj);
                                            // villageHashMap is replaced on each response and maps
                                            // name to code. A repeated village name keeps the last
                                            // code, and the spinner shows the name twice.
                                            villageHashMap = new HashMap<>();
                                            JSONArray jsonArray = response.getJSONArray("result");

                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                                villageSpinnerArrayList.add(jsonObject.getString("VillageName"));
                                                villageHashMap.put(jsonObject.getString("VillageName"), jsonObject.getString("VillageCode"));
                                            }

                                            try {
                                                ArrayAdapter<String> list = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_textview, villageSpinnerArrayList);
                                                spinnerVillage.setAdapter(list);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                            // A malformed response or a missing "result" array
                                            // ends here and shows the no-villages alert instead of
                                            // a list.
                                            e.printStackTrace();
                                            new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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

                                    // A status failure shows the server's "message" text. If
                                    // parsing fails, the alert opens with an empty message.
                                    @Override
                                    public void onServiceStatusFailed(String serviceName, String responseObj) {
                                        kProgressHUD.dismiss();
                                        String response = "";
                                        try {
                                            JSONObject jsonObject = new JSONObject(responseObj);
                                            response = jsonObject.getString("message");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                                .setTitleText(getString(R.string.error))
                                                .setContentText(response)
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
                                    public void onServiceCallFailed(String serviceName, Exception exObj) {
                                        kProgressHUD.dismiss();
                                        new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                            // The overlay is created only inside the network branch, so here it is
                            // dismissed only if an earlier call left one in the field.
                            if (kProgressHUD != null) {
                                kProgressHUD.dismiss();
                            }
                            new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                        // Offline villages need the same three fields as the online request. The
                        // scheme code comes from schemeHashMap unless the type is kutcha.
                        if (sanctionYear != null && schemeName != null && panchayatName != null) {
                            ArrayList<String> villageSpinnerArrayList = new ArrayList<>();
                            villageHashMap = new HashMap<>();
                            String schemeCode = "";
                            if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                                schemeCode = "PMAYG";
                            } else {
                                for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                    if (entry.getValue().equals(schemeName)) {
                                        schemeCode = entry.getKey();
                                    }
                                }
                            }
                            // getVillage filters by panchayat name and scheme code. It returns
                            // rows with "villageName" and "villageCode" keys, which fill both the
                            // plain list and the name-to-code map.
                            ArrayList<HashMap<String, String>> villageList = database.getVillage(panchayatName, schemeCode);
                            for (HashMap<String, String> map : villageList) {
                                villageSpinnerArrayList.add(map.get("villageName"));
                                villageHashMap.put(map.get("villageName"), map.get("villageCode"));
                            }

                            try {
                                // Offline binds VillageAdapter over the raw row maps, so a pick
                                // yields a HashMap item, which the village click handler unpacks.
                                VillageAdapter villageAdapter = new VillageAdapter(getApplicationContext(), villageList, UpdateConversionDetailActivity.this);
                                spinnerVillage.setAdapter(villageAdapter);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });

            try {
                //on click of village spinner, populate inspection level spinner
                spinnerVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Picking a village clears the inspection level. Online it records the spinner
                    // text and loads levels unless the type is kutcha. Offline it takes name and
                    // code from the clicked item.
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        clearList(3);
                        if (online.equals("1")) {
                            textViewMessage.setVisibility(View.INVISIBLE);
                            villageName = spinnerVillage.getText().toString();

                            // Kutcha needs no level, and its Next path does not check one, so the
                            // level request is skipped.
                            if(!AwaasApp.getPreferenceManager().getInspection().equals("kutcha"))
                            populateInspectionLevelSpinner();

                        } else {
                            // VillageAdapter items are maps, so the name is written into the
                            // field by hand and the code is taken straight from the row. The
                            // offline kutcha list holds plain names, whose codes are in
                            // villageHashMap.
                            Object item = adapterView.getItemAtPosition(i);
                            if (!(item instanceof HashMap)) {
                                textViewMessage.setVisibility(View.INVISIBLE);
                                villageName = item.toString();
                                villageCodeOffline = villageHashMap.get(villageName);
                                // Returning here skips the adapter rebuild below, which applies
                                // only to VillageAdapter rows.
                                return;
                            }
                            HashMap<String, String> map = (HashMap<String, String>) item;
                            // The field is written explicitly because the adapter item is a map,
                            // and the spinner would otherwise show the map's text form.
                            spinnerVillage.setText(map.get("villageName"));
                            textViewMessage.setVisibility(View.INVISIBLE);
                            villageName = map.get("villageName");
                            villageCodeOffline = map.get("villageCode");

                            String schemeCode = "";
                            if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
                                schemeCode = "PMAYG";
                            } else {
                                for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                    if (entry.getValue().equals(schemeName)) {
                                        schemeCode = entry.getKey();
                                    }
                                }
                            }

                            // The adapter is rebuilt from a fresh query after each pick, using the
                            // same panchayat and the scheme code derived again from the current
                            // selection.
                            ArrayList<HashMap<String, String>> villageList = database.getVillage(panchayatName, schemeCode);
                            VillageAdapter villageAdapter = new VillageAdapter(getApplicationContext(), villageList, UpdateConversionDetailActivity.this);
                            spinnerVillage.setAdapter(villageAdapter);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Items are HouseLevelAdapter maps. The name is shown in the field, and the code is
            // stored in inspectionLevel, which the onTime Next path copies into the shared object.
            // The adapter is then recreated from houseStatusArrayList so the spinner keeps
            // offering the same levels.
            spinnerInspectionLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    textViewMessage.setVisibility(View.INVISIBLE);
                    HashMap<String, String> map = (HashMap<String, String>) adapterView.getItemAtPosition(i);
                    spinnerInspectionLevel.setText(map.get("statusName"));
                    inspectionLevel = map.get("statusCode");
                    HouseLevelAdapter houseLevelAdapter = new HouseLevelAdapter(getApplicationContext(), houseStatusArrayList, UpdateConversionDetailActivity.this);
                    spinnerInspectionLevel.setAdapter(houseLevelAdapter);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //get inspection levels
    public void populateInspectionLevelSpinner() {
        // Posts state, district, scheme code and year to InspectionInstallmentLvl and binds the
        // returned levels. It relies on schemeHashMap having been filled by a sanction-year pick.
        // Any exception before the request is sent, including a missing map, is printed by the
        // outer catch, and the level spinner keeps its previous adapter.
        try {
            kProgressHUD = KProgressHUD.create(UpdateConversionDetailActivity.this);
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            // Same reverse lookup as the Next handler. An unmatched name sends an empty scheme
            // code.
            String schemeCode = "";
            for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                if (entry.getValue().equals(schemeName)) {
                    schemeCode = entry.getKey();
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
            jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
            jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
            jsonObject.put("schemeCode", schemeCode);
            jsonObject.put("financialYear", sanctionYear);

            String url = AwaasApp.getPreferenceManager().getAPP_URL() + "InspectionInstallmentLvl";
            WebServiceCall.getWebServiceCallInstance(url).post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                @Override
                public void onServiceCallSucceed(String serviceName, String responseObj) {
                    kProgressHUD.dismiss();
                    // A new list is made for each response. The level click listener reuses this
                    // field to rebuild its adapter.
                    houseStatusArrayList = new ArrayList<>();

                    try {
                        JSONObject jsonObject = new JSONObject(responseObj);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            HashMap<String, String> map = new HashMap<>();
                            // The service's house_status_code and house_status fields become the
                            // statusCode and statusName keys that HouseLevelAdapter and the level
                            // click handler read.
                            map.put("statusCode", object.getString("house_status_code"));
                            map.put("statusName", object.getString("house_status"));
                            houseStatusArrayList.add(map);
                        }
                        HouseLevelAdapter houseLevelAdapter = new HouseLevelAdapter(getApplicationContext(), houseStatusArrayList, UpdateConversionDetailActivity.this);
                        spinnerInspectionLevel.setAdapter(houseLevelAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A status failure shows the server message, or an empty one if the body cannot be
                // parsed. The level spinner keeps its previous adapter.
                @Override
                public void onServiceStatusFailed(String serviceName, String responseObj) {
                    kProgressHUD.dismiss();
                    String response = "";
                    try {
                        JSONObject jsonObject = new JSONObject(responseObj);
                        response = jsonObject.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(response)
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
                public void onServiceCallFailed(String serviceName, Exception exObj) {
                    kProgressHUD.dismiss();
                    new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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

    //populate village spinner for the user's own panchayat
    public void populateVillageSpinner() {
        // Loads villages for the first panchayat in the local list. This route is used when the
        // login name is longer than eight characters and the panchayat spinner is hidden. Online
        // it calls villagesnew as the panchayat handler does. Otherwise it reads getVillage and
        // binds a VillageAdapter.
        try {
            // The preference is written before the mode check, so it reads "Online" even when the
            // offline branch below runs.
            AwaasApp.getPreferenceManager().setOfflinekuchha("Online");
            if (online.equals("1")) {
                if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                    kProgressHUD = KProgressHUD.create(UpdateConversionDetailActivity.this);
                    kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setDetailsLabel(getString(R.string.loading_data))
                            .setCancellable(false)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();

                    // The user's panchayat is the first entry of the local list. An empty list
                    // throws before any request is made, and the outer catch prints it.
                    panchayatName = (String) database.getPanchayatNameList().get(0);

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // Kutcha sends PMAYG. Other types look up the code for schemeName, which
                        // needs schemeHashMap to have been filled by a year pick.
                        String schemeCode;
                        if(AwaasApp.getPreferenceManager().getInspection().equals("kutcha")){
                            schemeCode = "PMAYG";
                        }else{
                            schemeCode = "";
                            for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                                if (entry.getValue().equals(schemeName)) {
                                    schemeCode = entry.getKey();
                                }
                            }
                        }
                        // As in the panchayat handler, the panchayat name is sent under the
                        // panchayatCode key.
                        jsonObject.put("panchayatCode", panchayatName);
                        jsonObject.put("financialYear", sanctionYear);
                        jsonObject.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                        jsonObject.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                        jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                        jsonObject.put("schemeCode", schemeCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String url = AwaasApp.getPreferenceManager().getAPP_URL() + "villagesnew";
                    final ArrayList<String> villageSpinnerArrayList = new ArrayList<>();
                    WebServiceCall.getWebServiceCallInstance(url).post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceName, String responseObj) {
                            kProgressHUD.dismiss();

                            try {
                                JSONObject response = new JSONObject(responseObj);
                                // Replaced on each response, so codes from an earlier panchayat or
                                // scheme do not remain for the Next lookup.
                                villageHashMap = new HashMap<>();
                                JSONArray jsonArray = response.getJSONArray("result");

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    villageSpinnerArrayList.add(jsonObject.getString("VillageName"));
                                    villageHashMap.put(jsonObject.getString("VillageName"), jsonObject.getString("VillageCode"));
                                }

                                try {
                                    ArrayAdapter<String> list = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_textview, villageSpinnerArrayList);
                                    spinnerVillage.setAdapter(list);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A status failure shows the server message, or an empty one if the body
                        // cannot be parsed.
                        @Override
                        public void onServiceStatusFailed(String serviceName, String responseObj) {
                            kProgressHUD.dismiss();
                            String response = "";
                            try {
                                JSONObject jsonObject = new JSONObject(responseObj);
                                response = jsonObject.getString("message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(response)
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
                        public void onServiceCallFailed(String serviceName, Exception exObj) {
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                    new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                // Offline takes the first panchayat from the offline panchayat table and the
                // scheme code matching schemeName. It then binds a VillageAdapter over the rows,
                // so picks arrive as maps.
                ArrayList<String> villageSpinnerArrayList = new ArrayList<>();
                panchayatName = (String) database.getOfflinePanchayatNameList().get(0);
                villageHashMap = new HashMap<>();
                String schemeCode = "";
                for (Map.Entry<String, String> entry : schemeHashMap.entrySet()) {
                    if (entry.getValue().equals(schemeName)) {
                        schemeCode = entry.getKey();
                    }
                }
                ArrayList<HashMap<String, String>> villageList = database.getVillage(panchayatName, schemeCode);
                for (HashMap<String, String> map : villageList) {
                    villageSpinnerArrayList.add(map.get("villageName"));
                    villageHashMap.put(map.get("villageName"), map.get("villageCode"));
                }

                try {
                    VillageAdapter villageAdapter = new VillageAdapter(getApplicationContext(), villageList, UpdateConversionDetailActivity.this);
                    spinnerVillage.setAdapter(villageAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //populate village spinner from the offline kutcha village list
    public void populateVillageSpinnerOffline() {
        // Used for kutcha when the intent extra says offline. It marks the kutcha source as
        // "Offline" and binds plain village names, while a second query supplies the name-to-code
        // map that the village click handler reads for these string items.
        try {
            AwaasApp.getPreferenceManager().setOfflinekuchha("Offline");

            // The panchayat comes from the general local list, matching the header built in
            // onCreate.
            panchayatName = (String) database.getPanchayatNameList().get(0);
            villageHashMap = new HashMap<>();
            ArrayList<String> villageList = (ArrayList<String>) database.getOfflinekuchhaVillageIds();

            // These rows use capitalised "VillageName" and "VillageCode" keys, unlike the
            // lowercase keys in getVillage rows. A name missing from this list yields a null code
            // when picked.
            ArrayList<HashMap<String, String>> villageCodeList = database.getOfflinekuchhaVillageIds1();
            for (HashMap<String, String> map : villageCodeList) {
                villageHashMap.put(map.get("VillageName"), map.get("VillageCode"));
            }

            try {
                ArrayAdapter<String> list = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_textview, villageList);
                spinnerVillage.setAdapter(list);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //scan qr code
    private void scanQR() {
        // Builds a title-less dialog around a new scanner view, registers this activity for
        // results, starts the camera and sizes the dialog to the stored screen size. A new view is
        // made on each call, so mScannerView always refers to the latest scanner.
        mScannerView = new ZXingScannerView(getApplicationContext());
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(mScannerView);
        mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
        mScannerView.startCamera();
        // Attributes are copied from the dialog window first, so only width and height change.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = width;
        lp.height = height;
        dialog.getWindow().setAttributes(lp);

        dialog.show();
        // Back stops the camera before dismissing. The listener returns true for every key, so no
        // key reaches the dialog's default handling.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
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
     * Restarts the camera only while the scanner dialog is still open, pairing with onPause, which
     * stops it. If the language index changed elsewhere, the locale is set (index 1 gives English,
     * any other value Hindi) and the activity restarts so its views reload strings in the new
     * language.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mScannerView != null && dialog != null && dialog.isShowing()) {
            mScannerView.setResultHandler(this);
            mScannerView.startCamera();
        }
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            // The relaunch intent clears activities above this one and starts in a new task before
            // the current instance finishes. The static oldLanguage, already updated, stops the
            // restart from looping.
            Intent intent = new Intent(getApplicationContext(), getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            UpdateConversionDetailActivity.this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground, including when the
        // scan flow opens another screen.
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
    }

    //result after qr code is scanned
    @Override
    public void handleResult(Result rawResult) {
        // The dialog closes first. The decoded text then becomes beneficiaryId and is looked up
        // locally in mode "0" or verified on the server in mode "1". Any other mode value does
        // nothing further.
        dialog.dismiss();
        beneficiaryId = rawResult.getText();

        if (online.equals("0")) {
            checkDataBaseForBeneficiary(beneficiaryId);
        } else if (online.equals("1")) {
            checkValidBeneficiaryId(beneficiaryId);
        }
        // The camera is stopped in every mode, after the lookup has started. The lookups only
        // start asynchronous work, open dialogs or start screens.
        mScannerView.stopCamera();
    }

    //check if beneficiary is valid
    private void checkValidBeneficiaryId(String beneficiaryId) {
        // Posts the scanned id with state, district, user and block to the QR verification
        // service. Each result row with STATUS "Y" sets the login type to inspector and fetches
        // details. Any other status shows the not-found alert.
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            kProgressHUD = KProgressHUD.create(UpdateConversionDetailActivity.this);
            kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            // The login name is read again into a local variable, which shadows the field of the
            // same name.
            String userName = AwaasApp.getPreferenceManager().getLoginUsername();
            String blockCode = (String) database.getBlockName().get("blockId");

            JSONObject object = new JSONObject();
            try {
                object.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                object.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                object.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                object.put("userName", userName);
                object.put("registrationId", beneficiaryId);
                object.put("blockCode", blockCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String url = AwaasApp.getPreferenceManager().getAPP_URL() + "VerifyBeneficiaryQRCode/verifybeneficiaryqrcode";
            WebServiceCall.getWebServiceCallInstance(url).post(object, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                @Override
                public void onServiceCallSucceed(String serviceName, String responseObj) {
                    kProgressHUD.dismiss();
                    try {
                        JSONObject jsonObject = new JSONObject(responseObj);
                        JSONArray array = jsonObject.getJSONArray("result");
                        // Each row is handled on its own, so one "Y" row leads to exactly one
                        // details request, and an empty array shows nothing.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object1 = array.getJSONObject(i);
                            if (object1.getString("STATUS").equals("Y")) {
                                AwaasApp.getPreferenceManager().setLoginType("inspector");
                                // The overlay shown above stays up, and getBeneficiaryData's
                                // success callback dismisses it once details arrive.
                                getBeneficiaryData();
                            } else {
                                new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                public void onServiceStatusFailed(String serviceName, String responseObj) {
                    kProgressHUD.dismiss();
                    try {
                        // The body is parsed only so that a non-JSON body falls to the catch
                        // without an alert. A parsed body always shows the fixed not-found text.
                        new JSONObject(responseObj);
                        new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceCallFailed(String serviceName, Exception exObj) {
                    kProgressHUD.dismiss();
                    new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
            new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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

    //get beneficiary data
    private void getBeneficiaryData() {
        // Posts the scanned id, with a state code that CommonMethods derives from it, to the
        // details service. A row with a usable SanctionNumber opens the detail tabs with the
        // upper-cased id and the upload flag. A missing one (empty or "null") opens the
        // not-sanctioned popup with the id and name.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("registrationId", beneficiaryId);
            jsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), beneficiaryId));

            String url = AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryDetails/getbeneficiarydetails";
            WebServiceCall.getWebServiceCallInstance(url).post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                @Override
                public void onServiceCallSucceed(String serviceName, String responseObj) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseObj);
                        JSONArray result = jsonObject.getJSONArray("result");
                        // This dismisses the overlay created in checkValidBeneficiaryId, which
                        // stays up through both requests. The catch dismisses it too when parsing
                        // fails before this line.
                        kProgressHUD.dismiss();

                        for (int i = 0; i < result.length(); i++) {
                            JSONObject object1 = result.getJSONObject(i);
                            String name = object1.getString("SanctionNumber");
                            // JSON null is read back here as the text "null", so that value counts
                            // as not sanctioned along with an empty string.
                            if (name != null && !name.isEmpty() && !name.equals("null")) {
                                HashMap<String, String> beneficiaryHashMap = new HashMap<String, String>();
                                // The id is upper-cased for the tabs screen but passed to
                                // notSanctioned as scanned.
                                beneficiaryHashMap.put("beneficiary_id", beneficiaryId.toUpperCase());
                                beneficiaryHashMap.put("uploadFlag", object1.getString("flag"));
                                // The detail screen receives its data through the shared tabs
                                // object, so the map must be set before the screen starts.
                                AwaasApp.getBeneficiaryDetailsTabsObject().setHashMap(beneficiaryHashMap);
                                Intent intent = new Intent(getApplicationContext(), BeneficiaryDetailTabsActivity.class);
                                startActivity(intent);
                            } else {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("beneficiary_id", beneficiaryId);
                                map.put("beneficiary_name", object1.getString("BeneficiaryName"));
                                notSanctioned(map);
                            }
                        }
                    } catch (Exception e) {
                        kProgressHUD.dismiss();
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceStatusFailed(String serviceName, String responseObj) {
                    kProgressHUD.dismiss();
                    mScannerView.stopCamera();
                    String response = "";
                    try {
                        JSONObject jsonObject = new JSONObject(responseObj);
                        response = jsonObject.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText(getString(R.string.error))
                            .setContentText(response)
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
                public void onServiceCallFailed(String serviceName, Exception exObj) {
                    kProgressHUD.dismiss();
                    new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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

    //verify if available in db and then attempt capture, upload
    private void checkDataBaseForBeneficiary(String beneficiaryId) {
        // Looks the id up in the table for the current inspection type, and an empty map means not
        // found. A sanctioned beneficiary gets its next house level from the database and goes to
        // a photo screen. An unsanctioned one goes to the popup.
        HashMap<String, String> map;
        if(AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
            map = database.getCompletedBeneficiaryDetail(beneficiaryId);
        }else if(AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
            map = database.getAuditBeneficiaryDetail(beneficiaryId);
        }else{
            map = database.getBeneficiaryDetail(beneficiaryId);
        }

        if (map.size() == 0) {
            new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
        } else {
            // Read under the key "isSanctined". The value "0" routes to notSanctioned, and any
            // other value is treated as sanctioned.
            String isSanctioned = map.get("isSanctined");
            String finYearCode = map.get("fin_year");
            String schemeCode = map.get("schemeCode");

            if (isSanctioned.equals("0")) {
                map.put("beneficiary_id", beneficiaryId);
                notSanctioned(map);
            } else {
                // getNextLevel takes the year code, the current status code and the scheme code.
                // Its result replaces house_status_code, and the name from getHouseLevel replaces
                // house_status_name, so the upload screen receives the next level rather than the
                // stored one.
                String level = database.getNextLevel(finYearCode, map.get("house_status_code"), schemeCode);
                // A fresh capture. Only the popup sets "1", and it does so only when its button
                // reads Recapture.
                map.put("recapture", "0");
                map.put("house_status_code", level);
                String levelName = database.getHouseLevel(level);
                map.put("house_status_name", levelName);

                map.put("beneficiary_id", beneficiaryId);
                // The map reaches the next screen through the shared save-upload object with flag
                // "false", so it must be set before startActivity.
                AwaasApp.getSaveUploadObject().setHashMap(map);
                AwaasApp.getSaveUploadObject().setFlag("false");

                // Completed and audit inspections use their own photo screen. Every other type
                // uses the general save-and-upload screen.
                if(AwaasApp.getPreferenceManager().getInspection().equals("completed") || AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                    Intent completedPhotoUploadActivity = new Intent(getApplicationContext(), CompletedPhotoUploadActivity.class);
                    startActivity(completedPhotoUploadActivity);
                }else{
                    Intent saveUploadOnlineActivity = new Intent(getApplicationContext(), SaveUploadOnlineActivity.class);
                    startActivity(saveUploadOnlineActivity);
                }
            }
        }
    }


    //if no sanction number or not sanctioned, show status of proposed and existing level
    private void notSanctioned(final HashMap<String, String> map) {
        // Shows a popup with one row for the Existing site (-2) level and one for the Proposed
        // Site (-1) level. Each row's text and button label come from the server's inspection
        // records online, or from local counts offline. A click acts on the button's own label:
        // View opens ViewDetailsActivity, and any other label opens SaveUploadOnlineActivity, with
        // Recapture marking the map.
        final Dialog dialog = new Dialog(UpdateConversionDetailActivity.this);
        // Feature 1 is Window.FEATURE_NO_TITLE, the same title-less setting scanQR uses.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.not_sanction_popup);

        final CustomTextview textViewMinusTwo = (CustomTextview) dialog.findViewById(R.id.textViewMinusTwo);
        final CustomTextview textViewMinusOne = (CustomTextview) dialog.findViewById(R.id.textViewMinusOne);

        final Button buttonMinusTwo = (Button) dialog.findViewById(R.id.uploadMinusTwo);
        final Button buttonMinusOne = (Button) dialog.findViewById(R.id.uploadMinusOne);

        // The click writes the -2 status into the map the popup shares before branching, so a
        // later click on either row overwrites it.
        buttonMinusTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("house_status_code", "-2");
                map.put("house_status_name", "Existing site(Old House) (-2)");
                // The decision rests on the label set later in this method: a View label opens
                // details, and any other label opens capture.
                if (buttonMinusTwo.getText().toString().equals(getResources().getString(R.string.view))) {
                    dialog.dismiss();
                    Intent viewDetailsActivity = new Intent(getApplicationContext(), ViewDetailsActivity.class);
                    // Online, the -2 photo paths and location are laid over a copy of the map.
                    // This replaces the top-level image fields, which hold whichever record the
                    // loop processed last.
                    if (online.equals("1")) {
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.putAll(map);
                        map1.putAll(hashMapMinusTwo);
                        AwaasApp.getViewDetailsObject().setHashMap(map1);
                    } else {
                        AwaasApp.getViewDetailsObject().setHashMap(map);
                    }

                    // The db flag is "true" when the row text contains the saved-locally string,
                    // which the labelling code adds only when BeneInspectionDetail holds a record
                    // for this id and level.
                    if (textViewMinusTwo.getText().toString().contains(getResources().getString(R.string.saved_db))) {
                        AwaasApp.getViewDetailsObject().setDbFlag("true");
                    } else {
                        AwaasApp.getViewDetailsObject().setDbFlag("false");
                    }
                    startActivity(viewDetailsActivity);
                } else {
                    dialog.dismiss();
                    Intent saveUploadOnlineActivity = new Intent(getApplicationContext(), SaveUploadOnlineActivity.class);
                    // Recapture is set to "1" only when the label says so. Upload and any other
                    // label give "0".
                    if (buttonMinusTwo.getText().toString().equals(getResources().getString(R.string.recapture))) {
                        map.put("recapture", "1");
                    } else {
                        map.put("recapture", "0");
                    }
                    AwaasApp.getSaveUploadObject().setHashMap(map);
                    AwaasApp.getSaveUploadObject().setFlag("false");
                    startActivity(saveUploadOnlineActivity);
                }
            }
        });

        // Same as the -2 handler but for the Proposed Site level, using hashMapMinusOne for the
        // online view.
        buttonMinusOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put("house_status_code", "-1");
                map.put("house_status_name", "Proposed Site (-1)");
                if (buttonMinusOne.getText().toString().equals(getResources().getString(R.string.view))) {
                    dialog.dismiss();
                    Intent viewDetailsActivity = new Intent(getApplicationContext(), ViewDetailsActivity.class);
                    if (online.equals("1")) {
                        HashMap<String, String> map2 = new HashMap<>();
                        map2.putAll(map);
                        map2.putAll(hashMapMinusOne);
                        AwaasApp.getViewDetailsObject().setHashMap(map2);
                    } else {
                        AwaasApp.getViewDetailsObject().setHashMap(map);
                    }

                    if (textViewMinusOne.getText().toString().contains(getResources().getString(R.string.saved_db))) {
                        AwaasApp.getViewDetailsObject().setDbFlag("true");
                    } else {
                        AwaasApp.getViewDetailsObject().setDbFlag("false");
                    }
                    startActivity(viewDetailsActivity);
                } else {
                    dialog.dismiss();
                    Intent saveUploadOnlineActivity = new Intent(getApplicationContext(), SaveUploadOnlineActivity.class);
                    if (buttonMinusOne.getText().toString().equals(getResources().getString(R.string.recapture))) {
                        map.put("recapture", "1");
                    } else {
                        map.put("recapture", "0");
                    }
                    AwaasApp.getSaveUploadObject().setHashMap(map);
                    AwaasApp.getSaveUploadObject().setFlag("false");
                    startActivity(saveUploadOnlineActivity);
                }
            }
        });

        // Online, the popup waits for the completion-details response and is shown only when that
        // response arrives. Offline it is shown at once and labelled from local tables.
        JSONObject object = null;
        if (online.equals("1")) {
            try {
                object = new JSONObject();
                object.put("registrationId", map.get("beneficiary_id"));
                object.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                object.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                object.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                String url = AwaasApp.getPreferenceManager().getAPP_URL() + "InspectionCompleteDetails/getinspectioncompletedetails";
                WebServiceCall.getWebServiceCallInstance(url).post(object, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String responseObj) {
                        // Dismisses the overlay still left from the earlier request in the scan
                        // flow before the popup appears.
                        kProgressHUD.dismiss();
                        dialog.show();
                        try {
                            // Both maps are replaced for each response, so a level missing from
                            // the result leaves its map empty, and View then merges nothing for
                            // it.
                            hashMapMinusOne = new HashMap<>();
                            hashMapMinusTwo = new HashMap<>();
                            JSONObject response = new JSONObject(responseObj);
                            JSONArray array = response.getJSONArray("result");
                            // The whole result array is also mapped into InspectionPojo objects
                            // and stored through InspectionPojo.getInstance(). A mapping error
                            // skips the labelling loop below.
                            inspectionArrayList = objectMapper.readValue(array.toString(), new TypeReference<List<InspectionPojo>>() {
                            });
                            InspectionPojo.getInstance().setData(inspectionArrayList);

                            JSONArray jsonArray = response.getJSONArray("result");
                            // Each record overwrites the map's images and is_verified, so after
                            // the loop they hold the last record's values. The per-level copies go
                            // into the two maps.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String houseStatusCode = object.getString("HouseStatusCode");
                                String recapture = object.getString("recapture");
                                String upload = object.getString("Upload");
                                String isVerified = object.getString("IsVerified");
                                map.put("imageOne", object.getString("photopath1"));
                                map.put("imageTwo", object.getString("photopath2"));
                                map.put("imageThree", object.getString("photopath3"));
                                map.put("is_verified", isVerified);

                                // Label precedence for a row: recapture first, then uploaded and
                                // verified, then uploaded but not verified. Otherwise a local
                                // saved copy gives View, and none gives Upload. For example,
                                // recapture "1" with Upload "1" still shows Recapture.
                                if (houseStatusCode.equals("-1")) {
                                    hashMapMinusOne.put("imageOne", object.getString("photopath1"));
                                    hashMapMinusOne.put("imageTwo", object.getString("photopath2"));
                                    hashMapMinusOne.put("imageThree", object.getString("photopath3"));
                                    hashMapMinusOne.put("Latitude", object.getString("imagelatitude"));
                                    hashMapMinusOne.put("Longitude", object.getString("imagelongitude"));
                                    hashMapMinusOne.put("accuracy", object.getString("accuracy"));

                                    if (recapture.equals("1")) {
                                        textViewMinusOne.setText("Proposed Site (-1)");
                                        buttonMinusOne.setText(getResources().getString(R.string.recapture));
                                    } else if (upload.equals("1") && isVerified.equals("1")) {
                                        textViewMinusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.uploaded_and_verified));
                                        buttonMinusOne.setText(getResources().getString(R.string.view));
                                    } else if (upload.equals("1") && isVerified.equals("0")) {
                                        textViewMinusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.upload_and_not_verified));
                                        buttonMinusOne.setText(getResources().getString(R.string.view));
                                    } else {
                                        // The id is escaped by doubling single quotes, so an id
                                        // a'b becomes a''b inside the quoted literal.
                                        int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "' and house_inspection_level = '-1'");
                                        if (count > 0) {
                                            textViewMinusOne.setText("Proposed Site (-1)\n " + getResources().getString(R.string.saved_db));
                                            buttonMinusOne.setText(getResources().getString(R.string.view));
                                        } else {
                                            textViewMinusOne.setText("Proposed Site (-1)");
                                            buttonMinusOne.setText(getResources().getString(R.string.upload));
                                        }
                                    }
                                } else if (houseStatusCode.equals("-2")) {
                                    hashMapMinusTwo.put("imageOne", object.getString("photopath1"));
                                    hashMapMinusTwo.put("imageTwo", object.getString("photopath2"));
                                    hashMapMinusTwo.put("imageThree", object.getString("photopath3"));
                                    hashMapMinusTwo.put("Latitude", object.getString("imagelatitude"));
                                    hashMapMinusTwo.put("Longitude", object.getString("imagelongitude"));
                                    hashMapMinusTwo.put("accuracy", object.getString("accuracy"));

                                    if (recapture.equals("1")) {
                                        textViewMinusTwo.setText("Existing site(Old House) (-2)");
                                        buttonMinusTwo.setText(getResources().getString(R.string.recapture));
                                    } else if (upload.equals("1") && isVerified.equals("1")) {
                                        textViewMinusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.uploaded_and_verified));
                                        buttonMinusTwo.setText(getResources().getString(R.string.view));
                                    } else if (upload.equals("1") && isVerified.equals("0")) {
                                        textViewMinusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.upload_and_not_verified));
                                        buttonMinusTwo.setText(getResources().getString(R.string.view));
                                    } else {
                                        int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "' and house_inspection_level = '-2'");
                                        if (count > 0) {
                                            textViewMinusTwo.setText("Existing site(Old House) (-2)\n " + getResources().getString(R.string.saved_db));
                                            buttonMinusTwo.setText(getResources().getString(R.string.view));
                                        } else {
                                            textViewMinusTwo.setText("Existing site(Old House) (-2)");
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
                    public void onServiceStatusFailed(String serviceName, String responseObj) {
                        kProgressHUD.dismiss();
                        String response = "";
                        try {
                            JSONObject jsonObject = new JSONObject(responseObj);
                            response = jsonObject.getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(response)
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
                    public void onServiceCallFailed(String serviceName, Exception exObj) {
                        kProgressHUD.dismiss();
                        new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
                }, "Get Inspection Complete Details");
            } else {
                // Without a network the alert replaces the popup, which is never shown on this
                // path.
                kProgressHUD.dismiss();
                new SweetAlertDialog(UpdateConversionDetailActivity.this, SweetAlertDialog.ERROR_TYPE)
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
            // Offline labels come from two local tables. A row in imagesNotVerifiedDataList means
            // an upload awaiting verification, which greys out and disables the button. A row in
            // BeneInspectionDetail means a locally saved capture, which switches the button to
            // View.
            dialog.show();
            String sql = "SELECT  * FROM imagesNotVerifiedDataList where house_status_code = '-2' and registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "'";
            int uploadCountMinusTwo = database.count(sql);

            String sql1 = "SELECT  * FROM imagesNotVerifiedDataList where house_status_code = '-1' and registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "'";
            int uploadCountMinusOne = database.count(sql1);

            // The stored house_status_code chooses the layout. With "null", both rows follow the
            // pending, saved or upload rules. With "-2", the -2 row also honours recapture. With
            // "-1", the -1 row does, and the -2 row is locked as uploaded and verified.
            String houseStatus = map.get("house_status_code");
            if (houseStatus.equals("null")) {
                // A pending upload disables the button even though its label stays Upload, so no
                // click handler runs for this row.
                if (uploadCountMinusTwo > 0) {
                    textViewMinusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.upload_and_not_verified));
                    buttonMinusTwo.setText(getResources().getString(R.string.upload));
                    buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                    buttonMinusTwo.setEnabled(false);
                } else {
                    int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "' and house_inspection_level = '-2'");
                    if (count > 0) {
                        textViewMinusTwo.setText("Existing site(Old House) (-2)\n " + getResources().getString(R.string.saved_db));
                        buttonMinusTwo.setText(getResources().getString(R.string.view));
                    } else {
                        textViewMinusTwo.setText("Existing site(Old House) (-2)");
                        buttonMinusTwo.setText(getResources().getString(R.string.upload));
                        // The enabled state and colour are set explicitly on this branch. The
                        // pending branch above is the one that greys the button out.
                        buttonMinusTwo.setEnabled(true);
                        buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.app_color));
                    }
                }

                if (uploadCountMinusOne > 0) {
                    textViewMinusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.upload_and_not_verified));
                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                    buttonMinusOne.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                    buttonMinusOne.setEnabled(false);
                } else {
                    int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "' and house_inspection_level = '-1'");
                    if (count > 0) {
                        textViewMinusOne.setText("Proposed Site (-1)\n " + getResources().getString(R.string.saved_db));
                        buttonMinusOne.setText(getResources().getString(R.string.view));
                    } else {
                        textViewMinusOne.setText("Proposed Site (-1)");
                        buttonMinusOne.setText(getResources().getString(R.string.upload));
                    }
                }
            } else if (houseStatus.equals("-2")) {
                // A local saved copy wins over recapture, which wins over a pending upload. With
                // none of these, the -2 row shows as uploaded and verified and is disabled.
                if (database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "' and house_inspection_level = '-2'") > 0) {
                    textViewMinusTwo.setText("Existing site(Old House) (-2)\n " + getResources().getString(R.string.saved_db));
                    buttonMinusTwo.setText(getResources().getString(R.string.view));
                } else if (map.get("recapture").equals("1")) {
                    textViewMinusTwo.setText("Existing site(Old House) (-2)");
                    buttonMinusTwo.setText(getResources().getString(R.string.recapture));
                } else if (uploadCountMinusTwo > 0) {
                    textViewMinusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.upload_and_not_verified));
                    buttonMinusTwo.setText(getResources().getString(R.string.upload));
                    buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                    buttonMinusTwo.setEnabled(false);
                } else {
                    int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "' and house_inspection_level = '-2'");
                    if (count > 0) {
                        textViewMinusTwo.setText("Existing site(Old House) (-2)\n " + getResources().getString(R.string.saved_db));
                        buttonMinusTwo.setText(getResources().getString(R.string.view));
                    } else {
                        textViewMinusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.uploaded_and_verified));
                        buttonMinusTwo.setText(getResources().getString(R.string.upload));
                        buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                        buttonMinusTwo.setEnabled(false);
                    }
                }


                // At level -2 the -1 row still follows the plain pending, saved or upload rules,
                // ignoring recapture.
                if (uploadCountMinusOne > 0) {
                    textViewMinusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.upload_and_not_verified));
                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                    buttonMinusOne.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                    buttonMinusOne.setEnabled(false);
                } else {
                    int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "' and house_inspection_level = '-1'");
                    if (count > 0) {
                        textViewMinusOne.setText("Proposed Site (-1)\n " + getResources().getString(R.string.saved_db));
                        buttonMinusOne.setText(getResources().getString(R.string.view));
                    } else {
                        textViewMinusOne.setText("Proposed Site (-1)");
                        buttonMinusOne.setText(getResources().getString(R.string.upload));
                    }
                }
            } else if (houseStatus.equals("-1")) {
                // Same precedence as the -2 branch, applied to the -1 row.
                if (database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "' and house_inspection_level = '-1'") > 0) {
                    textViewMinusOne.setText("Proposed Site (-1)\n " + getResources().getString(R.string.saved_db));
                    buttonMinusOne.setText(getResources().getString(R.string.view));
                } else if (map.get("recapture").equals("1")) {
                    textViewMinusOne.setText("Proposed Site (-1)");
                    buttonMinusOne.setText(getResources().getString(R.string.recapture));
                } else if (uploadCountMinusOne > 0) {
                    textViewMinusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.upload_and_not_verified));
                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                    buttonMinusOne.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                    buttonMinusOne.setEnabled(false);
                } else {
                    int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSqlValue(map.get("beneficiary_id")) + "' and house_inspection_level = '-1'");
                    if (count > 0) {
                        textViewMinusOne.setText("Proposed Site (-1)\n " + getResources().getString(R.string.saved_db));
                        buttonMinusOne.setText(getResources().getString(R.string.view));
                    } else {
                        textViewMinusOne.setText("Proposed Site (-1) " + getResources().getString(R.string.uploaded_and_verified));
                        buttonMinusOne.setText(getResources().getString(R.string.upload));
                        buttonMinusOne.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                        buttonMinusOne.setEnabled(false);
                    }
                }


                // At level -1 the -2 row is locked as uploaded and verified, whatever the local
                // tables hold for it.
                textViewMinusTwo.setText("Existing site(Old House) (-2) " + getResources().getString(R.string.uploaded_and_verified));
                buttonMinusTwo.setText(getResources().getString(R.string.upload));
                buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.grey));
                buttonMinusTwo.setEnabled(false);
            }
        }

    }

    //escape single quotes so a value can sit inside a quoted SQL literal
    private static String escapeSqlValue(String value) {
        // Null passes through unchanged and, once concatenated into a query, appears as the text
        // null. Otherwise each single quote is doubled, which is how SQL writes a quote inside a
        // quoted literal.
        if (value == null) {
            return null;
        }
        return value.replace("'", "''");
    }

    /**
     * Resets the choices below a given level. Type 0 clears from scheme down, 1 from panchayat
     * down, 2 from village down, and 3 clears only the level. Each cleared field becomes an empty
     * string, and its spinner loses its text and touch focus, so Next reports the highest cleared
     * field until it is chosen again. Any other value does nothing.
     */
    private void clearList(int type) {
        switch (type) {
            case 0: //reset all views for sanction year click
                schemeName = "";
                spinnerSchemeName.setFocusableInTouchMode(false);
                spinnerSchemeName.setText("");
                panchayatName = "";
                spinnerPanchayat.setFocusableInTouchMode(false);
                spinnerPanchayat.setText("");
                villageName = "";
                spinnerVillage.setFocusableInTouchMode(false);
                spinnerVillage.setText("");
                inspectionLevel = "";
                spinnerInspectionLevel.setFocusableInTouchMode(false);
                spinnerInspectionLevel.setText("");
                break;
            case 1: //reset all views for scheme name
                panchayatName = "";
                spinnerPanchayat.setFocusableInTouchMode(false);
                spinnerPanchayat.setText("");
                villageName = "";
                spinnerVillage.setFocusableInTouchMode(false);
                spinnerVillage.setText("");
                inspectionLevel = "";
                spinnerInspectionLevel.setFocusableInTouchMode(false);
                spinnerInspectionLevel.setText("");
                break;
            case 2: //reset all views for panchayat name
                villageName = "";
                spinnerVillage.setFocusableInTouchMode(false);
                spinnerVillage.setText("");
                inspectionLevel = "";
                spinnerInspectionLevel.setFocusableInTouchMode(false);
                spinnerInspectionLevel.setText("");
                break;
            case 3: //reset inspection level view for village name
                inspectionLevel = "";
                spinnerInspectionLevel.setFocusableInTouchMode(false);
                spinnerInspectionLevel.setText("");
                break;
        }
    }
}
