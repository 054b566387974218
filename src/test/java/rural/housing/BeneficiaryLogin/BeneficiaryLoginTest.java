/*
 * Drives the beneficiary screens through Robolectric as a user would. Helpers start the entry
 * screen, pick drop-down entries and follow each started intent into the next activity. submit
 * captures System.out while the login form is submitted and keeps the four-digit code printed for
 * the id in the shared field code, which each test then types, shortens or alters in the code
 * dialog. The dialog helpers look only at ShadowDialog's latest dialog. The tests cover a login
 * that keeps its id, short and wrong codes, an unknown id, a language switch, and an offline
 * capture that is saved and later uploaded.
 */
package rural.housing.BeneficiaryLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.AwaasApp;
import rural.housing.BeneficiaryLogin.BenificiaryOffline.BeneficiaryOfflineDetailTabsActivity;
import rural.housing.BeneficiaryLogin.BenificiaryOffline.BenificiaryDashboard;
import rural.housing.BeneficiaryLogin.BenificiaryOffline.OfflineBenificiarySyncActivity;
import rural.housing.BeneficiaryLogin.BenificiaryOffline.SaveUploadOfflineActivity;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.InspectorLogin.UploadData.UploadInspectionActivity;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.StandInCase;
import rural.housing.Util.CommonMethods;
import rural.housing.Util.SharedHelpersTest;
import rural.housing.camera.EyeBlinkActivity;

/** Beneficiary login by id and one-time code, the beneficiary dashboard, offline history, capture and upload. */
public class BeneficiaryLoginTest extends StandInCase {
    /** The one-time code the stand-in logged for the last submit, or null. */
    private String code;

