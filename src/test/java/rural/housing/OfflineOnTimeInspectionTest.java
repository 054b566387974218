/*
 * Robolectric tests of offline on-time inspection for BR01INSP. OfflineSyncActivity downloads
 * villages, schemes and chosen years into the local database. physicalStatus walks from there
 * through area and list to the beneficiary's physical status screen. The next level is captured
 * and saved offline, then uploaded or deleted from UploadInspectionActivity, with the server's
 * record checked through ask. The local database and AwaasApp's save-upload object carry state
 * across screens within a test; "next_house_level" is read from the latter after physicalStatus.
 * Two further tests exercise DataBaseHelper's level ordering and the year adapter's reuse of row
 * views on their own.
 */
package rural.housing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.BeneficiaryListActivity;
import rural.housing.InspectorLogin.InspectorDashboard;
import rural.housing.InspectorLogin.OfflineSyncActivity;
import rural.housing.InspectorLogin.OfflineSyncFinancialYearAdapter;
import rural.housing.InspectorLogin.UploadData.UploadInspectionActivity;
import rural.housing.InspectorLogin.VillagePanchayatActivity;
import rural.housing.SaveUploadPhoto.SaveUploadOnlineActivity;
import rural.housing.Util.CommonMethods;
import rural.housing.ViewSaved.ViewDetailsActivity;
import rural.housing.camera.EyeBlinkActivity;
import rural.housing.offlineStatus.OfflinePhysicalActivity;

/** Offline on-time inspection: download, capture offline, upload saved, view saved, physical status. */
public class OfflineOnTimeInspectionTest extends InspectorCase {
    /**
     * The Bihar beneficiary all capture tests work on.
     */
    private static final String ID = "BR1000001";

    /** Dashboard item "offline inspection": villages, schemes and the years' beneficiaries downloaded. */
    private static OfflineSyncActivity download(String... years) {
        // Dashboard item 1 is the offline inspection sync screen.
        OfflineSyncActivity sync = open(loginAs("BR01INSP"), 1, OfflineSyncActivity.class);
        syncArea(sync);
        tickYears(sync, years);
        DataBaseHelper db = new DataBaseHelper(sync);
        // Done when no spinner shows, every asked year is stored for scheme "1", and a current
        // date has been saved.
        waitFor(() -> !spinnerUp() && db.getDistinctFinYearByScheme("1").containsAll(Arrays.asList(years))
                && !AwaasApp.getPreferenceManager().getCurrentDate().isEmpty());
        return sync;
    }

    /** Sync screen → area → offline list → the beneficiary's physical status screen. */
    private static ActivityController<OfflinePhysicalActivity> physicalStatus() {
        OfflineSyncActivity sync = download("2016-2017");
        sync.findViewById(R.id.buttonNext).performClick();
        VillagePanchayatActivity area = next(sync, VillagePanchayatActivity.class);
        pick(area.findViewById(R.id.spinner), "2016-2017");
        pick(area.findViewById(R.id.spinner2), "Pradhan Mantri Awaas Yojana Gramin");
        pick(area.findViewById(R.id.spinner3), "Silao");
        pick(area.findViewById(R.id.spinner4), "Silao Bazar");
        area.findViewById(R.id.buttonNext).performClick();
        BeneficiaryListActivity list = next(area, BeneficiaryListActivity.class);
        // Set before the tap so that 25.0309 is the latitude later saved and checked on the server
        // and view screen.
        fixAt(25.0309, 85.4211);
        tap(list, ID);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(OfflinePhysicalActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OfflinePhysicalActivity.class, intent).setup();
    }

