/*
 * Shows one convergence beneficiary's saved survey answers and lets the inspector upload them to
 * the server or delete them locally. The beneficiary comes from the shared map held by AwaasApp's
 * view-details object. onCreate fills the header fields, and onResume reloads the answer rows from
 * DataBaseHelper into the list. Upload builds a JSON payload from login preferences, the block
 * record, the map and the first seven stored answer rows, then posts it asynchronously. Once the
 * reply parses, it deletes the beneficiary and its answers from the local database and closes the
 * screen. Delete removes the same two sets of rows without contacting the server.
 */
package rural.housing.InspectorLogin.Convergence;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CryptLib;
import rural.housing.Util.WebServiceCall;

public class ConversionDetailQuestionActivity extends AppCompatActivity {

    ListView listView;
    /**
     * Created anew on each upload and shown as non-cancellable. Every exit path dismisses it so
     * the screen is not left blocked: success, its catch, status failure, its catch, call failure
     * and the outer catch.
     */
    KProgressHUD kProgressHUD;
    DataBaseHelper dataBaseHelper;
    TextView comp_reported_on;
    TextView house_senction;
    TextView textViewId,textViewHead;
    Button upload,buttonDelete;
    /**
     * Keyed by field names such as "convergence_benificiary_id". It is re-read from AwaasApp in
     * onCreate, showInspectionData, the delete handler and during upload, so handlers see the
     * beneficiary currently selected in the app.
     */
    HashMap<String,String> bundleHashMap;
    TextView panchayat_name,cast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion_question_details);

        dataBaseHelper=new DataBaseHelper(this);
        listView=(ListView)findViewById(R.id.listView);
        comp_reported_on=(TextView)findViewById(R.id.comp_reported_on);
        house_senction=(TextView)findViewById(R.id.house_senction);
        textViewHead=(TextView)findViewById(R.id.textViewHead);
        textViewId=(TextView)findViewById(R.id.textViewId);
        panchayat_name=(TextView)findViewById(R.id.textViewPanchayat);
        cast=(TextView)findViewById(R.id.caste);

        buttonDelete=(Button)findViewById(R.id.buttonDelete);

        upload=(Button)findViewById(R.id.buttonUpload);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upload();
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog appears first, and the deletes run inside its confirm handler. The
                // local rows therefore stay until the user taps the confirm button.
                new SweetAlertDialog(ConversionDetailQuestionActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.success)).setContentText("Deleted")
                        .setConfirmText(getString(R.string.ok))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                bundleHashMap = AwaasApp.getViewDetailsObject().getHashMap();
                                // The beneficiary record and its answer rows are both looked up by
                                // the same convergence id. finish() closes the screen only after
                                // both deletes have run.
                                dataBaseHelper.deleteBeniDetailConvergence(bundleHashMap.get("convergence_benificiary_id"));
                                dataBaseHelper.deleteBeniDetailConvergenceQuestion(bundleHashMap.get("convergence_benificiary_id"));
                                finish();
                            }
                        })
                        .show();
            }
        });


        // Header population is wrapped so that a missing view-details object or map leaves the
        // header fields blank instead of stopping the activity. Any exception here is discarded.
        try {

            bundleHashMap = AwaasApp.getViewDetailsObject().getHashMap();

            String  benificiaryName=bundleHashMap.get("benificiary_name");
            String  convergenceId=bundleHashMap.get("convergence_benificiary_id");
            textViewHead.setText(benificiaryName);
            textViewId.setText(convergenceId);

            panchayat_name.setText(bundleHashMap.get("panchayat"));
            cast.setText(bundleHashMap.get("caste"));
            house_senction.setText(bundleHashMap.get("house_sentioned_date"));
            comp_reported_on.setText(bundleHashMap.get("house_completion_date"));
            
        }catch(Exception e){

        }

    }


    /**
     * Loads every saved answer row for the current convergence id and binds it through
     * UploadConvergenceDetailsAdapter. upload() runs the same query and reads its rows by
     * position.
     */
    public void showInspectionData() {

        bundleHashMap = AwaasApp.getViewDetailsObject().getHashMap();
        final ArrayList<HashMap<String, String>> syncFinancialYearClasses = dataBaseHelper.getAllSavedConvergenceDetails(bundleHashMap.get("convergence_benificiary_id"));
        UploadConvergenceDetailsAdapter adapter = new UploadConvergenceDetailsAdapter(getApplicationContext(), syncFinancialYearClasses);

        listView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the list whenever the screen returns to
        // the foreground. It also assigns bundleHashMap before the user can tap upload, and upload
        // reads panchayatCode from that map.
        showInspectionData();
    }


    /**
     * Builds the payload synchronously, then hands it to WebServiceCall. The HUD stays visible
     * until one of the three callbacks, or the catch below, dismisses it.
     */
    public void upload() {

        kProgressHUD = KProgressHUD.create(this);
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("Loading data")
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        try {

            JSONObject jsonObject = new JSONObject();
            CryptLib cryptLib=new CryptLib();
            String userName = AwaasApp.getPreferenceManager().getLoginUsername();
            String password = AwaasApp.getPreferenceManager().getLoginPassword();
            jsonObject.put("stateCode",AwaasApp.getPreferenceManager().getStateCode());
            jsonObject.put("stateShortName",AwaasApp.getPreferenceManager().getStateShortName());
            jsonObject.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
            jsonObject.put("userName", userName);
            // The stored password is encrypted with CryptLib using the KEY and IV from Constants
            // before it enters the payload. The username is sent as stored.
            jsonObject.put("password", cryptLib.encrypt(password, rural.housing.Constants.KEY, rural.housing.Constants.IV));
            // blockCode comes from the "blockId" entry of the block record in the local database,
            // not from the beneficiary map.
            jsonObject.put("blockCode", dataBaseHelper.getBlockName().get("blockId"));
            // panchayatCode and registrationId use the map loaded earlier by onResume. The map is
            // fetched again only after these two puts.
            jsonObject.put("panchayatCode", bundleHashMap.get("panchayatCode"));
            jsonObject.put("registrationId", bundleHashMap.get("convergence_benificiary_id"));
            jsonObject.put("convergenceMode", "1");
            bundleHashMap = AwaasApp.getViewDetailsObject().getHashMap();
            // Answers are mapped to payload keys by position: 0 toilet, 1 electricity, 2 LPG, 3
            // SHG membership, 4 water, 5 mandays, 6 other amenities. The query must return at
            // least seven rows in that order. With fewer rows an IndexOutOfBoundsException reaches
            // the outer catch, which hides the HUD and shows an error.
            final ArrayList<HashMap<String, String>> syncFinancialYearClasses = dataBaseHelper.getAllSavedConvergenceDetails(bundleHashMap.get("convergence_benificiary_id"));
            jsonObject.put("ToiletConstructed",syncFinancialYearClasses.get(0).get("answer"));
            jsonObject.put("ToiletConstructedScheme",syncFinancialYearClasses.get(0).get("under_with_scheme"));
            jsonObject.put("ToiletConstructedSchemeId",syncFinancialYearClasses.get(0).get("reference_Id"));
            jsonObject.put("ElectricityConnection",syncFinancialYearClasses.get(1).get("answer"));
            jsonObject.put("ElectricityConnectionScheme",syncFinancialYearClasses.get(1).get("under_with_scheme"));
            jsonObject.put("ElectricityConnectionSchemeId",syncFinancialYearClasses.get(1).get("reference_Id"));
            jsonObject.put("LpgConnection",syncFinancialYearClasses.get(2).get("answer"));
            jsonObject.put("LpgConnectionScheme",syncFinancialYearClasses.get(2).get("under_with_scheme"));
            jsonObject.put("LpgConnectionSchemeId",syncFinancialYearClasses.get(2).get("reference_Id"));
            jsonObject.put("memberhouseSHG",syncFinancialYearClasses.get(3).get("answer"));
            // For the SHG question, the reference_Id column carries the "sincewhen" value, and no
            // scheme column is sent.
            jsonObject.put("sincewhen",syncFinancialYearClasses.get(3).get("reference_Id"));
            jsonObject.put("WaterConnection",syncFinancialYearClasses.get(4).get("answer"));
            jsonObject.put("WaterConnectionScheme",syncFinancialYearClasses.get(4).get("under_with_scheme"));
            jsonObject.put("WaterConnectionSchemeId",syncFinancialYearClasses.get(4).get("reference_Id"));
            // Mandays and other amenities send only their answer column.
            jsonObject.put("Mandays",syncFinancialYearClasses.get(5).get("answer"));
            jsonObject.put("OtherAmenities",syncFinancialYearClasses.get(6).get("answer"));

            // The endpoint is the base URL stored in preferences with "SaveConvergenceDetails"
            // appended. executeAsync returns at once, and one of the callbacks below runs when the
            // call completes.
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "SaveConvergenceDetails").post(jsonObject, getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String serviceName, String result) {
                            try {
                                kProgressHUD.dismiss();
                                bundleHashMap = AwaasApp.getViewDetailsObject().getHashMap();
                              // The response is parsed before local rows are deleted. If result is
                              // not JSON or lacks "result", the rows are kept, an error dialog
                              // appears, and the screen stays open.
                                JSONObject jsonObject = new JSONObject(result);
                                String resultMessage = jsonObject.getString("result");
                              dataBaseHelper.deleteBeniDetailConvergence(bundleHashMap.get("convergence_benificiary_id"));
                                dataBaseHelper.deleteBeniDetailConvergenceQuestion(bundleHashMap.get("convergence_benificiary_id"));
                                // The server's "result" text becomes the success message. finish()
                                // runs only after the user confirms the dialog.
                                new SweetAlertDialog(ConversionDetailQuestionActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText(getString(R.string.success)).setContentText(resultMessage)
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                finish();
                                            }
                                        })
                                        .show();


                            } catch (Exception ex) {
                                kProgressHUD.dismiss();
                                ex.printStackTrace();
                                // Reached only when the reply cannot be parsed, and only before
                                // the local deletes. The rows stay, so the upload can be repeated.
                                showUploadError();
                            }
                        }

                        @Override
                        public void onServiceStatusFailed(String serviceName, String status) {
                            try {
                                kProgressHUD.dismiss();
                                JSONObject jsonObject = new JSONObject(status);
                                new SweetAlertDialog(ConversionDetailQuestionActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            } catch (Exception ex) {
                                kProgressHUD.dismiss();
                                ex.printStackTrace();
                            }

                        }

                        @Override
                        public void onServiceCallFailed(String serviceName, Exception ex) {
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(ConversionDetailQuestionActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                    }, "Upload Photo");

        } catch (Exception ex) {
            // Any exception while building the payload hides the HUD and shows an error message.
            kProgressHUD.dismiss();
            showUploadError();

        }
    }

    /**
     * Generic error dialog shared by the payload-building catch and the response-parsing catch in
     * upload.
     */
    private void showUploadError() {
        CommonMethods.showMessage(ConversionDetailQuestionActivity.this, SweetAlertDialog.WARNING_TYPE, getString(R.string.error), getString(R.string.unable_process), null);
    }


}
