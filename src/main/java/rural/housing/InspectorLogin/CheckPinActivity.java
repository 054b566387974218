/*
 * Gates entry to InspectorDashboard behind either a biometric prompt or a four-digit PIN. The
 * prompt appears at once when the device reports usable biometrics. The PIN is checked against the
 * saved PinModel and the stored login username. Both paths open the dashboard and finish this
 * activity, so Back does not return here. The location service is also started when both location
 * permissions are already granted.
 */
package rural.housing.InspectorLogin;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import java.util.concurrent.Executor;

import rural.housing.AwaasApp;
import rural.housing.R;
import rural.housing.Util.GlobalLocationService;

public class CheckPinActivity extends AppCompatActivity {

    public static int oldLanguage = 1;

    public static final int PIN_PERMISSION_AUTH = 8;

    Activity mActivity;
    PinEntryEditText pinEntryEnter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_pin);

        mActivity = this;

        // The main executor runs the prompt callbacks on the UI thread, where the toasts and
        // startActivity calls below are made.
        Executor executor = ContextCompat.getMainExecutor(getApplicationContext());

        final BiometricPrompt prompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                super.onAuthenticationError(errorCode, errString);
                Toast.makeText(getApplicationContext(), errString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                Intent intent = new Intent(mActivity, InspectorDashboard.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();
                Toast.makeText(getApplicationContext(), "Finger Print authentication failed", Toast.LENGTH_SHORT).show();
            }
        });

        BiometricManager biometricManager = BiometricManager.from(getApplicationContext());
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

        // canAuthenticate returns a status code, and only BIOMETRIC_SUCCESS leads to an immediate
        // prompt.
        int supportFP = biometricManager.canAuthenticate();
        switch (supportFP) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                final BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.app_name))
                        .setDescription(getString(R.string.fingerprint_auth_msg))
                        .setNegativeButtonText(getString(R.string.cancel))
                        .build();
                prompt.authenticate(promptInfo);

                break;

            default:
                // Without usable biometrics only the PIN entry is offered
                break;
        }

        pinEntryEnter = findViewById(R.id.pinEntryEnter);

        findViewById(R.id.buttonReset).setOnClickListener(view -> {
            pinEntryEnter.setText("");
        });

        findViewById(R.id.buttonLogin).setOnClickListener(view -> {
            // This outer check keeps toString from running on null, and the isEmpty check below
            // then catches an empty string.
            if (pinEntryEnter.getText() != null) {
                String pin = pinEntryEnter.getText().toString();
                PinModel pinSaved = AwaasApp.getPreferenceManager().getPIN();
                String username = AwaasApp.getPreferenceManager().getLoginUsername();
                if (TextUtils.isEmpty(pin)) {
                    pinEntryEnter.requestFocus();
                    pinEntryEnter.setError(getResources().getString(R.string.enter_pin));
                } else if (pin.length() != 4) {
                    pinEntryEnter.requestFocus();
                    pinEntryEnter.setError(getResources().getString(R.string.four_digit_pin));
                } else {

                    // Both the saved username and the saved PIN must match; TextUtils.equals
                    // compares null-safely, so two nulls count as equal.
                    if (TextUtils.equals(username, pinSaved.getUserName()) && TextUtils.equals(pin, pinSaved.getPin())) {
                        startActivity(new Intent(mActivity, InspectorDashboard.class));
                        finish();
                    } else {
                        pinEntryEnter.requestFocus();
                        pinEntryEnter.setError(getResources().getString(R.string.invalid_pin));
                    }
                }
            }
        });

        // No permission is requested here; without both grants the service is not started from
        // this screen.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED){
            Intent i = new Intent(this, GlobalLocationService.class);
            startService(i);
        }
    }
}
