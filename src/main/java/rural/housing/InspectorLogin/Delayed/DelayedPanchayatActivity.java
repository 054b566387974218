/*
 * Lets an inspector pick a sanction year and a panchayat, stores the choice in AwaasApp's village
 * panchayat object and opens BeneficiaryListActivity. The login mode preference decides where the
 * choices come from. Mode "1" takes years from CommonMethods.pmaygYearList() and panchayat names
 * from the database. Other modes use getDelayedDistinctFinYear() and
 * getDelayedOfflinePanchayatNameList(), whose entries carry codes. A username longer than eight
 * characters fixes the panchayat: its field is hidden and the first stored panchayat is used.
 * Picking a year fills the panchayat field, picking a panchayat records its name and code, and
 * next() checks both before leaving.
 */
package rural.housing.InspectorLogin.Delayed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.BeneficiaryListActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;

public class DelayedPanchayatActivity extends AppCompatActivity implements Constants {

    MaterialBetterSpinner spinnerSanctionYear, spinnerPanchayat;
    DataBaseHelper database;

    private CustomTextview textViewMessage, blockNameTextView;
    private ImageView imageViewNavigation;
    private Button buttonNext;

    /**
     * sanctionYear and panchayatName stay null until picked, and next() treats null as missing.
     * panchayatCode is used by next() only when the login mode is "0".
     */
    String sanctionYear, panchayatName, panchayatCode;

    private ActionBarDrawerToggle actionBarDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;

