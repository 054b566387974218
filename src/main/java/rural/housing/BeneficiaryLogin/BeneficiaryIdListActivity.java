/*
 * Lists the beneficiary id rows held in AwaasApp's beneficiary-id list object and writes that list
 * to preferences as JSON every time the screen is created. A tapped row's id is handed on through
 * AwaasApp's beneficiary-details-tabs object, not through the intent, which carries only
 * login_type "benificiary". The navigation drawer and its toggle button are set up first, then the
 * list is saved, then the adapter and click handler are attached.
 */
package rural.housing.BeneficiaryLogin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import rural.housing.AwaasApp;
import rural.housing.BeneficiaryLogin.BenificiaryOffline.BenificiaryDashboard;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;

/**
 * The registration ids found at the beneficiary login. The list is kept in preferences so the
 * entry screen offers it next time; choosing an id opens the beneficiary dashboard for it.
 */
public class BeneficiaryIdListActivity extends AppCompatActivity implements Constants {
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficary_id_list);
        drawerLayout = findViewById(R.id.drawer_layout);
        ListView listView = findViewById(R.id.listView);
        CommonMethods.populateNavigationDrawer(this, drawerLayout, (ListView) findViewById(R.id.left_drawer), actionBarDrawerToggle, getApplicationContext());
        findViewById(R.id.imageViewNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // A missing list (nothing found yet) becomes an empty one. Preferences then hold "[]"
        // rather than "null", and the adapter gets a list with no rows instead of null.
        ArrayList<HashMap<String, String>> beneIdArrayList = AwaasApp.getBeneficiaryIdListObject().getBeneIdArrayList();
        if (beneIdArrayList == null) {
            beneIdArrayList = new ArrayList<>();
        }
        // Overwrites the stored list on every create, so preferences always mirror the in-memory
        // object at that moment, even when it is empty.
        AwaasApp.getPreferenceManager().setBeneficiaryIdList(new Gson().toJson(beneIdArrayList));

        // The adapter shows the same list instance that was just saved. Each item is a map, and
        // only its "beneficiary_id" value is displayed.
        listView.setAdapter(new ArrayAdapter<HashMap<String, String>>(this, R.layout.list_beneficiary_id, beneIdArrayList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a layout is inflated only when the list has no old row to
                // reuse.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_beneficiary_id, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.textViewRegId)).setText(getItem(position).get("beneficiary_id"));
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fresh map holding only beneficiary_id replaces whatever the tabs object held
                // before. Other keys of the row are not carried over, e.g. a row {beneficiary_id:
                // X, name: Y} passes on just {beneficiary_id: X}.
                HashMap<String, String> hashMap = new HashMap<>();
                // The list has no header, so position matches the adapter index directly, and the
                // item is the HashMap the adapter was given.
                hashMap.put("beneficiary_id", ((HashMap<String, String>) parent.getItemAtPosition(position)).get("beneficiary_id"));
                AwaasApp.getBeneficiaryDetailsTabsObject().setHashMap(hashMap);
                Intent intent = new Intent(getApplicationContext(), BenificiaryDashboard.class);
                intent.putExtra("login_type", "benificiary");
                startActivity(intent);
            }
        });
    }
}
