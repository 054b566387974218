/*
 * Shows a beneficiary's order-sheet and fund-transfer history in one list. onCreateView reads the
 * beneficiary map from the app-wide tabs object. getOrderFundDetails then posts the same
 * registration id and state code to two endpoints. Both callbacks merge their parsed rows into the
 * shared finalArrayList: order rows go in front, and fund rows, sorted by installment number, go
 * at the end. Each callback then calls displayData, which rebuilds a FinancialAdapter from the
 * whole list and marks fund rows as section headers by their "type" value.
 */
package rural.housing.InspectorLogin.BeneficiaryDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;

public class FinancialFragment extends Fragment implements Constants {

    /**
     * Replaced by a new adapter on every displayData call.
     */
    FinancialAdapter financialAdapter;
    private ListView listView;
    KProgressHUD kProgressHUD;
    /**
     * Merged rows from both responses, written by both callbacks. Each row carries "type" set to
     * "order" or "fund", which displayData branches on.
     */
    ArrayList<HashMap<String, String>> finalArrayList;
    /**
     * Beneficiary details from the tabs object. Its "beneficiary_id" is sent as the registration
     * id and also used to derive the state code.
     */
    HashMap<String, String> hashMap;

    public FinancialFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_financial, container, false);
        listView = (ListView) view.findViewById(R.id.listView);
        hashMap = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();
        // A fresh list each time the view is created, so rows from an earlier view are not shown
        // twice.
        finalArrayList = new ArrayList<>();
        // The requests start before the view is returned. Rows appear later, when the callbacks
        // run.
        getOrderFundDetails();
        return view;

    }

    /**
     * Sends two asynchronous requests. Each callback adds its rows and calls displayData, so the
     * list is right in either arrival order; the fund callback dismisses the progress dialog.
     */
    public void getOrderFundDetails() {
        if (CommonMethods.isNetworkAvailable(getContext())) {
            // Not cancellable, so it stays on screen until a callback dismisses it.
            kProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            try {

                JSONObject jsonObject = new JSONObject();
                // Both requests send an identical body of registration id and state code.
                jsonObject.put("registrationId", hashMap.get("beneficiary_id"));
                jsonObject.put("stateCode", CommonMethods.getStateCode(getContext(), hashMap.get("beneficiary_id")));

                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryOredersheetdetail/getbeneficiaryoredersheetdetails").post(jsonObject, getContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String requestType, String responseMessage) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(responseMessage);
                            // A response without a "result" array throws here. The catch below
                            // then leaves the list untouched and skips displayData.
                            JSONArray jsonArray = jsonObject1.getJSONArray("result");

                            // With fund rows F1 and F2 already present, order rows O1 and O2 are
                            // inserted at indexes 0 and 1, giving O1, O2, F1, F2. The reverse
                            // arrival order gives the same list.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject subObject = jsonArray.getJSONObject(i);
                                HashMap<String, String> hashMap1 = new HashMap<>();
                                hashMap1.put("orderSheetNo", subObject.getString("OrdersheetNo"));
                                hashMap1.put("orderSheetDate", subObject.getString("OrdersheetDate"));
                                // Trimmed because the adapter compares the installment number to
                                // "1" exactly.
                                hashMap1.put("installmentNo", subObject.getString("InstallmentNo").trim());
                                hashMap1.put("orderSheetAmount", subObject.getString("OrdersheetAmount"));
                                hashMap1.put("fin_year", subObject.getString("FinancialYear"));
                                hashMap1.put("type", "order");
                                // Order rows go in front, before any fund rows already there.
                                finalArrayList.add(i, hashMap1);
                            }
                            // Rebuilds the whole list, so it shows order rows even if the fund
                            // response has not yet arrived.
                            displayData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceStatusFailed(String requestType, String responseMessage) {
                        // Dismisses the dialog and shows no alert for a status failure on the
                        // order request.
                        kProgressHUD.dismiss();
                        try {
                            JSONObject jsonObject1 = new JSONObject(responseMessage);
                            jsonObject1.getString("message");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceCallFailed(String requestType, Exception e) {
                        kProgressHUD.dismiss();
                        // getString and getActivity need the fragment attached. If it was detached
                        // while the request ran, the alert is skipped; getString on a detached
                        // fragment throws IllegalStateException.
                        if (!isAdded()) return;
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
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
                }, "Get Beneficiary Detail");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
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

        // The fund request is checked and sent on its own, right after the first, without waiting
        // for the order response.
        if (CommonMethods.isNetworkAvailable(getContext())) {
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("registrationId", hashMap.get("beneficiary_id"));
                jsonObject.put("stateCode", CommonMethods.getStateCode(getContext(), hashMap.get("beneficiary_id")));

                WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryFundDetail/getbeneficiaryfunddetails").post(jsonObject, getContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String requestType, String responseMessage) {
                        // Dismissed as soon as fund data arrives, even if the order response is
                        // still pending.
                        kProgressHUD.dismiss();
                        // Fund rows are collected separately so they can be sorted before being
                        // appended after the order rows.
                        ArrayList<HashMap<String, String>> tempArrayList = new ArrayList<>();
                        try {
                            JSONObject jsonObject1 = new JSONObject(responseMessage);
                            JSONArray jsonArray = jsonObject1.getJSONArray("result");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject subObject = jsonArray.getJSONObject(i);
                                HashMap<String, String> hashMap1 = new HashMap<>();
                                hashMap1.put("chequeNo", subObject.getString("ChequeNo"));
                                hashMap1.put("chequeDate", subObject.getString("ChequeDate"));
                                hashMap1.put("installmentNo", subObject.getString("InstallmentNo").trim());
                                hashMap1.put("amountTransferred", subObject.getString("AmountTransferred"));
                                hashMap1.put("fundTransferYear", subObject.getString("FundTransferYear"));
                                hashMap1.put("type", "fund");
                                tempArrayList.add(hashMap1);
                            }

                            Collections.sort(tempArrayList, new Comparator<HashMap>() {
                                @Override
                                public int compare(HashMap lhs, HashMap rhs) {
                                    // Installment numbers are compared as text, so the values "1",
                                    // "10" and "2" come out in that order.
                                    return lhs.get("installmentNo").toString().compareTo(rhs.get("installmentNo").toString());
                                }
                            });

                            // Fund rows go at the end, so order rows precede them in the list.
                            for (HashMap<String, String> hashMap1 : tempArrayList) {
                                finalArrayList.add(hashMap1);
                            }

                            // Rebuilds from the merged list, so it picks up any order rows that
                            // arrived first.
                            displayData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceStatusFailed(String requestType, String responseMessage) {
                        kProgressHUD.dismiss();
                        // Same attachment check as the order request, done before getString and
                        // getActivity are used.
                        if (!isAdded()) return;
                        try {
                            JSONObject jsonObject1 = new JSONObject(responseMessage);
                            jsonObject1.getString("message");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Shows the raw response body as the alert's content text.
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(responseMessage)
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();

                    }

                    @Override
                    public void onServiceCallFailed(String requestType, Exception e) {
                        kProgressHUD.dismiss();
                        if (!isAdded()) return;
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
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
                }, "Get Beneficiary Detail");

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The dialog is created only when the first check found a network, so it may be null
            // here.
            if (kProgressHUD != null) {
                kProgressHUD.dismiss();
            }
            new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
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

    /**
     * Rebuilds the list from the full merged list rather than adding rows to the existing adapter,
     * so a second call shows both responses. Every row must carry a "type" value, which both
     * callbacks always set.
     */
    public void displayData() {
        financialAdapter = new FinancialAdapter(getActivity());
        for (HashMap<String, String> hashMap1 : finalArrayList) {
            if (hashMap1.get("type").equals("order")) {
                financialAdapter.addItem(hashMap1);
            } else {
                financialAdapter.addSectionHeaderItem(hashMap1);
            }
        }
        // Replaces any adapter set by an earlier call.
        listView.setAdapter(financialAdapter);
    }

}
