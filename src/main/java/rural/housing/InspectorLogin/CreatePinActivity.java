/*
 * Checks a PIN typed twice on this screen and, when the two entries agree, stores it with the
 * login username through the app's preference manager before moving on to InspectorDashboard.
 */
package rural.housing.InspectorLogin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;

import rural.housing.AwaasApp;
import rural.housing.R;

/**
 * First-login screen: a four-digit PIN entered twice is saved for the logged-in username, then the
 * dashboard opens. CheckPinActivity unlocks with it on later logins.
 */
public class CreatePinActivity extends AppCompatActivity {

    PinEntryEditText pinEntryCreate, pinEntryConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pin);

        pinEntryCreate = findViewById(R.id.pinEntryCreate);
        pinEntryConfirm = findViewById(R.id.pinEntryConfirm);

        findViewById(R.id.buttonSubmit).setOnClickListener(view -> {
            String pin = pinEntryCreate.getText().toString();
            // The length check counts characters, so "12" and "12345" both fail here and the
            // confirmation field is only compared once the first entry has exactly four.
            if (pin.length() != 4) {
                pinEntryCreate.requestFocus();
                pinEntryCreate.setError(getString(R.string.four_digit_pin));
            } else if (!pin.equals(pinEntryConfirm.getText().toString())) {
                pinEntryConfirm.requestFocus();
                pinEntryConfirm.setError(getString(R.string.pin_match_error));
            } else {
                // PinModel pairs the PIN with the username read at this moment, so the stored PIN
                // belongs to whoever is logged in now.
                AwaasApp.getPreferenceManager().setPIN(new PinModel(AwaasApp.getPreferenceManager().getLoginUsername(), pin));
                startActivity(new Intent(this, InspectorDashboard.class));
                // Finishing removes this screen from the back stack, so Back from the dashboard
                // does not return to PIN creation.
                finish();
            }
        });
    }
}
