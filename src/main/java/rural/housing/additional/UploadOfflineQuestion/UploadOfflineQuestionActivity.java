/*
 * Shows the offline verification rows from the database in a list, lets the user upload or delete
 * the rows gathered in the static list, and opens a row's photos for review. Each upload builds a
 * JSON request from the saved fields and posts it asynchronously. On success it deletes the row
 * from its three tables and redraws the list. The pending counter tracks requests still out, so
 * the progress dialog closes and the upload button is re-enabled once the last reply arrives. The
 * select-all box redraws the list with the new tick state, and every redraw clears the static list
 * first.
 */
package rural.housing.additional.UploadOfflineQuestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;

/**
 * Lists the kutcha verifications saved offline. Ticked rows are uploaded as they were saved and
 * removed on success, or deleted on request; a row's view opens the review screen.
 */
public class UploadOfflineQuestionActivity extends AppCompatActivity implements Constants {
    /**
     * Rows picked for upload or delete. The list is static, so it is shared beyond this instance;
     * it is emptied on every redraw and trimmed as rows are deleted.
     */
    static ArrayList<HashMap<String, String>> list = new ArrayList<>();
    /**
     * Held statically so that viewPhoto, a static method, can start an activity. It is set in
     * onCreate and cleared in onDestroy.
     */
    static Context context;
    RecyclerView recyclerView;
    Button uploadButton, deleteButton;
    CheckBox allCheckBox;
    DrawerLayout mDrawerLayout;
    ListView mDrawerList;
    ActionBarDrawerToggle actionBarDrawerToggle;
    DataBaseHelper dataBaseHelper;
    KProgressHUD kProgressHUD;
    /**
     * Tick state for all rows, passed to the adapter on every rebuild; it follows the select-all
     * box.
     */
    boolean flag = false;
    /**
     * Number of upload requests sent and not yet answered; the progress dialog stays up while it
     * is above zero.
     */
    int pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_offline_question);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        recyclerView = findViewById(R.id.recyclerView);
        uploadButton = findViewById(R.id.buttonUpload);
        deleteButton = findViewById(R.id.buttonDelete);
        allCheckBox = findViewById(R.id.checkBoxAll);
        dataBaseHelper = new DataBaseHelper(this);
        AwaasApp.getPreferenceManager().setLoginMode("1");
        context = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.imageViewNavigation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });
        CommonMethods.populateNavigationDrawer(this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadData();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteData();
            }
        });
        allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                flag = checked;
                showSavedData();
            }
        });
    }

    private void showSavedData() {
        // The ticks are rebuilt from the rows bound below, so none is left from an earlier visit.
        list.clear();
        // The adapter gets a fresh query of all saved rows, so rows deleted since the last draw no
        // longer appear.
        recyclerView.setAdapter(new UploadOfflineQuestionAdapter(getApplicationContext(), dataBaseHelper.getAllOfflineQuestionSavedDetails(), flag));
    }

    private void showMessage(int type, String title, String message) {
        CommonMethods.showMessage(this, type, title, message, null);
    }

    /**
     * Removes one verification from all three offline tables, matched by beneficiary id, and drops
     * the same map object from the static list.
     */
    private void deleteSaved(HashMap<String, String> row) {
        dataBaseHelper.deletekuchha_offline_beni_list_upload(row.get("beneficiary_id"));
        dataBaseHelper.deletekuchha_offline_question_upload(row.get("beneficiary_id"));
        dataBaseHelper.deletekuchha_offline_image_upload(row.get("beneficiary_id"));
        list.remove(row);
    }

    private void uploadData() {
        // Stops with a warning when nothing is ticked or there is no network. In both cases no
        // progress dialog is shown and the button stays usable.
        if (list.isEmpty()) {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.save_db_message));
            return;
        }
        if (!CommonMethods.isNetworkAvailable(getApplicationContext())) {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.no_internet));
            return;
        }
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(getString(R.string.loading_data))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        // Blocks a second tap while requests are out; finishUpload makes the button clickable
        // again.
        uploadButton.setClickable(false);
        pending = 0;
        // Loops over a copy because the success callback removes rows from list and redraws, which
        // also clears list. Each callback keeps its own row, so the posts already sent are
        // unaffected.
        for (final HashMap<String, String> row : new ArrayList<>(list)) {
            try {
                // The saved row holds the request as it was built at capture time.
                JSONObject request = new JSONObject();
                request.put("houseStatus", row.get("house_status_code"));
                request.put("online", row.get("online"));
                request.put("offline", row.get("offline"));
                request.put("comment", row.get("comment"));
                request.put("stateCode", row.get("stateCode"));
                request.put("stateShortName", row.get("stateShortName"));
                request.put("districtCode", row.get("districtCode"));
                request.put("blockCode", row.get("blockCode"));
                request.put("panchayatCode", row.get("panchayatCode"));
                request.put("userName", row.get("userName"));
                request.put("password", row.get("password"));
                request.put("registrationId", row.get("beneficiary_id"));
                request.put("benificiaryName", row.get("beneficiary_name"));
                request.put("dateOfInspection", row.get("inspection_date"));
                request.put("inspectionMode", row.get("inspectionMode"));
                request.put("location", row.get("locationAddress"));
                request.put("isVerified", row.get("isVerified"));
                request.put("recapture", row.get("recapture"));
                request.put("direction", row.get("direction"));
                // answers and images are stored as JSON array text. If either cannot be parsed,
                // the constructor throws and the row is skipped before pending is counted, so it
                // stays saved.
                request.put("answers", new JSONArray(row.get("answers")));
                request.put("images", new JSONArray(row.get("images")));
                // Counted before the post, so the reply, whenever it arrives, has something to
                // decrement.
                pending++;
                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "AdditionalBenUploadImageNew")
                        .post(request, getApplicationContext())
                        .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String serviceName, String response) {
                                // A row's tables are cleared only after the server accepts it, so
                                // a failed post leaves the row saved for another try.
                                deleteSaved(row);
                                showSavedData();
                                // Only the reply that brings pending to zero closes the dialog.
                                // For example, with three rows sent, the third answer to arrive
                                // closes it, whatever the other two were. The success message
                                // shows the result field of that last reply only.
                                if (--pending == 0) {
                                    finishUpload();
                                    try {
                                        showMessage(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.success), new JSONObject(response).getString("result"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String serviceName, String response) {
                                if (--pending == 0) {
                                    finishUpload();
                                }
                                // If the body is not JSON or lacks a message field, the warning is
                                // shown with empty text.
                                String message = "";
                                try {
                                    message = new JSONObject(response).getString("message");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), message);
                            }

                            @Override
                            public void onServiceCallFailed(String serviceName, Exception e) {
                                if (--pending == 0) {
                                    finishUpload();
                                }
                                // Every failed request calls showMessage on its own, so several
                                // failures produce several warnings.
                                showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.unable_process));
                            }
                        }, "Upload Photo");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // When every row failed while its request was being built, no callback will come, so the
        // dialog is closed here.
        if (pending == 0) {
            finishUpload();
        }
    }

    private void finishUpload() {
        kProgressHUD.dismiss();
        uploadButton.setClickable(true);
    }

    private void deleteData() {
        if (list.isEmpty()) {
            showMessage(SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.delete_error));
            return;
        }
        // Deletes from a copy, because deleteSaved removes each row from list while the loop is
        // walking it.
        for (HashMap<String, String> row : new ArrayList<>(list)) {
            deleteSaved(row);
        }
        // If the box was ticked, unticking it fires its listener, which clears flag and redraws;
        // the call below then draws the list once more.
        allCheckBox.setChecked(false);
        showSavedData();
        showMessage(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.success), "Deleted");
    }

    /**
     * Called with a row's map to open its photos. It records the offline kutcha mode in
     * preferences, puts the map and the flag "false" into the shared save-upload holder, and
     * starts the screen from the stored context.
     */
    public static void viewPhoto(HashMap<String, String> hashMap) {
        AwaasApp.getPreferenceManager().setOfflinekuchha("Offline");
        AwaasApp.getSaveUploadObject().setHashMap(hashMap);
        AwaasApp.getSaveUploadObject().setFlag("false");
        context.startActivity(new Intent(context, AdditionalPhotoUploadOfflineActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return, so the list reflects the database each time the screen comes
        // back and the ticks start over.
        showSavedData();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points to this instance, so a newer instance that has already
        // set context keeps it.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }
}
