/*
 * Runs the inspector sign-in screen: on creation it empties a set of local tables when an upgrade
 * flag is set, restores a saved user name and password, and wires the login, reset and drawer
 * controls. A login click checks the fields, then checks the first two letters of the user name
 * against the state abbreviations in the bundled States.json. It then posts the hashed password to
 * the InspectionLogin endpoint. A successful reply stores the access token and login details in
 * preferences, refills the block and panchayat table, and moves on to PIN check or PIN creation.
 * Separately, connect asks SafetyNet for a reCAPTCHA token, and Check confirms it over HTTP,
 * ticking the captcha box only when the check reports success.
 */
package rural.housing.InspectorLogin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;

/**
 * Views are looked up once in onCreate; the remaining fields carry state that the login click, the
 * checkbox listener and the reCAPTCHA callbacks read later.
 */
public class InspectorLogin extends AppCompatActivity implements Constants {

    /**
     * A new HUD is built on each login click; every validation failure and every web-service
     * callback dismisses it, and it can't be cancelled by the user, so all of those paths must
     * keep their dismiss call.
     */
    KProgressHUD kProgressHUD;
    private ImageView imageViewNavigation;
    private EditText editTextUserName, editTextPassword;
    /**
     * Upper-cased user name from the latest login click; the success callback reads it again for
     * the state code and short name.
     */
    String userName;
    private CheckBox checkBoxSavePassword;
    private Button buttonLogin, buttonReset;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle actionBarDrawerToggle;
    /**
     * Static, so it keeps its value when this activity is recreated; onResume compares it with the
     * selected language index to decide whether a restart is needed.
     */
    public static int oldLanguage = 1;
    private ListView mDrawerList;
    /**
     * Saved login user name, read once in onCreate to prefill the form.
     */
    String value;
    /**
     * Mirrors the save-password checkbox and is set only from its change listener.
     */
    private Boolean login = false;
    private DataBaseHelper database;

    /**
     * Passed to SafetyNet's verifyWithRecaptcha in connect.
     */
    final String SiteKey = "YOUR_RECAPTCHA_SITE_KEY";
    /**
     * Sent together with the user's token in the siteverify query that Check builds.
     */
    final String SecretKey = "YOUR_RECAPTCHA_SECRET_KEY";
    /**
     * Set in connect's success callback before Check starts, and read by Check on its background
     * thread.
     */
    public String userResponseToken;
    /**
     * Cleared at the start of every connect call and ticked only by Check when verification
     * reports success.
     */
    CheckBox capta;
    LinearLayout btnRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be looked up after setContentView, or findViewById finds nothing.
        setContentView(R.layout.activity_inspector_login);
        btnRequest = (LinearLayout) findViewById(R.id.linear_capta);
        capta=(CheckBox)findViewById(R.id.capta);
        buttonLogin = findViewById(R.id.buttonLogin);
        editTextUserName = findViewById(R.id.editTextUserName);
        editTextPassword = findViewById(R.id.editTextPassword);
        checkBoxSavePassword = findViewById(R.id.checkBoxSavePassword);
        buttonReset = findViewById(R.id.buttonReset);
        mDrawerList = findViewById(R.id.left_drawer);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        imageViewNavigation = findViewById(R.id.imageViewNavigation);
        database = DataBaseHelper.getInstance(this);

        // When the stored upgrade flag is "1", the listed tables are emptied before any login can
        // write to them.
        if (AwaasApp.getPreferenceManager().getUpgrade().equals("1")) {
            database.deleteTable("NewBeneficaryRegistration");
            database.deleteTable("OfflineVillagesPanchayat");
            database.deleteTable("OfflineLoginDetails");
            database.deleteTable("Schemes");
            database.deleteTable("FinYear");
            database.deleteTable("InstallmentLevels");
            database.deleteTable("beneficiary_list");
            database.deleteTable("InstallmentLevelsStatus");
            database.deleteTable("imagesNotVerifiedDataList");
            // Reset after the deletes, so the wipe runs once per time the flag is set.
            AwaasApp.getPreferenceManager().setUpgrade("0");
        }


