package rural.housing;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import rural.housing.Login.LoginOptionsActivity;
import rural.housing.SharedPreference.PmaygPreferenceManager;
import rural.housing.Util.CommonMethods;

/**
 * Start screen: fills the server bases if no run has set them, stores the device id, applies the
 * saved language, then opens the entry screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        PmaygPreferenceManager preferenceManager = AwaasApp.getPreferenceManager();
        // The logout on the entry screen clears every preference, so this runs on each launch.
        if (preferenceManager.getAPP_URL().isEmpty()) {
            preferenceManager.setAPP_URL(Constants.APP_URL);
        }
        if (preferenceManager.getAPP_URL1().isEmpty()) {
            preferenceManager.setAPP_URL1(Constants.APP_URL1);
        }
        preferenceManager.setImei(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // Only "hi" and "en" are ever saved; the unset default counts as English.
        String locale = "hi".equals(preferenceManager.getLocale()) ? "hi" : "en";
        preferenceManager.setLocale(locale);
        CommonMethods.selectedLaguageRadioIndex = "hi".equals(locale) ? 0 : 1;
        CommonMethods.setLocale(locale, getResources());
        startActivity(new Intent(this, LoginOptionsActivity.class));
        finish();
    }
}
