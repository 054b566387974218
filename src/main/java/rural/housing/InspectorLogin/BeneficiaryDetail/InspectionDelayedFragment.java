/*
 * Shows one beneficiary's inspection rows and reviewer remarks in a tab, and sends the upload
 * button to an upload screen or a saved-record screen. On each resume, getInspectionDetails first
 * sets the button label from a server flag and the local database. It then loads inspection rows
 * from the server into the list through InspectionAdapter and installs a click listener.
 * getCommentsDetails then fills three remark rows and installs a near-identical listener that
 * replaces the first. Both methods read the beneficiary map that onCreateView takes from AwaasApp,
 * and the inspection mode from the preference manager picks the endpoints and target activities.
 */
package rural.housing.InspectorLogin.BeneficiaryDetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.Beneficiary.InspectionPojo;
import rural.housing.InspectorLogin.Completed.CompletedPhotoUploadActivity;
import rural.housing.InspectorLogin.Completed.ViewCompletedDetailsActivity;
import rural.housing.InspectorLogin.Delayed.DelayedPhotoUploadActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;
import rural.housing.ViewSaved.Delayed.ViewDelayedDetailsActivity;

public class InspectionDelayedFragment extends Fragment implements Constants {

    ListView listView;
    ObjectMapper objectMapper;
    /**
     * One HUD reference is shared by all loads, so a callback dismisses whichever HUD the field
     * points to when it runs, not necessarily the one its own load showed.
     */
    KProgressHUD kProgressHUD;

    /**
     * Null until a successful response is converted; it is then also stored on the shared
     * InspectionPojo instance.
     */
    List<InspectionPojo> inspectionArrayList;
    /**
     * Rows handed to InspectionAdapter; it is kept between loads and only replaced when a response
     * yields rows.
     */
    ArrayList<HashMap<String, String>> arrayList;
    Button uploadButton;
    /**
     * The beneficiary map taken from the tabs object; it is also the map passed on to the view and
     * upload screens.
     */
    HashMap<String, String> hashMap;
    String beneficiaryId, beneficiaryName;
    DataBaseHelper dataBaseHelper;
    /**
     * Ends up as the last row built from the server whose latitude is non-null, non-empty and not
     * the text "null"; it keeps its old value when no row qualifies.
     */
    HashMap<String, String> hashMap1;
    String panchayat_code = "";
    String accuracy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation and view lookups only; the server calls wait for onResume, so the button and
        // remarks keep layout defaults until then.
        View view = inflater.inflate(R.layout.fragment_delayed_inspection, container, false);

        listView = view.findViewById(R.id.listView);
        uploadButton = view.findViewById(R.id.buttonUpload);

        mising_elements = view.findViewById(R.id.mising_elements);
        review_remarks = view.findViewById(R.id.review_remarks);

        linear_mising = view.findViewById(R.id.linear_mising);
        linear_review_status = view.findViewById(R.id.linear_review_status);

        linear_riview = view.findViewById(R.id.linear_riview);
        review_status = view.findViewById(R.id.review_status);

        // The review status row stays hidden until getCommentsDetails finds a matching
        // ReviewStatus.
        linear_review_status.setVisibility(View.GONE);

