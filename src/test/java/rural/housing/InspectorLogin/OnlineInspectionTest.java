/*
 * Robolectric tests of the inspector's online inspection, driven through the real screens. The
 * area spinners are picked in order to reach the beneficiary list and detail tabs. The inspection
 * tab's row button then opens the capture screen, where photos are supplied and Upload is tapped;
 * each test checks the resulting alert, dialog or toast and the tab's button afterwards. Every
 * capture screen is built through capture, which records its controller in a shared list so the
 * @After method can pause and stop it. captureAt skips the tabs by putting the row into AwaasApp's
 * save-upload object before building the screen.
 */
package rural.housing.InspectorLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.AwaasApp;
import rural.housing.InspectorCase;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.InspectorLogin.BeneficiaryDetail.InspectionFragment;
import rural.housing.R;
import rural.housing.SaveUploadPhoto.SaveUploadOnlineActivity;
import rural.housing.SaveUploadPhoto.ToiletCompletionActivity;
import rural.housing.ViewSaved.ViewDetailsActivity;
import rural.housing.camera.EyeBlinkActivity;

/** Online on-time inspection, the toilet questionnaire, the QR lookup, and the capture rules. */
public class OnlineInspectionTest extends InspectorCase {

    /**
     * Holds each capture controller built through capture until leaveCaptureScreens runs after the
     * test. It is static because the helpers that add to it are static.
     */
    private static final List<ActivityController<SaveUploadOnlineActivity>> captures = new ArrayList<>();

