/*
 * Fetches a beneficiary list from the BeneficiaryListCompletedWrong service, shows it through
 * WrongInspAdapter and filters it with a search box. The request body comes from the block id in
 * the local database and from the logged-in username, and a non-cancellable progress dialog stays
 * up until one of the three callbacks dismisses it. A row tap passes a location permission check
 * and a GPS check. It then either opens map directions to the beneficiary (navigation icon) or
 * starts RecaptureUploadActivity with the selected Beneficiary. Both paths index the adapter's
 * current, possibly filtered list, so positions match what is on screen.
 */
package rural.housing.InspectorLogin.wrong_captured_inspection;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.GlobalLocationService;
import rural.housing.Util.WebServiceCall;

public class RecaptureBeneficiaryListActivity extends AppCompatActivity {
    /**
     * The full, unfiltered list. The adapter starts with this same instance, and filter always
     * searches this list, not the adapter's current one.
     */
    ArrayList<Beneficiary> beneficiaryArrayList = null;
    RecyclerView recyBenfList;
    WrongInspAdapter adapter;
    KProgressHUD kProgressHUD;
    RecaptureBeneficiaryListActivity mActivity;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mActionBarDrawerToggle;
    private ImageView imageViewNavigation;
    private EditText searchEditText;
    /**
     * Registered as a field so it exists before the activity starts. Its result callback is empty,
     * so after granting the permission the user has to tap the row again.
     */
    ActivityResultLauncher<String[]> locationPermissionRequest =
            registerForActivityResult(new ActivityResultContracts
                            .RequestMultiplePermissions(), result -> {
                    }
            );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recapture_beneficiary_list);

        mActivity = this;

        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        searchEditText = findViewById(R.id.editTextSearch);


        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        recyBenfList = findViewById(R.id.recyBenfList);
        beneficiaryArrayList = new ArrayList<>();
        recyBenfList.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new WrongInspAdapter(mActivity, beneficiaryArrayList);
        recyBenfList.setAdapter(adapter);
        adapter.setItemClickInterface(new WrongInspAdapter.ItemClickInterface() {
            @Override
            public void onItemClickListener(int position, String taskIdentifier) {
                // The request is made only when neither fine nor coarse location is granted;
                // either one alone is enough to continue.
                if (ActivityCompat.checkSelfPermission(RecaptureBeneficiaryListActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(RecaptureBeneficiaryListActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    locationPermissionRequest.launch(new String[]{
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION
                    });
                    Toast.makeText(RecaptureBeneficiaryListActivity.this, "Please grant location permission", Toast.LENGTH_LONG).show();
                } else {
                    // With GPS off, this tap only calls CommonMethods.OnGPS and goes no further.
                    if (!CommonMethods.isGPSEnabled(RecaptureBeneficiaryListActivity.this)) {
                        CommonMethods.OnGPS(RecaptureBeneficiaryListActivity.this);
                    } else {
                        // The adapter sends NAV_CLICK for the navigation icon and an empty string
                        // for a tap on the rest of the row.
                        if (TextUtils.equals(taskIdentifier, "NAV_CLICK")) {
                            // Open Google Maps directions from the current location to the beneficiary
                            // No start address is given, so Maps starts from the phone's own fix.
                            Intent intent = new Intent(mActivity, GlobalLocationService.class);
                            startService(intent);
                            Intent focusIntent = new Intent();
                            focusIntent.setAction(Intent.ACTION_VIEW);
                            focusIntent.setData(Uri.parse("http://maps.google.com/maps?daddr=" + adapter.beneficiaryArrayList.get(position).getLatitude() + "," + adapter.beneficiaryArrayList.get(position).getLongitude()));
                            // Setting the class name makes the intent explicit for the Google Maps
                            // app. If that app is absent, startActivity throws
                            // ActivityNotFoundException.
                            focusIntent.setClassName("com.google.android.apps.maps",
                                    "com.google.android.maps.MapsActivity");
                            focusIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(focusIntent);
                        } else {
                            Intent intent = new Intent(mActivity, RecaptureUploadActivity.class);
                            // Passed as an intent extra, so Beneficiary must be Serializable or
                            // Parcelable.
                            intent.putExtra("Beneficiary", adapter.beneficiaryArrayList.get(position));
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, mActionBarDrawerToggle, getApplicationContext());
        DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
        // The "blockId" entry from the database map is sent as blockCode.
        String blockName = (String) dataBaseHelper.getBlockName().get("blockId");
        String userName = AwaasApp.getPreferenceManager().getLoginUsername();
        // The first two characters of the username are sent as the state short name. A username
        // shorter than two characters makes substring throw.
        String stateCode = userName.substring(0, 2);
        // The value from CommonMethods.getStateCode is sent under the key stateCode.
        String districtCode = CommonMethods.getStateCode(getApplicationContext(), userName);
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(getString(R.string.loading_data))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        JSONObject jsonObject = new JSONObject();
        // On a JSONException the request still goes out, carrying whichever keys were already put.
        try {
            jsonObject.put("blockCode", blockName);
            jsonObject.put("stateShortName", stateCode);
            jsonObject.put("stateCode", districtCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The endpoint is the stored base URL plus the service name. The last argument labels this
        // call for the callbacks.
        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryListCompletedWrong").post(jsonObject, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
            @Override
            public void onServiceCallSucceed(String serviceName, String serviceResponse) {
                kProgressHUD.dismiss();
                try {
                    JSONObject jsonObject1 = new JSONObject(serviceResponse);
                    // Gson maps each element of result onto Beneficiary. A parse error ends the
                    // loop and skips setData, so rows already added sit in the shared list with no
                    // refresh signalled.
                    JSONArray jsonArray = jsonObject1.getJSONArray("result");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Beneficiary beneficiary = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), Beneficiary.class);
                        beneficiaryArrayList.add(beneficiary);
                    }

                    // This passes the same full list the adapter already holds, so its effect is
                    // the notifyDataSetChanged inside setData.
                    adapter.setData(beneficiaryArrayList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceStatusFailed(String serviceName, String serviceStatus) {
                kProgressHUD.dismiss();
                // Stays empty if the status is not JSON with a message key, and the dialog then
                // shows no body text.
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(serviceStatus);
                    message = jsonObject.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(RecaptureBeneficiaryListActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(message)
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                sweetAlertDialog.show();
            }

            @Override
            public void onServiceCallFailed(String serviceName, Exception e) {
                // A call that fails outright shows the generic unable_process text instead of a
                // server message.
                kProgressHUD.dismiss();
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(RecaptureBeneficiaryListActivity.this, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText(getString(R.string.error))
                        .setContentText(getString(R.string.unable_process))
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                            }
                        });
                sweetAlertDialog.show();
            }
        }, "Beneficiary List");
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String query = searchEditText.getText().toString();
                filter(query);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    // Shows only beneficiaries whose registration number or name contains the search text
    private void filter(String text) {
        ArrayList<Beneficiary> archivedSearchList = new ArrayList<>();
        for (Beneficiary item : beneficiaryArrayList) {
            // A row matches when its registration number or its name contains the text. An empty
            // query matches every row, because any string contains the empty string.
            if (item.getBenificiaryRegNo().contains(text) || item.getBenificiaryName().contains(text)) {
                archivedSearchList.add(item);
            } else if (item.getBenificiaryRegNo().toLowerCase().contains(text.toLowerCase()) || item.getBenificiaryName().toLowerCase().contains(text.toLowerCase())) {
                archivedSearchList.add(item);
            }
        }
        // The adapter now holds this new list, so positions from later clicks refer to the
        // filtered rows.
        adapter.setData(archivedSearchList);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Clears any leftover query each time the screen returns, for example from Maps or the
        // upload screen. Through the watcher, the empty query shows the full list again.
        searchEditText.setText("");
    }
}
