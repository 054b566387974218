/*
 * Starts GlobalLocationService and immediately tries the search with the coordinates currently
 * held in CommonMethods. A successful response is mapped into rows, which go into AwaasApp's
 * house-near-me object and into a two-tab pager. Missing location gives a dialog whose OK retries
 * the whole search. No network, a server refusal or a transport failure gives one whose OK closes
 * the screen.
 */
package rural.housing.HouseNearMe;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.GlobalLocationService;
import rural.housing.Util.WebServiceCall;

/**
 * Asks the server for the houses near the current location, stores them in the shared
 * house-near-me object and only then builds the map and list tabs that read it.
 */
public class HousesNearMeActivity extends AppCompatActivity implements Constants {
    KProgressHUD kProgressHUD;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_houses_near_me);
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ((ImageView) findViewById(R.id.imageViewNavigation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(this, drawerLayout, drawerListView, actionBarDrawerToggle, getApplicationContext());
        // The search runs right after, without waiting for the service. On the first open the
        // coordinates may still be (0,0), which leads to the retry dialog.
        startService(new Intent(getApplicationContext(), GlobalLocationService.class));
        getHousesNearMe();
    }

    /**
     * Needs a fix from GlobalLocationService; without one (0,0) the user is asked to retry.
     */
    private void getHousesNearMe() {
        // No network is treated as final: OK finishes instead of retrying.
        if (!CommonMethods.isNetworkAvailable(getApplicationContext())) {
            showError(getString(R.string.no_internet), true);
            return;
        }
        // Only both values exactly 0.0 count as having no location. Latitude 0.0 with longitude
        // 77.5 passes and is sent.
        if (CommonMethods.latitude == 0.0 && CommonMethods.longitude == 0.0) {
            showError(getString(R.string.accuracy_msg), false);
            return;
        }
        // The overlay cannot be cancelled; each callback dismisses it before anything else.
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(getString(R.string.loading_data))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        JSONObject jsonObject = new JSONObject();
        try {
            // Coordinates are sent as strings in double's text form, e.g. 12.97 becomes "12.97".
            jsonObject.put("latitude", String.valueOf(CommonMethods.latitude));
            jsonObject.put("longitude", String.valueOf(CommonMethods.longitude));
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + HOUSES_NEAR_ME)
                .post(jsonObject, getApplicationContext())
                .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                        try {
                            // Rows come in the beneficiary-list shape and get the keys the map
                            // and list tabs read.
                            JSONArray result = new JSONObject(response).getJSONArray("result");
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject object = result.getJSONObject(i);
                                HashMap<String, String> hashMap = new HashMap<>();
                                // Id and name use getString, which throws when a field is missing;
                                // the other four use optString, which gives "". A throw stops the
                                // loop, but the catch does not return, so rows parsed so far are
                                // still stored and shown. If the third row lacks BenificiaryName,
                                // the first two appear.
                                hashMap.put("beneficiary_id", object.getString("BenificiaryRegNo"));
                                hashMap.put("beneficiary_name", object.getString("BenificiaryName"));
                                hashMap.put("house_status", object.optString("house_status_name"));
                                hashMap.put("inspection_date", object.optString("lastinspectedon"));
                                hashMap.put("Latitude", object.optString("Latitude"));
                                hashMap.put("Longitude", object.optString("Longitude"));
                                arrayList.add(hashMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The list is stored before the tabs exist because the list tab reads it
                        // from this object when its view is created. The same instance also goes
                        // to the pager adapter.
                        AwaasApp.getHouseNearMeObject().setArrayList(arrayList);
                        showTabs(arrayList);
                    }

                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        String message = "";
                        try {
                            message = new JSONObject(response).getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A refusal's "message" is shown, or "" if the body has none, and OK
                        // closes the screen.
                        showError(message, true);
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {
                        kProgressHUD.dismiss();
                        showError(getString(R.string.unable_process), true);
                    }
                }, "Houses Near Me");
    }

    /**
     * Runs only from the success callback, once per request.
     */
    private void showTabs(ArrayList<HashMap<String, String>> arrayList) {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // Map is tab 0 and list is tab 1; after these two calls the tab count passed to
        // BeneficiaryTabAdapter is 2.
        tabLayout.addTab(tabLayout.newTab().setText(MAP_VIEW));
        tabLayout.addTab(tabLayout.newTab().setText(LIST_VIEW));
        viewPager.setAdapter(new BeneficiaryTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), arrayList));
        // The two listeners keep swipes and tab taps in step, each moving the other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * OK finishes the screen when finish is true, otherwise it retries the search.
     */
    private void showError(String message, final boolean finish) {
        // Retry calls getHousesNearMe again from the top, so the network and location checks run
        // afresh with the current coordinates.
        CommonMethods.showMessage(this, SweetAlertDialog.ERROR_TYPE, getString(R.string.error), message, finish ? this::finish : this::getHousesNearMe);
    }
}
