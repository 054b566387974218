/*
 * Drives a beneficiary sign-in screen in two network round-trips. The user picks an identifier
 * type (registration ID, mobile, Aadhaar or MGNREGA), types the ID and picks a state, which loads
 * that state's schemes from the server. Submit validates the form and posts it to the login
 * endpoint. On success it stores the returned access token and beneficiary rows, then opens a
 * ten-minute OTP dialog whose four-digit code is posted to the verify endpoint. A verified OTP
 * hands the rows to an app-wide holder and opens the beneficiary ID list. The fields loginType,
 * stateShortName, schemeCode, kProgressHUD, beneIdArrayList and dialog are shared between these
 * steps, so the steps must run in that order.
 */
package rural.housing.BeneficiaryLogin;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;

/**
 * Implements Constants, presumably to pull in shared constant values; none is referenced by name
 * in this class body. Every server call here follows one pattern: show a blocking progress HUD,
 * post a JSON body through WebServiceCall, then dismiss the HUD in each callback branch before
 * showing a result or a warning dialog.
 */
public class BeneficiaryLoginActivity extends AppCompatActivity implements Constants {

    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    private ImageView navigationImageView;

    /**
     * Both spinners behave as read-only pickers (setFocusableInTouchMode(false) is applied
     * whenever their text is cleared), and their current text is read back with getText() to find
     * the selection.
     */
    private MaterialBetterSpinner stateSpinner, schemeSpinner;
    private RadioGroup radioGroup;
    private EditText idEditText;

    private Button submitButton;
    /**
     * Identifier type sent as "loginType": R, M, A or N, set by the radio group. It starts as "R",
     * so before any radio change the empty-field error on submit uses the registration ID message.
     */
    String loginType = "R";
    /**
     * stateShortName is filled from the state spinner and schemeCode from the scheme spinner; both
     * are reset to "" whenever the login type changes or a login completes, so submit cannot reuse
     * an earlier selection.
     */
    String stateShortName, schemeCode;
    /**
     * One HUD reference is reused by every request; each request assigns a new HUD before its
     * callbacks run, and those callbacks dismiss whichever HUD the field holds at that time.
     */
    KProgressHUD kProgressHUD;
    /**
     * Beneficiary rows from the login response, built before the OTP dialog opens and handed to
     * the app-wide holder only after the OTP is verified.
     */
    ArrayList<HashMap<String, String>> beneIdArrayList;

    /**
     * Maps scheme code to scheme display name for the state last chosen; rebuilt on each
     * successful scheme response and searched by value when a scheme is picked.
     */
    HashMap<String, String> schemeHashMap;
    /**
     * The OTP dialog, created in the login success callback and dismissed by verifyOTP on success,
     * so verifyOTP relies on it already existing.
     */
    Dialog dialog;

    /**
     * Static, so it keeps its value across activity instances; onResume compares it with the
     * selected language index to decide whether a locale switch and restart is needed.
     */
    public static int oldLanguage = 1;

