/*
 * Lists the beneficiaries of the selected village so an inspector can search them and open the
 * right capture, view or detail screen for one of them. onResume picks a loader from the login
 * mode and the inspection type held in preferences. Each loader fills a master list of string
 * maps, copies it into a temp list and binds that copy to an adapter. The search watcher rebuilds
 * the temp list from the master list, and the row click handler reads the tapped map back, adds
 * keys to it and passes it on through AwaasApp holder objects. The loaders use location and scheme
 * codes that onCreate reads once from AwaasApp's village/panchayat object, so they depend on
 * onCreate having run. Two buttons export the kutcha rows to text files in Downloads, split by
 * their uploaded flag.
 */
package rural.housing.InspectorLogin;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.opencsv.CSVWriter;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.Beneficiary.Beneficiary;
import rural.housing.InspectorLogin.Beneficiary.BeneficiaryNew;
import rural.housing.InspectorLogin.Beneficiary.InspectionPojo;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.InspectorLogin.Completed.CompletedPhotoUploadActivity;
import rural.housing.InspectorLogin.Convergence.UpdateConversionDetailQuestionActivity;
import rural.housing.InspectorLogin.Delayed.DelayedPhotoUploadActivity;
import rural.housing.R;
import rural.housing.SaveUploadPhoto.SaveUploadOnlineActivity;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.WebServiceCall;
import rural.housing.ViewSaved.ViewDetailsActivity;
import rural.housing.additional.AdditionalPhotoUploadActivity;
import rural.housing.additional.UploadOfflineQuestion.BeneficiaryOffline;
import rural.housing.offlineStatus.OfflinePhysicalActivity;

/**
 * The fields below are shared by the loaders, the search watcher, the export buttons and the row
 * click handler. The loaders replace the master and temp list fields with new objects rather than
 * changing them in place, except the kutcha offline list, which is cleared and refilled. An
 * adapter that is already bound keeps the list object it was built with until a new adapter is
 * set.
 */
public class BeneficiaryListActivity extends AppCompatActivity implements Constants {


    /**
     * Created in onCreate next to database, a second helper on the same context. In the code shown
     * it serves only the convergence duplicate check in the row click handler, and database serves
     * every other query.
     */
    DataBaseHelper dataBaseHelper;
    /**
     * Source image for createPdf, which scales it to the screen size before drawing it. createPdf
     * needs it to be non-null when it runs.
     */
    private Bitmap bitmap;
    /**
     * Set in onCreate to the application context, so it outlives this activity. The offline branch
     * of the not-sanctioned dialog uses it to look up button colours.
     */
    static Context context;


    private LinearLayout downloadedLayout;
    private CustomTextview textViewExcel, textViewUploadedExcel;
    /**
     * Jackson mapper used in the inspection-details callback to turn the response's result array
     * into InspectionPojo objects.
     */
    ObjectMapper objectMapper;
    /**
     * beneficiaryArrayList is the master list of row maps, keyed by beneficiary_id,
     * beneficiary_name, house_status_code, isSanctined, uploaded and similar keys.
     * beneficiaryTempArrayList holds what is on screen after a search. filter appends matches to
     * the temp list, so callers must clear it first.
     */
    ArrayList<HashMap<String, String>> beneficiaryArrayList, beneficiaryTempArrayList;
    /**
     * The same master/temp pair for the update_conversion inspection type. Its rows are keyed by
     * reg_no instead of beneficiary_id and are shown through BeneficiaryListAdapterNew.
     */
    ArrayList<HashMap<String, String>> beneficiaryArrayListNew, beneficiaryTempArrayListNew;
    /* Navigation Drawer */
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    private ImageView navigationImageView;

    private EditText searchEditText;
    private ListView beneficiaryListView;
    private CustomTextview messageTextView;
    private CustomTextview blockNameTextView, panchayatTextView, villageTextView, schemeTextView;
    BeneficiaryListAdapter beneficiaryListAdapter;
    BeneficiaryListAdapterNew beneficiaryListAdapterNew;
    /**
     * One HUD field is reused by every path. Each path builds and shows a new HUD here, so a later
     * dismiss call acts on the HUD created most recently.
     */
    KProgressHUD kProgressHUD;
    /**
     * online holds the login mode, and "1" selects the web-service paths. stateCode is derived
     * from userName in onCreate. districtCode comes from preferences and is sent only for
     * convergence lists.
     */
    private String stateCode, userName, online, districtCode;
    /**
     * Typed rows from the last online list response. Both export buttons treat a non-null value as
     * "there is data". The kutcha offline loader also sets it to its map list, so the null check
     * passes in that mode too.
     */
    List<Beneficiary> beneficiaryOnlineArrayList = null;
    List<BeneficiaryNew> beneficiaryOnlineArrayListNew = null;
    /**
     * Kutcha rows loaded from the local database. The export buttons write them when the kutcha
     * mode preference is "Offline". The list starts empty and is never null. Each load clears it
     * before refilling it.
     */
    ArrayList<BeneficiaryOffline> beneficiaryOnlineArrayListOffline = new ArrayList<>();
    /**
     * Inspection records parsed from the inspection-details response. They are handed to the
     * InspectionPojo singleton so that later screens can read them.
     */
    List<InspectionPojo> inspectionArrayList;
    private TableRow tableRow, tableRow3;
    /**
     * Selection values copied from AwaasApp's village/panchayat object in onCreate. panchayatCode
     * can be replaced by a database lookup on the panchayat name. The delayed offline path
     * overwrites schemeCode in onResume.
     */
    private String finYear, villageName, panchayatCode, schemeCode, panchayatName, villageCode, blockCode, inspectionLevel;
    /**
     * Static, so it outlives this activity across the restart that a language change triggers.
     * onResume compares it with CommonMethods.selectedLaguageRadioIndex. A value of 1 means
     * English and any other value Hindi.
     */
    public static int oldLanguage = 1;

    private LinearLayout llScroll;
    DataBaseHelper database;
    /**
     * Photo paths and location fields of the -1 (proposed site) and -2 (old house) inspections
     * from the last inspection-details response. In online mode the View buttons merge these over
     * the row map, so the viewer sees the record for that stage.
     */
    private HashMap<String, String> hashMapMinusOne;
    private HashMap<String, String> hashMapMinusTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before any findViewById call below. The views found here are
        // what every loader and handler later writes to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list);
        dataBaseHelper = new DataBaseHelper(this);
        context = getApplicationContext();
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationImageView = (ImageView) findViewById(R.id.imageViewNavigation);
        tableRow = (TableRow) findViewById(R.id.tableRow5);
        beneficiaryListView = (ListView) findViewById(R.id.listView);
        searchEditText = (EditText) findViewById(R.id.editTextSearch);
        messageTextView = (CustomTextview) findViewById(R.id.textViewMessage);
        blockNameTextView = (CustomTextview) findViewById(R.id.textViewBlockName);
        panchayatTextView = (CustomTextview) findViewById(R.id.textViewPanchayat);
        villageTextView = (CustomTextview) findViewById(R.id.textViewVillage);
        schemeTextView = (CustomTextview) findViewById(R.id.textViewSchemeName);
        tableRow3 = (TableRow) findViewById(R.id.tableRow3);
        textViewExcel = findViewById(R.id.textViewExcel);
        downloadedLayout = findViewById(R.id.textViewExcelLayout);
        textViewUploadedExcel = findViewById(R.id.textViewUploadedExcel);
        llScroll = findViewById(R.id.llScroll);
        // Mode and username come first because the stateCode derivation below needs userName.
        online = AwaasApp.getPreferenceManager().getLoginMode();
        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        objectMapper = new ObjectMapper();

        database = new DataBaseHelper(this);

        // Every value from here on is read once per activity instance. A change to the shared
        // object after this point is not seen until the activity is recreated.
        stateCode = CommonMethods.getStateCode(getApplicationContext(), userName);
        schemeCode = AwaasApp.getVillagePanchayatObject().getSchemeCode();
        finYear = AwaasApp.getVillagePanchayatObject().getFinYear();
        villageName = AwaasApp.getVillagePanchayatObject().getVillageName();
        panchayatCode = AwaasApp.getVillagePanchayatObject().getPanchayatCode();
        villageCode = AwaasApp.getVillagePanchayatObject().getVillageCode();

        panchayatName = AwaasApp.getVillagePanchayatObject().getPanchayatName();

