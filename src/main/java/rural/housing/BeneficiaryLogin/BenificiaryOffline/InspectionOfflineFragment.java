/*
 * Shows one beneficiary's inspection history as a list, taken from rows cached in the local
 * database or, when the cache has none, from a web service whose result is then cached.
 * onCreateView reads the beneficiary from the app-wide tab object and queries the cache, and
 * onResume uses that result to pick the load path, so the two must run in that order. Both paths
 * parse a JSON array into InspectionPojo objects, store the list on the shared InspectionPojo
 * instance, flatten each item to a string map, mark each row with an isVisible flag, and hand the
 * rows to InspectionOfflineAdapter.
 */
package rural.housing.BeneficiaryLogin.BenificiaryOffline;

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
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.Beneficiary.InspectionPojo;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;

public class InspectionOfflineFragment extends Fragment implements Constants {

    /**
     * Filled once in onCreateView from the tab map; beneficiaryId keys both the server request and
     * the cached rows.
     */
    String beneficiaryId, beneficiaryName, accuracy;
    ObjectMapper objectMapper;
    ListView listView;
    /**
     * The selected beneficiary's tab map, also used to look up the state code for the request.
     */
    HashMap<String, String> hashMap;
    List<InspectionPojo> inspectionArrayList;
    KProgressHUD kProgressHUD;
    Button uploadButton;
    /**
     * Display rows, one string map per inspection, rebuilt by each load that finds usable data; as
     * a field it keeps the previous rows when a load adds none.
     */
    ArrayList<HashMap<String, String>> arrayList;
    DataBaseHelper dataBaseHelper;
    /**
     * Cached rows for this beneficiary; onResume uses their count to choose between the network
     * and the offline path.
     */
    ArrayList<HashMap<String, String>> arrayList1;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inspection, container, false);
        listView = rootView.findViewById(R.id.listView);
        uploadButton = rootView.findViewById(R.id.buttonUpload);
        // The tab object must already hold the selected beneficiary's map before this view is
        // built, or the lookups below fail.
        hashMap = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();
        beneficiaryName = hashMap.get("beneficiary_name");
        beneficiaryId = hashMap.get("beneficiary_id");
        accuracy = hashMap.get("accuracy");
        objectMapper = new ObjectMapper();
        inspectionArrayList = null;
        dataBaseHelper = new DataBaseHelper(getActivity());
        try {
            // A failure here leaves arrayList1 null; the size call in onResume then throws inside
            // its catch, so neither load runs.
            arrayList1 = dataBaseHelper.getOfflinePhysicalBeneficiary(beneficiaryId);
        } catch (Exception ignored) {
        }
        return rootView;

    }

    /**
     * Fetches inspections from the server when a network is available and otherwise shows a
     * warning dialog; called from onResume only when the cache held no rows.
     */
    private void getInspectionDetails() {
        if (CommonMethods.isNetworkAvailable(getContext())) {
            // The callbacks dismiss only the field, so a HUD still shown by an earlier pending load goes now.
            if (kProgressHUD != null) kProgressHUD.dismiss();
            kProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();
            try {
                JSONObject jsonObject = new JSONObject();
                // The beneficiary id goes out as registrationId, and CommonMethods derives the
                // state code from that same id.
                jsonObject.put("registrationId", beneficiaryId);
                jsonObject.put("stateCode", CommonMethods.getStateCode(getContext(), hashMap.get("beneficiary_id")));

                String inspectionListURL = AwaasApp.getPreferenceManager().getAPP_URL() +
                        "InspectionCompleteDetails/getinspectioncompletedetails";

                // The call is asynchronous, so this method returns at once and the list is filled
                // later by one of the three callbacks, each of which dismisses the HUD.
                WebServiceCall.getWebServiceCallInstance(inspectionListURL).post(jsonObject, getContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String methodName, String response) {
                        try {
                            // Dismissed before parsing so the spinner goes away even if parsing
                            // below throws.
                            kProgressHUD.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                // Any element without a Details key triggers parsing of the whole
                                // array, those with Details included; each further such element
                                // repeats the parse, cache insert and row build on the same input.
                                if (!jsonObject1.has("Details")) {
                                    inspectionArrayList = objectMapper.readValue(jsonArray.toString(), new TypeReference<List<InspectionPojo>>() {
                                    });

                                    //Inserting data into Local Database
                                    dataBaseHelper.insertOfflinePhysicalBeneficiary(jsonArray, beneficiaryId);

                                    // Stores the parsed list on the shared InspectionPojo instance
                                    // as well as in the row maps built below.
                                    InspectionPojo.getInstance().setData(inspectionArrayList);
                                    // These keys, plus isVisible added below, are all each row map
                                    // carries to the adapter.
                                    arrayList = new ArrayList<HashMap<String, String>>();
                                    for (InspectionPojo inspection : inspectionArrayList) {
                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                        hashMap.put("beneficiary_id", beneficiaryId);
                                        hashMap.put("beneficiary_name", beneficiaryName);
                                        hashMap.put("house_status_code", inspection.getHouseStatusCode());
                                        hashMap.put("house_status_name", inspection.getHouseStatusName());
                                        hashMap.put("inspection_date", inspection.getInspectionDate());
                                        hashMap.put("imageOne", inspection.getPhotopath1());
                                        hashMap.put("imageTwo", inspection.getPhotopath2());
                                        hashMap.put("imageThree", inspection.getPhotopath3());
                                        hashMap.put("recapture", inspection.getRecapture());
                                        hashMap.put("Latitude", inspection.getImagelatitude());
                                        hashMap.put("Longitude", inspection.getImagelongitude());
                                        hashMap.put("is_verified", inspection.getIsVerified());
                                        hashMap.put("accuracy", inspection.getAccuracy());
                                        hashMap.put("upload", inspection.getUpload());
                                        arrayList.add(hashMap);
                                    }


                                }
                            }
                            // Walks from the last row toward the first and stops at the newest row
                            // whose upload is "1"; with no match it ends on the first row, and
                            // with no rows it stays this empty map. For codes 1,2,3,4 with only
                            // code 2 uploaded: k=0 checks 4, k=1 checks 3, k=2 stops on 2.
                            HashMap<String, String> hashMap = new HashMap<>();
                            for (int k = 0; k < arrayList.size(); k++) {
                                hashMap = arrayList.get(arrayList.size() - k - 1);
                                if ("1".equals(hashMap.get("upload"))) {
                                    break;
                                }

                            }
                            // Null when arrayList is empty, in which case the loop below has no
                            // rows; a non-numeric value makes parseInt throw into the catch, so no
                            // adapter is set.
                            String lastInspectionPending = hashMap.get("house_status_code");
                            // A string used as a once-only switch: only the first code above the
                            // threshold stays visible.
                            String flag = "true";
                            // Continuing the example with threshold 2: codes 1 and 2 are visible,
                            // 3 is the first above and visible, 4 is hidden.
                            for (HashMap<String, String> hashMap1 : arrayList) {

                                // Rows whose code is null, empty or the text "null" get no
                                // isVisible key at all.
                                if (hashMap1.get("house_status_code") != null && !hashMap1.get("house_status_code").isEmpty() && !hashMap1.get("house_status_code").equals("null")) {
                                    // Codes -1, -2 and 0 are always visible and are never compared
                                    // against the threshold.
                                    if (!(hashMap1.get("house_status_code").equals("-1") || hashMap1.get("house_status_code").equals("-2") || hashMap1.get("house_status_code").equals("0"))) {
                                        if (Integer.parseInt(hashMap1.get("house_status_code")) > Integer.parseInt(lastInspectionPending)) {
                                            if (flag.equals("true")) {
                                                hashMap1.put("isVisible", "true");
                                                flag = "false";
                                            } else {
                                                hashMap1.put("isVisible", "false");
                                            }
                                        } else {
                                            hashMap1.put("isVisible", "true");
                                        }
                                    } else {
                                        hashMap1.put("isVisible", "true");
                                    }
                                }
                            }

                            // Replaces the list's adapter with one over the freshly built rows.
                            InspectionOfflineAdapter inspectionListAdapter = new InspectionOfflineAdapter(getContext(), arrayList);
                            listView.setAdapter(inspectionListAdapter);

                        } catch (Exception e) {
                            // Parse or format errors only log; the list keeps whatever adapter it
                            // had.
                            kProgressHUD.dismiss();
                            e.printStackTrace();
                        }
                    }

                    // A failed status only removes the spinner; the user sees no message.
                    @Override
                    public void onServiceStatusFailed(String methodName, String response) {
                        kProgressHUD.dismiss();
                    }

                    @Override
                    public void onServiceCallFailed(String methodName, Exception exception) {
                        kProgressHUD.dismiss();
                        // getString and getActivity need an attached fragment, and it may have
                        // been detached while the call ran.
                        if (!isAdded()) return;
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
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
                }, "Inspector Login");

            } catch (Exception e) {
                // Errors while building the request are only logged to the stack trace.
                e.printStackTrace();
            }

        } else {
            // No progress dialog exists yet when the first load happens without network
            if (kProgressHUD != null) {
                kProgressHUD.dismiss();
            }
            new SweetAlertDialog(getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText(getString(R.string.error))
                    .setContentText(getString(R.string.no_internet))
                    .setConfirmText(getString(R.string.ok))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    /**
     * Rebuilds the list from rows already read from the local database, repeating the parse, cache
     * insert, row-building and visibility steps of the network success callback, synchronously on
     * the calling thread.
     */
    private void getInspectionDetailsOffline(JSONArray jsonArrayInspectionDetails) {
        kProgressHUD = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(getString(R.string.loading_data))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        try {

            // The work below runs without waiting on anything, so the HUD is dismissed immediately
            // after being shown.
            kProgressHUD.dismiss();
            for (int i = 0; i < jsonArrayInspectionDetails.length(); i++) {
                JSONObject jsonObject1 = jsonArrayInspectionDetails.getJSONObject(i);
                if (!jsonObject1.has("Details")) {
                    // The database rows are parsed exactly like a server response, so they need
                    // the same keys for InspectionPojo to be filled.
                    inspectionArrayList = objectMapper.readValue(jsonArrayInspectionDetails.toString(), new TypeReference<List<InspectionPojo>>() {
                    });

                    //Inserting data into Local Database
                    dataBaseHelper.insertOfflinePhysicalBeneficiary(jsonArrayInspectionDetails, beneficiaryId);

                    InspectionPojo.getInstance().setData(inspectionArrayList);
                    arrayList = new ArrayList<HashMap<String, String>>();
                    for (InspectionPojo inspection : inspectionArrayList) {
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put("beneficiary_id", beneficiaryId);
                        hashMap.put("beneficiary_name", beneficiaryName);
                        hashMap.put("house_status_code", inspection.getHouseStatusCode());
                        hashMap.put("house_status_name", inspection.getHouseStatusName());
                        hashMap.put("inspection_date", inspection.getInspectionDate());
                        hashMap.put("imageOne", inspection.getPhotopath1());
                        hashMap.put("imageTwo", inspection.getPhotopath2());
                        hashMap.put("imageThree", inspection.getPhotopath3());
                        hashMap.put("recapture", inspection.getRecapture());
                        hashMap.put("Latitude", inspection.getImagelatitude());
                        hashMap.put("Longitude", inspection.getImagelongitude());
                        hashMap.put("is_verified", inspection.getIsVerified());
                        hashMap.put("accuracy", inspection.getAccuracy());
                        hashMap.put("upload", inspection.getUpload());
                        arrayList.add(hashMap);
                    }


                }
            }
            // Same backward search as the network path: the newest row with upload "1", or else
            // the first row, supplies the threshold code.
            HashMap<String, String> hashMap = new HashMap<>();
            for (int k = 0; k < arrayList.size(); k++) {
                hashMap = arrayList.get(arrayList.size() - k - 1);
                if ("1".equals(hashMap.get("upload"))) {
                    break;
                }

            }
            String lastInspectionPending = hashMap.get("house_status_code");
            String flag = "true";
            // Same visibility rule as the network path: only the first code above the threshold is
            // shown, and -1, -2, 0 and lower codes always show.
            for (HashMap<String, String> hashMap1 : arrayList) {

                if (hashMap1.get("house_status_code") != null && !hashMap1.get("house_status_code").isEmpty() && !hashMap1.get("house_status_code").equals("null")) {
                    if (!(hashMap1.get("house_status_code").equals("-1") || hashMap1.get("house_status_code").equals("-2") || hashMap1.get("house_status_code").equals("0"))) {
                        if (Integer.parseInt(hashMap1.get("house_status_code")) > Integer.parseInt(lastInspectionPending)) {
                            if (flag.equals("true")) {
                                hashMap1.put("isVisible", "true");
                                flag = "false";
                            } else {
                                hashMap1.put("isVisible", "false");
                            }
                        } else {
                            hashMap1.put("isVisible", "true");
                        }
                    } else {
                        hashMap1.put("isVisible", "true");
                    }
                }
            }

            // The adapter receives the same row maps, now carrying isVisible, that were built
            // above.
            InspectionOfflineAdapter inspectionListAdapter = new InspectionOfflineAdapter(getContext(), arrayList);
            listView.setAdapter(inspectionListAdapter);


        } catch (Exception e) {
            // Dismisses again, though the HUD was already closed before the loop.
            kProgressHUD.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * Runs on every resume, so the list reloads each time the fragment returns; arrayList1 is read
     * only in onCreateView, so rows cached by a network load are used only once the view is
     * rebuilt.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (arrayList1.size() == 0)
                getInspectionDetails();
            else
                getInspectionDetailsOffline(new JSONArray(arrayList1));
        } catch (Exception e) {
        }
    }
}
