/*
 * Shows a beneficiary's personal and sanction details and stores data from the same response for
 * later use. onCreateView reads the shared beneficiary map and binds the text views. onResume then
 * calls getPersonalDetails, which posts the registration id and state code and, on success, fills
 * each text view from the result array. The same response also sets a location map on the shared
 * save-upload object and saves a SavedAnswerObject of amenity answers through the preference
 * manager. One HUD field is created per request and dismissed by whichever callback runs.
 */
package rural.housing.InspectorLogin.BeneficiaryDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.ObjectClass.SavedAnswerObject;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.CustomTextview;
import rural.housing.Util.WebServiceCall;

/**
 * The text views are bound once in onCreateView and rewritten on every successful load; the
 * beneficiary_id in hashMap drives the request.
 */
public class PersonalFragment extends Fragment implements Constants {

    private CustomTextview beneNameTextView, regIdTextView, stateTextView, districtTextView, blockTextView, panchayatTextView, villageTextView,
            regYearTextView, dobTextView, genderTextView, categoryTextView, minorityTextView, houseStatusTextView,
            sanctionNoTextView, sanctionDateTextView, schemeNameTextView, mgnregaTextView, bplIdTextView;
    HashMap<String, String> hashMap;
    KProgressHUD kProgressHUD;
    ObjectMapper objectMapper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);

        // This map must hold beneficiary_id before onResume runs, because the request, the scheme
        // label and the stored map all read it.
        hashMap = AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap();

        beneNameTextView = view.findViewById(R.id.textViewHead);
        regIdTextView = view.findViewById(R.id.textViewRegId);
        stateTextView = view.findViewById(R.id.textViewState);
        districtTextView = view.findViewById(R.id.textViewDistrict);
        blockTextView = view.findViewById(R.id.textViewBlock);
        panchayatTextView = view.findViewById(R.id.textViewPanchayat);
        villageTextView = view.findViewById(R.id.textViewVillage);
        regYearTextView = view.findViewById(R.id.textViewRegYear);
        dobTextView = view.findViewById(R.id.textViewDateOfBirth);
        genderTextView = view.findViewById(R.id.textViewGender);
        categoryTextView = view.findViewById(R.id.textViewCategory);
        minorityTextView = view.findViewById(R.id.textViewMinority);
        houseStatusTextView = view.findViewById(R.id.textViewHouseStatus);
        sanctionNoTextView = view.findViewById(R.id.textViewSanctionNo);
        sanctionDateTextView = view.findViewById(R.id.textViewSanctionDate);
        schemeNameTextView = view.findViewById(R.id.textViewSchemeName);
        mgnregaTextView = view.findViewById(R.id.textViewMgnrega);
        bplIdTextView = view.findViewById(R.id.textViewBplId);

        objectMapper = new ObjectMapper();

        return view;
    }

    /**
     * Called from onResume. Without a network no request is sent and only a warning appears.
     */
    public void getPersonalDetails() {

        if (CommonMethods.isNetworkAvailable(getContext())) {
            // The callbacks dismiss only the field, so a HUD still shown by an earlier pending load goes now.
            if (kProgressHUD != null) kProgressHUD.dismiss();
            kProgressHUD = KProgressHUD.create(PersonalFragment.this.getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("registrationId", hashMap.get("beneficiary_id"));
                // The state code is derived by CommonMethods from the same beneficiary id.
                jsonObject.put("stateCode", CommonMethods.getStateCode(getContext(), hashMap.get("beneficiary_id")));

                WebServiceCall webServiceCall = WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryDetails/getbeneficiarydetails");
                webServiceCall.post(jsonObject, getContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String resultCode, String output) {
                        try {
                            JSONObject jsonObject = new JSONObject(output);
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // The HUD is closed only after the output parses and contains a result
                            // array; if parsing throws first, the catch below closes it instead.
                            kProgressHUD.dismiss();

                            // Every element rewrites the same views and stored objects, so when
                            // there are several elements the last one is what remains.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                                BeneficiaryDetail beneficiaryDetail = new BeneficiaryDetail();
                                beneficiaryDetail.setBeneficiaryId(hashMap.get("beneficiary_id"));
                                // JSONObject.getString throws when a key is missing, so an absent
                                // field stops the loop partway and jumps to the catch, leaving the
                                // views filled so far as they are.
                                beneficiaryDetail.setBeneficiaryName(jsonObject1.getString("BeneficiaryName"));

                                // The name is shown in camel case after a localized label, while
                                // the other values are shown unchanged after a colon.
                                beneNameTextView.setText(getString(R.string.beneficiary_name) + ": " + CommonMethods.convertToCamelCase(jsonObject1.getString("BeneficiaryName")));
                                regIdTextView.setText(": " + jsonObject1.getString("BeneficiaryRegId"));
                                stateTextView.setText(": " + jsonObject1.getString("StateName"));
                                districtTextView.setText(": " + jsonObject1.getString("DistrictName"));
                                blockTextView.setText(": " + jsonObject1.getString("BlockName"));
                                panchayatTextView.setText(": " + jsonObject1.getString("PanchayatName"));
                                villageTextView.setText(": " + jsonObject1.getString("VillageName"));
                                regYearTextView.setText(": " + jsonObject1.getString("RegistrationYear"));
                                dobTextView.setText(": " + jsonObject1.getString("dob"));
                                genderTextView.setText(": " + jsonObject1.getString("gen_name"));
                                categoryTextView.setText(": " + jsonObject1.getString("Category"));
                                minorityTextView.setText(": " + jsonObject1.getString("minority"));
                                houseStatusTextView.setText(": " + jsonObject1.getString("HouseStatus"));
                                sanctionNoTextView.setText(": " + jsonObject1.getString("SanctionNumber"));
                                sanctionDateTextView.setText(": " + jsonObject1.getString("SanctionDate"));

                                // The scheme label depends only on the id length: a 9-character id
                                // shows PMAYG, while a 10-character id shows INC.
                                if (hashMap.get("beneficiary_id").length() > 9) {
                                    schemeNameTextView.setText(": INC");
                                } else {
                                    schemeNameTextView.setText(": PMAYG");
                                }

                                // This view always shows NA; no response field is read for it.
                                mgnregaTextView.setText(": NA");

                                bplIdTextView.setText(": " + jsonObject1.getString("BPLMemberId"));

                                // Name, location, accuracy, id and video flag are gathered into a
                                // new map and handed to the shared save-upload object through
                                // setHashMap.
                                HashMap<String, String> hashMap1 = new HashMap<>();
                                hashMap1.put("beneficiary_name", jsonObject1.getString("BeneficiaryName"));
                                hashMap1.put("Latitude", jsonObject1.getString("Latitude"));
                                hashMap1.put("Longitude", jsonObject1.getString("Longitude"));
                                hashMap1.put("accuracy", jsonObject1.getString("Accuracy"));
                                hashMap1.put("beneficiary_id", hashMap.get("beneficiary_id"));
                                hashMap1.put("videoFlag", jsonObject1.getString("videoflag"));

                                AwaasApp.getSaveUploadObject().setHashMap(hashMap1);


                                // The arguments are positional, so their order must match
                                // SavedAnswerObject's parameters. Every ": " is removed from
                                // Mandays and Other_Amenities, so ": 90" becomes "90".
                                SavedAnswerObject savedAnswerObject = new SavedAnswerObject(

                                        jsonObject1.getString("Toilet_Constructed"),
                                        jsonObject1.getString("Electricity_Connection"),
                                        jsonObject1.getString("Lpg_Connection"),
                                        jsonObject1.getString("Water_Connection"),
                                        jsonObject1.getString("Mandays").replace(": ", ""),
                                        jsonObject1.getString("Other_Amenities").replace(": ", ""),
                                        jsonObject1.getString("family_SHG"),
                                        jsonObject1.getString("family_SHG_year")
                                );


                                // The answers are stored through the preference manager rather
                                // than kept in a field of this fragment.
                                AwaasApp.getPreferenceManager().saveAnswerObject(savedAnswerObject);
                            }
                        } catch (Exception e) {
                            // A parse failure or a missing key closes the HUD and logs the stack
                            // trace; no dialog is shown.
                            kProgressHUD.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onServiceStatusFailed(String resultCode, String output) {
                        // A failed status shows the server's own message. The HUD is closed first,
                        // and the rest is skipped if the fragment has been detached, since
                        // getString and the dialog need an attached fragment.
                        kProgressHUD.dismiss();
                        if (!isAdded()) return;
                        // Stays empty if the output is not JSON or has no message key, in which
                        // case the dialog shows a title with no text.
                        String errorMessage = "";
                        try {
                            JSONObject jsonObject = new JSONObject(output);
                            errorMessage = jsonObject.getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        new SweetAlertDialog(PersonalFragment.this.getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(errorMessage)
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
                    public void onServiceCallFailed(String resultCode, Exception exception) {
                        // A failed call shows the generic unable_process text instead of a server
                        // message.
                        kProgressHUD.dismiss();
                        if (!isAdded()) return;
                        new SweetAlertDialog(PersonalFragment.this.getActivity(), SweetAlertDialog.WARNING_TYPE)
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
            // Without a network no new HUD is created, and only the no-internet warning is shown.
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
        // The load runs on every resume, so the details, the save-upload map and the stored
        // answers are refreshed each time the fragment comes back.
        getPersonalDetails();
    }
}