    /** The physical status row of the level to capture: its button. */
    private static TextView nextLevelButton(OfflinePhysicalActivity physical) {
        ListView rows = physical.findViewById(R.id.listView);
        // Lets the list lay out its rows so getChildAt sees them; the last laid-out row is the
        // level still to capture.
        frame();
        return rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.button);
    }

    /** On the capture screen: the eye-blink photo, one house photo, then "save offline"; the message shown. */
    private static String captureAndSave(Intent captureIntent) throws Exception {
        SaveUploadOnlineActivity capture = Robolectric.buildActivity(SaveUploadOnlineActivity.class, captureIntent).setup().get();
        // Waits until the screen has finished loading before taking photos.
        waitFor(() -> !spinnerUp());
        capture.findViewById(R.id.imageViewEyeBlink).performClick();
        Intent eyeBlink = shadowOf(capture).getNextStartedActivityForResult().intent;
        // A 40 by 40 bitmap handed over through the static field, as the result intent carries
        // none.
        EyeBlinkActivity.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        shadowOf(capture).receiveResult(eyeBlink, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        photo(capture, R.id.imageView1);
        capture.findViewById(R.id.buttonSaveOffline).performClick();
        SweetAlertDialog dialog = alert();
        // Confirmed before returning; the dialog's text is still read afterwards.
        confirm(dialog);
        return dialog.getContentText();
    }

    /** Captures the next level offline from the physical status screen and saves it. */
    private static String saveNextLevel(OfflinePhysicalActivity physical) throws Exception {
        nextLevelButton(physical).performClick();
        return captureAndSave(shadowOf(physical).getNextStartedActivity());
    }

    @Test
    public void downloadOfTwoYearsKeepsBothAndOpensTheArea() {
        OfflineSyncActivity sync = download("2016-2017", "2017-2018");
        DataBaseHelper db = new DataBaseHelper(sync);
        assertTrue(db.getDistinctFinYearByScheme("1").containsAll(Arrays.asList("2016-2017", "2017-2018")));
        // The download also fills imagesNotVerifiedDataList.
        assertTrue(db.count("SELECT * FROM imagesNotVerifiedDataList") > 0);
        sync.findViewById(R.id.buttonNext).performClick();
        assertEquals(VillagePanchayatActivity.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void yearWithoutBeneficiariesLeavesNoSpinnerAndNextRefuses() {
        OfflineSyncActivity sync = open(loginAs("BR01INSP"), 1, OfflineSyncActivity.class);
        // The first year of the scheme list, with no area synced first. The test name expects it
        // to have no beneficiaries.
        tickYears(sync, CommonMethods.schemeYearList().get(0));
        waitFor(() -> !spinnerUp() && !AwaasApp.getPreferenceManager().getCurrentDate().isEmpty());
        sync.findViewById(R.id.buttonNext).performClick();
        // Next then refuses with sync_error.
        assertEquals(sync.getString(R.string.sync_error), alert().getContentText());
    }

    @Test
    public void recycledYearRowShowsOnlyItsOwnState() {
        OfflineSyncFinancialYearAdapter adapter = new OfflineSyncFinancialYearAdapter(AwaasApp.getInstance(),
                Arrays.asList("2016-2017", "2017-2018"), new ArrayList<>(Arrays.asList("2016-2017")));
        ListView parent = new ListView(AwaasApp.getInstance());
        View row = adapter.getView(0, null, parent);
        ((CheckBox) row.findViewById(R.id.checkBox)).setChecked(true);
        // Row 0's checked view is reused for row 1. The assertions show getView resets both the
        // icon (INVISIBLE) and the checkbox for 2017-2018.
        row = adapter.getView(1, row, parent);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.imageView7).getVisibility());
        assertFalse(((CheckBox) row.findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void nextLevelIsTheNextNumberNotTheNextText() throws Exception {
        DataBaseHelper db = new DataBaseHelper(AwaasApp.getInstance());
        JSONArray levels = new JSONArray();
        for (String level : new String[]{"-2", "-1", "0", "1", "2", "3", "10"}) {
            levels.put(new JSONObject().put("installment_lvl", level).put("fin_year", "2016-2017").put("scheme_code", "PMAYG"));
        }
        db.insertInstallmentLevel(levels);
        // Levels are ordered as numbers, not text: after "1" comes "2" (as text "10" would come
        // first), after "-1" comes "0", and after "3" comes "10".
        assertEquals("2", db.getNextLevel("2016-2017", "1", "PMAYG"));
        assertEquals("0", db.getNextLevel("2016-2017", "-1", "PMAYG"));
        assertEquals("10", db.getNextLevel("2016-2017", "3", "PMAYG"));
        // "10" is the highest stored level, so there is none after it and an empty string comes
        // back.
        assertEquals("", db.getNextLevel("2016-2017", "10", "PMAYG"));
    }

    @Test
    public void offlineCaptureIsSavedOnceAndShownAsSaved() throws Exception {
        ActivityController<OfflinePhysicalActivity> controller = physicalStatus();
        OfflinePhysicalActivity physical = controller.get();
        assertEquals(physical.getString(R.string.upload), nextLevelButton(physical).getText().toString());
        nextLevelButton(physical).performClick();
        Intent captureIntent = shadowOf(physical).getNextStartedActivity();
        assertEquals(physical.getString(R.string.saved_offline), captureAndSave(captureIntent));
        // Saving the same intent again is refused with data_already_saved_db instead of storing a
        // second row.
        assertEquals(physical.getString(R.string.data_already_saved_db), captureAndSave(captureIntent));
        // Pause and resume make the screen reload, so the row's button now reads saved_db.
        controller.pause().resume();
        assertEquals(physical.getString(R.string.saved_db), nextLevelButton(physical).getText().toString());
    }

    @Test
    public void savedInspectionIsUploadedAndARefusedOneIsKeptUntilDeleted() throws Exception {
        ActivityController<OfflinePhysicalActivity> controller = physicalStatus();
        OfflinePhysicalActivity physical = controller.get();
        // Read before saving, to find the server row for this level later.
        String level = AwaasApp.getSaveUploadObject().getHashMap().get("next_house_level");
        assertEquals(physical.getString(R.string.saved_offline), saveNextLevel(physical));
        UploadInspectionActivity upload = uploadScreen();
        ((CheckBox) upload.findViewById(R.id.checkBoxAll)).setChecked(true);
        frame();
        upload.findViewById(R.id.buttonUpload).performClick();
        assertTrue(alert().getContentText().contains(ID));
        // A successful upload removes the row from the saved list.
        assertEquals(0, ((ListView) upload.findViewById(R.id.listView)).getAdapter().getCount());
        JSONArray recorded = new JSONObject(ask("InspectionCompleteDetails/getinspectioncompletedetails", "{\"registrationId\":\"" + ID + "\"}")).getJSONArray("result");
        JSONObject row = null;
        for (int i = 0; i < recorded.length(); i++) {
            // The last row with this level's HouseStatusCode is the one checked.
            if (recorded.getJSONObject(i).getString("HouseStatusCode").equals(level)) {
                row = recorded.getJSONObject(i);
            }
        }
        assertEquals("1", row.getString("Upload"));
        assertEquals("25.0309", row.getString("imagelatitude"));

        // The downloaded data still offers the same level: saved again, the server refuses it.
        controller.pause().resume();
        assertEquals(physical.getString(R.string.saved_offline), saveNextLevel(physical));
        upload = uploadScreen();
        ((CheckBox) upload.findViewById(R.id.checkBoxAll)).setChecked(true);
        frame();
        upload.findViewById(R.id.buttonUpload).performClick();
        SweetAlertDialog refused = alert();
        assertTrue(refused.getContentText().contains("already uploaded"));
        confirm(refused);
        // The refused row stays in the list until deleted.
        assertEquals(1, ((ListView) upload.findViewById(R.id.listView)).getAdapter().getCount());

        // Deleted on request instead.
        frame();
        upload.findViewById(R.id.buttonDelete).performClick();
        assertEquals(upload.getString(R.string.delete_success), alert().getContentText());
        assertEquals(0, ((ListView) upload.findViewById(R.id.listView)).getAdapter().getCount());
    }

    private static UploadInspectionActivity uploadScreen() {
        // A fresh dashboard, whose item 2 is the upload screen.
        return open(Robolectric.buildActivity(InspectorDashboard.class).setup().get(), 2, UploadInspectionActivity.class);
    }

    @Test
    public void viewScreenShowsTheSavedInspectionAndItsChangeReplacesIt() throws Exception {
        OfflinePhysicalActivity physical = physicalStatus().get();
        String level = AwaasApp.getSaveUploadObject().getHashMap().get("next_house_level");
        saveNextLevel(physical);
        UploadInspectionActivity upload = uploadScreen();
        ListView rows = upload.findViewById(R.id.listView);
        frame();
        // The only saved row is the first child once the list is laid out.
        rows.getChildAt(0).findViewById(R.id.buttonView).performClick();
        ViewDetailsActivity view = next(upload, ViewDetailsActivity.class);
        assertTrue(((TextView) view.findViewById(R.id.textViewHead)).getText().toString().contains(ID));
        assertTrue(((TextView) view.findViewById(R.id.textViewInspLevel)).getText().toString().contains(level));
        assertEquals(": 25.0309", ((TextView) view.findViewById(R.id.textViewLatitude)).getText().toString());

        // Changed from the view screen, the saved inspection is replaced, not refused as a second one.
        view.findViewById(R.id.buttonChange).performClick();
        Intent edit = shadowOf(view).getNextStartedActivity();
        // Change sets the save-upload flag to "view" before the capture screen is built from its
        // intent.
        assertEquals("view", AwaasApp.getSaveUploadObject().getFlag());
        assertEquals(view.getString(R.string.saved_offline), captureAndSave(edit));
        // After the change, only one saved row exists.
        assertEquals(1, new DataBaseHelper(view).getAllSavedBeneDetails("BR01INSP").size());
    }

    /** With "all" ticked, rows scrolled into reused row views are selected too: Delete removes every saved row. */
    @Test
    public void allTickedRowsShownInReusedViewsAreDeleted() throws Exception {
        InspectorDashboard dashboard = loginAs("BR01INSP");
        DataBaseHelper db = new DataBaseHelper(dashboard);
        for (int n = 0; n < 10; n++) {
            // Ten ids, BR2000010 to BR2000019, at level 3; every other column is stored blank.
            JSONObject row = new JSONObject().put("beneficiary_id", "BR20000" + (10 + n)).put("house_status_code", "3").put("userName", "BR01INSP");
            for (String key : ("Latitude Longitude accuracy inspection_date imageOne imageTwo imageThree comment time loginMode deviation recapture"
                    + " locationAddress beneficiary_name is_verified online offline direction house_status_name imageEyeBlink altitude").split(" "))
                row.put(key, "");
            assertTrue(db.insertDataToUpload(row));
        }
        UploadInspectionActivity upload = open(dashboard, 2, UploadInspectionActivity.class);
        ((CheckBox) upload.findViewById(R.id.checkBoxAll)).setChecked(true);
        ListView rows = upload.findViewById(R.id.listView);
        for (int n = 0; n < 10; n++) {
            // Scrolling to each row in turn, with a frame after each, makes the list lay out and
            // reuse row views for rows further down.
            rows.setSelection(n);
            frame();
        }
        upload.findViewById(R.id.buttonDelete).performClick();
        // All ten saved rows are gone, including those bound into reused views.
        assertEquals(0, db.getAllSavedBeneDetails("BR01INSP").size());
    }
}
