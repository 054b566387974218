/*
 * Takes a registration id from the user, checks it locally, and asks the search service for it.
 * The id is trimmed and upper-cased before any check, and the request carries it together with a
 * state code derived from it. On a non-empty result, the first entry's name and the id are stored
 * in the shared tabs object before the detail tabs screen starts. Every other outcome ends in an
 * error dialog.
 */
package rural.housing.SearchBeneficiary;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;

/**
 * Public search: a registration id is checked and searched; a found beneficiary opens the detail
 * tabs through the shared tabs object.
 */
public class SearchBeneficiaryActivity extends AppCompatActivity implements Constants {
    EditText regEditText;
    Button submitButton;
    KProgressHUD kProgressHUD;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private ActionBarDrawerToggle actionBarDrawerToggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_beneficiary);
        regEditText = (EditText) findViewById(R.id.editTextReg);
        submitButton = (Button) findViewById(R.id.buttonSubmit);
        drawerListView = (ListView) findViewById(R.id.left_drawer);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        ((ImageView) findViewById(R.id.imageViewNavigation)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(this, drawerLayout, drawerListView, actionBarDrawerToggle, getApplicationContext());

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Normalising first means " ab12 " is both checked and sent as "AB12".
                String regId = regEditText.getText().toString().trim().toUpperCase();
                // An empty id and an invalid id get separate field errors, and focus moves to the
                // field. No request is made in either case.
                if (regId.isEmpty()) {
                    regEditText.requestFocus();
                    regEditText.setError(getString(R.string.enter_registration_id));
                } else if (!CommonMethods.isValidReg(regId)) {
                    regEditText.requestFocus();
                    regEditText.setError(getString(R.string.invalid_reg));
                } else {
                    searchBeneficiary(regId);
                }
            }
        });
    }

    private void searchBeneficiary(final String regId) {
        // The network check comes before the progress overlay, so an offline device shows only the
        // error.
        if (!CommonMethods.isNetworkAvailable(getApplicationContext())) {
            showError(getString(R.string.no_internet));
            return;
        }
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(getString(R.string.loading_data))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        JSONObject jsonObject = new JSONObject();
        // If building the body fails, the error is only logged, and the request still goes out
        // with whatever fields were set.
        try {
            jsonObject.put("registrationId", regId);
            jsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), regId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The overlay cannot be cancelled, so each callback below dismisses it first.
        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + SEARCH_BENEFICIARY)
                .post(jsonObject, getApplicationContext())
                .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        try {
                            JSONArray result = new JSONObject(response).getJSONArray("result");
                            // An empty result array means no match was found.
                            if (result.length() == 0) {
                                showError(getString(R.string.beneficiary_not_found));
                                return;
                            }
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("beneficiary_id", regId);
                            // Only the first match is used, and a missing name gives "" through
                            // optString.
                            hashMap.put("beneficiary_name", result.getJSONObject(0).optString("BenificiaryName"));
                            // The map is stored before the tabs screen starts, because that object
                            // holds the beneficiary whose tabs are shown.
                            AwaasApp.getBeneficiaryDetailsTabsObject().setHashMap(hashMap);
                            startActivity(new Intent(getApplicationContext(), BeneficiaryDetailTabsActivity.class));
                        } catch (Exception e) {
                            // Any parse error, such as a missing "result" array, is reported as
                            // not found.
                            showError(getString(R.string.beneficiary_not_found));
                        }
                    }

                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        // A refusal from the service is shown as not found, while a failed call is
                        // shown as a general processing error.
                        showError(getString(R.string.beneficiary_not_found));
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {
                        kProgressHUD.dismiss();
                        showError(getString(R.string.unable_process));
                    }
                }, "Search Beneficiary");
    }

    private void showError(String message) {
        CommonMethods.showMessage(this, SweetAlertDialog.ERROR_TYPE, getString(R.string.error), message, null);
    }
}
