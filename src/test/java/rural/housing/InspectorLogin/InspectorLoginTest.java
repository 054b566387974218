/*
 * Covers inspector sign-in under Robolectric: the login screen, PIN creation and checking, the
 * dashboard's row count and first row, and the completed menu's modes. login builds the login
 * screen, clears activities already started, taps Login and waits for a next screen or an alert;
 * dashboardAs adds PIN creation on top of it. The tests read the stored preferences and the local
 * database to check what login saved, and read the next started activity to check where each tap
 * leads.
 */
package rural.housing.InspectorLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.AwaasApp;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorCase;
import rural.housing.InspectorLogin.UploadData.LetterDistribution.SelectionActivity;
import rural.housing.InspectorLogin.UploadData.UploadCompletedPhoto.UploadCompletedActivity;
import rural.housing.InspectorLogin.wrong_captured_inspection.RecaptureBeneficiaryListActivity;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.SharedPreference.PmaygPreferenceManager;

/** Inspector login, PIN create/check, the inspector dashboard and the completed-options menu. */
public class InspectorLoginTest extends InspectorCase {

    /** Fills the login screen started with the intent, taps Login and waits for the next screen or an alert. */
    static InspectorLogin login(Intent intent, String user, String password) {
        // The intent may be null for a plain start.
        InspectorLogin screen = Robolectric.buildActivity(InspectorLogin.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.editTextUserName)).setText(user);
        ((EditText) screen.findViewById(R.id.editTextPassword)).setText(password);
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        screen.findViewById(R.id.buttonLogin).performClick();
        // Login ends either in a started screen or in a SweetAlertDialog for an error.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return screen;
    }

    /**
     * Types the PIN into the field and taps the button.
     */
    static void enterPin(Activity screen, int field, String pin, int button) {
        ((EditText) screen.findViewById(field)).setText(pin);
        screen.findViewById(button).performClick();
    }

    /** Logs in as a new user and creates the PIN, which opens the dashboard. */
    static InspectorDashboard dashboardAs(String user) {
        // A user without a PIN is sent to PIN creation; the matching PINs 1234 then lead to the
        // dashboard.
        CreatePinActivity create = next(login(null, user, "Insp@123"), CreatePinActivity.class);
        ((EditText) create.findViewById(R.id.pinEntryCreate)).setText("1234");
        enterPin(create, R.id.pinEntryConfirm, "1234", R.id.buttonSubmit);
        return next(create, InspectorDashboard.class);
    }

    @Test
    public void loginStoresUserAndAreaOnceAndAsksForNewPin() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        LoginOptionsActivity entry = Robolectric.buildActivity(LoginOptionsActivity.class).setup().get();
        entry.findViewById(R.id.linearInspectionLogin).performClick();
        // The intent the options screen started is reused for all three logins below.
        Intent toLogin = shadowOf(entry).getNextStartedActivity();
        // The user name is typed in lower case but must be stored in upper case.
        next(login(toLogin, "up01insp", "Insp@123"), CreatePinActivity.class);
        PmaygPreferenceManager pref = AwaasApp.getPreferenceManager();
        assertEquals("UP01INSP", pref.getLoginUsername());
        assertEquals("9", pref.getStateCode());
        assertEquals("UP01", pref.getDistrictCode());
        assertFalse(pref.getAccessToken().isEmpty());
        DataBaseHelper db = DataBaseHelper.getInstance(entry);
        assertEquals(Arrays.asList("Kursi", "Bhitauli"), db.getPanchayatNameList());

        // Logging in again as the same user keeps the same two panchayats rather than adding them
        // twice.
        login(toLogin, "up01insp", "Insp@123");
        assertEquals(Arrays.asList("Kursi", "Bhitauli"), db.getPanchayatNameList());
        // Another user's login replaces the area with that user's panchayats and block.
        login(toLogin, "BR01INSP", "Insp@123");
        assertEquals(Arrays.asList("Silao", "Giriak"), db.getPanchayatNameList());
        assertEquals("Rajgir", db.getBlockName().get("blockName"));
    }

    @Test
    public void wrongPasswordShowsServersMessage() {
        InspectorLogin screen = login(null, "UP01INSP", "wrong");
        // A refused login starts no screen, and the alert carries the server's message.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Invalid username or password", alert().getContentText());
    }

    @Test
    public void pinCreatedThenUnlocksAndWrongPinRefused() {
        CreatePinActivity create = next(login(null, "UP01INSP", "Insp@123"), CreatePinActivity.class);
        ((EditText) create.findViewById(R.id.pinEntryCreate)).setText("1234");
        // A confirmation PIN that does not match starts nothing.
        enterPin(create, R.id.pinEntryConfirm, "4321", R.id.buttonSubmit);
        assertNull(shadowOf(create).getNextStartedActivity());
        // PIN 1234 is then created through the normal path.
        dashboardAs("UP01INSP");

        // With a PIN stored, login goes to PIN checking instead of creation.
        CheckPinActivity check = next(login(null, "UP01INSP", "Insp@123"), CheckPinActivity.class);
        enterPin(check, R.id.pinEntryEnter, "9999", R.id.buttonLogin);
        assertNull(shadowOf(check).getNextStartedActivity());
        // A wrong PIN leaves an error on the field.
        assertNotNull(((EditText) check.findViewById(R.id.pinEntryEnter)).getError());
        enterPin(check, R.id.pinEntryEnter, "1234", R.id.buttonLogin);
        next(check, InspectorDashboard.class);
    }

    @Test
    public void dashboardOfSevenCharacterUserListsTwelveRowsAndOpensOnlineInspection() {
        InspectorDashboard dashboard = dashboardAs("UP01CNV");
        // UP01CNV has seven characters, and its dashboard lists 12 rows.
        assertEquals(12, ((ListView) dashboard.findViewById(R.id.listView)).getAdapter().getCount());
        open(dashboard, 0, VillagePanchayatActivity.class);
        // Row 0 sets inspection "onTime" and login mode "1".
        assertEquals("onTime", AwaasApp.getPreferenceManager().getInspection());
        assertEquals("1", AwaasApp.getPreferenceManager().getLoginMode());
    }

    @Test
    public void completedMenuSetsEachMode() {
        CompletedOptionActivity menu = open(dashboardAs("UP01INSP"), 6, CompletedOptionActivity.class);
        ListView list = menu.findViewById(R.id.listView);
        // Rows 0 to 2 each set their own inspection mode with login mode "1"; rows 0 and 1 share
        // the area screen.
        String[] modes = {"completed", "audit", "completed_wrong"};
        Class<?>[] screens = {VillagePanchayatActivity.class, VillagePanchayatActivity.class, RecaptureBeneficiaryListActivity.class};
        for (int n = 0; n < modes.length; n++) {
            list.performItemClick(null, n, n);
            assertEquals(screens[n].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
            assertEquals(modes[n], AwaasApp.getPreferenceManager().getInspection());
            assertEquals("1", AwaasApp.getPreferenceManager().getLoginMode());
        }
        // Row 3 opens the selection screen.
        list.performItemClick(null, 3, 3);
        assertEquals(SelectionActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 4, 4);
        assertEquals(OfflineSyncActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // Row 4, the offline sync, sets audit mode with login mode "0".
        assertEquals("audit", AwaasApp.getPreferenceManager().getInspection());
        assertEquals("0", AwaasApp.getPreferenceManager().getLoginMode());
        // Row 5 opens the upload list of saved captures.
        list.performItemClick(null, 5, 5);
        assertEquals(UploadCompletedActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
