/*
 * Lists the beneficiaries of one panchayat and sanction year from the local Room database, lets
 * the user search them, and drives photo capture and upload for each row. onCreate builds the
 * drawer, adapter and search box and reads the panchayat and year from the launching intent.
 * onResume reloads the list off the main thread each time the screen returns, so records changed
 * by UploadImageActivity appear. Clicking a captured row calls uploadImage, which reads the stored
 * image record, posts it as JSON, marks the beneficiary uploaded on success and reloads the list.
 * Database work runs on plain threads, and every adapter or dialog change goes back through
 * runOnUiThread.
 */
package rural.housing.InspectorLogin.UploadData.LetterDistribution;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;
import rural.housing.room.BeneficiaryEntity;
import rural.housing.room.BenfImageEntity;
import rural.housing.room.RoomDao;

public class BeneficiaryListActivity extends AppCompatActivity {
    KProgressHUD kProgressHUD;
    TextView textViewHead, textViewHeadTitle;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ListView mDrawerList;
    private ImageView imageViewNavigation;
    RecyclerView recyBenfList;
    BenListAdapter benListAdapter;
    BeneficiaryListActivity mActivity;

    RoomDao roomDao;

    EditText editTextSearch;

    /**
     * These start empty and are overwritten from the intent in onCreate. The click handler reads
     * them when a row is clicked, so it gets the intent values even though it is created before
     * they are read.
     */
    String sanctionYear = "", panchayatName = "", panchayatCode = "";
    /**
     * Only the initial empty list handed to the adapter; the adapter copies it, and later loads go
     * through updateData instead.
     */
    ArrayList<BeneficiaryEntity> beneficiaryArrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_list2);
        mActivity = this;
        // DAO used by onResume and uploadImage; every query on it here runs on a background
        // thread.
        roomDao = AwaasApp.getAppDatabase(BeneficiaryListActivity.this).roomDao();

        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        recyBenfList = findViewById(R.id.recyBenfList);
        editTextSearch = findViewById(R.id.editTextSearch);

        textViewHeadTitle = findViewById(R.id.textViewHeadTitle);
        textViewHead = findViewById(R.id.textViewHead);

        // Populate the navigation drawer
        CommonMethods.populateNavigationDrawer(mActivity, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        // The adapter starts empty; rows arrive when the query in onResume finishes.
        beneficiaryArrayList = new ArrayList<>();
        benListAdapter = new BenListAdapter(beneficiaryArrayList, (item, status) -> {
            switch (status) {
                case "Uploaded":
                    Toast.makeText(mActivity, "Image already uploaded", Toast.LENGTH_SHORT).show();
                    break;
                case "Captured":
                    // Clearing the search fires the text watcher, which calls filter with an empty
                    // string and shows every record again before the next step.
                    editTextSearch.setText("");
                    // A captured row already has its image stored locally, so it goes straight to
                    // upload instead of opening the capture screen.
                    uploadImage(item.regNo);
                    break;
                case "CaptureImage":
                    editTextSearch.setText("");
                    // Hands the panchayat, year, name, registration number and village code to the
                    // capture screen; onResume reloads the list when the user comes back.
                    Intent intent = new Intent(mActivity, UploadImageActivity.class);
                    intent.putExtra("sanctionYear", sanctionYear);
                    intent.putExtra("panchayatName", panchayatName);
                    intent.putExtra("panchayatCode", panchayatCode);
                    intent.putExtra("beneficiaryName", item.beneficiaryName);
                    intent.putExtra("regNo", item.regNo);
                    intent.putExtra("villageCode", item.villagecode);
                    startActivity(intent);
                    break;
            }
        });
        recyBenfList.setLayoutManager(new LinearLayoutManager(mActivity));
        recyBenfList.setAdapter(benListAdapter);


        // These are read after the adapter exists but before any query, since onResume, which
        // passes sanctionYear and panchayatCode to the DAO, runs only after onCreate returns.
        sanctionYear = getIntent().getStringExtra("sanctionYear");
        panchayatName = getIntent().getStringExtra("panchayatName");
        panchayatCode = getIntent().getStringExtra("panchayatCode");


        textViewHeadTitle.setText(getString(R.string.panchayat) + ", " + getString(R.string.financial_year));
        textViewHead.setText(panchayatName + ", " + sanctionYear);


        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke filters the adapter's full copy again, so the result depends only
                // on the current text and not on earlier searches.
                benListAdapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Background thread to load the beneficiary list
        new Thread(() -> {
            // Reads every beneficiary for the year and panchayat code taken from the intent.
            List<BeneficiaryEntity> beneficiaryEntityList = roomDao.getAllBeneficiaries(sanctionYear, panchayatCode);

            // Update the adapter on the main thread
            runOnUiThread(() -> {
                // updateData has to run on the UI thread because it calls notifyDataSetChanged.
                benListAdapter.updateData(beneficiaryEntityList);
            });
        }).start();
    }


    private void uploadImage(String regNo) {
        new Thread(() -> {
            // Room lookup off the main thread; the record is then used on the UI thread to build
            // the request.
            BenfImageEntity benfImageEntity = roomDao.getBeneficiaryImageByRegNo(regNo);

            // Send the stored image record to the server from the main thread
            runOnUiThread(() -> {
                JSONObject jsonObject = null;
                try {
                    // Gson turns the entity's fields into a JSON string, which is parsed again
                    // into the JSONObject that the post call takes.
                    jsonObject = new JSONObject(new Gson().toJson(benfImageEntity));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Non-cancellable progress overlay; each of the three callbacks dismisses it
                // before showing its result.
                kProgressHUD = KProgressHUD.create(mActivity)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel("Loading data")
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                // Posts to the base URL from the preference manager with "uploadPhoto" appended;
                // "Upload Image" is the service name handed back to the callbacks.
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getLETTER_URL("https://housing.example/GetSanctionedBeneficiaryDetails/api/") + "uploadPhoto")
                        .post(jsonObject, getApplicationContext())
                        .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String swebServiceName, String response) {
                                kProgressHUD.dismiss();
                                try {
                                    // The response is parsed here, before the thread starts, so a
                                    // body that is not JSON is caught below and neither the status
                                    // update nor the dialog happens.
                                    JSONObject jsonObject = new JSONObject(response);
                                    new Thread(() -> {
                                        // Marks the beneficiary uploaded in the database, then
                                        // reads the whole list again so the row switches to the
                                        // uploaded state.
                                        roomDao.updateBenfImageUploadStatus(regNo, "1");
                                        List<BeneficiaryEntity> beneficiaryEntityList = roomDao.getAllBeneficiaries(sanctionYear, panchayatCode);
                                        runOnUiThread(() -> {
                                            benListAdapter.updateData(beneficiaryEntityList);
                                            try {
                                                // The success dialog shows the server's "message"
                                                // field; if the field is absent the JSONException is
                                                // caught and no dialog appears, though the list is
                                                // already updated.
                                                new SweetAlertDialog(mActivity, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText(getString(R.string.success))
                                                        .setContentText(jsonObject.getString("message"))
                                                        .setConfirmText(getString(R.string.ok))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                                sweetAlertDialog.dismissWithAnimation();
                                                            }
                                                        })
                                                        .show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        });
                                    }).start();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String swebServiceName, String response) {
                                // The server answered with a failure status; its "message" field
                                // is shown in a warning, and a response without one is caught and
                                // shows nothing.
                                kProgressHUD.dismiss();
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText(jsonObject.getString("message"))
                                            .setConfirmText(getString(R.string.ok))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            })
                                            .show();

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onServiceCallFailed(String swebServiceName, Exception ex) {
                                // No response body exists on this path, so a fixed error text from
                                // resources is shown instead of a server message.
                                kProgressHUD.dismiss();
                                new SweetAlertDialog(mActivity, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.unable_process))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        }, "Upload Image");
            });


        }).start();

    }


}