        // Only the "completed" mode relabels the button here; getInspectionDetails overwrites the
        // label on every resume.
        if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
            uploadButton.setText(getString(R.string.upload_final_image));
        }

        dataBaseHelper = new DataBaseHelper(getContext());

        // Precondition: the tabs object already holds the selected beneficiary's map, since the
        // id, name and accuracy are read from it at once.
        hashMap = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();
        panchayat_code = "";
        beneficiaryName = hashMap.get("beneficiary_name");
        beneficiaryId = hashMap.get("beneficiary_id");

        beneficiaryId = hashMap.get("beneficiary_id");
        accuracy = hashMap.get("accuracy");

        objectMapper = new ObjectMapper();
        inspectionArrayList = null;

        return view;

    }

    /**
     * Sets the button label, loads the inspection rows and installs a click listener. The label
     * works as a state marker: the listener compares it with saved_db to decide between viewing
     * the saved record and starting an upload.
     */
    private void getInspectionDetails() {

        // quotes are doubled so the id cannot break out of the SQL literal
        String registrationId = String.valueOf(hashMap.get("beneficiary_id")).replace("'", "''");

        // The flag is read from the tabs map on every call. A value of "1" locks the button;
        // otherwise a row for this registration id in either local table selects the saved_db
        // label, and with neither the button reopens with the upload_delayed label.
        if (((String) AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap().get("uploadFlag")).equals("1")) {
            uploadButton.setClickable(false);
            uploadButton.setText(getString(R.string.upload_and_not_verified));
        } else if (dataBaseHelper.count("SELECT  * FROM BeneDelayedInspectionDetail where registration_id = '" + registrationId + "'") > 0 ||
                dataBaseHelper.count("SELECT  * FROM BeneCompletedInspectionDetails where registration_id = '" + registrationId + "'") > 0) {

            //if saved in db
            uploadButton.setClickable(true);
            uploadButton.setText(getString(R.string.saved_db));

        } else {
            // Re-enabling here undoes the setClickable(false) done by a click before the upload
            // screen opened, since returning to this screen runs onResume again.
            uploadButton.setClickable(true);
            uploadButton.setText(getString(R.string.upload_delayed));
        }

        if (CommonMethods.isNetworkAvailable(getContext())) {

            // The callbacks dismiss only the field, so a HUD still shown by an earlier pending load goes now.
            if (kProgressHUD != null) kProgressHUD.dismiss();
            // Not cancellable, so it stays up until one of the callbacks below dismisses it.
            kProgressHUD = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            try {

                JSONObject jsonObject = new JSONObject();

                // This service takes the id under "registrationId"; the remarks call below sends
                // it as "regNo".
                jsonObject.put("registrationId", beneficiaryId);
                jsonObject.put("stateCode", CommonMethods.getStateCode(getContext(), hashMap.get("beneficiary_id")));

                String url;
                // "completed" and "audit" share one endpoint; any other mode uses the path that
                // getCommentsDetails also falls back to.
                if (AwaasApp.getPreferenceManager().getInspection().equals("completed") || AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                    url = "CompletedInspectionDetails";
                } else {
                    url = "InspectionCompleteDetails/getinspectioncompletedetails";
                }

                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + url).post(jsonObject, getContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String apiCode, String response) {

                        try {
                            kProgressHUD.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // A response without "result", or any conversion error below, ends in
                            // the catch: the HUD is dismissed and the list keeps its previous
                            // adapter.
                            JSONArray jsonArray = jsonObject.getJSONArray("result");


                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                // The check only gates the conversion. Each time an element lacks
                                // "Details", the whole array is converted again and arrayList is
                                // rebuilt, so the result equals one pass over the full array. If
                                // no element lacks it on the first load, arrayList stays null, the
                                // marking loop throws, and the catch leaves the list empty.
                                if (!jsonObject1.has("Details")) {

                                    inspectionArrayList = objectMapper.readValue(jsonArray.toString(), new TypeReference<List<InspectionPojo>>() {
                                    });

                                    InspectionPojo.getInstance().setData(inspectionArrayList);

                                    arrayList = new ArrayList<>();

                                    for (InspectionPojo inspectionPojo : inspectionArrayList) {

                                        // This local map hides the field of the same name, so the
                                        // beneficiary map the button passes on is not changed by
                                        // row building.
                                        HashMap<String, String> hashMap = new HashMap<>();

                                        // Id and name come from the fragment; every other value
                                        // comes from the pojo as the server sent it.
                                        hashMap.put("beneficiary_id", beneficiaryId);
                                        hashMap.put("beneficiary_name", beneficiaryName);
                                        hashMap.put("house_status_code", inspectionPojo.getHouseStatusCode());
                                        hashMap.put("house_status_name", inspectionPojo.getHouseStatusName());
                                        hashMap.put("inspection_date", inspectionPojo.getInspectionDate());
                                        hashMap.put("imageOne", inspectionPojo.getPhotopath1());
                                        hashMap.put("imageTwo", inspectionPojo.getPhotopath2());
                                        hashMap.put("imageThree", inspectionPojo.getPhotopath3());
                                        hashMap.put("recapture", inspectionPojo.getRecapture());
                                        hashMap.put("Latitude", inspectionPojo.getImagelatitude());
                                        hashMap.put("Longitude", inspectionPojo.getImagelongitude());
                                        hashMap.put("is_verified", inspectionPojo.getIsVerified());
                                        hashMap.put("accuracy", inspectionPojo.getAccuracy());
                                        hashMap.put("upload", inspectionPojo.getUpload());

                                        // A row qualifies only with a real latitude. For example,
                                        // latitudes "25.6", "null" and "" in that order leave
                                        // hashMap1 on the first row.
                                        if (inspectionPojo.getImagelatitude() != null && !inspectionPojo.getImagelatitude().isEmpty() && !inspectionPojo.getImagelatitude().equals("null")) {
                                            hashMap1 = hashMap;
                                        }
                                        arrayList.add(hashMap);
                                    }

                                }
                            }

                            // Rows already uploaded ("1") are marked visible. Every other row,
                            // including one without an "upload" value, is flagged for
                            // highlighting under its house status name.
                            for (HashMap<String, String> hashMap : arrayList) {
                                if ("1".equals(hashMap.get("upload"))) {
                                    hashMap.put("isVisible", "true");
                                } else {
                                    hashMap.put("isVisible", "false");
                                    hashMap.put("highlight", hashMap.get("house_status_name"));
                                }
                            }

                            // A new adapter is built on every successful load, so the list always
                            // shows the latest rows.
                            InspectionAdapter inspectionAdapter = new InspectionAdapter(getContext(), arrayList);
                            listView.setAdapter(inspectionAdapter);
                        } catch (Exception e) {
                            kProgressHUD.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceStatusFailed(String apiCode, String message) {
                        // A status failure only removes the HUD; no dialog is shown and the list
                        // keeps what it had.
                        kProgressHUD.dismiss();
                    }

                    @Override
                    public void onServiceCallFailed(String apiCode, Exception e) {
                        kProgressHUD.dismiss();
                        // getString and getActivity need the fragment attached, so a reply that
                        // arrives after the fragment has left returns before building the dialog.
                        if (!isAdded()) return;
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
                }, "Inspector Login");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No load starts offline, but a HUD still shown by an earlier pending load is removed
            // before the warning.
            if (kProgressHUD != null) {
                kProgressHUD.dismiss();
            }
            new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }


        // A view keeps only one click listener, so the one set last wins; onResume calls
        // getCommentsDetails after this method, and its listener replaces this one.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is checked again at click time, so a change in the tabs map since the
                // last load still locks the button.
                if (((String) AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap().get("uploadFlag")).equals("1")) {
                    uploadButton.setClickable(false);
                    uploadButton.setText(getString(R.string.upload_and_not_verified));
                } else if (uploadButton.getText().equals(getString(R.string.saved_db))) {

                    AwaasApp.getViewDetailsObject().setHashMap(hashMap);
                    AwaasApp.getViewDetailsObject().setDbFlag("true");
                    AwaasApp.getViewDetailsObject().setPreviousActivity("InspectionFragment");

                    Intent intent;
                    // Only "completed" opens the completed view; "audit" and every other mode open
                    // the delayed view, unlike the upload branch below, where "audit" goes with
                    // "completed".
                    if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
                        intent = new Intent(getContext(), ViewCompletedDetailsActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), ViewDelayedDetailsActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // Disabling before the screen opens ignores further taps until onResume sets
                    // the button state again on return.
                    uploadButton.setClickable(false);
                    uploadButton.setText(getString(R.string.upload_delayed));

                    AwaasApp.getSaveUploadObject().setHashMap(hashMap);

                    Intent intent;

                    if (AwaasApp.getPreferenceManager().getInspection().equals("completed") || AwaasApp.getPreferenceManager().getInspection().equals("audit")) {

                        intent = new Intent(getContext(), CompletedPhotoUploadActivity.class);
                        // The extras carry the remark texts currently shown; if the remarks load
                        // has not filled them yet, the layout's own text is sent.
                        intent.putExtra("review_remark",review_remarks.getText().toString());
                        intent.putExtra("missing_element",mising_elements.getText().toString());
                        intent.putExtra("review_status",review_status.getText().toString());
                        startActivity(intent);

                    } else {


                        uploadButton.setClickable(false);
                        uploadButton.setText(getString(R.string.upload_delayed));

                        AwaasApp.getSaveUploadObject().setHashMap(hashMap);

                        intent = new Intent(getContext(), DelayedPhotoUploadActivity.class);
                        startActivity(intent);

                    }


                }
            }
        });

    }

    /**
     * Rows and text views filled by getCommentsDetails; the click listeners read the three text
     * views into the upload extras.
     */
    LinearLayout linear_mising, linear_review_status, linear_riview;
    TextView mising_elements, review_remarks, review_status;

    /**
     * Loads the review remark, missing element and review status into their rows, then installs
     * the click listener that stays active. There is no HUD here, so the rows change silently when
     * the reply arrives.
     */
    private void getCommentsDetails() {

        if (CommonMethods.isNetworkAvailable(getContext())) {

            try {

                JSONObject jsonObject = new JSONObject();

                jsonObject.put("regNo", beneficiaryId);
                // The state code is derived from the beneficiary id in the same way as in
                // getInspectionDetails.
                jsonObject.put("stateCode", CommonMethods.getStateCode(getContext(), hashMap.get("beneficiary_id")));

                String url;
                // Remarks come from their own endpoint in "completed" and "audit" modes; other
                // modes read the same inspection endpoint as getInspectionDetails.
                if (AwaasApp.getPreferenceManager().getInspection().equals("completed") || AwaasApp.getPreferenceManager().getInspection().equals("audit")) {
                    url = "PhotoAuditBeneficiaryRemarks";
                } else {
                    url = "InspectionCompleteDetails/getinspectioncompletedetails";
                }

                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + url).post(jsonObject, getContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String apiCode, String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "result", or an element without one of the three keys read
                            // below, throws into the catch, which only logs. Rows already set by
                            // earlier elements keep their state.
                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            // Later elements overwrite the remark texts of earlier ones, unless a
                            // review status match returns first.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                // An empty value hides the row. So does the text "null", which is
                                // what getString gives for a JSON null. Any other value is shown
                                // as HTML.
                                if (jsonObject1.getString("ImageRemarksDesc").equals("")) {
                                    linear_riview.setVisibility(View.GONE);
                                } else {
                                    linear_riview.setVisibility(View.VISIBLE);
                                    if (jsonObject1.getString("ImageRemarksDesc").equals("null")) {
                                        linear_riview.setVisibility(View.GONE);
                                    } else {
                                        review_remarks.setText(Html.fromHtml(jsonObject1.getString("ImageRemarksDesc")));
                                    }

                                }

                                if (jsonObject1.getString("MissingElement").equals("")) {
                                    linear_mising.setVisibility(View.GONE);
                                } else {
                                    linear_mising.setVisibility(View.VISIBLE);
                                    if (jsonObject1.getString("MissingElement").equals("null")) {
                                        linear_mising.setVisibility(View.GONE);
                                    } else {
                                        mising_elements.setText(Html.fromHtml(jsonObject1.getString("MissingElement")));
                                    }

                                }

                                // The status must equal the word followed by the remark text. For
                                // example, the remark "Roof missing" matches only the status
                                // "IncompleteRoof missing".
                                if (jsonObject1.getString("ReviewStatus").equals("Incomplete" + jsonObject1.getString("ImageRemarksDesc"))) {
                                    linear_review_status.setVisibility(View.VISIBLE);
                                    if (jsonObject1.getString("ReviewStatus").equals("null")) {
                                        linear_review_status.setVisibility(View.GONE);
                                    } else {
                                        review_status.setText("Incomplete");
                                        // This return leaves the whole callback, so the
                                        // Unsatisfactory check and any later elements are skipped.
                                        return;
                                    }

                                } else {
                                    // With no Incomplete match the row is hidden first, and it
                                    // stays hidden unless the Unsatisfactory check below matches.
                                    linear_review_status.setVisibility(View.GONE);
                                }


                                // Same pattern: the remark "Roof missing" matches only the status
                                // "UnsatisfactoryRoof missing".
                                if (jsonObject1.getString("ReviewStatus").equals("Unsatisfactory" + jsonObject1.getString("ImageRemarksDesc"))) {
                                    linear_review_status.setVisibility(View.VISIBLE);
                                    if (jsonObject1.getString("ReviewStatus").equals("null")) {
                                        linear_review_status.setVisibility(View.GONE);
                                    } else {
                                        review_status.setText("Unsatisfactory");
                                        return;
                                    }

                                } else {
                                    linear_review_status.setVisibility(View.GONE);
                                }

                            }


                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onServiceStatusFailed(String apiCode, String message) {
                        try {

                            // On a status failure the remark and missing-element rows are hidden;
                            // the review status row keeps its last visibility.
                            linear_riview.setVisibility(View.GONE);
                            linear_mising.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceCallFailed(String apiCode, Exception e) {
                        // Same attachment guard as the inspection call, for a reply that comes
                        // after the fragment has left.
                        if (!isAdded()) return;
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
                }, "Inspector Login");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Each method checks the network on its own, so with no connection this warning shows
            // alongside the one from getInspectionDetails.
            new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }

        // This listener is the one left active after onResume. It behaves like the earlier one:
        // the flag locks the button, the saved_db label opens the saved record, and anything else
        // starts an upload.
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (((String) AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap().get("uploadFlag")).equals("1")) {
                    uploadButton.setClickable(false);
                    uploadButton.setText(getString(R.string.upload_and_not_verified));
                } else if (uploadButton.getText().equals(getString(R.string.saved_db))) {

                    AwaasApp.getViewDetailsObject().setHashMap(hashMap);
                    AwaasApp.getViewDetailsObject().setDbFlag("true");
                    AwaasApp.getViewDetailsObject().setPreviousActivity("InspectionFragment");

                    Intent intent;
                    if (AwaasApp.getPreferenceManager().getInspection().equals("completed")) {
                        intent = new Intent(getContext(), ViewCompletedDetailsActivity.class);
                        startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), ViewDelayedDetailsActivity.class);
                        startActivity(intent);
                    }
                } else {


                    uploadButton.setClickable(false);
                    uploadButton.setText(getString(R.string.upload_delayed));

                    // The beneficiary map is handed to the upload screen through the shared
                    // save-upload object before the activity starts.
                    AwaasApp.getSaveUploadObject().setHashMap(hashMap);

                    Intent intent;

                    if (AwaasApp.getPreferenceManager().getInspection().equals("completed") || AwaasApp.getPreferenceManager().getInspection().equals("audit")) {

                        intent = new Intent(getContext(), CompletedPhotoUploadActivity.class);
                        // The extras are the same three as in the first listener; the order of
                        // putExtra calls has no effect.
                        intent.putExtra("review_status",review_status.getText().toString());
                        intent.putExtra("review_remark",review_remarks.getText().toString());
                        intent.putExtra("missing_element",mising_elements.getText().toString());

                        startActivity(intent);

                    } else {


                        uploadButton.setClickable(false);
                        uploadButton.setText(getString(R.string.upload_delayed));

                        AwaasApp.getSaveUploadObject().setHashMap(hashMap);

                        intent = new Intent(getContext(), DelayedPhotoUploadActivity.class);
                        startActivity(intent);

                    }


                }

            }
        });

    }

    @Override
    public void onResume() {
        // Both loads run on every resume, so coming back from a view or upload screen refreshes
        // the button, list and remarks. The order matters because the second method's click
        // listener is the one kept.
        super.onResume();
        getInspectionDetails();
        getCommentsDetails();
    }


}
