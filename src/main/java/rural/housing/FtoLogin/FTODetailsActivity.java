/*
 * Takes the FTO number from AwaasApp's FTO object, shows it at the top and requests the details
 * once, from onCreate. Each object in the response's result array becomes a map with four keys,
 * which SimpleAdapter binds to the four text views of list_fto_detail. Every failure path ends in
 * an error dialog whose OK closes the screen: no network, a refused status, a transport error, or
 * a malformed response.
 */
package rural.housing.FtoLogin;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.WebServiceCall;

/**
 * Lists the beneficiary transfers of the FTO number picked on the tracking screen. It asks the
 * same path as the tracking screen with TypeofDetailRequired "D"; fto_status_list heads the list
 * and each transfer is a list_fto_detail row.
 */
public class FTODetailsActivity extends AppCompatActivity implements Constants {
    KProgressHUD kProgressHUD;
    ListView listView;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ftodetails);
        listView = (ListView) findViewById(R.id.listView);
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ((ImageView) findViewById(R.id.imageViewNavigation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(this, drawerLayout, drawerListView, actionBarDrawerToggle, getApplicationContext());

        // The number is read from the shared object rather than the intent, so whatever the
        // tracking screen last stored there is what gets shown and requested.
        String ftoNo = AwaasApp.getFtoObject().getId();
        ((CustomTextview) findViewById(R.id.fto_numberTextView)).setText(ftoNo);
        // The header is added before any adapter is set. Its isSelectable flag is false, so the
        // header cannot be tapped or focused, and it stays visible even when no rows come back.
        listView.addHeaderView(getLayoutInflater().inflate(R.layout.fto_status_list, listView, false), null, false);
        getFTODetails(ftoNo);
    }

    private void getFTODetails(String ftoNo) {
        // Without a network there is no request; the dialog's OK closes the screen at once.
        if (!CommonMethods.isNetworkAvailable(getApplicationContext())) {
            showError(getString(R.string.no_internet));
            return;
        }
        // The overlay cannot be cancelled, so each callback dismisses it first.
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(getString(R.string.loading_data))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("FtoId", ftoNo);
            jsonObject.put("FtoOrPfms", "fto_no");
            // "fto_no" says FtoId holds an FTO number. "D" asks for the per-beneficiary detail
            // rows.
            jsonObject.put("TypeofDetailRequired", "D");
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + GET_FTO_URL)
                .post(jsonObject, getApplicationContext())
                .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                        try {
                            // A response without a "result" array throws here and ends in the
                            // unable_process dialog.
                            JSONArray result = new JSONObject(response).getJSONArray("result");
                            for (int i = 0; i < result.length(); i++) {
                                JSONObject obj = result.getJSONObject(i);
                                HashMap<String, String> hashMap = new HashMap<>();
                                // getString throws when a row lacks any of the four fields. One
                                // bad row therefore discards the whole list, returns before the
                                // adapter is set, and closes the screen.
                                hashMap.put("reg_no", obj.getString("BenificiaryRegNo"));
                                hashMap.put("beneficiary_name", obj.getString("BenificiaryName"));
                                hashMap.put("amount", obj.getString("AmountTransferred"));
                                hashMap.put("status", obj.getString("Status"));
                                arrayList.add(hashMap);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showError(getString(R.string.unable_process));
                            return;
                        }
                        // The from and to arrays pair by index: reg_no fills idTextView,
                        // beneficiary_name fills nameTextView, amount fills textViewAmount and
                        // status fills textViewMessage. An empty result leaves only the header.
                        listView.setAdapter(new SimpleAdapter(FTODetailsActivity.this, arrayList, R.layout.list_fto_detail,
                                new String[]{"reg_no", "beneficiary_name", "amount", "status"},
                                new int[]{R.id.idTextView, R.id.nameTextView, R.id.textViewAmount, R.id.textViewMessage}));
                    }

                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        String message = "";
                        try {
                            // If the body is not JSON or lacks "message", the dialog shows only
                            // its title and still closes the screen on OK.
                            message = new JSONObject(response).getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showError(message);
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {
                        kProgressHUD.dismiss();
                        // A transport failure shows the generic text and closes the screen the
                        // same way.
                        showError(getString(R.string.unable_process));
                    }
                }, "Get FTO Details");
    }

    /**
     * OK finishes the screen, back to the tracking screen.
     */
    private void showError(String message) {
        CommonMethods.showMessage(this, SweetAlertDialog.ERROR_TYPE, getString(R.string.error), message, this::finish);
    }
}
