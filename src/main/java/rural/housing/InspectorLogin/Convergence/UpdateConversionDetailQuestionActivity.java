/*
 * Collects an inspector's answers about convergence amenities for one beneficiary house (toilet,
 * electricity, LPG, drinking water, SHG membership, MGNREGA person-days, other amenities) and then
 * either saves them locally or posts them to a web service. onCreate finds every view, fills the
 * header from Intent extras and registers listeners. Those listeners write each answer into the
 * radio/spin string fields and show or hide the matching scheme spinner and reference-ID box.
 * Those string fields are the shared state: both submit handlers read them, check the same six
 * mandatory answers in the same order, and only then build their payload. The stored login mode
 * decides which of the two submit buttons is visible. The offline path stores a JSON answer array
 * plus header data through DataBaseHelper; the online path sends one flat JSON request and shows
 * the server's reply in a dialog.
 */
package rural.housing.InspectorLogin.Convergence;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Database.DataBaseHelper;
import rural.housing.R;
import rural.housing.Util.CryptLib;
import rural.housing.Util.WebServiceCall;
import rural.housing.Util.YearPickerDialog;

public class UpdateConversionDetailQuestionActivity extends AppCompatActivity {

    Button submit;
    DataBaseHelper dataBaseHelper;
    /**
     * Scheme-type dropdowns, despite the edit_text names: three, four, five and eight hold the
     * funding choice for toilet, electricity, LPG and water. They stay without an adapter until
     * the matching question is answered Yes. edit_text_one, two and six are only looked up here.
     */
    Spinner edit_text_one, edit_text_two, edit_text_three, edit_text_four, edit_text_five, edit_text_six, edit_text_eight;
    /**
     * Free-text answers: seven holds MGNREGA person-days, which the watcher keeps below 96. nine
     * holds "any other amenities" and is optional.
     */
    EditText edit_text_seven, edit_text_nine;
    /**
     * Reference-ID boxes for toilet, electricity, LPG and water in that order. Each is shown only
     * while its dropdown reads a Central or State scheme, and is blanked whenever it is hidden, so
     * a hidden box always submits "".
     */
    EditText connection_id_one, connection_id_two, connection_id_three, connection_id_four;
    TextView connection_one, connection_two, connection_three, connection_four;
    Button submit_offline;
    TextView comp_reported_on, house_senction;
    TextView cast;
    TextView textViewId;
    TextView textViewHead;
    LinearLayout sghLayout;
    TextView panchayat_name;
    TextView nosince;
    /**
     * Answer groups. Only groups three, four, five and eight and sghRadioGroup get listeners
     * below, and those listeners are what fill the answer strings.
     */
    RadioGroup radioGroup1, radioGroup2, radioGroup3, radioGroup4, radioGroup5, radioGroup6, radioGroup8, sghRadioGroup;
    /**
     * Answer codes read by both submit handlers. Each is "" until its group is touched, then "Y"
     * or "N". The handlers treat "" as unanswered for radio3, radio4, radio5, radio8 and sinceYes.
     */
    String radio3 = "", radio4 = "", radio5 = "", radio6 = "", radio7 = "", radio8 = "", sinceYes = "", radio9 = "";
    TextView type_of_scheme_three, type_of_scheme_four, type_of_scheme_five, type_of_scheme_six, type_of_scheme_seven, type_of_scheme_eight;
    /**
     * Selected funding label for each dropdown. It is set by the item listeners and reset to ""
     * when the question is answered No.
     */
    String spin3 = "", spin4 = "", spin5 = "", spin6 = "", spin7 = "", spin8 = "", spin9 = "";
    /**
     * Progress overlay for the online submit. It is created per press and dismissed in every
     * callback branch and in the catch.
     */
    KProgressHUD kProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_update_conversion_question);
        dataBaseHelper = new DataBaseHelper(this);

        edit_text_one = findViewById(R.id.edit_test_one);
        edit_text_two = findViewById(R.id.edit_text_two);
        edit_text_three = findViewById(R.id.edit_text_three);
        edit_text_four = findViewById(R.id.edit_text_four);
        edit_text_five = findViewById(R.id.edit_text_five);
        edit_text_six = findViewById(R.id.edit_text_six);
        edit_text_seven = findViewById(R.id.edit_text_seven);
        edit_text_eight = findViewById(R.id.edit_text_eight);
        edit_text_nine = findViewById(R.id.edit_text_nine);
        nosince = findViewById(R.id.nosince);
        sghLayout = findViewById(R.id.sghLayout);

        // Tapping the SHG "since" text opens a year-only picker instead of a keyboard. The chosen
        // year is written back into this view.
        nosince.setOnClickListener(v -> {
            chooseYearOnly();
        });

        textViewHead = findViewById(R.id.textViewHead);
        textViewId = findViewById(R.id.textViewId);
        panchayat_name = findViewById(R.id.textViewPanchayat);
        cast = findViewById(R.id.caste);
        submit = findViewById(R.id.submit);
        sghRadioGroup = findViewById(R.id.sghRadioGroup);
        // Clearing before the listener is attached means no callback fires now. sinceYes therefore
        // stays "" until the user picks, which is what makes the SHG question mandatory at submit.
        sghRadioGroup.clearCheck();

        // Hides the since-year section first, so that any change that does not land on Yes leaves
        // it hidden.
        sghRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
            sghLayout.setVisibility(View.GONE);
            if (checkedRadioButton != null && checkedId > -1) {
                // Matches on the button's displayed text, so the layout label must read exactly
                // "Yes" for this branch to run.
                if (checkedRadioButton.getText().equals("Yes")) {
                    sinceYes = "Y";
                    sghLayout.setVisibility(View.VISIBLE);
                } else {
                    sinceYes = "N";
                    // Choosing No blanks the year. The online request sends nosince as sincewhen
                    // regardless of the answer, so a stale year would otherwise go out with an N.
                    nosince.setText("");
                    sghLayout.setVisibility(View.GONE);
                }
            }
        });

        connection_id_one = findViewById(R.id.benificiary_id_one);
        connection_one = findViewById(R.id.benificiary_one);
        connection_id_two = findViewById(R.id.benificiary_id_two);
        connection_two = findViewById(R.id.benificiary_two);
        connection_id_three = findViewById(R.id.benificiary_id_three);
        connection_three = findViewById(R.id.benificiary_three);
        connection_id_four = findViewById(R.id.benificiary_id_four);
        connection_four = findViewById(R.id.benificiary_four);

        type_of_scheme_three = findViewById(R.id.type_of_scheme_three);
        type_of_scheme_four = findViewById(R.id.type_of_scheme_four);
        type_of_scheme_five = findViewById(R.id.type_of_scheme_five);
        type_of_scheme_six = findViewById(R.id.type_of_scheme_six);
        type_of_scheme_seven = findViewById(R.id.type_of_scheme_seven);

        radioGroup1 = findViewById(R.id.radio_group_one);
        radioGroup2 = findViewById(R.id.radio_group_two);
        radioGroup3 = findViewById(R.id.radio_group_three);
        radioGroup4 = findViewById(R.id.radio_group_four);
        radioGroup5 = findViewById(R.id.radio_group_five);
        radioGroup6 = findViewById(R.id.radio_group_six);
        radioGroup8 = findViewById(R.id.radio_group_eight);

        comp_reported_on = findViewById(R.id.comp_reported_on);
        house_senction = findViewById(R.id.house_senction);

        edit_text_seven.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed slice, so pasting or deleting is
                // judged on the final value. Example: typing 9 then 6 gives "96", which is at
                // least 96, so the warning shows and the field is cleared. Typing "95" is
                // accepted.
                String Str = edit_text_seven.getText().toString();
                // Skipping the empty string matters because setText("") below re-enters this
                // watcher with "". Without the check, parseInt would then run on an empty value.
                if (!Str.equals("")) {
                    if (Integer.parseInt(Str) >= 96) {
                        new SweetAlertDialog(UpdateConversionDetailQuestionActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.alert))
                                .setContentText(getString(R.string.not_more_than))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                        // Clearing here, rather than truncating, forces the user to retype a value
                        // under the limit. The empty field then fails the person-days check at
                        // submit.
                        edit_text_seven.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Fills the header from the launching Intent. Any exception, such as a missing extra or
        // missing extras, is caught, so the form still opens with whatever header fields were set
        // before the failure.
        try {
            Intent i = getIntent();
            String get_name = i.getExtras().getString("BenificiaryName");
            String get_id = i.getExtras().getString("BenificiaryId");
            textViewHead.setText(get_name);
            textViewId.setText(get_id);
            panchayat_name.setText(i.getExtras().getString("PanchayatName"));
            cast.setText(i.getExtras().getString("caste"));
            // split("T")[0] keeps only the text before the first T, so a date-time stamp shows
            // just its date part. A value with no T is kept whole.
            String sanction_date = i.getExtras().getString("sanction_date").split("T")[0];
            String completion_date = i.getExtras().getString("completion_date").split("T")[0];
            house_senction.setText(i.getExtras().getString("sanction_no") + " / " + sanction_date);
            comp_reported_on.setText(completion_date);

        } catch (Exception e) {
        }

        submit_offline = findViewById(R.id.submit_offline);
        submit_offline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Mandatory order: toilet, electricity, LPG, SHG membership, person-days, water.
                // Only the first missing one stops the chain, and every case shows the same toast.
                // Scheme dropdowns, reference IDs, the since-year and other amenities are not
                // checked.
                if (radio3.equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else if (radio4.equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else if (radio5.equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else if (sinceYes.equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else if (edit_text_seven.getText().toString().equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else if (radio8.equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Each answer becomes its own object with the same five keys: questionId,
                        // question, answer, under_with_scheme and reference_Id. Each object sits
                        // in its own try, so a failed put leaves that object partly filled while
                        // the others are still built.
                        JSONObject obj1 = new JSONObject();
                        try {

                            // Question 1 carries the toilet answer with its funding label and the
                            // reference ID. The ID is "" unless a Central or State scheme was
                            // chosen.
                            obj1.put("questionId", "1");
                            obj1.put("question", "Toilet Constructed");
                            obj1.put("answer", radio3);
                            obj1.put("under_with_scheme", spin3);
                            obj1.put("reference_Id", connection_id_one.getText().toString());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject obj2 = new JSONObject();
                        try {

                            obj2.put("questionId", "2");
                            obj2.put("question", "Electricity Connection");
                            obj2.put("answer", radio4);
                            obj2.put("under_with_scheme", spin4);
                            obj2.put("reference_Id", connection_id_two.getText().toString());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject obj3 = new JSONObject();
                        try {

                            obj3.put("questionId", "3");
                            obj3.put("question", "LPG Connection");
                            obj3.put("answer", radio5);
                            obj3.put("under_with_scheme", spin5);
                            obj3.put("reference_Id", connection_id_three.getText().toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject obj4 = new JSONObject();
                        try {

                            // Water is numbered 5 here even though it is built fourth. The
                            // numbering follows the questionId order used in the array, not the
                            // order of construction.
                            obj4.put("questionId", "5");
                            obj4.put("question", "Drinking Water Connection");
                            obj4.put("answer", radio8);
                            obj4.put("under_with_scheme", spin8);
                            obj4.put("reference_Id", connection_id_four.getText().toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject obj5 = new JSONObject();
                        try {

                            obj5.put("questionId", "6");
                            obj5.put("question", "Persondays availed under MGNREGA");
                            // Person-days has no scheme or reference, so those keys are sent as
                            // empty strings.
                            obj5.put("answer", edit_text_seven.getText().toString());
                            obj5.put("under_with_scheme", "");
                            obj5.put("reference_Id", "");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject obj6 = new JSONObject();
                        try {

                            obj6.put("questionId", "7");
                            obj6.put("question", "Any Other Amenities");
                            obj6.put("answer", edit_text_nine.getText().toString());
                            // spin9 is never assigned in this activity, so it stays at its initial
                            // "".
                            obj6.put("under_with_scheme", spin9);
                            obj6.put("reference_Id", "");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject obj7 = new JSONObject();
                        try {

                            obj7.put("questionId", "4");
                            obj7.put("question", "Whether any member of the house are involved in SHG ? *");
                            obj7.put("answer", sinceYes);
                            obj7.put("under_with_scheme", "");
                            // The since-year goes into reference_Id only for a Yes. For a No, ""
                            // is stored even if the view still had text.
                            if (sinceYes.equalsIgnoreCase("Y")) {
                                obj7.put("reference_Id", nosince.getText().toString());
                            } else {
                                obj7.put("reference_Id", "");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // Appended in questionId order 1, 2, 3, 4, 5, 6, 7. That is why obj7
                        // (question 4) goes before obj4 (question 5).
                        JSONArray jsonArrayObject = new JSONArray();
                        jsonArrayObject.put(obj1);
                        jsonArrayObject.put(obj2);
                        jsonArrayObject.put(obj3);
                        jsonArrayObject.put(obj7);
                        jsonArrayObject.put(obj4);
                        jsonArrayObject.put(obj5);
                        jsonArrayObject.put(obj6);

                        JSONObject jsonObject = new JSONObject();
                        // Wraps the array under "Data" only for the debug print. The database
                        // insert below receives the bare array.
                        jsonObject.put("Data", jsonArrayObject);

                        // Convert JSONObject to String
                        String jsonString = jsonObject.toString();
                        System.out.println("jsonString: " + jsonString);

                        // The header is read again from the Intent here. Unlike in onCreate, a
                        // missing extra now throws into the outer catch, and the save is abandoned
                        // with the unable-to-process toast.
                        Intent get_data_id = getIntent();
                        String benificiary_id_new = get_data_id.getExtras().getString("BenificiaryId");
                        String panchayatcode_new = get_data_id.getExtras().getString("PanchayatCode");
                        String get_name = get_data_id.getExtras().getString("BenificiaryName");
                        textViewHead.setText(get_name);
                        textViewId.setText(benificiary_id_new);
                        panchayat_name.setText(get_data_id.getExtras().getString("PanchayatName"));
                        cast.setText(get_data_id.getExtras().getString("caste"));
                        // Same date trimming as onCreate: only the text before the first T is
                        // passed to the beneficiary insert.
                        String sanction_date = get_data_id.getExtras().getString("sanction_date").split("T")[0];
                        String completion_date = get_data_id.getExtras().getString("completion_date").split("T")[0];
                        // The answer array and the beneficiary header are stored by two separate
                        // calls keyed by the same beneficiary ID. If the second call throws, the
                        // first has already run.
                        dataBaseHelper.insertconvergence_complete_house(jsonArrayObject, benificiary_id_new);
                        dataBaseHelper.insertconvergence_complete_house_benificiary(sanction_date, completion_date,
                                get_data_id.getExtras().getString("caste"), get_data_id.getExtras().getString("PanchayatName"),
                                get_data_id.getExtras().getString("BenificiaryName"),
                                benificiary_id_new, panchayatcode_new);
                        // The activity closes only after the user confirms the success dialog.
                        // Until then a second press could save the same answers again.
                        new SweetAlertDialog(UpdateConversionDetailQuestionActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                .setTitleText(getString(R.string.success))
                                .setContentText(getString(R.string.saved_offline))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        finish();
                                    }
                                })
                                .show();
                    } catch (Exception e) {
                        // Any failure in building, reading extras or inserting ends here, and the
                        // form stays open with its answers intact.
                        e.printStackTrace();
                        Toast.makeText(UpdateConversionDetailQuestionActivity.this, getString(R.string.unable_process), Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same six mandatory checks in the same order as the offline button, so both
                // paths accept exactly the same forms.
                if (radio3.equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else if (radio4.equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else if (radio5.equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else if (sinceYes.equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else if (edit_text_seven.getText().toString().equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else if (radio8.equals("")) {
                    Toast.makeText(UpdateConversionDetailQuestionActivity.this, "Please answer mandatory question", Toast.LENGTH_SHORT).show();
                } else {
                    // Created only after validation passes. It cannot be cancelled, which blocks
                    // further taps until a callback dismisses it.
                    kProgressHUD = KProgressHUD.create(UpdateConversionDetailQuestionActivity.this);
                    kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                            .setDetailsLabel("Loading data")
                            .setCancellable(false)
                            .setAnimationSpeed(2)
                            .setDimAmount(0.5f)
                            .show();

                    JSONObject obj1 = new JSONObject();

                    try {
                        // Credentials come from the stored login. The password is encrypted with
                        // the app-wide key and IV before it is placed in the request.
                        CryptLib _crypt = new CryptLib();
                        String username = AwaasApp.getPreferenceManager().getLoginUsername();

                        String password = AwaasApp.getPreferenceManager().getLoginPassword();

                        Intent get_data_id = getIntent();
                        // The name is read but not stored; only the registration ID is used in the
                        // request.
                        get_data_id.getExtras().getString("BenificiaryName");
                        String benificiary_id_regid = get_data_id.getExtras().getString("BenificiaryId");

                        // Location codes come from saved preferences and the currently selected
                        // village/panchayat object, not from the Intent. The request therefore
                        // targets whatever panchayat is selected in the app.
                        obj1.put("stateCode", AwaasApp.getPreferenceManager().getStateCode());
                        obj1.put("stateShortName", AwaasApp.getPreferenceManager().getStateShortName());
                        obj1.put("districtCode", AwaasApp.getPreferenceManager().getDistrictCode());
                        obj1.put("userName", username);
                        obj1.put("password", _crypt.encrypt(password, rural.housing.Constants.KEY, rural.housing.Constants.IV));
                        obj1.put("blockCode", AwaasApp.getVillagePanchayatObject().getBlockCode());
                        obj1.put("panchayatCode", AwaasApp.getVillagePanchayatObject().getPanchayatCode());
                        obj1.put("registrationId", benificiary_id_regid);
                        // Unlike the offline array, this request is flat, with one key per answer.
                        // Each amenity carries its Y/N answer, its funding label and its reference
                        // ID.
                        obj1.put("convergenceMode", "0");
                        obj1.put("ToiletConstructed", radio3);
                        obj1.put("ToiletConstructedScheme", spin3);
                        obj1.put("ToiletConstructedSchemeId", connection_id_one.getText().toString());
                        obj1.put("ElectricityConnection", radio4);
                        obj1.put("ElectricityConnectionScheme", spin4);
                        obj1.put("ElectricityConnectionSchemeId", connection_id_two.getText().toString());
                        obj1.put("LpgConnection", radio5);
                        obj1.put("LpgConnectionScheme", spin5);
                        obj1.put("LpgConnectionSchemeId", connection_id_three.getText().toString());
                        obj1.put("WaterConnection", radio8);
                        obj1.put("WaterConnectionScheme", spin8);
                        obj1.put("WaterConnectionSchemeId", connection_id_four.getText().toString());
                        obj1.put("memberhouseSHG", sinceYes);
                        // Sent whatever the SHG answer is; for N, the SHG listener has already
                        // blanked the view.
                        obj1.put("sincewhen", nosince.getText().toString());
                        obj1.put("Mandays", edit_text_seven.getText().toString());
                        obj1.put("OtherAmenities", edit_text_nine.getText().toString());

                        // The endpoint is the stored base URL with the method name appended. The
                        // call runs asynchronously and reports back through exactly one of the
                        // three callbacks below.
                        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL1() + "SaveConvergenceDetails").post(obj1, getApplicationContext()).executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                            @Override
                            public void onServiceCallSucceed(String inputJsonString, String outputJsonString) {
                                try {

                                    // The overlay is dismissed before parsing, so it is gone even
                                    // if the reply is not valid JSON.
                                    kProgressHUD.dismiss();
                                    // The success dialog shows the server's "result" text. If that
                                    // key is missing, the catch runs, and only the overlay
                                    // dismissal happens, with no dialog.
                                    JSONObject dataObject = new JSONObject(outputJsonString);
                                    new SweetAlertDialog(UpdateConversionDetailQuestionActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText(getString(R.string.success))
                                            .setContentText(dataObject.getString("result"))
                                            .setConfirmText(getString(R.string.ok))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                    // The form closes only on confirmed success. The
                                                    // failure dialogs below just dismiss, leaving the
                                                    // answers in place for a retry.
                                                    finish();
                                                }
                                            })
                                            .show();
                                } catch (Exception e) {
                                    kProgressHUD.dismiss();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onServiceStatusFailed(String inputJsonString, String outputJsonString) {
                                try {
                                    kProgressHUD.dismiss();
                                    // On a status failure the server's "message" field is shown. A
                                    // non-JSON reply or a missing key falls into the catch without
                                    // any dialog.
                                    JSONObject dataObject = new JSONObject(outputJsonString);
                                    new SweetAlertDialog(UpdateConversionDetailQuestionActivity.this, SweetAlertDialog.WARNING_TYPE)
                                            .setTitleText(getString(R.string.error))
                                            .setContentText(dataObject.getString("message"))
                                            .setConfirmText(getString(R.string.ok))
                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                public void onClick(SweetAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();

                                                }
                                            })
                                            .show();
                                } catch (Exception e) {
                                    kProgressHUD.dismiss();
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onServiceCallFailed(String inputJsonString, Exception exception) {

                                // Transport or parsing failures get a generic message, since there
                                // is no server text to show.
                                kProgressHUD.dismiss();
                                new SweetAlertDialog(UpdateConversionDetailQuestionActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.unable_process))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();

                                            }
                                        })
                                        .show();
                            }
                        }, "Upload Photo");
                    } catch (Exception e) {
                        // Covers failures while building the request, for example a missing Intent
                        // extra or an encryption error. The overlay is dismissed silently and the
                        // form stays open.
                        kProgressHUD.dismiss();
                    }
                }


            }
        });
        // Starts unchecked so radio3 stays "" until an explicit answer, which is the toilet check
        // at submit.
        radioGroup3.clearCheck();
        radioGroup3.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find the radiobutton by returned id
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                // clearCheck reports -1 and no button, so this guard ignores the reset instead of
                // treating it as a No.
                if (checkedRadioButton != null && checkedId > -1) {
                    if (checkedRadioButton.getText().equals("Yes")) {
                        radio3 = "Y";
                        // The funding list is built again on each Yes. Setting a new adapter
                        // returns the spinner to its first item, Central Scheme, so the
                        // reference-ID box becomes visible once the item listener reports that
                        // selection.
                        String[] items = new String[]{"Funded by Central Scheme", "Funded by State Scheme", "Self Funded", "Other"};
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(UpdateConversionDetailQuestionActivity.this, android.R.layout.simple_spinner_item, items);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        edit_text_three.setAdapter(adapter);
                        edit_text_three.setVisibility(View.VISIBLE);
                        type_of_scheme_three.setVisibility(View.VISIBLE);
                    } else {
                        // Hiding the spinner does not fire its item listener. spin3 and the ID box
                        // are therefore cleared here, or a stale scheme and ID would be submitted
                        // with an N.
                        edit_text_three.setVisibility(View.GONE);
                        type_of_scheme_three.setVisibility(View.GONE);
                        radio3 = "N";
                        spin3 = "";
                        connection_id_one.setText("");
                        connection_id_one.setVisibility(View.GONE);
                        connection_one.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Same pattern for electricity: radio4, dropdown four, label four, reference box two.
        radioGroup4.clearCheck();
        radioGroup4.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find the radiobutton by returned id
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                if (checkedRadioButton != null && checkedId > -1) {
                    if (checkedRadioButton.getText().equals("Yes")) {
                        radio4 = "Y";
                        String[] items = new String[]{"Funded by Central Scheme", "Funded by State Scheme", "Self Funded", "Other"};
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(UpdateConversionDetailQuestionActivity.this, android.R.layout.simple_spinner_item, items);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        edit_text_four.setAdapter(adapter);
                        edit_text_four.setVisibility(View.VISIBLE);
                        type_of_scheme_four.setVisibility(View.VISIBLE);
                    } else {
                        type_of_scheme_four.setVisibility(View.GONE);
                        edit_text_four.setVisibility(View.GONE);
                        radio4 = "N";
                        spin4 = "";
                        connection_id_two.setText("");
                        connection_id_two.setVisibility(View.GONE);
                        connection_two.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Same pattern for LPG: radio5, dropdown five, label five, reference box three.
        radioGroup5.clearCheck();
        radioGroup5.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find the radiobutton by returned id
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                if (checkedRadioButton != null && checkedId > -1) {
                    if (checkedRadioButton.getText().equals("Yes")) {
                        radio5 = "Y";
                        String[] items = new String[]{"Funded by Central Scheme", "Funded by State Scheme", "Self Funded", "Other"};
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(UpdateConversionDetailQuestionActivity.this, android.R.layout.simple_spinner_item, items);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        edit_text_five.setAdapter(adapter);
                        edit_text_five.setVisibility(View.VISIBLE);
                        type_of_scheme_five.setVisibility(View.VISIBLE);
                    } else {
                        edit_text_five.setVisibility(View.GONE);
                        type_of_scheme_five.setVisibility(View.GONE);
                        radio5 = "N";
                        spin5 = "";
                        connection_id_three.setText("");
                        connection_id_three.setVisibility(View.GONE);
                        connection_three.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Same pattern for drinking water, but the pairing is group eight with dropdown eight,
        // label seven and reference box four, feeding radio8 and spin8.
        radioGroup8.clearCheck();
        radioGroup8.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // find the radiobutton by returned id
                RadioButton checkedRadioButton = (RadioButton) group.findViewById(checkedId);
                if (checkedRadioButton != null && checkedId > -1) {
                    if (checkedRadioButton.getText().equals("Yes")) {
                        radio8 = "Y";
                        String[] items = new String[]{"Funded by Central Scheme", "Funded by State Scheme", "Self Funded", "Other"};
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(UpdateConversionDetailQuestionActivity.this, android.R.layout.simple_spinner_item, items);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        edit_text_eight.setAdapter(adapter);
                        edit_text_eight.setVisibility(View.VISIBLE);
                        type_of_scheme_seven.setVisibility(View.VISIBLE);
                    } else {
                        type_of_scheme_seven.setVisibility(View.GONE);
                        edit_text_eight.setVisibility(View.GONE);
                        radio8 = "N";
                        spin8 = "";
                        connection_id_four.setText("");
                        connection_id_four.setVisibility(View.GONE);
                        connection_four.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Records the toilet funding label and decides whether a reference ID applies. Only
        // Central and State schemes show the ID box.
        edit_text_three.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // The item is read from the adapter at the reported position. The label string,
                // not the index, is what gets stored and compared.
                final Object item = parent.getItemAtPosition(position);

                if (item != null) {
                    spin3 = item.toString();
                    if (spin3.equals("Funded by Central Scheme")) {
                        connection_id_one.setVisibility(View.VISIBLE);
                        connection_one.setVisibility(View.VISIBLE);

                    } else if (spin3.equals("Funded by State Scheme")) {
                        connection_id_one.setVisibility(View.VISIBLE);
                        connection_one.setVisibility(View.VISIBLE);

                    } else {
                        // Self Funded and Other have no scheme reference, so the box is blanked as
                        // well as hidden. Example: Central with ID typed, then Self Funded, leaves
                        // connection_id_one as "".
                        connection_id_one.setText("");
                        connection_id_one.setVisibility(View.GONE);
                        connection_one.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Electricity dropdown; same rule, writing spin4 and driving reference box two.
        edit_text_four.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                final Object item = parent.getItemAtPosition(position);

                if (item != null) {
                    spin4 = item.toString();
                    if (spin4.equals("Funded by Central Scheme")) {
                        connection_id_two.setVisibility(View.VISIBLE);
                        connection_two.setVisibility(View.VISIBLE);

                    } else if (spin4.equals("Funded by State Scheme")) {
                        connection_id_two.setVisibility(View.VISIBLE);
                        connection_two.setVisibility(View.VISIBLE);

                    } else {
                        connection_id_two.setText("");
                        connection_id_two.setVisibility(View.GONE);
                        connection_two.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // LPG dropdown; same rule, writing spin5 and driving reference box three.
        edit_text_five.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                final Object item = parent.getItemAtPosition(position);

                if (item != null) {
                    spin5 = item.toString();
                    if (spin5.equals("Funded by Central Scheme")) {
                        connection_id_three.setVisibility(View.VISIBLE);
                        connection_three.setVisibility(View.VISIBLE);

                    } else if (spin5.equals("Funded by State Scheme")) {
                        connection_id_three.setVisibility(View.VISIBLE);
                        connection_three.setVisibility(View.VISIBLE);

                    } else {
                        connection_id_three.setText("");
                        connection_id_three.setVisibility(View.GONE);
                        connection_three.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Water dropdown; same rule, writing spin8 and driving reference box four.
        edit_text_eight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                final Object item = parent.getItemAtPosition(position);

                if (item != null) {
                    spin8 = item.toString();
                    if (spin8.equals("Funded by Central Scheme")) {
                        connection_id_four.setVisibility(View.VISIBLE);
                        connection_four.setVisibility(View.VISIBLE);

                    } else if (spin8.equals("Funded by State Scheme")) {
                        connection_id_four.setVisibility(View.VISIBLE);
                        connection_four.setVisibility(View.VISIBLE);

                    } else {
                        connection_id_four.setText("");
                        connection_id_four.setVisibility(View.GONE);
                        connection_four.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Exactly one submit button is shown. Login mode "0" gets the local-save button; every
        // other stored value gets the network button.
        if (AwaasApp.getPreferenceManager().getLoginMode().equals("0")) {
            submit_offline.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);

        } else {
            submit_offline.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Year the picker opens on. It starts at the current calendar year and then follows the last
     * pick, so it survives across repeated openings while the activity lives.
     */
    int choosenYear = Calendar.getInstance().get(Calendar.YEAR);

    /**
     * Opens the year picker seeded with choosenYear. The callback writes the picked year into
     * nosince and remembers it as the next starting year.
     */
    private void chooseYearOnly() {

        YearPickerDialog dialog = new YearPickerDialog(choosenYear1 -> {
            nosince.setText(Integer.toString(choosenYear1));
            choosenYear = choosenYear1;
        }, choosenYear);
        // Shown through the support fragment manager under a fixed tag. The callback runs only
        // when the dialog reports a chosen year.
        dialog.show(getSupportFragmentManager(), "YearPickerDialog");
    }

}
