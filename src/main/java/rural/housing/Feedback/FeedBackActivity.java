/*
 * Validates the three fields in a fixed order and stops at the first bad one, focusing it and
 * showing its error. Only when all pass does it post emailId, mobileNo and feedback as JSON to the
 * app URL plus FEEDBACK_URL. A progress overlay the user cannot cancel covers the request, and
 * each of the three callbacks dismisses it before showing a dialog. A server refusal shows the
 * server's own message, while a transport failure shows a generic one.
 */
package rural.housing.Feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import io.github.rupinderjeet.kprogresshud.KProgressHUD;

import org.json.JSONObject;

import rural.housing.AwaasApp;
import rural.housing.Constants;
import rural.housing.R;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.WebServiceCall;

/**
 * Feedback form from the entry screen: e-mail, mobile number and text are checked, then sent.
 */
public class FeedBackActivity extends AppCompatActivity implements Constants {
    EditText emailEditText, mobileEditText, descEditText;
    KProgressHUD kProgressHUD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        emailEditText = (EditText) findViewById(R.id.editTextEmail);
        mobileEditText = (EditText) findViewById(R.id.editTextMobileNo);
        descEditText = (EditText) findViewById(R.id.editTextDesc);
        ((Button) findViewById(R.id.buttonSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEditText.getText().toString().trim();
                String mobile = mobileEditText.getText().toString().trim();
                String desc = descEditText.getText().toString().trim();
                // Only one error is shown per tap: email first, then mobile, then description.
                if (!CommonMethods.isValidEmailID(email)) {
                    emailEditText.requestFocus();
                    emailEditText.setError(getString(R.string.valid_email));
                } else if (!CommonMethods.isValidMobile(mobile)) {
                    mobileEditText.requestFocus();
                    mobileEditText.setError(getString(R.string.enter_mobile));
                } else if (desc.isEmpty()) {
                    descEditText.requestFocus();
                    descEditText.setError(getString(R.string.enter_desc));
                } else {
                    sendFeedback(email, mobile, desc);
                }
            }
        });
    }

    private void sendFeedback(String email, String mobile, String desc) {
        // Without a network there is no request and no overlay; the dialog's OK leaves the form
        // open.
        if (!CommonMethods.isNetworkAvailable(getApplicationContext())) {
            showMessage(SweetAlertDialog.ERROR_TYPE, getString(R.string.error), getString(R.string.no_internet), false);
            return;
        }
        // Because the overlay cannot be cancelled, every callback below must dismiss it or the
        // screen stays blocked.
        kProgressHUD = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel(getString(R.string.loading_data))
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
        JSONObject jsonObject = new JSONObject();
        // Putting strings under fixed names does not fail in practice; the catch exists only
        // because put declares JSONException.
        try {
            jsonObject.put("emailId", email);
            jsonObject.put("mobileNo", mobile);
            jsonObject.put("feedback", desc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        WebServiceCall.getWebServiceCallInstance(AwaasApp.getPreferenceManager().getAPP_URL() + FEEDBACK_URL)
                .post(jsonObject, getApplicationContext())
                .executeAsync(new WebServiceCall.WebServiceCallBackHandler() {
                    @Override
                    public void onServiceCallSucceed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        // Success carries no message text, only the title.
                        showMessage(SweetAlertDialog.SUCCESS_TYPE, getString(R.string.success), "", true);
                    }

                    @Override
                    public void onServiceStatusFailed(String serviceName, String response) {
                        kProgressHUD.dismiss();
                        String message = "";
                        try {
                            // If the body is not JSON or lacks "message", message stays "" and the
                            // dialog shows only the title.
                            message = new JSONObject(response).getString("message");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        showMessage(SweetAlertDialog.ERROR_TYPE, getString(R.string.error), message, false);
                    }

                    @Override
                    public void onServiceCallFailed(String serviceName, Exception e) {
                        kProgressHUD.dismiss();
                        // A transport failure never reads a body, so a fixed text is shown
                        // instead.
                        showMessage(SweetAlertDialog.ERROR_TYPE, getString(R.string.error), getString(R.string.unable_process), false);
                    }
                }, "Save Feedback");
    }

    /**
     * OK closes the form only after a sent feedback, so a refused one can be corrected.
     */
    private void showMessage(int type, String title, String message, final boolean finish) {
        CommonMethods.showMessage(this, type, title, message, finish ? this::finish : null);
    }
}
