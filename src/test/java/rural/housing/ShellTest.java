/*
 * Checks the app shell: how the launcher is resolved, the splash hand-off to the entry screen, and
 * two actions in the side drawer. launcherIntent asks the package manager for the package's
 * MAIN/LAUNCHER activity, so the tests follow the manifest, not a fixed class; RunApp reuses it.
 * Drawer items are clicked by position (7 for language on the entry screen, 6 for logout on the
 * dashboard), so reordering the drawer changes which action a test hits. Logout is checked by
 * seeding a saved login, an id list and a database row, then asserting all three are empty
 * afterwards.
 */
package rural.housing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.Dashboard.DashboardActivity;
import rural.housing.Database.DataBaseHelper;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.SharedPreference.PmaygPreferenceManager;

/** Start and the side drawer's language switch and logout (saved login, id list and downloaded tables wiped). */
public class ShellTest extends StandInCase {

    static Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("rural.housing");
        // If no activity matches, resolveActivity returns null and the next line throws, failing
        // every caller.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    @Test
    public void launcherOpensEntryScreenWithUrlSettingsFilled() {
        PmaygPreferenceManager preferences = AwaasApp.getPreferenceManager();
        // Emptying APP_URL makes the splash's refill with Constants.APP_URL visible, while
        // APP_URL1 keeps what pointAt set and must come through unchanged.
        preferences.setAPP_URL("");
        String setByRun = preferences.getAPP_URL1();
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();
        assertEquals(SplashActivity.class.getName(), launcherIntent().getComponent().getClassName());
        assertEquals(LoginOptionsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once it has forwarded to the entry screen.
        assertTrue(splash.isFinishing());
        assertEquals(Constants.APP_URL, preferences.getAPP_URL());
        assertEquals(setByRun, preferences.getAPP_URL1());
        // Builds the entry screen with the settings the splash has just written, so a crash on
        // setup fails the test.
        Robolectric.buildActivity(LoginOptionsActivity.class).setup();
    }

    @Test
    public void languageSwitchRelaunchesEntryScreenInHindi() {
        LoginOptionsActivity entry = Robolectric.buildActivity(LoginOptionsActivity.class).setup().get();
        String english = entry.getString(R.string.language);
        ListView drawer = entry.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, 7, 7);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.radioButtonHindi)).performClick();
        Intent relaunch = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginOptionsActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("hi", AwaasApp.getPreferenceManager().getLocale());
        LoginOptionsActivity hindi = Robolectric.buildActivity(LoginOptionsActivity.class, relaunch).setup().get();
        // The same string id resolves to different text after the relaunch, which shows the new
        // locale reached the resources.
        assertNotEquals(english, hindi.getString(R.string.language));
    }

    @Test
    public void logoutWipesSavedLoginAndReturnsToEntryScreen() {
        AwaasApp.getPreferenceManager().setSaveLogin("1");
        AwaasApp.getPreferenceManager().setBeneficiaryIdList("UP1000001");
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        // One panchayat row, so an empty name list afterwards shows the downloaded tables were
        // wiped.
        db.insertBlockPanchayat("1", "Kursi", "Kursi", "11", "21", "31");
        DashboardActivity screen = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ListView drawer = screen.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, 6, 6);
        // Item 6 asks for confirmation first; the latest dialog is that prompt.
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The move to the entry screen is not immediate, so the looper is run until an intent
        // appears.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(LoginOptionsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Wiped preferences read back as empty strings.
        assertEquals("", AwaasApp.getPreferenceManager().getSaveLogin());
        assertEquals("", AwaasApp.getPreferenceManager().getBeneficiaryIdList());
        assertTrue(db.getPanchayatNameList().isEmpty());
    }
}