        // The panchayat code is looked up again from the panchayat name, first in the main table
        // and, if that gives an empty string, in the offline table. Each result is written back to
        // the shared object so later screens use the same code. A null name or a null lookup
        // result throws. The exception is only logged, and panchayatCode keeps whatever value was
        // assigned last.
        try {
            if (!panchayatName.equalsIgnoreCase("")) {
                panchayatCode = database.getPanchayatCode(panchayatName);
                AwaasApp.getVillagePanchayatObject().setPanchayatCode(panchayatCode);
                if (panchayatCode.equalsIgnoreCase("")) {
                    panchayatCode = database.getPanchayatofflineCode(panchayatName);
                    AwaasApp.getVillagePanchayatObject().setPanchayatCode(panchayatCode);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Block code and inspection level are read after the panchayat lookup. The level is sent
        // as houseLevel only for onTime lists.
        blockCode = AwaasApp.getVillagePanchayatObject().getBlockCode();
        inspectionLevel = AwaasApp.getVillagePanchayatObject().getInspectionLevel();

        districtCode = AwaasApp.getPreferenceManager().getDistrictCode();

        // Header labels take a ": " prefix. The scheme label shows the code, and delayed mode
        // later replaces it in onResume.
        blockNameTextView.setText(": " + AwaasApp.getVillagePanchayatObject().getBlockName());
        panchayatTextView.setText(": " + AwaasApp.getVillagePanchayatObject().getPanchayatName());
        villageTextView.setText(": " + villageName);
        schemeTextView.setText(": " + schemeCode);

        // The navigation icon opens the drawer from the start edge. The drawer's entries and
        // behaviour are filled in by the shared CommonMethods helper.
        navigationImageView.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.START));
        CommonMethods.populateNavigationDrawer(BeneficiaryListActivity.this, drawerLayout, drawerListView, actionBarDrawerToggle, getApplicationContext());
        // The two export buttons are shown only for the kutcha inspection type. They are hidden
        // otherwise, so their handlers below cannot be reached in other modes.
        if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {
            textViewExcel.setVisibility(View.VISIBLE);
            downloadedLayout.setVisibility(View.VISIBLE);

        }


        // Exports rows whose uploaded flag is "1" as CSV lines, with a four-column header, to
        // ADDITIONAL_KUTCHA_INSPECTED plus the village code plus .txt in the public Downloads
        // folder. For example, village code 123 gives ADDITIONAL_KUTCHA_INSPECTED123.txt.
        textViewUploadedExcel.setOnClickListener(v -> {
            if (beneficiaryOnlineArrayList != null) {
                kProgressHUD = KProgressHUD.create(BeneficiaryListActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f);
                kProgressHUD.show();
                String name = "ADDITIONAL_KUTCHA_INSPECTED" + villageCode;
                CSVWriter csvWriter = null;
                // createNewFile does not fail when the file already exists, and FileWriter without
                // append truncates it. A second export therefore replaces the earlier file instead
                // of adding to it.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + name + ".txt");
                try {
                    file.createNewFile();
                    csvWriter = new CSVWriter(new FileWriter(file));
                    String row[] = new String[]{"BENEFICIARY_ID", "BENEFICIARY_NAME", "BENEFICIARY_FATHER_NAME", "BENEFICIARY_AGE"};
                    csvWriter.writeNext(row);
                    // In the "Offline" kutcha mode the rows come from the local BeneficiaryOffline
                    // list. Otherwise they come from the typed online list, even though both share
                    // the same null check above.
                    if (AwaasApp.getPreferenceManager().getOfflinekuchha().equals("Offline")) {
                        for (BeneficiaryOffline beneficiaryOnline : beneficiaryOnlineArrayListOffline) {
                            // A row with a null uploaded value throws here. The catch below closes
                            // the writer, dismisses the HUD and shows the exception message, and a
                            // partly written file may remain.
                            if (beneficiaryOnline.getUploaded().equalsIgnoreCase("1")) {
                                Log.d("data", beneficiaryOnline.getUploaded());
                                // String.valueOf turns a null field into the text "null" in the
                                // exported line instead of throwing.
                                String data[] = new String[]{String.valueOf(beneficiaryOnline.getBenificiaryRegNo()), String.valueOf(beneficiaryOnline.getBenificiaryName()),
                                        String.valueOf(beneficiaryOnline.getFathername()), String.valueOf(beneficiaryOnline.getAge())};
                                csvWriter.writeNext(data);
                            }
                        }
                    } else {
                        for (Beneficiary beneficiaryOnline : beneficiaryOnlineArrayList) {
                            if (beneficiaryOnline.getUploaded().equalsIgnoreCase("1")) {
                                String data[] = new String[]{String.valueOf(beneficiaryOnline.getBenificiaryRegNo()), String.valueOf(beneficiaryOnline.getBenificiaryName()),
                                        String.valueOf(beneficiaryOnline.getFathername()), String.valueOf(beneficiaryOnline.getAge())};
                                csvWriter.writeNext(data);
                            }
                        }
                    }

                    // Closing the writer flushes the buffered lines to the file. The HUD is
                    // dismissed and the toast is shown only after the file is complete.
                    csvWriter.close();
                    kProgressHUD.dismiss();
                    Toast.makeText(AwaasApp.getInstance(), "File saved in your downloads. Please check your downloads. ", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    closeQuietly(csvWriter);
                    kProgressHUD.dismiss();
                    Toast.makeText(AwaasApp.getInstance(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(AwaasApp.getInstance(), "No data !", Toast.LENGTH_LONG).show();
            }

        });

        // Exports the rows not yet uploaded (flag "0") in the same format to ADDITIONAL_KUTCHA_
        // plus the village code plus .txt. For example, village 123 gives
        // ADDITIONAL_KUTCHA_123.txt, so it never overwrites the inspected export.
        textViewExcel.setOnClickListener(v -> {
            if (beneficiaryOnlineArrayList != null) {
                kProgressHUD = KProgressHUD.create(BeneficiaryListActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f);
                kProgressHUD.show();
                String name = "ADDITIONAL_KUTCHA_" + villageCode;
                // As in the other export, an existing file of this name is truncated and
                // rewritten.
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + name + ".txt");
                CSVWriter csvWriter = null;
                try {
                    file.createNewFile();
                    csvWriter = new CSVWriter(new FileWriter(file));
                    String row[] = new String[]{"BENEFICIARY_ID", "BENEFICIARY_NAME", "BENEFICIARY_FATHER_NAME", "BENEFICIARY_AGE"};
                    csvWriter.writeNext(row);
                    // Uses the same choice of source list as the uploaded export, with the
                    // opposite flag. A row whose flag is neither "0" nor "1" appears in neither
                    // file.
                    if (AwaasApp.getPreferenceManager().getOfflinekuchha().equals("Offline")) {
                        for (BeneficiaryOffline beneficiaryOnline : beneficiaryOnlineArrayListOffline) {
                            if (beneficiaryOnline.getUploaded().equalsIgnoreCase("0")) {
                                Log.d("data", beneficiaryOnline.getUploaded());
                                String data[] = new String[]{String.valueOf(beneficiaryOnline.getBenificiaryRegNo()), String.valueOf(beneficiaryOnline.getBenificiaryName()),
                                        String.valueOf(beneficiaryOnline.getFathername()), String.valueOf(beneficiaryOnline.getAge())};
                                csvWriter.writeNext(data);
                            }
                        }
                    } else {
                        for (Beneficiary beneficiaryOnline : beneficiaryOnlineArrayList) {
                            if (beneficiaryOnline.getUploaded().equalsIgnoreCase("0")) {
                                String data[] = new String[]{String.valueOf(beneficiaryOnline.getBenificiaryRegNo()), String.valueOf(beneficiaryOnline.getBenificiaryName()),
                                        String.valueOf(beneficiaryOnline.getFathername()), String.valueOf(beneficiaryOnline.getAge())};
                                csvWriter.writeNext(data);
                            }
                        }
                    }

                    csvWriter.close();
                    kProgressHUD.dismiss();
                    Toast.makeText(AwaasApp.getInstance(), "File saved in your downloads. Please check your downloads. ", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    // The writer may still be null if the file could not be created, and
                    // closeQuietly returns at once in that case.
                    closeQuietly(csvWriter);
                    kProgressHUD.dismiss();
                    Toast.makeText(AwaasApp.getInstance(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }


            } else {
                Toast.makeText(AwaasApp.getInstance(), "No data !", Toast.LENGTH_LONG).show();
            }

        });
        // Row taps pass two gates first: location permission and GPS. Then the row is routed by
        // inspection type and by the row's sanction and upload flags.
        beneficiaryListView.setOnItemClickListener((parent, view, position, id) -> {

            // The tap goes ahead if either fine or coarse location is granted. If neither is, the
            // permission request is launched and the tap is dropped. Because the result callback
            // is empty, the user has to tap the row again after granting.
            if (ActivityCompat.checkSelfPermission(BeneficiaryListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BeneficiaryListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                locationPermissionRequest.launch(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
                Toast.makeText(BeneficiaryListActivity.this, "Please grant location permission", Toast.LENGTH_LONG).show();
                return;
            }
            // With GPS off, the shared helper is asked to turn it on and the tap is dropped. The
            // user taps again once GPS is on.
            if (!CommonMethods.isGPSEnabled(BeneficiaryListActivity.this)) {
                CommonMethods.OnGPS(BeneficiaryListActivity.this);
                return;
            }

            // Convergence rows are keyed by reg_no. A saved convergence record with the same id
            // blocks opening the question screen, so one beneficiary is not entered twice.
            if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {
                HashMap<String, String> hashMap = (HashMap<String, String>) beneficiaryListView.getItemAtPosition(position);
                try {
                    Log.d("data", "");
                    ArrayList<HashMap<String, String>> list = dataBaseHelper.getAllSavedConvergenceBenificiaryDetails();
                    int count = 0;
                    // An empty saved list leaves count at 0. Otherwise every saved record whose
                    // convergence_benificiary_id equals reg_no adds one, and any count above 0
                    // blocks the screen.
                    if (list.size() == 0) {
                        count = 0;
                    } else {
                        for (int i = 0; i < list.size(); i++) {

                            // A saved record with a null convergence_benificiary_id throws here,
                            // and the catch below then opens the screen as if there were no
                            // duplicate.
                            if (list.get(i).get("convergence_benificiary_id").equals(hashMap.get("reg_no"))) {
                                count++;
                            }
                        }
                    }
                    if (count > 0) {
                        Toast.makeText(getApplicationContext(), "Already saved in database", Toast.LENGTH_SHORT).show();
                    } else {
                        // The question screen gets the row's identity, panchayat, caste and
                        // sanction/completion data as string extras. Values missing from the map
                        // arrive as null extras.
                        Intent i = new Intent(BeneficiaryListActivity.this, UpdateConversionDetailQuestionActivity.class);
                        i.putExtra("BenificiaryId", hashMap.get("reg_no"));
                        i.putExtra("BenificiaryName", hashMap.get("beneficiary_name"));
                        i.putExtra("PanchayatName", hashMap.get("panchayat_name"));
                        i.putExtra("PanchayatCode", hashMap.get("panchayat_code"));
                        i.putExtra("caste", hashMap.get("caste"));
                        i.putExtra("sanction_no", hashMap.get("sanction_no"));
                        i.putExtra("sanction_date", hashMap.get("sanction_date"));
                        i.putExtra("completion_date", hashMap.get("completion_date"));
                        startActivity(i);
                    }
                } catch (Exception ex) {
                    // If the duplicate lookup fails, the screen still opens with the same extras,
                    // so a database read error does not block data entry.
                    Intent i = new Intent(BeneficiaryListActivity.this, UpdateConversionDetailQuestionActivity.class);
                    i.putExtra("BenificiaryId", hashMap.get("reg_no"));
                    i.putExtra("BenificiaryName", hashMap.get("beneficiary_name"));
                    i.putExtra("PanchayatName", hashMap.get("panchayat_name"));
                    i.putExtra("caste", hashMap.get("caste"));
                    i.putExtra("PanchayatCode", hashMap.get("panchayat_code"));
                    i.putExtra("sanction_no", hashMap.get("sanction_no"));
                    i.putExtra("sanction_date", hashMap.get("sanction_date"));
                    i.putExtra("completion_date", hashMap.get("completion_date"));
                    startActivity(i);
                }
            } else {
                // The HUD is shown before routing, and the branches below dismiss it. The
                // not-sanctioned online branch keeps it up until the inspection-details call
                // answers.
                kProgressHUD = KProgressHUD.create(BeneficiaryListActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f);
                kProgressHUD.show();
                // This is the map object stored in the bound list, so the keys put into it below
                // (panchayatCode, house status, recapture, image paths) remain on that row object
                // after the tap.
                HashMap<String, String> hashMap = (HashMap<String, String>) beneficiaryListView.getItemAtPosition(position);
                hashMap.put("panchayatCode", panchayatCode);
                // isSanctined chooses the route. An empty string takes the additional/kutcha
                // capture path, "0" takes the not-sanctioned dialog for stages -2 and -1, and any
                // other value is treated as sanctioned. A row without the key throws a
                // NullPointerException at the comparison.
                String sanction = hashMap.get("isSanctined");
                if (sanction.equals("")) {
                    kProgressHUD.dismiss();
                    // Only rows not yet uploaded ("0") can be captured. Any other value shows that
                    // the inspection is already done.
                    if (hashMap.get("uploaded").equals("0")) {
                        // The row travels to the next screen through the shared save-upload holder
                        // rather than through intent extras. The flag is set to the string "false"
                        // on every capture route in this handler.
                        AwaasApp.getSaveUploadObject().setHashMap(hashMap);
                        AwaasApp.getSaveUploadObject().setFlag("false");

                        try {
                            Log.d("data", "");
                            // A locally saved offline question record with the same beneficiary_id
                            // blocks a second capture. If the lookup fails, the catch opens the
                            // capture screen anyway.
                            ArrayList<HashMap<String, String>> list = database.getAllOfflineQuestionSavedDetails();
                            int count = 0;
                            if (list.size() == 0) {
                                count = 0;
                            } else {
                                for (int i = 0; i < list.size(); i++) {

                                    if (list.get(i).get("beneficiary_id").equals(hashMap.get("beneficiary_id"))) {
                                        count++;
                                    }
                                }
                            }
                            if (count > 0) {
                                Toast.makeText(getApplicationContext(), "Already saved in database", Toast.LENGTH_SHORT).show();
                            } else {
                                startActivity(new Intent(getApplicationContext(), AdditionalPhotoUploadActivity.class));
                            }
                        } catch (Exception ex) {
                            startActivity(new Intent(getApplicationContext(), AdditionalPhotoUploadActivity.class));
                        }


                    } else {
                        Toast.makeText(AwaasApp.getInstance(), "Inspection of this beneficiary is already done!!", Toast.LENGTH_LONG).show();
                    }
                } else if (sanction.equals("0")) {

                    // The not-sanctioned dialog offers two stages: -2 (old house) and -1 (proposed
                    // site). Each button's label is set below from server or local state, and the
                    // click handlers branch on that label text. The labels therefore act as the
                    // state machine, and a change to these strings changes the routing.
                    hashMap.put("panchayatCode", panchayatCode);

                    Dialog dialog = new Dialog(BeneficiaryListActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.not_sanction_popup);

                    CustomTextview textViewMinusTwo = (CustomTextview) dialog.findViewById(R.id.textViewMinusTwo);  // Old house
                    CustomTextview textViewMinusOne = (CustomTextview) dialog.findViewById(R.id.textViewMinusOne); // Proposed Site
                    Button buttonMinusTwo = (Button) dialog.findViewById(R.id.uploadMinusTwo);
                    Button buttonMinusOne = (Button) dialog.findViewById(R.id.uploadMinusOne);

                    // The -2 button first tags the row with house status -2. If its label is View,
                    // it opens the viewer. Otherwise it opens the upload screen, with recapture
                    // "1" when the label is Recapture and "0" when it is Upload.
                    buttonMinusTwo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hashMap.put("house_status_code", "-2");
                            hashMap.put("house_status_name", "Existing site(Old House) (-2)");
                            if (buttonMinusTwo.getText().toString().equals(getResources().getString(R.string.view))) {  // View
                                dialog.dismiss();
                                Intent i = new Intent(getApplicationContext(), ViewDetailsActivity.class);
                                if (online.equals("1")) {

                                    // In online mode, the -2 stage's paths and location are laid
                                    // over a copy of the row. For example, if the row's imageOne
                                    // holds the last record's path and hashMapMinusTwo holds the
                                    // -2 path, the viewer gets the -2 path. hashMapMinusTwo is
                                    // created in the same callback that shows the dialog.
                                    HashMap<String, String> hashMap2 = new HashMap<>();
                                    hashMap2.putAll(hashMap);
                                    hashMap2.putAll(hashMapMinusTwo);

                                    AwaasApp.getViewDetailsObject().setHashMap(hashMap2);
                                } else {
                                    AwaasApp.getViewDetailsObject().setHashMap(hashMap);
                                }
                                // The viewer is told to read from the local database only when the
                                // label contains the saved_db text. The offline and callback
                                // branches add that text when a local BeneInspectionDetail row
                                // exists for the stage.
                                if (textViewMinusTwo.getText().toString().contains(getResources().getString(R.string.saved_db))) {
                                    AwaasApp.getViewDetailsObject().setDbFlag("true");
                                } else {
                                    AwaasApp.getViewDetailsObject().setDbFlag("false");
                                }

                                startActivity(i);
                            } else {        // Upload or Recapture
                                // Upload and Recapture both go to the same screen. They differ
                                // only in the recapture flag written into the row, which the
                                // upload screen receives through the save-upload holder.
                                dialog.dismiss();
                                Intent i = new Intent(getApplicationContext(), SaveUploadOnlineActivity.class);
                                if (buttonMinusTwo.getText().toString().equals(getResources().getString(R.string.recapture))) {   // Recapture
                                    hashMap.put("recapture", "1");
                                } else {  // Upload
                                    hashMap.put("recapture", "0");
                                }
                                hashMap.put("panchayatCode", panchayatCode);
                                AwaasApp.getSaveUploadObject().setHashMap(hashMap);
                                AwaasApp.getSaveUploadObject().setFlag("false");
                                startActivity(i);
                            }
                        }
                    });

                    // The -1 button mirrors the -2 button with house status -1 and
                    // hashMapMinusOne. panchayatCode is not put again here because it was already
                    // put into the map when the row was tapped.
                    buttonMinusOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hashMap.put("house_status_code", "-1");
                            hashMap.put("house_status_name", "Proposed Site (-1)");
                            if (buttonMinusOne.getText().toString().equals(getResources().getString(R.string.view))) { // View
                                dialog.dismiss();
                                Intent i = new Intent(getApplicationContext(), ViewDetailsActivity.class);
                                if (online.equals("1")) {
                                    HashMap<String, String> hashMap2 = new HashMap<>();
                                    hashMap2.putAll(hashMap);
                                    hashMap2.putAll(hashMapMinusOne);
                                    AwaasApp.getViewDetailsObject().setHashMap(hashMap2);
                                } else {
                                    AwaasApp.getViewDetailsObject().setHashMap(hashMap);
                                }
                                if (textViewMinusOne.getText().toString().contains(getResources().getString(R.string.saved_db))) {
                                    AwaasApp.getViewDetailsObject().setDbFlag("true");
                                } else {
                                    AwaasApp.getViewDetailsObject().setDbFlag("false");
                                }


                                startActivity(i);
                            } else {
                                dialog.dismiss();       // Upload or Recapture
                                Intent i = new Intent(getApplicationContext(), SaveUploadOnlineActivity.class);
                                if (buttonMinusOne.getText().toString().equals(getResources().getString(R.string.recapture))) {
                                    hashMap.put("recapture", "1");
                                } else {
                                    hashMap.put("recapture", "0");
                                }
                                AwaasApp.getSaveUploadObject().setHashMap(hashMap);
                                AwaasApp.getSaveUploadObject().setFlag("false");
                                startActivity(i);
                            }

                        }
                    });

                    // Online mode asks the server for this beneficiary's completed inspections.
                    // The labels of both stage buttons are set from the response before the user
                    // can act.
                    if (online.equals("1")) {
                        // If building the request throws, the error is only logged and the call
                        // below still runs with whatever the object already holds.
                        JSONObject jsonObjectInput = null;
                        try {
                            jsonObjectInput = new JSONObject();
                            jsonObjectInput.put("registrationId", hashMap.get("beneficiary_id"));
                            jsonObjectInput.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), userName));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Without a network the HUD is dismissed and a no-internet alert is shown.
                        // The stage dialog is never shown in that case.
                        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "InspectionCompleteDetails/getinspectioncompletedetails")
                                    .post(jsonObjectInput, getApplicationContext())
                                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                        @Override
                                        public void onServiceCallSucceed(String serviceName, String response) {
                                            // The dialog is shown before the response is parsed.
                                            // If parsing fails, the buttons keep the labels they
                                            // have in the layout.
                                            kProgressHUD.dismiss();
                                            dialog.show();
                                            try {
                                                // Both stage maps are recreated for each response,
                                                // so paths from a previously tapped beneficiary
                                                // cannot reach this one's viewer.
                                                hashMapMinusOne = new HashMap<>();
                                                hashMapMinusTwo = new HashMap<>();
                                                JSONObject jsonObject = new JSONObject(response);
                                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                                // The whole result array is also kept as typed
                                                // objects in the InspectionPojo singleton for later
                                                // screens. The loop below reads the same array again
                                                // as raw JSON.
                                                inspectionArrayList = objectMapper.readValue(jsonArray.toString(), new TypeReference<List<InspectionPojo>>() {
                                                });

                                                InspectionPojo.getInstance().setData(inspectionArrayList);

                                                JSONArray array = jsonObject.getJSONArray("result");
                                                // Every record overwrites the row's imageOne to
                                                // imageThree and is_verified, so after the loop the
                                                // row holds the values of the last record. The
                                                // per-stage maps keep the values belonging to each
                                                // house status.
                                                for (int i = 0; i < array.length(); i++) {
                                                    JSONObject json = array.getJSONObject(i);
                                                    // getString throws if any of these keys is missing.
                                                    // The catch then stops the loop, and labels already
                                                    // set stay as they are.
                                                    String houseStatus = json.getString("HouseStatusCode");
                                                    String recapture = json.getString("recapture");
                                                    String upload = json.getString("Upload");
                                                    String isVerified = json.getString("IsVerified");

                                                    hashMap.put("imageOne", json.getString("photopath1"));
                                                    hashMap.put("imageTwo", json.getString("photopath2"));
                                                    hashMap.put("imageThree", json.getString("photopath3"));
                                                    hashMap.put("is_verified", isVerified);
                                                    // For -1 the label rules are applied in order.
                                                    // Recapture "1" gives the Recapture label. Upload
                                                    // "1" with IsVerified "1" gives View, marked
                                                    // uploaded and verified. Upload "1" with IsVerified
                                                    // "0" gives View, marked not verified. Otherwise a
                                                    // local saved inspection at level -1 gives View with
                                                    // saved_db, else Upload. Example: Upload "0",
                                                    // recapture "0" and one local row give the saved_db
                                                    // text with View.
                                                    if (houseStatus.equals("-1")) {
                                                        hashMapMinusOne.put("imageOne", json.getString("photopath1"));
                                                        hashMapMinusOne.put("imageTwo", json.getString("photopath2"));
                                                        hashMapMinusOne.put("imageThree", json.getString("photopath3"));
                                                        hashMapMinusOne.put("Latitude", json.getString("imagelatitude"));
                                                        hashMapMinusOne.put("Longitude", json.getString("imagelongitude"));
                                                        hashMapMinusOne.put("accuracy", json.getString("accuracy"));
                                                        if (recapture.equals("1")) {        // Recapture
                                                            textViewMinusOne.setText("Proposed Site (-1)");
                                                            buttonMinusOne.setText(getResources().getString(R.string.recapture));
                                                        } else {
                                                            if (upload.equals("1") && isVerified.equals("1")) {

                                                                textViewMinusOne.setText("Proposed Site (-1)" + " " + getResources().getString(R.string.uploaded_and_verified));
                                                                buttonMinusOne.setText(getResources().getString(R.string.view));
                                                            } else if (upload.equals("1") && isVerified.equals("0")) {
                                                                textViewMinusOne.setText("Proposed Site (-1)" + " " + getResources().getString(R.string.upload_and_not_verified));
                                                                buttonMinusOne.setText(getResources().getString(R.string.view));
                                                            } else {
                                                                // The id is quoted through escapeSql before it goes
                                                                // into the SQL text. A null id becomes the literal
                                                                // text null and matches no row with a real id.
                                                                int countOffline = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "' and house_inspection_level = '-1'");
                                                                if (countOffline > 0) {
                                                                    textViewMinusOne.setText("Proposed Site (-1)" + "\n " + getResources().getString(R.string.saved_db));
                                                                    buttonMinusOne.setText(getResources().getString(R.string.view));
                                                                } else {
                                                                    textViewMinusOne.setText("Proposed Site (-1)");
                                                                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                                                                }
                                                            }
                                                        }
                                                    } else if (houseStatus.equals("-2")) {
                                                        hashMapMinusTwo.put("imageOne", json.getString("photopath1"));
                                                        hashMapMinusTwo.put("imageTwo", json.getString("photopath2"));
                                                        hashMapMinusTwo.put("imageThree", json.getString("photopath3"));
                                                        hashMapMinusTwo.put("Latitude", json.getString("imagelatitude"));
                                                        hashMapMinusTwo.put("Longitude", json.getString("imagelongitude"));
                                                        hashMapMinusTwo.put("accuracy", json.getString("accuracy"));

                                                        if (recapture.equals("1")) {

                                                            textViewMinusTwo.setText("Existing site(Old House) (-2)");     // Recapture
                                                            buttonMinusTwo.setText(getResources().getString(R.string.recapture));
                                                        } else {
                                                            if (upload.equals("1") && isVerified.equals("1")) {

                                                                textViewMinusTwo.setText("Existing site(Old House) (-2)" + " " + getResources().getString(R.string.uploaded_and_verified));
                                                                buttonMinusTwo.setText(getResources().getString(R.string.view));
                                                            } else if (upload.equals("1") && isVerified.equals("0")) {
                                                                textViewMinusTwo.setText("Existing site(Old House) (-2)" + " " + getResources().getString(R.string.upload_and_not_verified));
                                                                buttonMinusTwo.setText(getResources().getString(R.string.view));
                                                            } else {
                                                                int countOffline = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "' and house_inspection_level = '-2'");
                                                                if (countOffline > 0) {
                                                                    textViewMinusTwo.setText("Existing site(Old House) (-2)" + "\n " + getResources().getString(R.string.saved_db));
                                                                    buttonMinusTwo.setText(getResources().getString(R.string.view));
                                                                } else {
                                                                    textViewMinusTwo.setText("Existing site(Old House) (-2)");
                                                                    buttonMinusTwo.setText(getResources().getString(R.string.upload));
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onServiceStatusFailed(String serviceName, String response) {
                                            kProgressHUD.dismiss();
                                            // If the error body is not JSON or has no message key,
                                            // message stays empty and the alert shows no text.
                                            String message = "";
                                            try {
                                                JSONObject jsonObject = new JSONObject(response);
                                                message = jsonObject.getString("message");
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            new SweetAlertDialog(BeneficiaryListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(message).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            }).show();

                                        }

                                        @Override
                                        public void onServiceCallFailed(String serviceName, Exception exception) {
                                            // Transport failures show a generic unable_process
                                            // alert. The stage dialog is not shown in that case.
                                            kProgressHUD.dismiss();

                                            new SweetAlertDialog(BeneficiaryListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            }).show();

                                        }
                                    }, "Get Inspection Complete Details");
                        } else {
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(BeneficiaryListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }).show();

                        }


                    } else {
                        // Offline mode shows the dialog at once and fills the labels from local
                        // tables. countM2 and countM1 count rows for this beneficiary in
                        // imagesNotVerifiedDataList for stages -2 and -1.
                        kProgressHUD.dismiss();
                        dialog.show();
                        int countM2 = database.count("SELECT  * FROM imagesNotVerifiedDataList where house_status_code = '-2' and registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "'");
                        int countM1 = database.count("SELECT  * FROM imagesNotVerifiedDataList where house_status_code = '-1' and registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "'");

                        // The code compares the literal string "null" for a row that has no house
                        // stage yet. A real null here would throw at the equals call.
                        String houseStatusCode = hashMap.get("house_status_code");

                        // For a new row, each stage is judged on its own. Pending not-verified
                        // rows grey out the button and disable it with the Upload label. Otherwise
                        // a saved local inspection gives View. Otherwise the stage shows Upload.
                        // For -2 the button is also explicitly re-enabled and recoloured, and the
                        // -1 button is left as it is.
                        if (houseStatusCode.equals("null")) { // New
                            if (countM2 > 0) {  // If Saved but not uploaded
                                textViewMinusTwo.setText("Existing site(Old House) (-2)" + " " + getResources().getString(R.string.upload_and_not_verified));
                                buttonMinusTwo.setText(getResources().getString(R.string.upload));
                                buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                                buttonMinusTwo.setEnabled(false);
                            } else {
                                int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "' and house_inspection_level = '-2'");
                                if (count > 0) {
                                    textViewMinusTwo.setText("Existing site(Old House) (-2)" + "\n " + getResources().getString(R.string.saved_db));
                                    buttonMinusTwo.setText(getResources().getString(R.string.view));
                                } else {
                                    textViewMinusTwo.setText("Existing site(Old House) (-2)");
                                    buttonMinusTwo.setText(getResources().getString(R.string.upload));
                                    buttonMinusTwo.setEnabled(true);
                                    buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(context, R.color.app_color));
                                }
                            }

                            if (countM1 > 0) {  // If Saved but not uploaded
                                textViewMinusOne.setText("Proposed Site (-1)" + " " + getResources().getString(R.string.upload_and_not_verified));
                                buttonMinusOne.setText(getResources().getString(R.string.upload));
                                buttonMinusOne.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                                buttonMinusOne.setEnabled(false);
                            } else {
                                int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "' and house_inspection_level = '-1'");
                                if (count > 0) {
                                    textViewMinusOne.setText("Proposed Site (-1)" + "\n " + getResources().getString(R.string.saved_db));
                                    buttonMinusOne.setText(getResources().getString(R.string.view));
                                } else {
                                    textViewMinusOne.setText("Proposed Site (-1)");
                                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                                }
                            }
                        } else if (houseStatusCode.equals("-2")) {
                            int countOffline1 = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "' and house_inspection_level = '-2'");
                            if (countOffline1 > 0) {
                                textViewMinusTwo.setText("Existing site(Old House) (-2)" + "\n " + getResources().getString(R.string.saved_db));
                                buttonMinusTwo.setText(getResources().getString(R.string.view));

                            } else if (hashMap.get("recapture").equals("1")) {        // Recapture
                                textViewMinusTwo.setText("Existing site(Old House) (-2)");
                                buttonMinusTwo.setText(getResources().getString(R.string.recapture));
                            } else if (countM2 > 0) {  // If Saved but not uploaded
                                textViewMinusTwo.setText("Existing site(Old House) (-2)" + " " + getResources().getString(R.string.upload_and_not_verified));
                                buttonMinusTwo.setText(getResources().getString(R.string.upload));
                                buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                                buttonMinusTwo.setEnabled(false);
                            } else {
                                int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "' and house_inspection_level = '-2'");
                                if (count > 0) {
                                    textViewMinusTwo.setText("Existing site(Old House) (-2)" + "\n " + getResources().getString(R.string.saved_db));
                                    buttonMinusTwo.setText(getResources().getString(R.string.view));
                                } else {

                                    textViewMinusTwo.setText("Existing site(Old House) (-2)" + " " + getResources().getString(R.string.uploaded_and_verified));
                                    buttonMinusTwo.setText(getResources().getString(R.string.upload));
                                    buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                                    buttonMinusTwo.setEnabled(false);
                                }
                            }

                            // At stage -2, the -1 button is judged by the same
                            // pending/saved/Upload rules as for a new row.
                            if (countM1 > 0) {  // If Saved but not uploaded
                                textViewMinusOne.setText("Proposed Site (-1)" + " " + getResources().getString(R.string.upload_and_not_verified));
                                buttonMinusOne.setText(getResources().getString(R.string.upload));
                                buttonMinusOne.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                                buttonMinusOne.setEnabled(false);
                            } else {
                                int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "' and house_inspection_level = '-1'");
                                if (count > 0) {
                                    textViewMinusOne.setText("Proposed Site (-1)" + "\n " + getResources().getString(R.string.saved_db));
                                    buttonMinusOne.setText(getResources().getString(R.string.view));
                                } else {
                                    textViewMinusOne.setText("Proposed Site (-1)");
                                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                                }
                            }
                        } else if (houseStatusCode.equals("-1")) {
                            int countOffline1 = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "' and house_inspection_level = '-1'");
                            if (countOffline1 > 0) {
                                textViewMinusOne.setText("Proposed Site (-1)" + "\n " + getResources().getString(R.string.saved_db));
                                buttonMinusOne.setText(getResources().getString(R.string.view));
                            } else if (hashMap.get("recapture").equals("1")) {        // Recapture
                                textViewMinusOne.setText("Proposed Site (-1)");
                                buttonMinusOne.setText(getResources().getString(R.string.recapture));
                            } else if (countM1 > 0) {  // If Saved but not uploaded
                                textViewMinusOne.setText("Proposed Site (-1)" + " " + getResources().getString(R.string.upload_and_not_verified));
                                buttonMinusOne.setText(getResources().getString(R.string.upload));
                                buttonMinusOne.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                                buttonMinusOne.setEnabled(false);
                            } else {
                                int count = database.count("SELECT  * FROM BeneInspectionDetail where registration_id = '" + escapeSql(hashMap.get("beneficiary_id")) + "' and house_inspection_level = '-1'");
                                if (count > 0) {
                                    textViewMinusOne.setText("Proposed Site (-1)" + "\n " + getResources().getString(R.string.saved_db));
                                    buttonMinusOne.setText(getResources().getString(R.string.view));
                                } else {
                                    textViewMinusOne.setText("Proposed Site (-1)" + " " + getResources().getString(R.string.uploaded_and_verified));
                                    buttonMinusOne.setText(getResources().getString(R.string.upload));
                                    buttonMinusOne.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                                    buttonMinusOne.setEnabled(false);
                                }
                            }

                            textViewMinusTwo.setText("Existing site(Old House) (-2)" + " " + getResources().getString(R.string.uploaded_and_verified));
                            buttonMinusTwo.setText(getResources().getString(R.string.upload));
                            buttonMinusTwo.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
                            buttonMinusTwo.setEnabled(false);

                        }
                    }
                } else {              // Sanctioned
                    // Sanctioned rows end the HUD at once. Offline mode routes by inspection type,
                    // and online mode always opens the detail tabs with the row.
                    kProgressHUD.dismiss();
                    if (!online.equals("1")) {      //Offline

                        if (AwaasApp.getPreferenceManager().getInspection().equals("onTime")) {    // On Time
                            // For onTime, the local next level is looked up from the year, the
                            // row's current house status and the scheme. null, "" or the text
                            // "null" means no further level and shows an alert. Otherwise the row
                            // goes to offline capture with recapture "0" and next_house_level set.
                            String nextLevel = database.getNextLevel(finYear, hashMap.get("house_status_code"), schemeCode);
                            if (nextLevel != null && !nextLevel.isEmpty() && !nextLevel.equals("null")) {   // Check for Next level
                                Intent i = new Intent(getApplicationContext(), OfflinePhysicalActivity.class);
                                hashMap.put("recapture", "0");
                                hashMap.put("panchayatCode", panchayatCode);
                                hashMap.put("next_house_level", nextLevel);
                                AwaasApp.getSaveUploadObject().setHashMap(hashMap);
                                AwaasApp.getSaveUploadObject().setFlag("false");
                                startActivity(i);
                            } else {
                                new SweetAlertDialog(BeneficiaryListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_inspection_level)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }

                        } else if (AwaasApp.getPreferenceManager().getInspection().equals("delayed")) {    // Delayed
                            AwaasApp.getSaveUploadObject().setHashMap(hashMap);
                            AwaasApp.getSaveUploadObject().setFlag("false");
                            startActivity(new Intent(getApplicationContext(), DelayedPhotoUploadActivity.class));
                        } else {    // completed
                            AwaasApp.getSaveUploadObject().setHashMap(hashMap);
                            AwaasApp.getSaveUploadObject().setFlag("false");
                            startActivity(new Intent(getApplicationContext(), CompletedPhotoUploadActivity.class).putExtra("BenificiaryId", hashMap.get("beneficiary_id")));
                        }

                    } else {
                        // Online sanctioned rows go through the tabs holder, not the save-upload
                        // holder, so the tabs screen reads its own shared object.
                        hashMap.put("panchayatCode", panchayatCode);
                        AwaasApp.getBeneficiaryDetailsTabsObject().setHashMap(hashMap);
                        startActivity(new Intent(getApplicationContext(), BeneficiaryDetailTabsActivity.class));
                    }
                }
            }
        });


        // Each text change builds a fresh temp list and a fresh adapter. An empty search shows a
        // copy of the whole master list. A non-empty search shows filter's result, and zero rows
        // swap the list for the no_beneficiary message.
        searchEditText.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String searchString = searchEditText.getText().toString();
                // The inspection type decides which pair of lists is searched, so the branch must
                // match the one the loader filled. Convergence uses the New lists keyed by reg_no.
                if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {

                    try {
                        // The temp list is first copied from the master list and then cleared
                        // before filtering, because filterNew appends to it. Without the clear,
                        // every match would be added on top of the full list. If the master list
                        // is still null, the copy throws and the catch leaves the screen
                        // unchanged.
                        beneficiaryTempArrayListNew = new ArrayList<>(beneficiaryArrayListNew);
                        if (searchString.length() == 0) {
                            if (beneficiaryTempArrayListNew.size() == 0) {
                                messageTextView.setVisibility(View.VISIBLE);
                                beneficiaryListView.setVisibility(View.INVISIBLE);
                                messageTextView.setText(getString(R.string.no_beneficiary));
                            } else {
                                messageTextView.setVisibility(View.INVISIBLE);
                                beneficiaryListView.setVisibility(View.VISIBLE);
                                beneficiaryListAdapterNew = new BeneficiaryListAdapterNew(getApplicationContext(), beneficiaryTempArrayListNew, BeneficiaryListActivity.this);
                                beneficiaryListView.setAdapter(beneficiaryListAdapterNew);
                            }
                        } else {
                            beneficiaryTempArrayListNew.clear();
                            beneficiaryTempArrayListNew = filterNew(searchString);
                            if (beneficiaryTempArrayListNew.size() == 0) {
                                messageTextView.setVisibility(View.VISIBLE);
                                messageTextView.setText(getString(R.string.no_beneficiary));
                                beneficiaryListView.setVisibility(View.INVISIBLE);
                            } else {
                                beneficiaryListView.setVisibility(View.VISIBLE);
                                messageTextView.setVisibility(View.INVISIBLE);
                                beneficiaryListAdapterNew = new BeneficiaryListAdapterNew(getApplicationContext(), beneficiaryTempArrayListNew, BeneficiaryListActivity.this);
                                beneficiaryListView.setAdapter(beneficiaryListAdapterNew);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {

                    try {
                        // The general search follows the same copy-then-clear order with filter.
                        // It relies on every row having non-null beneficiary_id and
                        // beneficiary_name, or the catch swallows the search.
                        beneficiaryTempArrayList = new ArrayList<>(beneficiaryArrayList);
                        if (searchString.length() == 0) {
                            if (beneficiaryTempArrayList.size() == 0) {
                                messageTextView.setVisibility(View.VISIBLE);
                                beneficiaryListView.setVisibility(View.INVISIBLE);
                                messageTextView.setText(getString(R.string.no_beneficiary));
                            } else {
                                messageTextView.setVisibility(View.INVISIBLE);
                                beneficiaryListView.setVisibility(View.VISIBLE);
                                beneficiaryListAdapter = new BeneficiaryListAdapter(getApplicationContext(), beneficiaryTempArrayList, BeneficiaryListActivity.this);
                                beneficiaryListView.setAdapter(beneficiaryListAdapter);
                            }
                        } else {
                            beneficiaryTempArrayList.clear();
                            beneficiaryTempArrayList = filter(searchString);
                            if (beneficiaryTempArrayList.size() == 0) {
                                messageTextView.setVisibility(View.VISIBLE);
                                messageTextView.setText(getString(R.string.no_beneficiary));
                                beneficiaryListView.setVisibility(View.INVISIBLE);
                            } else {
                                beneficiaryListView.setVisibility(View.VISIBLE);
                                messageTextView.setVisibility(View.INVISIBLE);
                                beneficiaryListAdapter = new BeneficiaryListAdapter(getApplicationContext(), beneficiaryTempArrayList, BeneficiaryListActivity.this);
                                beneficiaryListView.setAdapter(beneficiaryListAdapter);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    // Closes the writer if one was opened, ignoring a failure to close it
    private static void closeQuietly(CSVWriter writer) {
        // The export catch blocks call this after a failed write. The writer is null when
        // construction failed, so there is nothing to close then.
        if (writer == null) {
            return;
        }
        try {
            writer.close();
        } catch (IOException ignored) {
        }
    }

    // Escapes single quotes so the value can be embedded in an SQL string literal
    private static String escapeSql(String value) {
        // Doubling each single quote keeps the value inside one SQL string literal. For example,
        // O'Neil becomes O''Neil. String.valueOf turns a null value into the text null instead of
        // throwing.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size, using the view's current
     * layout. Anything beyond width or height is clipped. Zero or negative sizes make createBitmap
     * throw IllegalArgumentException.
     */
    public static Bitmap loadBitmapFromView(View v, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        v.draw(c);

        return b;
    }

    // create a pdf
    private void createPdf() {

        // The single PDF page takes the screen's pixel size. For example, a 1080 by 2340 display
        // gives a page of 1080 by 2340 units, numbered 1.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);


        float height = displayMetrics.heightPixels;
        float width = displayMetrics.widthPixels;

        int convertHighet = (int) height, convertWidth = (int) width;


        PdfDocument document = new PdfDocument();
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(convertWidth, convertHighet, 1).create();

        PdfDocument.Page page = document.startPage(pageInfo);
        Canvas canvas = page.getCanvas();

        Paint paint = new Paint();
        // drawPaint with a new Paint fills the page in the default colour, black. The bitmap drawn
        // next is scaled to the full page size, so it covers that fill completely.
        canvas.drawPaint(paint);

        // The bitmap field is replaced by its scaled copy. A second call scales the already-scaled
        // image.
        bitmap = Bitmap.createScaledBitmap(bitmap, convertWidth, convertHighet, true);

        paint.setColor(Color.BLUE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The page must be finished before writeTo, and the document must be closed afterwards to
        // release its native resources.
        document.finishPage(page);

        // write the document content
        File filePath = new File("/sdcard/pdffromScroll.pdf");

        try {
            // The PDF is written to a fixed path in external storage. A write error is only
            // toasted, and the code still goes on to close the document and try to open it.
            document.writeTo(new FileOutputStream(filePath));
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong: " + e.toString(), Toast.LENGTH_LONG).show();
        }

        // close the document
        document.close();
        Toast.makeText(this, "PDF of Scroll is created!!!", Toast.LENGTH_SHORT).show();

        // Opening is attempted only after the document is closed, so the viewer reads a finished
        // file.
        openGeneratedPDF();
    }

    /**
     * Opens the fixed-path PDF with any app that handles application/pdf. Nothing happens if the
     * file does not exist, and a toast is shown if no viewer is installed.
     */
    private void openGeneratedPDF() {
        File file = new File("/sdcard/pdffromScroll.pdf");
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "No Application available to view pdf", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads the kutcha rows for this village from the local database while in online login mode.
     * Typed BeneficiaryOffline objects are built for the export buttons, and the same maps become
     * the master list for display and search.
     */
    public void displayBeneficiaryListOnline_Offline() {
        try {
            ArrayList<HashMap<String, String>> kutchaList = database.getOfflinekuchhaBenificiary(villageCode);
            // The offline list is cleared first so repeated resumes do not add the same rows again
            // to what the export writes.
            beneficiaryOnlineArrayListOffline.clear();
            for (int i = 0; i < kutchaList.size(); i++) {
                BeneficiaryOffline beneficiary = new BeneficiaryOffline();
                beneficiary.setBenificiaryName(kutchaList.get(i).get("beneficiary_name"));
                beneficiary.setBenificiaryRegNo(kutchaList.get(i).get("beneficiary_id"));
                beneficiary.setFathername(kutchaList.get(i).get("fatherName"));
                beneficiary.setAge(kutchaList.get(i).get("age"));
                beneficiary.setUploaded(kutchaList.get(i).get("uploaded"));
                beneficiaryOnlineArrayListOffline.add(beneficiary);
            }
            // The raw map list is stored in the typed field, which makes it non-null so the export
            // buttons' data check passes. In this mode they write from the offline list, not from
            // this field.
            beneficiaryOnlineArrayList = (List) kutchaList;
            beneficiaryArrayList = new ArrayList<>();
            HashMap<String, String> beneficiaryMap = new HashMap<>();
            // The master list is the database's own list. The temp list ends up as a separate
            // copy, so later searches that clear it leave the master intact.
            beneficiaryArrayList = kutchaList;
            beneficiaryTempArrayList = kutchaList;
            beneficiaryTempArrayList = new ArrayList<>(kutchaList);
            if (beneficiaryTempArrayList.size() == 0) {
                messageTextView.setVisibility(View.VISIBLE);
                messageTextView.setText(getString(R.string.no_beneficiary));
            } else {
                messageTextView.setVisibility(View.INVISIBLE);
                beneficiaryListAdapter = new BeneficiaryListAdapter(getApplicationContext(), beneficiaryTempArrayList, BeneficiaryListActivity.this);
                beneficiaryListView.setAdapter(beneficiaryListAdapter);
            }
        } catch (Exception ex) {
            // Any failure is shown as the exception text in a short toast, and the previous
            // adapter stays bound.
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the selection to the list service chosen by inspection type. It turns each result into
     * a row map, or a reg_no-keyed map for convergence, and binds a copy to the matching adapter.
     */
    public void displayBeneficiaryListOnline() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            kProgressHUD = KProgressHUD.create(BeneficiaryListActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f);
            kProgressHUD.show();
            // call web api to get the beneficiary list

            String listService = "";
            ObjectMapper objectMapper = new ObjectMapper();

            JSONObject jsonObjectInput = new JSONObject();

            // All seven selection values must be non-null, non-empty and not the text "null". If
            // any one fails, for example villageCode read as "null", the user is sent back to the
            // dashboard with clear-top and new-task flags instead of the call being made.
            if (villageCode == null || villageCode.isEmpty() || villageCode.equals("null")
                    || blockCode == null || blockCode.isEmpty() || blockCode.equals("null")
                    || finYear == null || finYear.isEmpty() || finYear.equals("null")
                    || schemeCode == null || schemeCode.isEmpty() || schemeCode.equals("null")
                    || panchayatCode == null || panchayatCode.isEmpty() || panchayatCode.equals("null")
                    || villageName == null || villageName.isEmpty() || villageName.equals("null")
                    || panchayatName == null || panchayatName.isEmpty() || panchayatName.equals("null")) {
                kProgressHUD.dismiss();
                // Error
                Intent i = new Intent(getApplicationContext(), InspectorDashboard.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else {
                try {
                    jsonObjectInput.put("villageCode", villageCode);
                    jsonObjectInput.put("userName", userName);
                    jsonObjectInput.put("blockCode", blockCode);
                    jsonObjectInput.put("financialYear", finYear);

                    // Convergence sends the stored district code. Every other type sends the first
                    // four characters of the username, and all types send its first two characters
                    // as stateShortName. For example, a username beginning AB12 gives districtCode
                    // AB12 and stateShortName AB. A username shorter than four characters throws,
                    // and the outer catch dismisses the HUD.
                    if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {

                        jsonObjectInput.put("districtCode", districtCode);
                    } else {

                        jsonObjectInput.put("districtCode", userName.substring(0, 4));
                    }

                    jsonObjectInput.put("stateShortName", userName.substring(0, 2));
                    jsonObjectInput.put("schemeCode", schemeCode);
                    jsonObjectInput.put("panchayatCode", panchayatCode);
                    jsonObjectInput.put("villageName", villageName);
                    jsonObjectInput.put("panchayatName", panchayatName);
                    jsonObjectInput.put("stateCode", stateCode);

                    // The inspection type selects the endpoint. Kutcha sends an empty houseLevel,
                    // onTime sends the selected inspection level, and the other types send no
                    // houseLevel. The final else also covers "completed" and any type not listed.
                    if (AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {    // Kutcha
                        listService = "BeneficiaryListNewAdditional";
                        jsonObjectInput.put("houseLevel", "");

                    } else if (AwaasApp.getPreferenceManager().getInspection().equals("onTime")) {    // On Time
                        listService = "BeneficiaryListNew";
                        jsonObjectInput.put("houseLevel", inspectionLevel);
                    } else if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {    //  Convergence
                        listService = "Completedbeneficiarylistnew";
                    } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {    // Audit
                        listService = "PhotoAuditBeneficiaryList";
                    } else if (AwaasApp.getPreferenceManager().getInspection().equals("completed_wrong")) {    // Completed Wrong
                        listService = "BeneficiaryListCompletedWrong";
                    } else {    // Completed
                        listService = "CompletedBeneficiaryList";
                    }

                    WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + listService)
                            .post(jsonObjectInput, getApplicationContext())
                            .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                @Override
                                public void onServiceCallSucceed(String serviceName, String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONArray jsonArray = jsonObject.getJSONArray("result");

                                        // The same result array is mapped twice, into Beneficiary
                                        // and into BeneficiaryNew objects. Both lists are kept,
                                        // and the inspection type decides which one becomes rows.
                                        beneficiaryOnlineArrayList = objectMapper.readValue(jsonArray.toString(), new TypeReference<List<Beneficiary>>() {
                                        });
                                        beneficiaryOnlineArrayListNew = objectMapper.readValue(jsonArray.toString(), new TypeReference<List<BeneficiaryNew>>() {
                                        });

                                        Beneficiary resultsDTO = new Beneficiary();
                                        BeneficiaryNew resultsDTONew = new BeneficiaryNew();
                                        resultsDTONew.setData(beneficiaryOnlineArrayListNew);

                                        resultsDTO.setData(beneficiaryOnlineArrayList);
                                        beneficiaryArrayList = new ArrayList<>();
                                        beneficiaryArrayListNew = new ArrayList<>();


                                        if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {

                                            // Convergence rows carry identity, panchayat, caste
                                            // and sanction/completion data under the keys that the
                                            // convergence click branch and filterNew read.
                                            for (BeneficiaryNew beneficiaryOnline : beneficiaryOnlineArrayListNew) {
                                                HashMap<String, String> hashMap = new HashMap<>();
                                                hashMap.put("reg_no", beneficiaryOnline.getReg_no());
                                                hashMap.put("beneficiary_name", beneficiaryOnline.getBeneficiary_name());
                                                hashMap.put("panchayat_code", beneficiaryOnline.getPanchayat_code());
                                                hashMap.put("panchayat_name", beneficiaryOnline.getPanchayat_name());
                                                hashMap.put("caste", beneficiaryOnline.getCaste());
                                                hashMap.put("sanction_no", beneficiaryOnline.getSanction_no());
                                                hashMap.put("sanction_date", beneficiaryOnline.getSanction_date());
                                                hashMap.put("completion_date", beneficiaryOnline.getCompletion_date());
                                                beneficiaryArrayListNew.add(hashMap);
                                            }
                                        } else {
                                            for (Beneficiary beneficiaryOnline : beneficiaryOnlineArrayList) {
                                                HashMap<String, String> hashMap = new HashMap<>();
                                                hashMap.put("beneficiary_id", beneficiaryOnline.getBenificiaryRegNo());
                                                hashMap.put("beneficiary_name", beneficiaryOnline.getBenificiaryName());
                                                // The label joins the status name and code. For
                                                // example, name Plinth and code 2 give "Plinth (2)".
                                                // A missing name shows as "null (2)".
                                                hashMap.put("house_status_name", beneficiaryOnline.getHouse_status_name() + " " + "(" + beneficiaryOnline.getHouse_status() + ")");
                                                hashMap.put("house_status_code", beneficiaryOnline.getHouse_status());
                                                hashMap.put("inspection_date", beneficiaryOnline.getLastinspectedon());
                                                hashMap.put("Longitude", beneficiaryOnline.getLongitude());
                                                hashMap.put("Latitude", beneficiaryOnline.getLatitude());
                                                hashMap.put("accuracy", beneficiaryOnline.getAccuracy());
                                                // isSanctined and uploaded are the two keys the
                                                // click handler routes on, so every row built here
                                                // carries them.
                                                hashMap.put("isSanctined", beneficiaryOnline.getIsSanctioned());
                                                hashMap.put("uploadFlag", beneficiaryOnline.getUploadFlag());
                                                hashMap.put("uploaded", beneficiaryOnline.getUploaded());
                                                hashMap.put("age", beneficiaryOnline.getAge());
                                                hashMap.put("fatherName", beneficiaryOnline.getFathername());
                                                beneficiaryArrayList.add(hashMap);
                                            }
                                        }
                                        kProgressHUD.dismiss();


                                        if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {
                                            // The adapter gets a copy of the master list, so a
                                            // later search that clears the temp list does not
                                            // empty the master.
                                            beneficiaryTempArrayListNew = new ArrayList<>(beneficiaryArrayListNew);
                                            if (beneficiaryTempArrayListNew.size() == 0) {
                                                kProgressHUD.dismiss();
                                                messageTextView.setVisibility(View.VISIBLE);
                                                messageTextView.setText(getString(R.string.no_beneficiary));
                                            } else {
                                                kProgressHUD.dismiss();
                                                messageTextView.setVisibility(View.INVISIBLE);
                                                beneficiaryListAdapterNew = new BeneficiaryListAdapterNew(getApplicationContext(), beneficiaryTempArrayListNew, BeneficiaryListActivity.this);
                                                beneficiaryListView.setAdapter(beneficiaryListAdapterNew);
                                            }
                                        } else {
                                            beneficiaryTempArrayList = new ArrayList<>(beneficiaryArrayList);
                                            if (beneficiaryTempArrayList.size() == 0) {
                                                kProgressHUD.dismiss();
                                                messageTextView.setVisibility(View.VISIBLE);
                                                messageTextView.setText(getString(R.string.no_beneficiary));
                                            } else {
                                                kProgressHUD.dismiss();
                                                messageTextView.setVisibility(View.INVISIBLE);
                                                beneficiaryListAdapter = new BeneficiaryListAdapter(getApplicationContext(), beneficiaryTempArrayList, BeneficiaryListActivity.this);
                                                beneficiaryListView.setAdapter(beneficiaryListAdapter);
                                            }
                                        }

                                    } catch (Exception ex) {
                                        // A response that cannot be parsed shows the
                                        // no_beneficiary message. The previously bound adapter, if
                                        // any, stays in place behind it.
                                        kProgressHUD.dismiss();
                                        ex.printStackTrace();
                                        messageTextView.setVisibility(View.VISIBLE);
                                        messageTextView.setText(getString(R.string.no_beneficiary));
                                    }
                                }

                                @Override
                                public void onServiceStatusFailed(String serviceName, String response) {
                                    // A server-reported failure shows the response's message. If
                                    // the body cannot be parsed the message stays empty.
                                    kProgressHUD.dismiss();
                                    String message = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        message = jsonObject.getString("message");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    new SweetAlertDialog(BeneficiaryListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(message).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();

                                }

                                @Override
                                public void onServiceCallFailed(String serviceName, Exception exception) {
                                    kProgressHUD.dismiss();
                                    new SweetAlertDialog(BeneficiaryListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();

                                }
                            }, "Beneficiary List");
                } catch (Exception ex) {
                    // Reached when building the request throws, for example on a short username.
                    // The HUD is dismissed and the list is left unchanged.
                    kProgressHUD.dismiss();
                    ex.printStackTrace();
                }
            }
        } else {
            // No HUD was created on this path, so the field may be null or may still hold an older
            // HUD. That is why it is checked before dismissing.
            if (kProgressHUD != null && kProgressHUD.isShowing()) {
                kProgressHUD.dismiss();
            }
            new SweetAlertDialog(BeneficiaryListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).show();
        }
    }

    /**
     * Loads the delayed list by financial year, panchayat and state, unlike the other online
     * lists, which are village based. No HUD is shown on this path.
     */
    public void displayDelayedBeneficiaryListOnline() {
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
            ObjectMapper objectMapper = new ObjectMapper();
            JSONObject jsonObjectInput = new JSONObject();
            // The same null, empty or "null" rule as the main loader applies to the three values
            // this service needs. Any failure returns to the dashboard.
            if (stateCode == null || stateCode.isEmpty() || stateCode.equals("null") ||
                    finYear == null || finYear.isEmpty() || finYear.equals("null") ||
                    panchayatCode == null || panchayatCode.isEmpty() || panchayatCode.equals("null")) {
                // Error
                Intent i = new Intent(getApplicationContext(), InspectorDashboard.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            } else {
                try {
                    jsonObjectInput.put("financialYear", finYear);
                    jsonObjectInput.put("panchayatCode", panchayatCode);
                    jsonObjectInput.put("stateCode", stateCode);
                    WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "DelayedBeneficiaryList")
                            .post(jsonObjectInput, getApplicationContext())
                            .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                @Override
                                public void onServiceCallSucceed(String serviceName, String response) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                                        beneficiaryOnlineArrayList = objectMapper.readValue(jsonArray.toString(), new TypeReference<List<Beneficiary>>() {
                                        });
                                        Beneficiary resultsDTO = new Beneficiary();
                                        resultsDTO.setData(beneficiaryOnlineArrayList);
                                        beneficiaryArrayList = new ArrayList<>();
                                        // Delayed rows add next_house_status and
                                        // next_house_status_name. They carry no uploaded, age or
                                        // fatherName keys.
                                        for (Beneficiary beneficiaryOnline : beneficiaryOnlineArrayList) {
                                            HashMap<String, String> hashMap = new HashMap<>();
                                            hashMap.put("beneficiary_id", beneficiaryOnline.getBenificiaryRegNo());
                                            hashMap.put("beneficiary_name", beneficiaryOnline.getBenificiaryName());
                                            hashMap.put("house_status_name", beneficiaryOnline.getHouse_status_name() + " " + "(" + beneficiaryOnline.getHouse_status() + ")");
                                            hashMap.put("house_status_code", beneficiaryOnline.getHouse_status());
                                            hashMap.put("inspection_date", beneficiaryOnline.getLastinspectedon());
                                            hashMap.put("Longitude", beneficiaryOnline.getLongitude());
                                            hashMap.put("Latitude", beneficiaryOnline.getLatitude());
                                            hashMap.put("accuracy", beneficiaryOnline.getAccuracy());
                                            hashMap.put("isSanctined", beneficiaryOnline.getIsSanctioned());
                                            hashMap.put("uploadFlag", beneficiaryOnline.getUploadFlag());
                                            hashMap.put("next_house_status", beneficiaryOnline.getNext_house_status());
                                            hashMap.put("next_house_status_name", beneficiaryOnline.getNext_house_status_name());
                                            beneficiaryArrayList.add(hashMap);
                                        }
                                        beneficiaryTempArrayList = new ArrayList<>(beneficiaryArrayList);
                                        if (beneficiaryTempArrayList.size() == 0) {
                                            messageTextView.setVisibility(View.VISIBLE);
                                            messageTextView.setText(getString(R.string.no_beneficiary));
                                        } else {
                                            messageTextView.setVisibility(View.INVISIBLE);
                                            beneficiaryListAdapter = new BeneficiaryListAdapter(getApplicationContext(), beneficiaryTempArrayList, BeneficiaryListActivity.this);
                                            beneficiaryListView.setAdapter(beneficiaryListAdapter);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        messageTextView.setVisibility(View.VISIBLE);
                                        messageTextView.setText(getString(R.string.no_beneficiary));
                                    }
                                }

                                @Override
                                public void onServiceStatusFailed(String serviceName, String response) {
                                    String message = "";
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        message = jsonObject.getString("message");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    new SweetAlertDialog(BeneficiaryListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(message).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();
                                }

                                @Override
                                public void onServiceCallFailed(String serviceName, Exception exception) {
                                    new SweetAlertDialog(BeneficiaryListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.unable_process)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();
                                }
                            }, "Beneficiary List");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            new SweetAlertDialog(BeneficiaryListActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText(getString(R.string.error)).setContentText(getString(R.string.no_internet)).setConfirmText(getString(R.string.ok)).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }).show();
        }
    }

    /**
     * Appends to beneficiaryTempArrayList and returns it, so the caller must clear that list
     * first. A row matches if its id or name contains the text exactly, or else ignoring case. The
     * else-if adds each row at most once. For example, "ram" matches the name Ramesh only through
     * the lower-case check. A row with a null id or name throws.
     */
    public ArrayList<HashMap<String, String>> filter(String text) {
        for (HashMap<String, String> hashMap : beneficiaryArrayList) {
            if (hashMap.get("beneficiary_id").contains(text) || hashMap.get("beneficiary_name").contains(text)) {
                beneficiaryTempArrayList.add(hashMap);
            } else if (hashMap.get("beneficiary_id").toLowerCase().contains(text.toLowerCase()) || hashMap.get("beneficiary_name").toLowerCase().contains(text.toLowerCase())) {
                beneficiaryTempArrayList.add(hashMap);
            }
        }
        return beneficiaryTempArrayList;
    }

    /**
     * Same matching as filter, on reg_no and beneficiary_name of the convergence rows, appending
     * to beneficiaryTempArrayListNew, which the caller must clear first.
     */
    public ArrayList<HashMap<String, String>> filterNew(String text) {
        for (HashMap<String, String> hashMap : beneficiaryArrayListNew) {
            if (hashMap.get("reg_no").contains(text) || hashMap.get("beneficiary_name").contains(text)) {
                beneficiaryTempArrayListNew.add(hashMap);
            } else if (hashMap.get("reg_no").toLowerCase().contains(text.toLowerCase()) || hashMap.get("beneficiary_name").toLowerCase().contains(text.toLowerCase())) {
                beneficiaryTempArrayListNew.add(hashMap);
            }
        }
        return beneficiaryTempArrayListNew;
    }

    /**
     * Offline convergence rows are shown through BeneficiaryListAdapterNew. They are kept in
     * beneficiaryArrayList and also in beneficiaryArrayListNew, which the search filters.
     */
    public void displayBeneficiaryListOfflineConvergence() {

        // Both master fields point to the same list object. The search copies it into a separate
        // temp list before filtering, so filterNew never appends to the list it is reading. The
        // rows must have reg_no and beneficiary_name keys for the search to find them.
        beneficiaryArrayList = database.getAllSavedConvergenceBenificiaryDetailss(villageCode);
        beneficiaryArrayListNew = beneficiaryArrayList;
        beneficiaryTempArrayList = new ArrayList<>(beneficiaryArrayList);
        if (beneficiaryArrayList.size() == 0) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(getString(R.string.no_beneficiary));
        } else {
            messageTextView.setVisibility(View.INVISIBLE);
            beneficiaryListAdapterNew = new BeneficiaryListAdapterNew(getApplicationContext(), beneficiaryArrayList, BeneficiaryListActivity.this);
            beneficiaryListView.setAdapter(beneficiaryListAdapterNew);
        }
    }

    /**
     * Loads onTime rows for this scheme, year and village from local storage. The adapter is bound
     * to the master list itself, and the first search replaces that adapter with one built on a
     * temp copy.
     */
    public void displayBeneficiaryListOffline() {
        beneficiaryArrayList = database.getBeneficiaryOffline(schemeCode, finYear, villageCode);
        beneficiaryTempArrayList = new ArrayList<>(beneficiaryArrayList);
        if (beneficiaryArrayList.size() == 0) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(getString(R.string.no_beneficiary));
        } else {
            messageTextView.setVisibility(View.INVISIBLE);
            beneficiaryListAdapter = new BeneficiaryListAdapter(getApplicationContext(), beneficiaryArrayList, BeneficiaryListActivity.this);
            beneficiaryListView.setAdapter(beneficiaryListAdapter);
        }
    }

    public void displayDelayedBeneficiaryListOffline() {
        // Delayed rows are read by panchayat, not by village. onResume sets schemeCode to a fixed
        // value before calling this.
        beneficiaryArrayList = database.getDelayedBeneficiaryOffline(schemeCode, finYear, panchayatCode);
        beneficiaryTempArrayList = new ArrayList<>(beneficiaryArrayList);
        if (beneficiaryArrayList.size() == 0) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(getString(R.string.no_beneficiary));
        } else {
            messageTextView.setVisibility(View.INVISIBLE);
            beneficiaryListAdapter = new BeneficiaryListAdapter(getApplicationContext(), beneficiaryArrayList, BeneficiaryListActivity.this);
            beneficiaryListView.setAdapter(beneficiaryListAdapter);
        }
    }

    public void displayCompletedBeneficiaryListOffline() {
        // Completed rows for this scheme, year and village. The click handler sends them on to the
        // completed capture screen.
        beneficiaryArrayList = database.getCompletedBeneficiaryOffline(schemeCode, finYear, villageCode);
        beneficiaryTempArrayList = new ArrayList<>(beneficiaryArrayList);
        if (beneficiaryArrayList.size() == 0) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(getString(R.string.no_beneficiary));
        } else {
            messageTextView.setVisibility(View.INVISIBLE);
            beneficiaryListAdapter = new BeneficiaryListAdapter(getApplicationContext(), beneficiaryArrayList, BeneficiaryListActivity.this);
            beneficiaryListView.setAdapter(beneficiaryListAdapter);
        }
    }

    private void displayAuditBeneListOffline() {
        // Audit rows for this scheme, year and village. In offline mode the click handler treats
        // them like completed rows.
        beneficiaryArrayList = database.getAuditBeneficiaryOffline(schemeCode, finYear, villageCode);
        beneficiaryTempArrayList = new ArrayList<>(beneficiaryArrayList);
        if (beneficiaryArrayList.size() == 0) {
            messageTextView.setVisibility(View.VISIBLE);
            messageTextView.setText(getString(R.string.no_beneficiary));
        } else {
            messageTextView.setVisibility(View.INVISIBLE);
            beneficiaryListAdapter = new BeneficiaryListAdapter(getApplicationContext(), beneficiaryArrayList, BeneficiaryListActivity.this);
            beneficiaryListView.setAdapter(beneficiaryListAdapter);
        }
    }

    /**
     * Registered as a field initialiser, so it is in place before the activity starts, as
     * registerForActivityResult requires. The callback ignores the result, and the next row tap
     * checks the permission again.
     */
    ActivityResultLauncher<String[]> locationPermissionRequest =
            registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            });

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the search makes the next list binding show every row. Each resume then reloads
        // the list, so states changed on the capture screens appear when the user returns.
        searchEditText.setText("");


        // Online mode chooses a loader by inspection type. Types not matched here, in either mode,
        // load nothing and leave the current list on screen.
        if (online.equals("1")) {     // Online Mode
            if (AwaasApp.getPreferenceManager().getInspection().equals("onTime") || AwaasApp.getPreferenceManager().getInspection().equals("kutcha")) {    // On Time or Kutcha
                // Kutcha or onTime in the "Offline" kutcha mode reads the local kutcha table even
                // though the login is online.
                if (AwaasApp.getPreferenceManager().getOfflinekuchha().equals("Offline")) {

                    displayBeneficiaryListOnline_Offline();
                } else {
                    displayBeneficiaryListOnline();
                }
            } else if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {    // Convergence
                displayBeneficiaryListOnline();
            } else if (AwaasApp.getPreferenceManager().getInspection().equals("delayed")) {
                // Delayed mode shows a fixed scheme label and hides the row at tableRow3. In
                // offline mode the same fixed value also replaces schemeCode before the local
                // query.
                schemeTextView.setText(": PMAYG");
                tableRow3.setVisibility(View.GONE);
                displayDelayedBeneficiaryListOnline();
            } else if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
                displayBeneficiaryListOnline();
            } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                displayBeneficiaryListOnline();
            }
        } else {
            if (AwaasApp.getPreferenceManager().getInspection().equals("onTime")) {    // On Time
                displayBeneficiaryListOffline();
            } else if (AwaasApp.getPreferenceManager().getInspection().equals("delayed")) {
                schemeCode = "PMAYG";
                schemeTextView.setText(": PMAYG");
                tableRow3.setVisibility(View.GONE);
                displayDelayedBeneficiaryListOffline();
            } else if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
                displayCompletedBeneficiaryListOffline();
            } else if (AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                displayAuditBeneListOffline();
            } else if (AwaasApp.getPreferenceManager().getInspection().equals("update_conversion")) {
                displayBeneficiaryListOfflineConvergence();
            }
        }


        // Check language selected for restarting the activity
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            Intent refresh = new Intent(getApplicationContext(), getClass());
            refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            refresh.setAction(Intent.ACTION_MAIN);
            refresh.addCategory(Intent.CATEGORY_LAUNCHER);
            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(refresh);
            finish();
        }
    }
}