    /**
     * online is compared with "1" when building lists and with "0" in next(). Any other value
     * takes the non-"1" list path but keeps the code looked up by name.
     */
    String userName, online, blockName;
    private Button buttonScan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_panchayat);

        spinnerSanctionYear = (MaterialBetterSpinner) findViewById(R.id.spinner);
        spinnerPanchayat = (MaterialBetterSpinner) findViewById(R.id.spinner3);
        textViewMessage = (CustomTextview) findViewById(R.id.textViewMessage);

        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = (ImageView) findViewById(R.id.imageViewNavigation);
        blockNameTextView = (CustomTextview) findViewById(R.id.textViewHead);

        buttonNext = (Button) findViewById(R.id.buttonNext);

        database = new DataBaseHelper(DelayedPanchayatActivity.this);
        blockName = (String) database.getBlockName().get("blockName");

        userName = AwaasApp.getPreferenceManager().getLoginUsername();
        online = AwaasApp.getPreferenceManager().getLoginMode();

        // Example: a nine-character username shows "block/ panchayat" in the header, using the
        // first entry of the database panchayat name list. A username of eight or fewer characters
        // shows the block alone.
        if (userName.length() > 8) {
            blockNameTextView.setText(blockName + "/ " + (String) database.getPanchayatNameList().get(0));
        } else {
            blockNameTextView.setText(blockName);
        }

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(DelayedPanchayatActivity.this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

        // Keeps the panchayat field from taking focus on touch. It gets a list only after a year
        // is picked.
        spinnerPanchayat.setFocusableInTouchMode(false);

        if (online.equals("1")) {

            ArrayAdapter<String> panchayatDataAdapter = new ArrayAdapter<String>(DelayedPanchayatActivity.this, R.layout.spinner_textview, CommonMethods.pmaygYearList());
            spinnerSanctionYear.setAdapter(panchayatDataAdapter);
        } else {

            ArrayList<String> yearArrayList = database.getDelayedDistinctFinYear();

            // Years are ordered as case-insensitive text, not as numbers.
            Collections.sort(yearArrayList, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    return a.compareToIgnoreCase(b);
                }
            });

            ArrayAdapter<String> panchayatDataAdapter = new ArrayAdapter<String>(DelayedPanchayatActivity.this, R.layout.spinner_textview, yearArrayList);
            spinnerSanctionYear.setAdapter(panchayatDataAdapter);
        }

        if (userName.length() > 8) {
            spinnerPanchayat.setVisibility(View.GONE);

            // For a fixed panchayat, the name comes from the first entry of getPanchayatNameList
            // and the code from getPanchayatName(). They keep these values because the year
            // listener skips resetting them.
            panchayatName = (String) database.getPanchayatNameList().get(0);
            panchayatCode = (String) database.getPanchayatName().get("panchayatCode");
        }

        spinnerSanctionYear.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                textViewMessage.setVisibility(View.INVISIBLE);

                // The empty branch keeps a fixed panchayat across year changes. Otherwise the
                // earlier panchayat choice is cleared, so a stale one cannot pass next() with the
                // new year.
                if (userName.length() > 8) {

                } else {
                    panchayatName = "";
                    spinnerPanchayat.setFocusableInTouchMode(false);
                    spinnerPanchayat.setText("");
                }

                // The year is read from the field's text after the click, so it is exactly the
                // string the list showed.
                sanctionYear = spinnerSanctionYear.getText().toString();

                if (online.equals("1")) {

                    ArrayList<String> panchayatArrayList;
                    // Mode "1" offers plain names; next() looks the code up from the chosen name.
                    panchayatArrayList = database.getPanchayatNameList();

                    ArrayAdapter<String> panchayatDataAdapter = new ArrayAdapter<String>(DelayedPanchayatActivity.this, R.layout.spinner_textview, panchayatArrayList);
                    spinnerPanchayat.setAdapter(panchayatDataAdapter);

                } else {

                    Context context = getApplicationContext();
                    // Other modes offer maps carrying "panchayatName" and "panchayatCode", drawn
                    // by DelayedPanchayatSpinnerAdapter.
                    ArrayList<HashMap<String, String>> panchayatArrayList = database.getDelayedOfflinePanchayatNameList();
                    DelayedPanchayatSpinnerAdapter adapter = new DelayedPanchayatSpinnerAdapter(context, panchayatArrayList, DelayedPanchayatActivity.this);
                    spinnerPanchayat.setAdapter(adapter);
                }
            }
        });

        spinnerPanchayat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                textViewMessage.setVisibility(View.INVISIBLE);

                if (online.equals("1")) {
                    panchayatName = spinnerPanchayat.getText().toString();
                } else {
                    // The cast relies on the items being the maps set by the non-"1" year path.
                    HashMap<String, String> hashMap = (HashMap<String, String>) adapterView.getItemAtPosition(i);
                    panchayatName = hashMap.get("panchayatName");
                    panchayatCode = hashMap.get("panchayatCode");

                    // Writes the bare name into the field, then sets a fresh adapter built from a
                    // new query of the same list.
                    spinnerPanchayat.setText(panchayatName);

                    DelayedPanchayatSpinnerAdapter spinnerAdapter = new DelayedPanchayatSpinnerAdapter(getApplicationContext(), database.getDelayedOfflinePanchayatNameList(), DelayedPanchayatActivity.this);
                    spinnerPanchayat.setAdapter(spinnerAdapter);
                }

            }
        });

        buttonNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });
    }

    public void next() {

        // A null, empty or literal "null" value shows the select_sanction_year message and stops;
        // the panchayat check below works the same way.
        if (sanctionYear == null || sanctionYear.isEmpty() || sanctionYear.equals("null")) {
            textViewMessage.setVisibility(View.VISIBLE);
            textViewMessage.setText(getString(R.string.select_sanction_year));
            return;
        }

        if (panchayatName == null || panchayatName.isEmpty() || panchayatName.equals("null")) {
            textViewMessage.setVisibility(View.VISIBLE);
            textViewMessage.setText(getString(R.string.select_panchayat));
            return;
        }

        AwaasApp.getVillagePanchayatObject().setStateCode(AwaasApp.getPreferenceManager().getStateCode());
        AwaasApp.getVillagePanchayatObject().setFinYear(sanctionYear);
        // The code is looked up by name in every mode. Mode "0" then overwrites it with the code
        // taken from the offline choice or the fixed-panchayat lookup.
        AwaasApp.getVillagePanchayatObject().setPanchayatCode(database.getPanchayatCode(panchayatName));

        if (online.equals("0")) {
            AwaasApp.getVillagePanchayatObject().setPanchayatCode(panchayatCode);
        }

        AwaasApp.getVillagePanchayatObject().setPanchayatName(panchayatName);
        AwaasApp.getVillagePanchayatObject().setBlockName(blockName);

        // The Intent carries no extras; the choice is left in
        // AwaasApp.getVillagePanchayatObject().
        startActivity(new Intent(getApplicationContext(), BeneficiaryListActivity.class));
    }

}