    /** The capture screen started with the intent; leaving it after the test stops its location timer. */
    static SaveUploadOnlineActivity capture(Intent intent) {
        // Fails at once if the started intent targets another screen, such as the toilet
        // questionnaire, instead of building the wrong activity.
        assertEquals(SaveUploadOnlineActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, so it is already requesting
        // location when returned.
        ActivityController<SaveUploadOnlineActivity> screen = Robolectric.buildActivity(SaveUploadOnlineActivity.class, intent).setup();
        captures.add(screen);
        return screen.get();
    }

    @After
    public void leaveCaptureScreens() {
        for (ActivityController<SaveUploadOnlineActivity> screen : captures) {
            // Pause comes before stop to keep the lifecycle order. A controller that a test
            // stopped and restarted itself, as the accuracy test does, is resumed again by then,
            // so this sequence still applies.
            screen.pause().stop();
        }
        // Emptied so that a later test does not stop this test's screens a second time.
        captures.clear();
    }

    /** Area → list → detail tabs of the house, picked as the inspector does (year 2016-2017, the central scheme). */
    static BeneficiaryDetailTabsActivity tabsOf(String panchayat, String village, String level, String id) {
        // Dashboard item 0 is the area selection screen.
        VillagePanchayatActivity area = open(InspectorLoginTest.dashboardAs("UP01INSP"), 0, VillagePanchayatActivity.class);
        MaterialBetterSpinner schemes = area.findViewById(R.id.spinner2), villages = area.findViewById(R.id.spinner4),
                levels = area.findViewById(R.id.spinner5);
        // Picks run in dependency order: schemes load only after a year is chosen, villages after
        // the panchayat and levels after the village. Each waitFor holds off the next pick until
        // its choices have arrived.
        pick(area.findViewById(R.id.spinner), "2016-2017");
        waitFor(() -> schemes.getAdapter().getCount() > 0);
        pick(schemes, "Gramin");
        pick(area.findViewById(R.id.spinner3), panchayat);
        // Unlike the scheme spinner, the village and level spinners are checked for a null adapter
        // first, because theirs is only set once data loads.
        waitFor(() -> villages.getAdapter() != null && villages.getAdapter().getCount() > 0);
        pick(villages, village);
        waitFor(() -> levels.getAdapter() != null && levels.getAdapter().getCount() > 0);
        pick(levels, level);
        area.findViewById(R.id.buttonNext).performClick();
        BeneficiaryListActivity list = next(area, BeneficiaryListActivity.class);
        return rowTapped(list, id);
    }

    static BeneficiaryDetailTabsActivity rowTapped(BeneficiaryListActivity list, String id) {
        ListView rows = list.findViewById(R.id.listView);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Rows are matched by their "beneficiary_id" value rather than by position, so the list's
        // order does not matter.
        for (int n = 0; n < rows.getAdapter().getCount(); n++) {
            if (id.equals(((HashMap<?, ?>) rows.getItemAtPosition(n)).get("beneficiary_id"))) {
                rows.performItemClick(null, n, n);
                return next(list, BeneficiaryDetailTabsActivity.class);
            }
        }
        // Reached when the loaded list has no row with this id.
        throw new AssertionError(id + " not listed");
    }

    /** The inspection tab's button on the row of the level, once the tab has loaded. */
    static Button inspectionButton(BeneficiaryDetailTabsActivity tabs, String level) {
        // A one-element array, because the lambda may only capture effectively final locals but
        // must hand the found ListView back out.
        ListView[] rows = new ListView[1];
        waitFor(() -> {
            // Searched again on every poll, because the inspection fragment's view exists only
            // once its tab has been created.
            for (Fragment tab : tabs.getSupportFragmentManager().getFragments()) {
                if (tab instanceof InspectionFragment && tab.getView() != null) {
                    rows[0] = tab.getView().findViewById(R.id.listView);
                }
            }
            return rows[0] != null && rows[0].getAdapter() != null;
        });
        ListAdapter adapter = rows[0].getAdapter();
        for (int n = 0; n < adapter.getCount(); n++) {
            // Rows are matched on "house_status_code"; for example, "3" is the Roof Cast row, as
            // the upload alert text in the first test shows.
            if (level.equals(((HashMap<?, ?>) adapter.getItem(n)).get("house_status_code"))) {
                // Asks the adapter to build the row view afresh, with no recycled view, so the
                // button's text and click handling come from the adapter's own binding.
                return adapter.getView(n, null, rows[0]).findViewById(R.id.button);
            }
        }
        throw new AssertionError("no row for level " + level);
    }

    static void eyeBlinkPhoto(SaveUploadOnlineActivity screen) {
        screen.findViewById(R.id.imageViewEyeBlink).performClick();
        Intent blink = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(EyeBlinkActivity.class.getName(), blink.getComponent().getClassName());
        // The result intent carries no data, so the eye-blink image travels through the static
        // EyeBlinkActivity.bitmap. It must be set before the result is delivered.
        EyeBlinkActivity.bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(blink, Activity.RESULT_OK, null);
        // Confirms the dialog that appears after the eye-blink result.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /**
     * Fills all three house photos and then the eye-blink photo, the set a full upload is given
     * here.
     */
    static void allPhotos(SaveUploadOnlineActivity screen) throws Exception {
        photo(screen, R.id.imageView1);
        photo(screen, R.id.imageView2);
        photo(screen, R.id.imageView3);
        eyeBlinkPhoto(screen);
    }

    static void waitForFix(Activity screen, double latitude) {
        // The screen shows latitude as ": " followed by the double's text; for example, 26.9509
        // gives ": 26.9509". A match means the screen has taken up this location rather than an
        // earlier one.
        waitFor(() -> ((TextView) screen.findViewById(R.id.textViewLatitude)).getText().toString().equals(": " + latitude));
    }

    /** The capture screen for a level of UP1000001, opened as the inspection tab's button opens it. */
    static SaveUploadOnlineActivity captureAt(String level, double latitude, double longitude, float accuracy) {
        // Logs in only when no username is stored yet, so a second captureAt in the same test
        // reuses the session.
        if (AwaasApp.getPreferenceManager().getLoginUsername().isEmpty()) {
            InspectorLoginTest.dashboardAs("UP01INSP");
        }
        fixAt(latitude, longitude, accuracy);
        HashMap<String, String> row = new HashMap<>();
        row.put("beneficiary_id", "UP1000001");
        row.put("house_status_code", level);
        // The house's recorded coordinates. The deviation test moves the location 0.0027° north of
        // them (about 300 m) and gets the permissible-deviation dialog.
        row.put("Latitude", "26.950900");
        row.put("Longitude", "81.101100");
        row.put("accuracy", "9.0");
        // The row is placed in the shared save-upload object before the screen is built, standing
        // in for what the inspection tab would have set.
        AwaasApp.getSaveUploadObject().setHashMap(row);
        AwaasApp.getSaveUploadObject().setFlag("false");
        SaveUploadOnlineActivity screen = capture(new Intent(RuntimeEnvironment.getApplication(), SaveUploadOnlineActivity.class)
                .putExtra("OPENED_FROM", "ONLINE_INSPECTION"));
        // Returns only after the screen displays the requested latitude.
        waitForFix(screen, latitude);
        return screen;
    }

    /** Taps Upload and, when the geofencing check differs, goes on from its dialog. */
    static void upload(SaveUploadOnlineActivity screen) {
        screen.findViewById(R.id.buttonUpload).performClick();
        // Taken right after the tap, so that a dialog opened later by the upload can be told apart
        // by identity.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> !spinnerUp());
        Dialog geofence = ShadowDialog.getLatestDialog();
        // The geofencing dialog is recognised by its ivVillage view. When no new dialog of that
        // kind is showing, nothing more is tapped.
        if (geofence != before && geofence.isShowing() && geofence.findViewById(R.id.ivVillage) != null) {
            geofence.findViewById(R.id.buttonUpload).performClick();
            assertFalse(geofence.isShowing());
        }
    }

    @Test
    public void onTimeInspectionUploadedAndShownInInspectionTab() throws Exception {
        // The location matches the house's recorded coordinates, so no deviation dialog is
        // expected.
        fixAt(26.9509, 81.1011);
        BeneficiaryDetailTabsActivity tabs = tabsOf("Kursi", "Kursi Khurd", "Roof Cast", "UP1000001");
        Button button = inspectionButton(tabs, "3");
        // Before any upload, the level's button offers upload.
        assertEquals(tabs.getString(R.string.upload), button.getText().toString());
        button.performClick();
        SaveUploadOnlineActivity capture = capture(shadowOf(tabs).getNextStartedActivity());
        waitForFix(capture, 26.9509);
        allPhotos(capture);
        capture.findViewById(R.id.nosince).performClick();
        // Only waits for the year picker to open; no year is chosen.
        waitFor(() -> capture.getSupportFragmentManager().findFragmentByTag("YearPickerDialog") != null);
        ((EditText) capture.findViewById(R.id.editTextRemark)).setText("Roof cast done");
        upload(capture);
        SweetAlertDialog done = alert();
        assertEquals("Inspection of UP1000001 at Roof Cast (3) uploaded", done.getContentText());
        confirm(done);
        // Confirming the success alert finishes the capture screen.
        assertTrue(capture.isFinishing());

        // A fresh list, to check the state the inspection tab loads after the upload.
        BeneficiaryListActivity list = Robolectric.buildActivity(BeneficiaryListActivity.class).setup().get();
        BeneficiaryDetailTabsActivity again = rowTapped(list, "UP1000001");
        Button after = inspectionButton(again, "3");
        // After the upload, the same level's button reads upload_not_verified and opens the view
        // screen instead.
        assertEquals(tabs.getString(R.string.upload_not_verified), after.getText().toString());
        after.performClick();
        ImageView shown = next(again, ViewDetailsActivity.class).findViewById(R.id.imageView1);
        Bitmap photo = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        // 64 by 48 is the house photo's size, distinct from the 48 by 48 eye-blink bitmap, so
        // imageView1 shows the uploaded house photo.
        assertEquals(64, photo.getWidth());
        assertEquals(48, photo.getHeight());
    }

    @Test
    public void toiletQuestionnaireUploadedForLevelEight() throws Exception {
        fixAt(26.9309, 81.1411);
        BeneficiaryDetailTabsActivity tabs = tabsOf("Bhitauli", "Bhitauli Kalan", "Toilet", "UP1000004");
        inspectionButton(tabs, "8").performClick();
        SaveUploadOnlineActivity capture = capture(shadowOf(tabs).getNextStartedActivity());
        waitForFix(capture, 26.9309);
        allPhotos(capture);
        // At level 8, Upload opens the toilet questionnaire instead of uploading.
        capture.findViewById(R.id.buttonUpload).performClick();
        Intent toToilet = shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(ToiletCompletionActivity.class.getName(), toToilet.getComponent().getClassName());

        ToiletCompletionActivity toilet = Robolectric.buildActivity(ToiletCompletionActivity.class, toToilet).setup().get();
        waitForFix(toilet, 26.9309);
        ListView questions = toilet.findViewById(R.id.listView);
        // Three questions: the first two are yes/no, the third has two number boxes.
        assertEquals(3, questions.getAdapter().getCount());
        for (int n = 0; n < 2; n++) {
            View row = questions.getAdapter().getView(n, null, questions);
            ((RadioGroup) row.findViewById(R.id.radioGroup)).check(R.id.radioButtonYes);
        }
        View pits = questions.getAdapter().getView(2, null, questions);
        for (int box : new int[]{R.id.editText1, R.id.editText2}) {
            EditText input = pits.findViewById(box);
            input.setText("2");
            // setText alone does not fire the focus listener, so losing focus is simulated
            // directly to let the row take up the value.
            input.getOnFocusChangeListener().onFocusChange(input, false);
        }
        toilet.findViewById(R.id.imageView1).performClick();
        cameraShoots(toilet);
        toilet.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Inspection of UP1000004 at Toilet (8) uploaded", alert().getContentText());
    }

    @Test
    public void qrIdFoundOpensTabsAndUnsanctionedIdOpensSitePopup() {
        fixAt(26.9509, 81.1011);
        VillagePanchayatActivity area = open(InspectorLoginTest.dashboardAs("UP01INSP"), 0, VillagePanchayatActivity.class);
        area.findViewById(R.id.buttonScan).performClick();
        // The scanned text is lowercase, yet the tabs open on UP1000001, as the next assertion
        // checks.
        area.handleResult(new Result("up1000001", null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> shadowOf(area).peekNextStartedActivity() != null);
        next(area, BeneficiaryDetailTabsActivity.class);
        assertEquals("UP1000001", AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap().get("beneficiary_id"));

        area.findViewById(R.id.buttonScan).performClick();
        // An id that opens the site popup instead of the tabs.
        area.handleResult(new Result("UP1000006", null, null, BarcodeFormat.QR_CODE));
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.textViewMinusOne) != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        waitFor(() -> ((TextView) popup.findViewById(R.id.textViewMinusOne)).getText().toString().startsWith("Proposed Site (-1) "));
        // Level -1 offers view while -2 offers upload, so the popup reflects each level's own
        // state.
        assertEquals(area.getString(R.string.view), ((Button) popup.findViewById(R.id.uploadMinusOne)).getText().toString());
        Button minusTwo = popup.findViewById(R.id.uploadMinusTwo);
        assertEquals(area.getString(R.string.upload), minusTwo.getText().toString());
        minusTwo.performClick();
        capture(shadowOf(area).getNextStartedActivity());
        // Tapping -2 puts level "-2" into the save-upload object for the capture screen.
        assertEquals("-2", AwaasApp.getSaveUploadObject().getHashMap().get("house_status_code"));
    }

    @Test
    public void uploadRefusedWithoutHousePhoto() {
        SaveUploadOnlineActivity capture = captureAt("3", 26.9509, 81.1011, 5f);
        // Only the eye-blink photo is given, with no house photo.
        eyeBlinkPhoto(capture);
        upload(capture);
        assertEquals(capture.getString(R.string.capture_image), ShadowToast.getTextOfLatestToast());
        // The refusal comes before any loading spinner shows.
        assertFalse(spinnerUp());
    }

    @Test
    public void photoRefusedWhileAccuracyIsPoorAndTakenOnceItImproves() throws Exception {
        // Accuracy is 80 m, a value the photo step refuses.
        SaveUploadOnlineActivity capture = captureAt("3", 26.9509, 81.1011, 80f);
        capture.findViewById(R.id.imageView1).performClick();
        // The first entry is this test's screen, since the list is emptied after each test. It is
        // stopped while the camera shoots and then restarted, as when a camera app covers it.
        captures.get(0).pause().stop();
        cameraShoots(capture);
        captures.get(0).restart().resume();
        SweetAlertDialog refused = alert();
        assertEquals(capture.getString(R.string.accuracy), refused.getTitleText());
        confirm(refused);

        fixAt(26.9509, 81.1011);
        // The two-argument fixAt leads to ": 5.0 mtrs" being shown; the test waits for that before
        // photographing again.
        waitFor(() -> ((TextView) capture.findViewById(R.id.textViewAccuracy)).getText().toString().equals(": 5.0 mtrs"));
        photo(capture, R.id.imageView1);
        // Once its photo is taken, imageView1 stops responding to taps.
        assertFalse(capture.findViewById(R.id.imageView1).isClickable());
    }

    @Test
    public void deviationAskedBeforeUploadAndLocationOutsideCountryRefused() throws Exception {
        // 26.9536 is 0.0027° north of the recorded 26.9509.
        SaveUploadOnlineActivity away = captureAt("3", 26.9536, 81.1011, 5f);
        allPhotos(away);
        upload(away);
        Dialog deviation = ShadowDialog.getLatestDialog();
        assertTrue(deviation.isShowing());
        // The dialog text contains the permissible-deviation label followed by 100.
        assertTrue(((TextView) deviation.findViewById(R.id.tvDistrictLgt)).getText().toString().contains(away.getString(R.string.permissible_deviation) + 100));
        deviation.findViewById(R.id.buttonRecapture).performClick();
        // Recapture sends the inspector back to the beneficiary list.
        assertEquals(BeneficiaryListActivity.class.getName(), shadowOf(away).getNextStartedActivity().getComponent().getClassName());

        // Longitude 60.0 lies outside India; the latitude is the house's own.
        SaveUploadOnlineActivity abroad = captureAt("3", 26.9509, 60.0, 5f);
        allPhotos(abroad);
        upload(abroad);
        // Goes on past the dialog still showing after the upload, which then yields the
        // invalid-location alert.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonUpload).performClick();
        assertEquals(abroad.getString(R.string.invalid_location), alert().getContentText());
    }
}