    /** Picks a drop-down entry as a tap on it does: its text, then the screen's item listener. */
    public static void choose(AutoCompleteTextView spinner, String item) {
        ListAdapter adapter = spinner.getAdapter();
        // Entries are matched with equals against the adapter items, so item must be the exact
        // entry text, and the first match wins.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(adapter.getItem(i))) {
                // setText with filtering off sets the text without opening the suggestion list;
                // the listener then gets null parent and view with position and id both i, so it
                // must work from the position alone.
                spinner.setText(item, false);
                spinner.getOnItemClickListener().onItemClick(null, null, i, i);
                return;
            }
        }
        // Reached only when no entry matches, so a misspelled entry, or a list that has not loaded
        // yet, fails here rather than at a later step.
        throw new AssertionError(item + " is not offered");
    }

    /**
     * Takes the next intent that from started, asserts that it targets type, and builds that
     * screen through setup with the intent. getNextStartedActivity consumes the intent, so a
     * second open for the same start gets null and fails.
     */
    static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The entry screen on a device where its permissions were granted before, so it asks for none. */
    static LoginOptionsActivity entry() {
        // The permissions are granted on the shared application before the build, so the screen's
        // checks pass and no request dialog becomes the latest dialog; the grant lasts for the
        // rest of the test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(LoginOptionsActivity.class).setup().get();
    }

    /**
     * Returns null unless the latest dialog holds the code field, so an alert shown over a
     * still-open code dialog makes this return null.
     */
    static Dialog otpDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.findViewById(R.id.editTextOTP) != null ? dialog : null;
    }

    /**
     * Returns null when the latest dialog is of any other kind, including the code dialog.
     */
    static SweetAlertDialog alert() {
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog ? (SweetAlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** Fills the login form with a registration id in Bihar under PMAYG, submits it and keeps the code the stand-in logs. */
    BeneficiaryLoginActivity submit(Intent intent, String id) {
        // Screen first, then the id; the state must be picked before the scheme, since the scheme
        // list is read only after the state pick.
        BeneficiaryLoginActivity screen = Robolectric.buildActivity(BeneficiaryLoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.editTextUserId)).setText(id);
        choose(screen.findViewById(R.id.spinner), "Bihar");
        AutoCompleteTextView scheme = screen.findViewById(R.id.spinner2);
        // The wait for a non-empty scheme list is needed because choose fails on an empty adapter.
        waitFor(() -> scheme.getAdapter().getCount() > 0);
        choose(scheme, "Pradhan Mantri Awaas Yojana Gramin");
        // System.out is swapped for an auto-flushing in-memory stream so the code printed during
        // the submit can be read back; the finally restores the console even when the wait fails.
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            screen.findViewById(R.id.buttonSubmit).performClick();
            // Either outcome ends the wait: the code dialog for a known id, or an alert for a
            // refused one.
            waitFor(() -> otpDialog() != null || alert() != null);
        } finally {
            System.setOut(console);
        }
        // Pattern.quote keeps the id's characters literal, and the code must be exactly four
        // digits; for example, a line "OTP for BR1000001: 0427" gives 0427.
        Matcher logged = Pattern.compile("OTP for " + Pattern.quote(id) + ": (\\d{4})").matcher(log.toString());
        // Null when nothing matched, which the unknown-id test checks; otherwise the tests read
        // the field right after submit.
        code = logged.find() ? logged.group(1) : null;
        return screen;
    }

    @Test
    public void registrationIdAndCodeOpenKeptIdListThenDashboard() {
        LoginOptionsActivity entry = entry();
        // With no id kept yet, the beneficiary tile leads to the login form.
        entry.findViewById(R.id.linearBeneficiaryLogin).performClick();
        Intent toLogin = shadowOf(entry).getNextStartedActivity();
        assertEquals(BeneficiaryLoginActivity.class.getName(), toLogin.getComponent().getClassName());
        BeneficiaryLoginActivity login = submit(toLogin, "BR1000001");
        Dialog otp = otpDialog();
        ((EditText) otp.findViewById(R.id.editTextOTP)).setText(code);
        // The exact logged code logs in. The wait peeks so that the started intent stays queued
        // for open, which consumes it.
        otp.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        BeneficiaryIdListActivity list = open(BeneficiaryIdListActivity.class, login);
        ListView ids = list.findViewById(R.id.listView);
        // The list holds exactly one id, the one just used.
        assertEquals(1, ids.getCount());
        assertEquals("BR1000001", ((TextView) ids.getAdapter().getView(0, null, ids).findViewById(R.id.textViewRegId)).getText().toString());

        // A second tap on the same tile now skips the login form and goes straight to the id list,
        // and the id is held in the app-wide list object under beneficiary_id.
        entry.findViewById(R.id.linearBeneficiaryLogin).performClick();
        assertEquals(BeneficiaryIdListActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertEquals("BR1000001", AwaasApp.getBeneficiaryIdListObject().getBeneIdArrayList().get(0).get("beneficiary_id"));

        ids.performItemClick(null, 0, 0);
        BenificiaryDashboard dashboard = open(BenificiaryDashboard.class, list);
        ListView rows = dashboard.findViewById(R.id.listView);
        // The dashboard has three rows; the first opens the detail tabs for the chosen id.
        assertEquals(3, rows.getCount());
        rows.performItemClick(null, 0, 0);
        assertEquals(BeneficiaryDetailTabsActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        assertEquals("BR1000001", AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap().get("beneficiary_id"));
    }

    @Test
    public void shortCodeKeepsCountdownAndWrongCodeIsRefused() {
        BeneficiaryLoginActivity login = submit(new Intent(), "BR1000002");
        Dialog otp = otpDialog();
        Button timer = otp.findViewById(R.id.buttonTimer);
        ((EditText) otp.findViewById(R.id.editTextOTP)).setText(code.substring(1));
        // The code is missing its first digit, so it is three digits long; the dialog keeps
        // counting down, which shows as the timer text changing over two seconds of main-looper
        // time.
        otp.findViewById(R.id.buttonLogin).performClick();
        String shown = timer.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, timer.getText().toString());

        ((EditText) otp.findViewById(R.id.editTextOTP)).setText(String.format("%04d", (Integer.parseInt(code) + 1) % 10000));
        // Next comes a four-digit code one above the real one, zero-padded by %04d and wrapped by
        // % 10000, so 0427 becomes 0428 and 9999 becomes 0000. The alert refuses it, the code
        // dialog stays open and no screen starts.
        otp.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> alert() != null);
        assertEquals("Invalid OTP", alert().getContentText());
        assertTrue(otp.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void unknownIdIsRefusedWithServersMessage() {
        // No code is printed for this id and no code dialog opens; the alert carries the refusal
        // text instead.
        submit(new Intent(), "BR9999999");
        assertNull(code);
        assertNull(otpDialog());
        assertEquals("No beneficiary found for the given details", alert().getContentText());
    }

    /** Hindi picked in the drawer keeps the dashboard's three rows when the saved username is 11 characters long. */
    @Test
    public void languageSwitchKeepsDashboardRowsForElevenCharacterUsername() {
        // Both language statics are set to 1 before the build. Because they are static, they would
        // carry into other tests, hence the reset and the switch back to English in finally.
        CommonMethods.selectedLaguageRadioIndex = BenificiaryDashboard.oldLanguage = 1;
        // The saved username is 11 characters long, the length this test covers.
        AwaasApp.getPreferenceManager().setLoginUsername("UP01KUTCHA1");
        BenificiaryDashboard dashboard = Robolectric.buildActivity(BenificiaryDashboard.class, new Intent().putExtra("login_type", "benificiary")).setup().get();
        // Drawer row 7 opens the language dialog, and tapping Hindi in it starts a new dashboard.
        try {
            ((ListView) dashboard.findViewById(R.id.left_drawer)).performItemClick(null, 7, 7);
            ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioButtonHindi)).performClick();
            // That dashboard starts yet another dashboard, and the list of that last one must
            // still hold three rows.
            BenificiaryDashboard hindi = open(BenificiaryDashboard.class, dashboard);
            assertEquals(3, ((ListView) open(BenificiaryDashboard.class, hindi).findViewById(R.id.listView)).getCount());
        } finally {
            CommonMethods.selectedLaguageRadioIndex = BenificiaryDashboard.oldLanguage = 1;
            CommonMethods.setLocale("en", dashboard.getResources());
        }
    }

    @Test
    public void offlineHistoryThenCaptureSavedOfflineAndUploaded() throws Exception {
        // Seeding the kept ids as JSON makes the tile open the id list directly; this id holds
        // hyphens and a slash.
        AwaasApp.getPreferenceManager().setBeneficiaryIdList("[{\"beneficiary_id\":\"BR-01-001-001-7/IAY1\"}]");
        LoginOptionsActivity entry = entry();
        entry.findViewById(R.id.linearBeneficiaryLogin).performClick();
        BeneficiaryIdListActivity list = open(BeneficiaryIdListActivity.class, entry);
        ((ListView) list.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        BenificiaryDashboard dashboard = open(BenificiaryDashboard.class, list);
        ListView menu = dashboard.findViewById(R.id.listView);
        // Dashboard row 1 opens the offline sync screen.
        menu.performItemClick(null, 1, 1);

        OfflineBenificiarySyncActivity sync = open(OfflineBenificiarySyncActivity.class, dashboard);
        sync.findViewById(R.id.imageViewDelayedSync).performClick();
        // The delayed sync has finished once the date text no longer shows the no-data string.
        waitFor(() -> !((TextView) sync.findViewById(R.id.delayedDateTextView)).getText().toString().equals(sync.getString(R.string.no_data)));
        sync.findViewById(R.id.buttonNext).performClick();
        BeneficiaryOfflineDetailTabsActivity tabs = open(BeneficiaryOfflineDetailTabsActivity.class, sync);
        // The main looper is idled so the tabs' level list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView levels = tabs.findViewById(R.id.listView);
        assertEquals(3, levels.getCount());
        Button due = null;
        // The loop stops at the first visible button labelled with the upload string, and the test
        // requires one among the three levels.
        for (int i = 0; i < levels.getCount() && due == null; i++) {
            Button button = levels.getAdapter().getView(i, null, levels).findViewById(R.id.button);
            if (button.getVisibility() == Button.VISIBLE && button.getText().toString().equals(tabs.getString(R.string.upload)))
                due = button;
        }
        assertNotNull(due);
        due.performClick();

        SaveUploadOfflineActivity capture = open(SaveUploadOfflineActivity.class, tabs);
        // A fix at 25.0439, 85.4373 is fed to the capture screen's location service, and the test
        // waits until the latitude text shows it.
        SharedHelpersTest.simulateFix(SharedHelpersTest.startLocationService(capture), 25.0439, 85.4373, false);
        waitFor(() -> ((TextView) capture.findViewById(R.id.textViewLatitude)).getText().toString().contains("25.0439"));
        capture.findViewById(R.id.imageView1).performClick();
        Intent camera = shadowOf(capture).getNextStartedActivityForResult().intent;
        // The first photo's output file, named in the camera intent's EXTRA_OUTPUT, is written as
        // a 640x480 JPEG before the OK result is delivered.
        try (FileOutputStream photo = new FileOutputStream(((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        }
        shadowOf(capture).receiveResult(camera, Activity.RESULT_OK, new Intent());
        capture.findViewById(R.id.imageView2).performClick();
        // The second photo comes back canceled with null data, and the capture screen must not
        // finish.
        shadowOf(capture).receiveResult(shadowOf(capture).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(capture.isFinishing());
        capture.findViewById(R.id.imageViewEyeBlink).performClick();
        Intent toEyeBlink = shadowOf(capture).getNextStartedActivityForResult().intent;
        // The eye-blink screen is built from its started intent. Its capture returns a 120x160
        // bitmap in the data extra, the screen finishes, and its result code and intent are handed
        // back to the capture screen under the intent that started it.
        EyeBlinkActivity eyeBlink = Robolectric.buildActivity(EyeBlinkActivity.class, toEyeBlink).setup().get();
        eyeBlink.findViewById(R.id.buttonCapture).performClick();
        shadowOf(eyeBlink).receiveResult(shadowOf(eyeBlink).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
        assertTrue(eyeBlink.isFinishing());
        shadowOf(capture).receiveResult(toEyeBlink, shadowOf(eyeBlink).getResultCode(), shadowOf(eyeBlink).getResultIntent());
        capture.findViewById(R.id.buttonSaveOffline).performClick();
        // Saving offline shows the saved_offline text.
        assertEquals(capture.getString(R.string.saved_offline), alert().getContentText());

        // Dashboard row 2 opens the upload list, where the saved record is a map whose Latitude
        // holds the fix as text.
        menu.performItemClick(null, 2, 2);
        UploadInspectionActivity upload = open(UploadInspectionActivity.class, dashboard);
        ListView saved = upload.findViewById(R.id.listView);
        assertEquals(1, saved.getCount());
        HashMap<String, String> row = (HashMap<String, String>) saved.getItemAtPosition(0);
        assertEquals("25.0439", row.get("Latitude"));
        ((android.widget.CheckBox) upload.findViewById(R.id.checkBoxAll)).setChecked(true);
        // After the select-all box is checked, populateItems lays out the rows so that they show
        // the checked state before the upload.
        shadowOf(saved).populateItems();
        upload.findViewById(R.id.buttonUpload).performClick();
        // The success alert names the id together with the row's house status name and code, and
        // the uploaded record leaves the list empty.
        waitFor(() -> alert() != null && alert().getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        assertEquals("Inspection of BR-01-001-001-7/IAY1 at " + row.get("house_status_name") + " (" + row.get("house_status_code") + ") uploaded", alert().getContentText());
        assertEquals(0, saved.getCount());
    }
}
