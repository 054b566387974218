/*
 * Drives the inspector app's completed-inspection screens end to end under Robolectric, from the
 * logged-in dashboard through area choice, the beneficiary list, photo capture and upload. The
 * static helpers chain one screen into the next: area fills the four drop-downs through choose,
 * tapRow finds a house's row by its id, capture joins them into the online path from dashboard row
 * 6, and shown holds a capture screen back until its location readout has run. The tests check
 * that completed and audit captures end with different codes, that offline saves are listed and
 * uploaded with a single message, that a wrongly captured house is recaptured only with an
 * accepted photo, and that a row unticked after select-all stays unticked when rebound.
 * ConvergenceTest reuses choose and tapRow.
 */
package rural.housing.InspectorLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.AwaasApp;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorCase;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.InspectorLogin.BeneficiaryDetail.InspectionDelayedFragment;
import rural.housing.InspectorLogin.Completed.CompletedPhotoUploadActivity;
import rural.housing.InspectorLogin.Completed.ViewCompletedDetailsActivity;
import rural.housing.InspectorLogin.UploadData.UploadCompletedPhoto.UploadCompletedActivity;
import rural.housing.InspectorLogin.wrong_captured_inspection.RecaptureBeneficiaryListActivity;
import rural.housing.InspectorLogin.wrong_captured_inspection.RecaptureUploadActivity;
import rural.housing.R;

/** Completed and audit inspections online, offline, upload and view; recapture of wrongly captured houses. */
public class CompletedInspectionTest extends InspectorCase {