    /**
     * Wires the views, the drawer, the identifier-type radio group, both spinners and the submit
     * button; no network call happens here, only when a state is chosen or submit is pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficiary_login);
        drawerListView = findViewById(R.id.left_drawer);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationImageView = findViewById(R.id.imageViewNavigation);

        stateSpinner = findViewById(R.id.spinner);
        schemeSpinner = findViewById(R.id.spinner2);
        radioGroup = findViewById(R.id.radio);
        idEditText = findViewById(R.id.editTextUserId);
        submitButton = findViewById(R.id.buttonSubmit);

        // The drawer contents and behaviour are set up by the shared helper; the image view below
        // only opens the drawer from the start edge.
        CommonMethods.populateNavigationDrawer(this, drawerLayout, drawerListView, actionBarDrawerToggle, getApplicationContext());

        navigationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        // Gives both spinners an empty adapter first. The state spinner gets its real list a few
        // lines below, while the scheme spinner keeps this empty list until a state is chosen and
        // the scheme request succeeds.
        try {
            ArrayList arrayList = new ArrayList();
            ArrayAdapter arrayAdapter = new ArrayAdapter(getApplicationContext(), R.layout.spinner_textview, arrayList);
            stateSpinner.setAdapter(arrayAdapter);
            schemeSpinner.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each identifier type sets its own hint, keyboard class and maximum length, then clears
        // the ID, both spinners and the stored codes so values typed for one type are not
        // submitted under another.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Registration ID: free text, at most 50 characters.
                if (id == R.id.radioButtonRegId) {
                    loginType = "R";
                    idEditText.setHint(R.string.reg_id);
                    idEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    idEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                    // Setting the filters before clearing the text means the new length limit
                    // applies from the first character typed.
                    idEditText.setText("");
                    schemeSpinner.setFocusableInTouchMode(false);
                    stateSpinner.setFocusableInTouchMode(false);
                    schemeSpinner.setText("");
                    stateSpinner.setText("");
                    stateShortName = "";
                    schemeCode = "";
                } else if (id == R.id.radioButtonMobile) {
                    loginType = "M";
                    idEditText.setHint(R.string.mobile_number);
                    idEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    idEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                    idEditText.setText("");
                    schemeSpinner.setFocusableInTouchMode(false);
                    stateSpinner.setFocusableInTouchMode(false);
                    schemeSpinner.setText("");
                    stateSpinner.setText("");
                    stateShortName = "";
                    schemeCode = "";

                } else if (id == R.id.radioButtonAadhaar) {
                    loginType = "A";
                    idEditText.setHint(R.string.aadhaar_no);
                    idEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    idEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
                    idEditText.setText("");
                    schemeSpinner.setFocusableInTouchMode(false);
                    stateSpinner.setFocusableInTouchMode(false);
                    schemeSpinner.setText("");
                    stateSpinner.setText("");
                    stateShortName = "";
                    schemeCode = "";
                } else if (id == R.id.radioButtonMgnrega) {
                    loginType = "N";
                    idEditText.setHint(R.string.mgnrega);
                    idEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                    idEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                    idEditText.setText("");
                    schemeSpinner.setFocusableInTouchMode(false);
                    stateSpinner.setFocusableInTouchMode(false);
                    schemeSpinner.setText("");
                    stateSpinner.setText("");
                    stateShortName = "";
                    schemeCode = "";
                }
            }
        });
        // State names come from the bundled States.json asset, taking the "name" of each array
        // element in file order; if the asset fails to load or parse, the list stays empty and the
        // spinner shows no states.
        ArrayList<String> arrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(CommonMethods.loadJSONFromAsset(getApplicationContext(), "States.json"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                arrayList.add(jsonObject.getString("name"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This adapter replaces the empty one set earlier on the state spinner only.
        ArrayAdapter arrayAdapter = new ArrayAdapter(BeneficiaryLoginActivity.this, R.layout.spinner_textview, arrayList);
        stateSpinner.setAdapter(arrayAdapter);

        // Choosing a state clears any chosen scheme, resolves the short state code and fetches
        // that state's schemes.
        stateSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                schemeSpinner.setFocusableInTouchMode(false);
                schemeSpinner.setText("");
                // The selection is read from the spinner text rather than from position, so the
                // helper receives the display name shown to the user.
                String selectedState = stateSpinner.getText().toString();
                stateShortName = CommonMethods.getStateCodeFromState(selectedState, getApplicationContext());

                // The HUD must exist before populateSchemeSpinner runs, because every branch of
                // that method, including the no-network branch, dismisses this field.
                kProgressHUD = KProgressHUD
                        .create(BeneficiaryLoginActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                populateSchemeSpinner();
            }
        });

        // Turns the picked scheme name back into its code by scanning schemeHashMap values. If two
        // codes share the same name, the code kept is the one the HashMap visits last, and
        // iteration order is not defined.
        schemeSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedSchemeName = schemeSpinner.getText().toString();
                for (Map.Entry<String, String> map : schemeHashMap.entrySet()) {
                    if (map.getValue().equals(selectedSchemeName)) {
                        schemeCode = map.getKey();
                    }
                }

            }
        });
        // Checks run in a fixed order (ID, then state, then scheme, then scheme allowed), and only
        // the first failing check is reported.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A value counts as missing when it is empty or is the literal text "null".
                if (idEditText.getText().toString() != null && !idEditText.getText().toString().isEmpty() && !idEditText.getText().toString().equals("null")) {
                    // stateShortName is empty until a state is picked and is reset by a login type
                    // change, so this branch catches a state that was never chosen.
                    if (stateShortName != null && !stateShortName.isEmpty() && !stateShortName.equals("null")) {
                        if (schemeCode != null && !schemeCode.isEmpty() && !schemeCode.equals("null")) {
                            // Only the scheme codes PMAYG and INC may log in here; any other
                            // scheme the server listed gets the incorrect-scheme warning and no
                            // request is sent.
                            if (schemeCode.equals("PMAYG") || schemeCode.equals("INC")) {
                                getBeneficiaryLogin();
                            } else {
                                new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText(getString(R.string.error))
                                        .setContentText(getString(R.string.incorrectScheme))
                                        .setConfirmText(getString(R.string.ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            }
                        } else {
                            new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.select_scheme))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        }
                    } else {
                        new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.error))
                                .setContentText(getString(R.string.select_state))
                                .setConfirmText(getString(R.string.ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                    }
                                })
                                .show();
                    }
                } else {
                    // The error message follows the current loginType; for example, with "M"
                    // selected an empty field shows the enter-mobile message on the ID box.
                    idEditText.requestFocus();
                    if (loginType.equals("R")) {
                        idEditText.setError(getString(R.string.enter_registration_id));
                    } else if (loginType.equals("M")) {
                        idEditText.setError(getString(R.string.enter_mobile));
                    } else if (loginType.equals("A")) {
                        idEditText.setError(getString(R.string.enter_aadhar));
                    } else if (loginType.equals("N")) {
                        idEditText.setError(getString(R.string.enter_mgnrega));
                    }
                }
            }

            // Posts the login form and, on success, saves the session values and opens the OTP
            // dialog. The HUD is shown first and dismissed on each of the four outcomes: success,
            // status failure, call failure and no network.
            private void getBeneficiaryLogin() {
                kProgressHUD = KProgressHUD
                        .create(BeneficiaryLoginActivity.this)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();

                // The same five fields are sent again with the OTP in verifyOTP, so the form must
                // not change between login and verification.
                JSONObject requestParamsJsonObject = new JSONObject();

                try {
                    requestParamsJsonObject.put("loginType", loginType);
                    requestParamsJsonObject.put("loginId", idEditText.getText().toString());
                    // Both the numeric-style state code from the helper and the short name are
                    // sent; the helper derives the first from the second.
                    requestParamsJsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), stateShortName));
                    requestParamsJsonObject.put("stateShortName", stateShortName);
                    requestParamsJsonObject.put("schemeCode", schemeCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Connectivity is checked after the HUD is shown, which is why the else branch has
                // to dismiss it.
                if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

                    // Endpoint path is appended to the base URL kept in the preference manager.
                    WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "BeneficiaryLogIn/beneficiarylogin")
                            .post(requestParamsJsonObject, getApplicationContext())
                            .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                @Override
                                public void onServiceCallSucceed(String identifier, String response) {
                                    // Dismissed before parsing, so a malformed response still
                                    // frees the screen even though the exception is then only
                                    // printed.
                                    kProgressHUD.dismiss();
                                    try {
                                        // A fresh list per login response, so rows from an earlier
                                        // attempt are not mixed in.
                                        beneIdArrayList = new ArrayList<>();

                                        JSONObject jsonObject = new JSONObject(response);

                                       // The token and the "beneficiary" login type are stored as
                                       // soon as the login response is parsed, before the OTP is
                                       // checked.
                                       AwaasApp.getPreferenceManager().setAccessToken(jsonObject.getString("accessToken"));
                                       AwaasApp.getPreferenceManager().setLoginType("beneficiary");

                                        // Each element of "result" becomes one map holding its
                                        // RegistrationId, its MobileNo and the ID the user typed.
                                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                            HashMap<String, String> hashMap = new HashMap<>();
                                            hashMap.put("beneficiary_id", jsonObject1.getString("RegistrationId"));
                                            hashMap.put(" MobileNo", jsonObject1.getString("MobileNo"));
                                            // Stores the typed ID under "mobileNo" whatever the
                                            // login type, so for a registration ID login this
                                            // entry holds the registration ID.
                                            hashMap.put("mobileNo", idEditText.getText().toString());
                                            // Written once per result element, so with several
                                            // elements the preference ends up with the last
                                            // element's Accuracy.
                                            AwaasApp.getPreferenceManager().setSaveLoginAccuracy(jsonObject1.getString("Accuracy"));

                                            beneIdArrayList.add(hashMap);

                                        }

                                        // The OTP popup is built here only after the response
                                        // parses; a parse failure leaves the user on the form with
                                        // no dialog.
                                        dialog = new Dialog(BeneficiaryLoginActivity.this);
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.otp_popup);
                                        final Button buttonTimer = (Button) dialog.findViewById(R.id.buttonTimer);
                                        final Button button = dialog.findViewById(R.id.buttonLogin);
                                        final EditText otpEditText = dialog.findViewById(R.id.editTextOTP);
                                        // Ten-minute OTP window shown as mm:ss on the timer button
                                        final CountDownTimer downTimer = new CountDownTimer(600000, 500) {
                                            @Override
                                            public void onTick(long millisUntilFinished) {
                                                // Whole seconds left, split into minutes and
                                                // seconds; for example 599500 ms gives 599 s, shown
                                                // as "09:59". Ticking every 500 ms keeps the display
                                                // within half a second of the real remaining time.
                                                long second = (millisUntilFinished / 1000);
                                                buttonTimer.setText(String.format("%02d", second / 60) + ":" + String.format("%02d", (second % 60)));
                                            }

                                            @Override
                                            public void onFinish() {
                                                // When the ten minutes run out the dialog closes;
                                                // its dismiss listener then cancels the already
                                                // finished timer, which has no effect.
                                                dialog.dismiss();
                                                new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(getString(R.string.error))
                                                        .setContentText("Your session is out of time")
                                                        .setConfirmText(getString(R.string.ok))
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                sDialog.dismissWithAnimation();
                                                            }
                                                        })
                                                        .show();
                                            }
                                        };
                                        downTimer.start();
                                        // Any dismissal, whether by timeout, successful
                                        // verification or the user, stops the countdown so
                                        // onFinish cannot fire against a closed dialog.
                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface d) {
                                                downTimer.cancel();
                                            }
                                        });

                                        button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Only an OTP of exactly four characters is sent;
                                                // anything shorter or longer just shows a toast and
                                                // the dialog stays open.
                                                if (otpEditText.getText().toString().length() == 4) {
                                                    // Stopping the timer before the request keeps
                                                    // onFinish from closing the dialog while
                                                    // verification is still in flight.
                                                    downTimer.cancel();
                                                    verifyOTP(otpEditText.getText().toString());
                                                } else {
                                                    Toast.makeText(getApplicationContext(), getString(R.string.valid_otp), Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        });

                                        // Shown last so the timer, dismiss listener and button
                                        // handler are in place before the user can interact with
                                        // it.
                                        dialog.show();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onServiceStatusFailed(String identifier, String response) {
                                    // A status failure carries a JSON body whose "message" is
                                    // shown as is; if that body does not parse, nothing is shown
                                    // after the HUD closes.
                                    kProgressHUD.dismiss();
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                        new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onServiceCallFailed(String identifier, Exception error) {
                                    // A call failure has no usable body, so a generic
                                    // unable-to-process message is shown.
                                    kProgressHUD.dismiss();
                                    new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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

                } else {
                    // Reached with the HUD already showing, so it is dismissed before the
                    // no-internet warning.
                    kProgressHUD.dismiss();
                    new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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
        });

    }

    /**
     * Sends the login fields plus the entered OTP. On success it closes the OTP dialog, publishes
     * the beneficiary rows, clears the form and opens the ID list screen; other outcomes only show
     * a warning and leave the dialog as it is.
     */
    private void verifyOTP(String otpString) {

        // Unlike the other requests, the HUD is created only after the connectivity check, so the
        // no-internet branch below has nothing to dismiss.
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

            kProgressHUD = KProgressHUD
                    .create(BeneficiaryLoginActivity.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setDetailsLabel(getString(R.string.loading_data))
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setDimAmount(0.5f)
                    .show();

            // Reads the ID, state and scheme straight from the form and fields, which still hold
            // the values used by the login request.
            JSONObject requestParamsJsonObject = new JSONObject();

            try {
                requestParamsJsonObject.put("loginType", loginType);
                requestParamsJsonObject.put("loginId", idEditText.getText().toString());
                requestParamsJsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), stateShortName));
                requestParamsJsonObject.put("stateShortName", stateShortName);
                requestParamsJsonObject.put("schemeCode", schemeCode);
                // The OTP is the only field added beyond the login body.
                requestParamsJsonObject.put("otp", otpString);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same base URL as the login call, with the OTP verification path.
            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "OTPVerify/otpverify")
                    .post(requestParamsJsonObject, getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String identifier, String response) {
                            // Relies on dialog having been created by the login success path,
                            // which is the only place that can call this method.
                            dialog.dismiss();
                            kProgressHUD.dismiss();

                            // The rows built from the login response are published only now, after
                            // the OTP is accepted.
                            AwaasApp.getBeneficiaryIdListObject().setBeneIdArrayList(beneIdArrayList);
                            // The ID is captured before the field is cleared, since it is needed
                            // for the saved login value below.
                            String loginId = idEditText.getText().toString();
                            idEditText.setText("");
                            stateSpinner.setFocusableInTouchMode(false);
                            stateSpinner.setText("");
                            schemeSpinner.setFocusableInTouchMode(false);
                            schemeSpinner.setText("");
                            stateShortName = "";
                            schemeCode = "";
                            // Stored upper-cased; for example "ab12cd" is saved as "AB12CD", while
                            // digit-only mobile or Aadhaar values stay the same.
                            AwaasApp.getPreferenceManager().setBeneficiaryLogin(loginId.toUpperCase());

                            // The current screen is not finished, so back navigation returns to
                            // this now-cleared form.
                            Intent intent = new Intent(getApplicationContext(), BeneficiaryIdListActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onServiceStatusFailed(String identifier, String response) {
                            // The form and OTP dialog stay as they were, but the timer was already
                            // cancelled when the code was sent.
                            kProgressHUD.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onServiceCallFailed(String identifier, Exception error) {
                            // Generic failure message as with the login call; the dialog stays
                            // open for another attempt.
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                    }, "Verify OTP ");
        } else {
            // No HUD was shown on this path, so only the warning is displayed.
            new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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
     * Fetches the scheme list for the current stateShortName and rebuilds both the code-to-name
     * map and the scheme spinner's adapter. The caller must have shown kProgressHUD first, since
     * every branch here dismisses it.
     */
    public void populateSchemeSpinner() {

        // Final so the callback can fill it; it becomes the backing list of the new scheme
        // adapter.
        final ArrayList<String> schemeNameArrayList = new ArrayList<>();

        JSONObject requestParamsJsonObject = new JSONObject();

        try {
            // Sends the state both as the helper-derived code and as its short name, as the login
            // request does.
            requestParamsJsonObject.put("stateCode", CommonMethods.getStateCode(getApplicationContext(), stateShortName));
            requestParamsJsonObject.put("stateShortName", stateShortName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a network the old scheme adapter and map stay in place, but the scheme text was
        // already cleared by the state click.
        if (CommonMethods.isNetworkAvailable(getApplicationContext())) {

            WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "Scheme/getscheme")
                    .post(requestParamsJsonObject, getApplicationContext())
                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                        @Override
                        public void onServiceCallSucceed(String identifier, String response) {
                            // Cleared before filling so repeated successes cannot duplicate names
                            // in the list.
                            kProgressHUD.dismiss();
                            schemeNameArrayList.clear();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                // A new map per response, so codes from a previously chosen state
                                // are dropped; within one response a repeated Scheme_Code keeps
                                // the last name while both names still appear in the list.
                                schemeHashMap = new HashMap<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    schemeHashMap.put(jsonObject1.getString("Scheme_Code"), jsonObject1.getString("Scheme_Name"));
                                    schemeNameArrayList.add(jsonObject1.getString("Scheme_Name"));
                                }
                                // Names are added in response order, so the spinner shows schemes
                                // in the order the server returns them.
                                schemeSpinner.refreshDrawableState();
                                // A new adapter is set on each success rather than updating the
                                // old one, so the spinner always shows exactly this response's
                                // names.
                                ArrayAdapter arrayAdapter = new ArrayAdapter(BeneficiaryLoginActivity.this, R.layout.spinner_textview, schemeNameArrayList);
                                schemeSpinner.setAdapter(arrayAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onServiceStatusFailed(String identifier, String response) {
                            // On a status failure the previous state's map and adapter are left
                            // untouched.
                            kProgressHUD.dismiss();
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onServiceCallFailed(String identifier, Exception error) {
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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
                    }, "Current Scheme ");
        } else {
            // This branch is why the caller must create the HUD before calling: there is no
            // request, yet the HUD is still dismissed.
            kProgressHUD.dismiss();
            new SweetAlertDialog(BeneficiaryLoginActivity.this, SweetAlertDialog.WARNING_TYPE)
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
     * Applies a language change made elsewhere by setting the locale and relaunching this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Index 1 means English and any other value means Hindi, per the branch below; equal
        // values mean no change, so the common resume path does nothing.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {

            // Updated before the restart, so the new instance sees matching values in its own
            // onResume and does not restart again.
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;

            // For example, switching to index 2 calls setLocale("hi") and triggers one restart.
            if (CommonMethods.selectedLaguageRadioIndex == 1) {

                CommonMethods.setLocale("en", getResources());
            } else {

                CommonMethods.setLocale("hi", getResources());
            }
            // Restart the activity so the new locale takes effect
            Intent i = new Intent(getApplicationContext(), getClass());
            // CLEAR_TOP, plus the launcher action and category, starts this same class as a fresh
            // entry instance.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);

            // NEW_TASK is added because the intent is started with the application context's
            // component in mind rather than a child of this screen.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            // Finishing the current instance leaves only the restarted one, whose resources now
            // use the new locale.
            finish();

        }
    }

}