        // Only onTextChanged does work: it keeps save-password from staying on with an empty
        // password.
        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Unticking here also fires the checkbox listener, which stores "false" for
                // save-password.
                if (editTextPassword.getText().toString().length() == 0 && checkBoxSavePassword.isChecked()) {
                    checkBoxSavePassword.setChecked(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Stores the choice as the strings "true" or "false", which is the form compared against
        // further down in onCreate.
        checkBoxSavePassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    login = true;
                    AwaasApp.getPreferenceManager().setSavePassword("true");
                } else {
                    login = false;
                    AwaasApp.getPreferenceManager().setSavePassword("false");
                }
            }
        });

        value = AwaasApp.getPreferenceManager().getLoginUsername();
        // Credentials are restored only when save-password was stored as "true" and a user name
        // exists. Because the listener is already attached, setChecked(true) runs it and writes
        // "true" again.
        if (AwaasApp.getPreferenceManager().getSavePassword().equals("true")) {
            if (!value.equals("")) {
                editTextUserName.setText(value);
                editTextPassword.setText(AwaasApp.getPreferenceManager().getLoginPassword());
                checkBoxSavePassword.setChecked(true);
            }
        }

        imageViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the side drawer from the start edge when the navigation icon is tapped.
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        buttonLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The HUD is shown before validation, so each early exit below dismisses it first.
                kProgressHUD = KProgressHUD.create(InspectorLogin.this);
                kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setDetailsLabel(getString(R.string.loading_data))
                        .setCancellable(false)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
                // Upper-casing makes "ab12" and "AB12" the same login; the stored user name and
                // the request both use this form.
                userName = editTextUserName.getText().toString().toUpperCase();
                String password = editTextPassword.getText().toString();
                // Checks run in order: empty name, empty password, then length. For example, "A"
                // with a password passes the first two and fails the length check.
                if (userName.equals("")) {
                    kProgressHUD.dismiss();
                    editTextUserName.requestFocus();
                    editTextUserName.setError(getString(R.string.enter_username));
                } else if (password.equals("")) {
                    kProgressHUD.dismiss();
                    editTextPassword.requestFocus();
                    editTextPassword.setError(getString(R.string.enter_password));
                } else if (userName.length() < 2) {
                    // The first two letters are the state prefix
                    kProgressHUD.dismiss();
                    editTextUserName.requestFocus();
                    editTextUserName.setError(getString(R.string.wrong_username));
                } else {
                    JSONObject jsonObject = new JSONObject();
                    // The state code is looked up from the two-letter prefix here, but it is only
                    // sent if the prefix passes the list check below.
                    String state_code = CommonMethods.getStateCode(getApplicationContext(), userName.substring(0, 2));
                    ArrayList<String> userVerify = new ArrayList<>();
                    try {
                        // Collects the "abbreviation" of each States.json entry. If the asset
                        // can't be read or parsed, the error is only printed and the list keeps
                        // the entries added so far. An empty list then rejects every prefix.
                        JSONArray jsonArray = new JSONArray(CommonMethods.loadJSONFromAsset(getApplicationContext(), "States.json"));
                        for (int i = 0; i < jsonArray.length(); i++) {
                            userVerify.add(jsonArray.getJSONObject(i).getString("abbreviation"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The network check comes before the prefix check, so an offline user sees the
                    // no-internet message even when the prefix is wrong.
                    if (CommonMethods.isNetworkAvailable(getApplicationContext())) {
                        // The prefix is already upper case, so it matches only abbreviations
                        // stored in upper case.
                        if (!userVerify.contains(userName.substring(0, 2).toUpperCase())) {
                            kProgressHUD.dismiss();
                            new SweetAlertDialog(InspectorLogin.this, SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText(getString(R.string.error))
                                    .setContentText(getString(R.string.wrong_username))
                                    .setConfirmText(getString(R.string.ok))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                        }
                                    })
                                    .show();
                        } else {
                            // The password goes through CommonMethods.sha512 before it is placed
                            // in the body. A JSONException is only printed, and the request is
                            // still sent with whatever fields were added.
                            try {
                                jsonObject.put("notificationToken", "");
                                jsonObject.put("stateShortName", userName.substring(0, 2));
                                jsonObject.put("stateCode", state_code);
                                jsonObject.put("password", CommonMethods.sha512(password));
                                jsonObject.put("userName", userName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Posts to the base URL held in preferences plus
                            // Login/InspectionLogin. The handler splits outcomes three ways: a
                            // good reply, a failed status with an error body, or an exception. The
                            // final string labels the call.
                            WebServiceCall
                                    .getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + "Login/" + "InspectionLogin")
                                    .post(jsonObject, getApplicationContext())
                                    .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                                        @Override
                                        public void onServiceCallSucceed(String method_name, String data) {
                                            // Dismissed first, so any dialog below appears over an
                                            // unblocked screen.
                                            kProgressHUD.dismiss();
                                            // A missing key or malformed reply jumps to the catch,
                                            // which shows the exception text. The access token and
                                            // any rows written before the failure are kept.
                                            try {
                                                JSONObject jsonObject = new JSONObject(data);
                                                String accessToken = jsonObject.getString("accessToken");
                                                AwaasApp.getPreferenceManager().setAccessToken(accessToken);
                                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                                // Rows of an earlier login are replaced, not added to.
                                                database.deleteTable("onlineVillagesPanchayat");

                                                // Each row rewrites the same preference values, so
                                                // the last row's accuracy, deviation, block and
                                                // district codes are the ones kept. Each row also
                                                // inserts one block and panchayat record. An empty
                                                // result skips the loop, and only the token is
                                                // stored before routing.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject obj = jsonArray.getJSONObject(i);
                                                    String Block_Name = obj.getString("block_Name");
                                                    String Panchayat_name = obj.getString("panchayat_name");
                                                    String Panchayat_Code = obj.getString("panchayat_code");
                                                    String Block_Code = obj.getString("block_Code");
                                                    String ACCURACY = obj.getString("Accuracy");
                                                    String DEVIATION = obj.getString("Deviation");
                                                    String LGD_District_Code = obj.getString("LGD_District_Code");
                                                    String LGD_Block_Code = obj.getString("LGD_Block_Code");
                                                    String LGD_PanchayatCode = obj.getString("LGD_panchayat_code");
                                                    AwaasApp.getPreferenceManager().setLoginPassword(editTextPassword.getText().toString());
                                                    AwaasApp.getPreferenceManager().setSaveLoginAccuracy(ACCURACY);
                                                    AwaasApp.getPreferenceManager().setSaveLoginDeviation(DEVIATION);
                                                    AwaasApp.getPreferenceManager().setLoginUsername(editTextUserName.getText().toString().toUpperCase());
                                                    AwaasApp.getPreferenceManager().setSaveLogin(editTextUserName.getText().toString().toUpperCase());
                                                    AwaasApp.getPreferenceManager().setStateCode(CommonMethods.getStateCode(getApplicationContext(), userName));
                                                    // The district code is the first four characters of
                                                    // the block code; for example, block "123456" gives
                                                    // "1234". A block code shorter than four characters
                                                    // throws and lands in the catch.
                                                    AwaasApp.getPreferenceManager().setDistrictCode(Block_Code.substring(0, 4));
                                                    AwaasApp.getPreferenceManager().setStateShortName(userName.substring(0, 2));
                                                    AwaasApp.getPreferenceManager().setBlockeCode(Block_Code);
                                                    AwaasApp.getPreferenceManager().setDistrictLgdCode(LGD_District_Code);
                                                    database.insertBlockPanchayat(Block_Code, Block_Name, Panchayat_name, Panchayat_Code, LGD_Block_Code, LGD_PanchayatCode);
                                                }

                                                // Routing depends on the stored PIN. If it exists
                                                // and belongs to this upper-cased user name, the
                                                // user goes to CheckPinActivity; otherwise the user
                                                // is sent to CreatePinActivity.
                                                PinModel PIN = AwaasApp.getPreferenceManager().getPIN();
                                                String UserName = editTextUserName.getText().toString().toUpperCase();
                                                // TextUtils.equals also accepts a null stored user
                                                // name without throwing.
                                                if (PIN != null && TextUtils.equals(PIN.getUserName(), UserName)) {
                                                    Intent i = new Intent(getApplicationContext(), CheckPinActivity.class);
                                                    startActivity(i);
                                                } else {
                                                    Intent i = new Intent(getApplicationContext(), CreatePinActivity.class);
                                                    startActivity(i);
                                                }
                                            } catch (Exception e) {
                                                // Shows the exception's own text as the message.
                                                new SweetAlertDialog(InspectorLogin.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(getString(R.string.error))
                                                        .setContentText(e.toString())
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
                                        public void onServiceStatusFailed(String serviceName, String errorResult) {
                                            // Expects an error body in JSON with a "message"
                                            // field. If that parse fails, the generic
                                            // unable-to-process dialog is shown instead.
                                            kProgressHUD.dismiss();
                                            try {
                                                JSONObject jsonObject = new JSONObject(errorResult);
                                                new SweetAlertDialog(InspectorLogin.this, SweetAlertDialog.WARNING_TYPE)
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
                                                new SweetAlertDialog(InspectorLogin.this, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText(getString(R.string.error))
                                                        .setContentText(getString(R.string.unable_process))
                                                        .setConfirmText(getString(R.string.ok))
                                                        .show();
                                            }
                                        }

                                        @Override
                                        public void onServiceCallFailed(String serviceName, Exception errorResult) {
                                            // For a transport failure, the exception message
                                            // appears as a toast and a generic dialog is shown as
                                            // well.
                                            kProgressHUD.dismiss();
                                            Toast.makeText(AwaasApp.getInstance(), errorResult.getMessage(), Toast.LENGTH_LONG).show();
                                            new SweetAlertDialog(InspectorLogin.this, SweetAlertDialog.WARNING_TYPE)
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
                        }
                    } else {
                        // Offline branch: no request is made and the HUD is dismissed.
                        kProgressHUD.dismiss();
                        new SweetAlertDialog(InspectorLogin.this, SweetAlertDialog.WARNING_TYPE)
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
            }
        });

        buttonReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the password also runs the text watcher, and the explicit
                // setChecked(false) stores "false" for save-password either way.
                editTextUserName.setText("");
                editTextPassword.setText("");
                checkBoxSavePassword.setChecked(false);
                editTextUserName.requestFocus();
            }
        });
        // Fills the side drawer that the navigation icon opens.
        CommonMethods.populateNavigationDrawer(InspectorLogin.this, mDrawerLayout, mDrawerList, actionBarDrawerToggle, getApplicationContext());
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and opens LoginOptionsActivity instead of returning to the
        // previous screen.
        super.onBackPressed();
        finish();
        Intent i = new Intent(getApplicationContext(), LoginOptionsActivity.class);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the screen when the language choice changed elsewhere. For example, if the
        // index goes from 1 to 2, oldLanguage becomes 2, the locale becomes "hi", a fresh instance
        // is launched and this one is finished. On the next resume the values match, so the
        // restart doesn't repeat.
        if (CommonMethods.selectedLaguageRadioIndex != oldLanguage) {
            oldLanguage = CommonMethods.selectedLaguageRadioIndex;
            // Index 1 selects English; every other index selects Hindi.
            if (CommonMethods.selectedLaguageRadioIndex == 1) {
                CommonMethods.setLocale("en", getResources());
            } else {
                CommonMethods.setLocale("hi", getResources());
            }
            Intent intent = new Intent(getApplicationContext(), getClass());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // CLEAR_TOP and NEW_TASK relaunch this activity fresh so its layout reloads under the
            // new locale.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Its public (View) signature fits a layout onClick attribute. It unticks the captcha box and
     * asks SafetyNet for a token using SiteKey.
     */
    public void connect(View view) {
        capta.setChecked(false);
        SafetyNet.getClient(this).verifyWithRecaptcha(SiteKey)
                .addOnSuccessListener(this,
                        new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                            @Override
                            public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                                // Indicates communication with reCAPTCHA service was
                                // successful.
                                userResponseToken = response.getTokenResult();
                                // An empty token starts no check, so the box stays unticked.
                                if (!userResponseToken.isEmpty()) {
                                    new Check().execute();
                                }
                            }

                        })
                .addOnFailureListener(this, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // Any failure, from the API or otherwise, ends with the same toast and
                        // leaves the box unticked.
                        if (e instanceof ApiException) {
                            // An error occurred when communicating with the
                            // reCAPTCHA service.
                            ApiException apiException = (ApiException) e;
                            apiException.getStatusCode();
                        }
                        Toast.makeText(InspectorLogin.this, getString(R.string.unable_process), Toast.LENGTH_LONG).show();
                    }
                });


    }

    /**
     * Confirms the token with the siteverify service off the main thread. It returns the reply's
     * "success" value as a string, or "" if any step fails.
     */
    public class Check extends AsyncTask<String, Void, String> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Built and shown on the main thread before doInBackground runs, and not cancelable,
            // so the screen waits for the result.
            progressDialog = new ProgressDialog(InspectorLogin.this);
            progressDialog.setCancelable(false);

            progressDialog.setMessage("Please Wait ");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // GET query made from the secret and the token stored by connect.
            String verifyUrl = "https://www.google.com/recaptcha/api/siteverify?secret=" + SecretKey + "&response=" + userResponseToken;
            StringBuilder stringBuilder = new StringBuilder();
            String obj = "";
            HttpURLConnection urlConnection = null;
            BufferedReader bufferedReader = null;

            try {
                URL url = new URL(verifyUrl);
                urlConnection = (HttpURLConnection) url.openConnection();

                // Allows 4 seconds to connect and 8 seconds to read. A timeout throws, is printed,
                // and leaves obj as "".
                urlConnection.setReadTimeout(8000);
                urlConnection.setConnectTimeout(4000);
                urlConnection.setRequestMethod("GET");
                urlConnection.setDoInput(true);

                urlConnection.connect();

                // The status code is only printed. An error status makes getInputStream throw,
                // which ends in the outer catch with "".
                int responseCode = urlConnection.getResponseCode();
                System.out.println(responseCode);

                InputStream inputStream = urlConnection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Reads the whole body line by line before parsing it as JSON.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
                String result = stringBuilder.toString();

                try {
                    JSONObject object = new JSONObject(result);
                    System.out.println("Result Object :  " + object);
                    // org.json's getString turns the boolean field into the text "true" or
                    // "false".
                    obj = object.getString("success");
                    System.out.println("obj " + obj);
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and failure alike, so the reader and connection are always
                // released.
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
            return obj;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before the result is checked, so the dialog closes whatever the outcome.
            progressDialog.dismiss();
            try {
                if (result != null) {
                    switch (result) {
                        // Only "true" ticks the captcha box; "false", "" and any other value leave
                        // it unticked.
                        case "true":
                            capta.setChecked(true);
                            break;
                        case "socketexception":
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