    /** Taps a row of the screen's list and opens the screen it starts. */
    static <T extends Activity> T tap(Activity screen, int position, Class<T> screenType) {
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, position, position);
        // The list click goes through performItemClick with no view and the position used as both
        // position and id; next is then handed the screen and the type of the screen that click
        // should have started.
        return next(screen, screenType);
    }

    /** Picks the entry once the drop-down offers it (lists fill when the server answers). */
    public static void choose(Activity screen, int spinnerId, String text) {
        MaterialBetterSpinner spinner = screen.findViewById(spinnerId);
        // Drop-downs stay empty until the server answers, so the check is repeated through waitFor
        // until some entry's displayed text, got from the adapter's filter, equals the wanted
        // text; while the adapter is still null the loop condition counts that as no match.
        waitFor(() -> {
            ListAdapter adapter = spinner.getAdapter();
            for (int n = 0; adapter != null && n < adapter.getCount(); n++)
                if (((Filterable) adapter).getFilter().convertResultToString(adapter.getItem(n)).toString().equals(text)) return true;
            return false;
        });
        // The entry is picked by its text only once the list is known to offer it.
        pick(spinner, text);
    }

    /**
     * Full scheme name as the scheme drop-down displays it, used by the offline tests.
     */
    static final String PMAYG = "Pradhan Mantri Awaas Yojana Gramin";

    /** The area screen filled and Next: the beneficiary list. */
    static BeneficiaryListActivity area(Activity screen, String year, String scheme, String panchayat, String village) {
        // Year, scheme, panchayat and village are chosen in that order, and each choose waits for
        // its own list before picking.
        choose(screen, R.id.spinner, year);
        choose(screen, R.id.spinner2, scheme);
        choose(screen, R.id.spinner3, panchayat);
        choose(screen, R.id.spinner4, village);
        screen.findViewById(R.id.buttonNext).performClick();
        return next(screen, BeneficiaryListActivity.class);
    }

    /** Taps the beneficiary's row (its id under the key) once the list shows it. */
    public static void tapRow(BeneficiaryListActivity list, String key, String regNo) {
        ListView rows = list.findViewById(R.id.listView);
        // A one-element array holds the found position because the lambda may only read
        // effectively final locals; it starts at -1 for not found, and if several rows carry the
        // id the last one wins.
        int[] row = {-1};
        waitFor(() -> {
            // Each row is a HashMap and the id is read under the given key, which is
            // beneficiary_id here and reg_no in ConvergenceTest.
            for (int n = 0; rows.getAdapter() != null && n < rows.getAdapter().getCount(); n++)
                if (regNo.equals(((HashMap<?, ?>) rows.getAdapter().getItem(n)).get(key))) row[0] = n;
            return row[0] >= 0;
        });
        // The row is clicked at the position found, with that same value as its id.
        rows.performItemClick(null, row[0], row[0]);
    }

    /** Dashboard row 6, the completed menu's row, the area, the house's row, its inspection tab's button: the capture screen. */
    static CompletedPhotoUploadActivity capture(InspectorDashboard dashboard, int menuRow, String year, String scheme, String regNo) {
        // Dashboard row 6 is the completed menu; menuRow 0 sets completed mode and 1 audit mode,
        // as InspectorLoginTest checks, and both lead to the area screen.
        CompletedOptionActivity menu = open(dashboard, 6, CompletedOptionActivity.class);
        BeneficiaryListActivity list = area(tap(menu, menuRow, VillagePanchayatActivity.class), year, scheme, "Bhitauli", "Bhitauli Kalan");
        tapRow(list, "beneficiary_id", regNo);
        BeneficiaryDetailTabsActivity tabs = next(list, BeneficiaryDetailTabsActivity.class);
        // The tabs screen's fragments are searched for the inspection tab; get() throws if no such
        // fragment is attached.
        Fragment tab = tabs.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InspectionDelayedFragment).findFirst().get();
        // Upload is tapped only once the progress spinner is gone and the review remarks are
        // filled, so the capture screen opens with the review already loaded.
        waitFor(() -> !spinnerUp() && !((TextView) tab.getView().findViewById(R.id.review_remarks)).getText().toString().isEmpty());
        tab.getView().findViewById(R.id.buttonUpload).performClick();
        return shown(next(tabs, CompletedPhotoUploadActivity.class));
    }

    /** The capture screen once its location readout has run. */
    static CompletedPhotoUploadActivity shown(CompletedPhotoUploadActivity capture) {
        // Waiting for the latitude text to differ from ": 0.0" keeps photos from being taken
        // before the location fixed by fixAt reaches the screen.
        waitFor(() -> !((TextView) capture.findViewById(R.id.textViewLatitude)).getText().toString().equals(": 0.0"));
        return capture;
    }

    /**
     * Taps the first photo slot, then lets photoTaken supply the photo for that screen.
     */
    static void photograph(Activity screen) {
        screen.findViewById(R.id.imageView1).performClick();
        photoTaken(screen);
    }

    @Test
    public void completedCaptureGoesToCompletedPathAndAuditToAuditPath() {
        fixAt(26.9328, 81.1434);
        InspectorDashboard dashboard = loginAs("UP01INSP");
        // Expected ending code for each menu row: row 0 (completed) must end in "(9)", row 1
        // (audit) in "(7)".
        String[] level = {"(9)", "(7)"};
        for (int row = 0; row < 2; row++) {
            // The same house and year are used in both passes, and each pass starts again from the
            // dashboard.
            CompletedPhotoUploadActivity capture = capture(dashboard, row, "2015-2016", "IAY New Construction", "UP-01-001-002-8/IAY2");
            assertEquals("Unsatisfactory", ((TextView) capture.findViewById(R.id.review_status)).getText().toString());
            photograph(capture);
            ((EditText) capture.findViewById(R.id.compliance_comment_edit)).setText("Door fixed");
            // The comment typed above is uploaded together with the photo.
            capture.findViewById(R.id.buttonUpload).performClick();
            SweetAlertDialog done = alert();
            // The alert text doubles as the failure message, so a wrong path shows what was
            // uploaded.
            assertTrue(done.getContentText(), done.getContentText().endsWith(level[row] + " uploaded"));
            confirm(done);
            // Confirming the alert must close the capture screen.
            assertTrue(capture.isFinishing());
        }
    }

    @Test
    public void offlineCompletedCapturesAreSavedListedAndUploadedWithOneMessage() {
        fixAt(25.0110, 85.4612);
        InspectorDashboard dashboard = loginAs("BR01INSP");
        // Dashboard row 7 is the offline sync screen; the area and both years are downloaded
        // before any capture.
        OfflineSyncActivity sync = open(dashboard, 7, OfflineSyncActivity.class);
        syncArea(sync);
        syncYears(sync, "2016-2017", "2017-2018");
        String[][] houses = {{"2016-2017", "BR1000004"}, {"2017-2018", "BR1000005"}};
        for (String[] house : houses) {
            // Next on the sync screen opens the area screen again for each house, one house per
            // year.
            sync.findViewById(R.id.buttonNext).performClick();
            BeneficiaryListActivity list = area(next(sync, VillagePanchayatActivity.class), house[0], PMAYG, "Giriak", "Giriak Khas");
            tapRow(list, "beneficiary_id", house[1]);
            // Offline, the house's row opens the capture screen directly, without the tabs screen
            // the online path goes through.
            CompletedPhotoUploadActivity capture = shown(next(list, CompletedPhotoUploadActivity.class));
            photograph(capture);
            // Saving offline and confirming must close the screen, leaving the capture stored for
            // the upload list.
            capture.findViewById(R.id.buttonSaveOffline).performClick();
            confirm(alert());
            assertTrue(capture.isFinishing());
        }

        // Dashboard row 8 lists the saved captures, and both offline saves must appear there.
        UploadCompletedActivity upload = open(dashboard, 8, UploadCompletedActivity.class);
        RecyclerView rows = upload.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        for (int n = 0; n < 2; n++)
            ((CheckBox) row(rows, n).findViewById(R.id.checkBox)).setChecked(true);
        upload.findViewById(R.id.buttonUpload).performClick();
        // Uploaded rows leave the list, so an empty list marks the end of the upload.
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        assertTrue(alert().getContentText().endsWith("(9) uploaded"));
        // Across every dialog shown in this test only one SweetAlertDialog may end with
        // "uploaded", so two uploads give a single message.
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SweetAlertDialog && ((SweetAlertDialog) d).getContentText().endsWith("uploaded")).count());
    }

    @Test
    public void offlineAuditCaptureShowsSyncedReviewAndIsUploadedToAuditPath() {
        fixAt(25.0110, 85.4612);
        // Menu row 4 opens the sync screen in audit mode with login mode "0", as
        // InspectorLoginTest checks.
        CompletedOptionActivity menu = open(loginAs("BR01INSP"), 6, CompletedOptionActivity.class);
        OfflineSyncActivity sync = tap(menu, 4, OfflineSyncActivity.class);
        syncArea(sync);
        // The two years are synced by separate calls, so one download finishes before the next
        // year is ticked.
        syncYears(sync, "2014-2015");
        syncYears(sync, "2016-2017");
        SQLiteDatabase db = new DataBaseHelper(sync).getReadableDatabase();
        // The audit review for BR1000004 must be stored in TableReviewedAudit before the capture
        // screen can show it offline.
        waitFor(() -> DatabaseUtils.queryNumEntries(db, "TableReviewedAudit", "reg_no = ?", new String[]{"BR1000004"}) > 0);
        sync.findViewById(R.id.buttonNext).performClick();
        BeneficiaryListActivity list = area(next(sync, VillagePanchayatActivity.class), "2016-2017", PMAYG, "Giriak", "Giriak Khas");
        tapRow(list, "beneficiary_id", "BR1000004");
        CompletedPhotoUploadActivity capture = shown(next(list, CompletedPhotoUploadActivity.class));
        // Status and remarks here come from the synced audit review.
        assertEquals("Incomplete", ((TextView) capture.findViewById(R.id.review_status)).getText().toString());
        assertEquals("Plaster of the front wall is missing", ((TextView) capture.findViewById(R.id.review_remarks)).getText().toString());
        photograph(capture);
        capture.findViewById(R.id.buttonSaveOffline).performClick();
        confirm(alert());

        // Menu row 5 opens the upload list for saved captures.
        UploadCompletedActivity upload = tap(menu, 5, UploadCompletedActivity.class);
        RecyclerView rows = upload.findViewById(R.id.recyclerView);
        ((CheckBox) row(rows, 0).findViewById(R.id.checkBox)).setChecked(true);
        upload.findViewById(R.id.buttonUpload).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // The full message names the house and the audit code (7).
        assertEquals("Inspection of BR1000004 at Photo Audit (7) uploaded", alert().getContentText());
    }

    /** Ticks the years in the sync screen's beneficiary dialog and waits for their downloads. */
    static void syncYears(OfflineSyncActivity sync, String... years) {
        // Sync counts as done when the year queue is empty, the spinner is down and a current date
        // has been stored in preferences.
        tickYears(sync, years);
        waitFor(() -> OfflineSyncActivity.syncYearArrayList.isEmpty() && !spinnerUp() && !AwaasApp.getPreferenceManager().getCurrentDate().isEmpty());
    }

    @Test
    public void savedAuditCaptureIsOpenedFromCaptureScreenAndUploadedFromViewScreen() {
        fixAt(26.9319, 81.1423);
        // Menu row 1 takes the audit path.
        CompletedPhotoUploadActivity capture = capture(loginAs("UP01INSP"), 1, "2017-2018", PMAYG, "UP1000005");
        photograph(capture);
        capture.findViewById(R.id.buttonSaveOffline).performClick();
        confirm(alert());
        // A new capture screen built without an intent shows whether a saved capture exists: its
        // save button then reads saved_db.
        CompletedPhotoUploadActivity again = Robolectric.buildActivity(CompletedPhotoUploadActivity.class).setup().get();
        Button saved = again.findViewById(R.id.buttonSaveOffline);
        assertEquals(again.getString(R.string.saved_db), saved.getText().toString());
        // On such a screen the save button opens the saved capture's details instead of saving
        // again.
        saved.performClick();
        ViewCompletedDetailsActivity view = next(again, ViewCompletedDetailsActivity.class);
        // House inspection code 7 marks the saved capture as an audit one.
        assertEquals(": 7", ((TextView) view.findViewById(R.id.textViewHouseInspCode)).getText().toString());
        view.findViewById(R.id.buttonUpload).performClick();
        SweetAlertDialog done = alert();
        assertTrue(done.getContentText(), done.getContentText().endsWith("(7) uploaded"));
        confirm(done);
        assertTrue(view.isFinishing());
        // After upload the saved capture is gone, so a fresh capture screen's button reads
        // save_offline again.
        Button unsaved = Robolectric.buildActivity(CompletedPhotoUploadActivity.class).setup().get().findViewById(R.id.buttonSaveOffline);
        assertEquals(again.getString(R.string.save_offline), unsaved.getText().toString());
    }

    @Test
    public void wronglyCapturedHouseIsRecapturedOnlyWithPhotoAndLeavesTheList() throws Exception {
        fixAt(26.9319, 81.1423);
        Application app = RuntimeEnvironment.getApplication();
        // A camera activity that answers ACTION_IMAGE_CAPTURE in the DEFAULT category is
        // registered, so the recapture screen's camera intent resolves.
        ComponentName camera = new ComponentName("camera.app", "camera.app.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(camera, capture);
        SensorManager sensors = app.getSystemService(SensorManager.class);
        // A rotation-vector sensor is registered so the direction readout has a sensor to listen
        // to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        CompletedOptionActivity menu = open(loginAs("UP01INSP"), 6, CompletedOptionActivity.class);
        RecaptureBeneficiaryListActivity list = tap(menu, 2, RecaptureBeneficiaryListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recyBenfList);
        // Two houses must be waiting for recapture.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        row(rows, 0).findViewById(R.id.main_layout).performClick();
        RecaptureUploadActivity recapture = next(list, RecaptureUploadActivity.class);
        waitFor(() -> !spinnerUp());
        // One rotation-vector event is sent to the listeners; after it the direction text must not
        // say the sensor is unsupported.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                new float[]{0f, 0f, 0.38f, 0.92f, 0f}).build());
        assertFalse(((TextView) recapture.findViewById(R.id.textViewDirection)).getText().toString().contains("not support"));

        // A photo whose preview is closed with cancel does not count: upload is then refused with
        // a toast and no alert.
        shoot(recapture, R.id.cancel);
        recapture.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Please capture an image", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        // The same capture closed with ok is accepted and uploaded.
        shoot(recapture, R.id.ok);
        recapture.findViewById(R.id.buttonUpload).performClick();
        SweetAlertDialog done = alert();
        assertTrue(done.getContentText(), done.getContentText().endsWith(" uploaded"));
        confirm(done);
        assertTrue(recapture.isFinishing());

        // Reopened from menu row 2, the list must drop to one house once the recaptured one leaves
        // it.
        RecyclerView left = tap(menu, 2, RecaptureBeneficiaryListActivity.class).findViewById(R.id.recyBenfList);
        waitFor(() -> left.getAdapter().getItemCount() == 1);
    }

    /** The camera app writes its photo to the file the capture asked for; the preview is closed with the button. */
    static void shoot(Activity screen, int previewButton) throws Exception {
        // The photo slot is tapped, cameraShoots supplies the photo, and the preview dialog is
        // closed with the given button.
        screen.findViewById(R.id.imageView1).performClick();
        cameraShoots(screen);
        ShadowDialog.getLatestDialog().findViewById(previewButton).performClick();
    }

    /** The list row at the position, laid out as the screen shows it. */
    static View row(RecyclerView rows, int n) {
        // The list is measured and laid out at exactly 1080 by 1920 so that view holders exist;
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, and
        // reading itemView then throws.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(n).itemView;
    }

    /** A row unticked after "all" stays unticked when the list is bound again, so Delete leaves it. */
    @Test
    public void rowUntickedAfterAllStaysOutOfTheSelectionWhenRebound() throws Exception {
        InspectorDashboard dashboard = loginAs("BR01INSP");
        DataBaseHelper db = new DataBaseHelper(dashboard);
        for (String id : new String[]{"BR2000020", "BR2000021"}) {
            // Two saved completed captures with status code 9 are inserted directly, with every
            // other key the save reads present as an empty string.
            JSONObject saved = new JSONObject().put("beneficiary_id", id).put("house_status_code", "9").put("userName", "BR01INSP");
            for (String key : ("Latitude Longitude accuracy inspection_date imageOne imageTwo imageThree imageFour imageFive imageSix imageSeven imageEight"
                    + " imageNine comment time loginMode deviation recapture locationAddress beneficiary_name house_status_name is_verified online offline direction").split(" "))
                saved.put(key, "");
            // insertCompletedDataToUpload must report success for each row.
            assertTrue(db.insertCompletedDataToUpload(saved));
        }
        UploadCompletedActivity upload = open(dashboard, 8, UploadCompletedActivity.class);
        RecyclerView rows = upload.findViewById(R.id.recyclerView);
        ((CheckBox) upload.findViewById(R.id.checkBoxAll)).setChecked(true);
        ((CheckBox) row(rows, 1).findViewById(R.id.checkBox)).setChecked(false);
        // Row 1 is unticked after "all" was ticked, then the list is rebound; the untick must be
        // kept and not restored from the "all" state.
        rows.getAdapter().notifyDataSetChanged();
        // Laying the list out again makes the rebinding happen before Delete is tapped.
        row(rows, 0);
        upload.findViewById(R.id.buttonDelete).performClick();
        // Only the unticked row must remain saved for the user.
        assertEquals("[BR2000021]", db.getAllCompletedSavedBeneDetails("BR01INSP").stream().map(r -> r.get("beneficiary_id")).toList().toString());
    }
}
