/*
 * Shows a beneficiary's inspection history in a list and reloads it from the server each time the
 * fragment resumes. onCreateView binds the views and reads the beneficiary's id, name and accuracy
 * from the shared tab object held by AwaasApp. onResume then calls getInspectionDetails, which
 * posts the registration id and state code and parses the returned result array into
 * InspectionPojo items. Each item becomes a row map, and each row is marked visible or hidden by
 * comparing its house status code with that of the latest uploaded inspection. One HUD field is
 * shared by the request and all of its callbacks.
 */
package rural.housing.InspectorLogin.BeneficiaryDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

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
import rural.housing.InspectorLogin.Beneficiary.InspectionPojo;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;

/**
 * arrayList holds the row maps given to the adapter and is replaced by every successful response;
 * the beneficiary strings are read once, when the view is created.
 */
public class InspectionFragment extends Fragment implements Constants {
    Button uploadButton;
    ListView listView;
    ArrayList<HashMap<String, String>> arrayList;
    KProgressHUD kProgressHUD;
    ObjectMapper objectMapper;
    List<InspectionPojo> inspectionArrayList;
    String beneficiaryName, beneficiaryId, accuracy;
    HashMap<String, String> hashMap;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inspection, container, false);

        listView = view.findViewById(R.id.listView);
        uploadButton = view.findViewById(R.id.buttonUpload);

        // The shared tab object must already hold the selected beneficiary's map before this view
        // is created, because its id is sent with every request.
        hashMap = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();
        beneficiaryName = hashMap.get("beneficiary_name");
        beneficiaryId = hashMap.get("beneficiary_id");
        accuracy = hashMap.get("accuracy");

        objectMapper = new ObjectMapper();
        // Stays null until the first response is parsed.
        inspectionArrayList = null;

        return view;
    }

    /**
     * Returns nothing. The rows reach the list only through the asynchronous success callback, and
     * without a network only a warning is shown.
     */
    private void getInspectionDetails() {

        if (CommonMethods.isNetworkAvailable(getContext())) {
            // The callbacks dismiss only the field, so a HUD still shown by an earlier pending load goes now.
            if (kProgressHUD != null) kProgressHUD.dismiss();
            kProgressHUD = KProgressHUD.create(InspectionFragment.this.getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("registrationId", beneficiaryId);
                // The state code is derived by CommonMethods from the same beneficiary id, so both
                // request fields come from one value.
                jsonObject.put("stateCode", CommonMethods.getStateCode(getContext(), hashMap.get("beneficiary_id")));

                WebServiceCall webServiceCall = WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "InspectionCompleteDetails/getinspectioncompletedetails");
                webServiceCall.post(jsonObject, getContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String resultCode, String output) {
                        try {
                            kProgressHUD.dismiss();
                            JSONObject jsonObject = new JSONObject(output);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                // Each element without a Details key triggers a parse of the whole
                                // result array, so the row list is rebuilt from every element, not
                                // only from this one.
                                if (!jsonObject1.has("Details")) {
                                    inspectionArrayList = objectMapper.readValue(jsonArray.toString(),
                                            new TypeReference<List<InspectionPojo>>() {
                                            });

                                    // The parsed list is also kept in the InspectionPojo
                                    // singleton, alongside the row maps built below.
                                    InspectionPojo.getInstance().setData(inspectionArrayList);
                                    arrayList = new ArrayList<>();

                                    for (InspectionPojo temp : inspectionArrayList) {
                                        // Each row repeats the beneficiary's id and name next to
                                        // the inspection fields, so every map the adapter receives
                                        // is self-contained.
                                        HashMap<String, String> hashMap1 = new HashMap<>();
                                        hashMap1.put("beneficiary_id", beneficiaryId);
                                        hashMap1.put("beneficiary_name", beneficiaryName);
                                        hashMap1.put("house_status_code", temp.getHouseStatusCode());
                                        hashMap1.put("house_status_name", temp.getHouseStatusName());
                                        hashMap1.put("inspection_date", temp.getInspectionDate());
                                        hashMap1.put("imageOne", temp.getPhotopath1());
                                        hashMap1.put("imageTwo", temp.getPhotopath2());
                                        hashMap1.put("imageThree", temp.getPhotopath3());
                                        hashMap1.put("recapture", temp.getRecapture());
                                        hashMap1.put("Latitude", temp.getImagelatitude());
                                        hashMap1.put("Longitude", temp.getImagelongitude());
                                        hashMap1.put("is_verified", temp.getIsVerified());
                                        hashMap1.put("accuracy", temp.getAccuracy());
                                        hashMap1.put("upload", temp.getUpload());

                                        arrayList.add(hashMap1);
                                    }
                                }
                            }

                            // Latest uploaded inspection, searched from the end of the list
                            HashMap<String, String> temphashMap = new HashMap<>();
                            // Checks indexes from size-1 down to 0 and stops at the first row
                            // whose upload is "1". With three rows and only row 1 uploaded, it
                            // checks row 2, then row 1, and stops. If no row is uploaded, the loop
                            // ends on row 0. On an empty list temphashMap stays empty, so
                            // is_verified is null.
                            for (int i = 0; i < arrayList.size(); i++) {
                                temphashMap = arrayList.get((arrayList.size() - i) - 1);
                                if ("1".equals(temphashMap.get("upload"))) {
                                    break;
                                }
                            }
                            // Despite its name, is_verified holds that row's house status code,
                            // which becomes the threshold for the visibility pass below.
                            String is_verified = temphashMap.get("house_status_code");
                            String isInitial = "true";
                            // Codes -1, -2 and 0 always show, and codes up to the threshold show.
                            // Of the codes above it, only the first in list order shows and the
                            // rest are hidden. With a threshold of 2 and codes 1, 2, 3, 4, the
                            // rows get true, true, true, false. Rows whose code is null, empty or
                            // the text "null" get no isVisible key.
                            for (HashMap<String, String> temp : arrayList) {
                                if (temp.get("house_status_code") != null && !temp.get("house_status_code").isEmpty() && !temp.get("house_status_code").equals("null")) {
                                    if (temp.get("house_status_code").equals("-1") || temp.get("house_status_code").equals("-2") || temp.get("house_status_code").equals("0") ) {
                                        temp.put("isVisible", "true");
                                    } else {
                                        // Both values are parsed as integers, so a non-numeric
                                        // code or a null threshold throws and lands in the catch
                                        // below before any adapter is set.
                                        if (Integer.parseInt(temp.get("house_status_code")) > Integer.parseInt(is_verified)) {
                                            if (isInitial.equals("true")) {
                                                temp.put("isVisible", "true");
                                                isInitial = "false";
                                            } else {
                                                temp.put("isVisible", "false");
                                            }
                                        } else {
                                            temp.put("isVisible", "true");
                                        }
                                    }
                                }
                            }

                            // The adapter receives the row maps together with the isVisible flags
                            // set above.
                            InspectionAdapter inspectionAdapter = new InspectionAdapter(getContext(), arrayList);
                            listView.setAdapter(inspectionAdapter);
                        } catch (Exception e) {
                            // Any parse or mapping failure ends here, closing the HUD without
                            // showing a message.
                            kProgressHUD.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceStatusFailed(String resultCode, String output) {
                        // A failed status from the server only closes the HUD; no dialog is shown.
                        kProgressHUD.dismiss();
                    }

                    @Override
                    public void onServiceCallFailed(String resultCode, Exception exception) {
                        kProgressHUD.dismiss();
                        // getString and the dialog need an attached fragment, so once the HUD is
                        // closed the rest is skipped if the fragment has been detached.
                        if (!isAdded()) return;
                        new SweetAlertDialog(InspectionFragment.this.getActivity(), SweetAlertDialog.WARNING_TYPE)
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
            // Without a network no request is made, and any HUD still on screen is closed before
            // the warning.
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
    }


    @Override
    public void onResume() {
        super.onResume();
        // Because the load runs here, the list is fetched again every time the fragment resumes,
        // not only on first creation.
        getInspectionDetails();
    }
}
