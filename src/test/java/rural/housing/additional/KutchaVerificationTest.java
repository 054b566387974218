/*
 * Robolectric tests walk the kutcha inspection through the app's screens: log in, open the menu,
 * pick a village and a beneficiary, take photos, answer the questions, then upload at once or save
 * offline for a later review and upload. Static helpers chain these steps. Each helper takes the
 * screen the previous step produced, taps a view, and then either checks the next started
 * activity's intent or waits until data arriving asynchronously is on screen. The first test
 * changes the shared APP_URL1 preference to an unreachable address and then sets it back to the
 * test server before the upload that must succeed.
 */
package rural.housing.additional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.AwaasApp;
import rural.housing.InspectorCase;
import rural.housing.InspectorLogin.BeneficiaryListActivity;
import rural.housing.InspectorLogin.InspectorDashboard;
import rural.housing.InspectorLogin.VillagePanchayatActivity;
import rural.housing.R;
import rural.housing.additional.UploadOfflineQuestion.AdditionalPhotoUploadOfflineActivity;
import rural.housing.additional.UploadOfflineQuestion.UploadOfflineQuestionActivity;

/** Kutcha verification online; offline download, save, list, review and upload; the list export. */
public class KutchaVerificationTest extends InspectorCase {

    /**
     * Reads and removes the next intent the screen started, asserts it targets the expected class,
     * and builds that activity from the same intent through setup. The controller is returned so
     * the caller can pause and resume the screen later, as assertInspected does. If nothing was
     * started, the intent is null and the call fails before the assertion.
     */
    static <T extends Activity> ActivityController<T> resumable(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Clicks a row of the screen's R.id.listView without a row view, so the item listener receives
     * null as the view and the position as the id.
     */
    static void tap(Activity screen, int position) {
        ((ListView) screen.findViewById(R.id.listView)).performItemClick(null, position, position);
    }

    /**
     * Scans the rows from 0 until a row map's "beneficiary_id" equals regNo. For example, rows
     * holding UP1000010 and then UP1000011 give 1 for "UP1000011". There is no bound, so an id
     * that is missing makes the scan read past the last row and fail there.
     */
    static int row(ListView rows, String regNo) {
        int n = 0;
        while (!((HashMap<?, ?>) rows.getItemAtPosition(n)).get("beneficiary_id").equals(regNo)) {
            n++;
        }
        return n;
    }

    /** The kutcha inspector logs in; the dashboard's single row opens the kutcha menu. */
    static AdditionalDashboard kutchaMenu(String userName) {
        InspectorDashboard dashboard = loginAs(userName);
        // The login must yield exactly one dashboard row before position 0 is opened as the kutcha
        // menu.
        assertEquals(1, ((ListView) dashboard.findViewById(R.id.listView)).getCount());
        return open(dashboard, 0, AdditionalDashboard.class);
    }

    /** Picks the village, taps Next and waits for the beneficiary list. */
    static ActivityController<BeneficiaryListActivity> beneficiaries(VillagePanchayatActivity area, String village) {
        MaterialBetterSpinner villages = area.findViewById(R.id.spinner4);
        // The villages arrive asynchronously, so picking one before the adapter is filled would
        // find nothing.
        waitFor(() -> villages.getAdapter() != null && villages.getAdapter().getCount() > 0);
        pick(villages, village);
        area.findViewById(R.id.buttonNext).performClick();
        ActivityController<BeneficiaryListActivity> list = resumable(area, BeneficiaryListActivity.class);
        // The list screen is resumed before its rows are loaded. Callers such as row() need the
        // adapter to be set.
        waitFor(() -> ((ListView) list.get().findViewById(R.id.listView)).getAdapter() != null);
        return list;
    }

    /** Taps the beneficiary's row at the house (the device has a fix there) and sets the remark. */
    static AdditionalPhotoUploadActivity capture(BeneficiaryListActivity list, String regNo, String remark) {
        // The fix is placed before the tap, so the photo screen starts with this location
        // available.
        fixAt(26.9536, 81.1044);
        tap(list, row(list.findViewById(R.id.listView), regNo));
        AdditionalPhotoUploadActivity screen = next(list, AdditionalPhotoUploadActivity.class);
        remark(screen).setText(remark);
        // The latitude label reads ": 26.9536" only once the screen has taken up the fix. The
        // remark is already set at this point.
        waitFor(() -> ((TextView) screen.findViewById(R.id.textViewLatitude)).getText().toString().equals(": 26.9536"));
        return screen;
    }

    /** The screen's remark, just above its buttons (the question rows hold remark fields of the same id). */
    static EditText remark(Activity screen) {
        // Walks up from the recapture button to its row and then to the form holding that row. The
        // remark is the form's child just before that row, so reordering the layout breaks the
        // cast below.
        View buttons = (View) screen.findViewById(R.id.buttonRecapture).getParent();
        ViewGroup form = (ViewGroup) buttons.getParent();
        return (EditText) form.getChildAt(form.indexOfChild(buttons) - 1);
    }

    /** The question row, once the screen's list holds it (the questions come from the server). */
    static View laidOut(Activity screen, int list, int row) {
        RecyclerView rows = screen.findViewById(list);
        // For row 2, for example, the adapter must hold at least 3 questions.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > row);
        // Views in these tests are not laid out by a window. Without this measure and a fixed 1080
        // by 1920 layout, the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows.findViewHolderForAdapterPosition(row).itemView;
    }

    /** Ticks the answer in the question row of the list. */
    static void answer(Activity screen, int list, int row, int answerId) {
        ((RadioButton) laidOut(screen, list, row).findViewById(answerId)).performClick();
    }

    /** Taps the photo view; the camera app writes a picture where the intent asks and answers OK. No preview follows. */
    static void photoWithoutPreview(Activity screen, int view) throws Exception {
        screen.findViewById(view).performClick();
        cameraShoots(screen);
        // Removing this entry keeps a later getNextStartedActivity, as in resumable, from
        // returning the camera request instead of the next screen.
        shadowOf(screen).getNextStartedActivity(); // the same request, also listed as started
    }

    /** The upload's answer once the spinner is gone: the server's message. */
    static String uploaded() {
        // Polls until the dialog turns into the success type, so the progress state in between is
        // skipped. The text is read after confirming.
        waitFor(() -> alert().getAlertType() == SweetAlertDialog.SUCCESS_TYPE);
        SweetAlertDialog done = alert();
        confirm(done);
        return done.getContentText();
    }

    @Test
    public void onlineVerificationRefusedWithoutAllAnswersThenUploadedWithThem() throws Exception {
        AdditionalDashboard menu = kutchaMenu("UP01KUTCHA1");
        // Menu row 0 leads to online verification. That is why Save offline is hidden below.
        tap(menu, 0);
        ActivityController<BeneficiaryListActivity> list = beneficiaries(next(menu, VillagePanchayatActivity.class), "Kursi Khurd");
        AdditionalPhotoUploadActivity screen = capture(list.get(), "UP1000011", "Family lives in a mud house");
        assertEquals(View.GONE, screen.findViewById(R.id.buttonSaveOffline).getVisibility());
        photoWithoutPreview(screen, R.id.imageView1);
        // Only the first question is answered, so the upload must be refused with
        // incomplete_answers.
        answer(screen, R.id.recyclerView, 0, 1);
        screen.findViewById(R.id.buttonUpload).performClick();
        assertEquals(screen.getString(R.string.incomplete_answers), alert().getContentText());
        // The dialog is dismissed, not confirmed, so the screen stays open for the next attempt.
        alert().dismiss();

        answer(screen, R.id.recyclerView, 1, 1);
        AwaasApp.getPreferenceManager().setAPP_URL1("http://127.0.0.1:1/"); // the upload server cannot be reached
        screen.findViewById(R.id.buttonUpload).performClick();
        // An unreachable server gives unable_process, and the screen stays open for a retry.
        assertEquals(screen.getString(R.string.unable_process), alert().getContentText());
        confirm(alert());
        AwaasApp.getPreferenceManager().setAPP_URL1(server.baseUrl() + "webapiupload/api/");
        screen.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Inspection of UP1000011 at Existing Old House (-2) uploaded", uploaded());
        // A successful upload closes the screen. The list screen then has to reload to reflect it.
        assertTrue(screen.isFinishing());
        assertInspected(list, "UP1000011");

        // A second state's login uses a different village and beneficiary.
        AdditionalDashboard bihar = kutchaMenu("BR01KUTCHA1");
        tap(bihar, 0);
        ActivityController<BeneficiaryListActivity> biharList = beneficiaries(next(bihar, VillagePanchayatActivity.class), "Silao Bazar");
        AdditionalPhotoUploadActivity notEligible = capture(biharList.get(), "BR1000011", "Family not found");
        // Here a single answer in the second question list (recyclerView1), with no photo, is
        // enough for the upload to be accepted.
        answer(notEligible, R.id.recyclerView1, 0, 2);
        notEligible.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Inspection of BR1000011 at Existing Old House (-2) uploaded", uploaded());
        assertInspected(biharList, "BR1000011");
    }

    /** The list, shown again, refuses the house as already inspected. */
    static void assertInspected(ActivityController<BeneficiaryListActivity> list, String regNo) {
        ListView rows = list.get().findViewById(R.id.listView);
        // The old adapter is kept so the wait below can tell when the resumed list has installed a
        // new one.
        Object before = rows.getAdapter();
        list.pause().resume();
        // Waits until the reload has finished, meaning the adapter was replaced and the spinner is
        // down, before tapping the row.
        waitFor(() -> rows.getAdapter() != before && !spinnerUp());
        tap(list.get(), row(rows, regNo));
        assertEquals("Inspection of this beneficiary is already done!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineDownloadSavedListedExportedReviewedAndUploaded() throws Exception {
        AdditionalDashboard menu = kutchaMenu("UP01KUTCHA1");
        // Menu row 1 opens the offline sync screen. After the downloads it leads to the offline
        // beneficiary list.
        tap(menu, 1);
        OfflineAdditionalSyncActivity sync = next(menu, OfflineAdditionalSyncActivity.class);
        sync.findViewById(R.id.imageViewDelayedSync).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.button3) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((Spinner) popup.findViewById(R.id.listView)).setSelection(2);
        assertEquals(sync.getString(R.string.villageSyncSuccessfully), alert().getContentText());
        confirm(alert());
        popup.findViewById(R.id.button3).performClick();
        // The sync screen is reopened, and its beneficiary and question labels read no_data until
        // each download has finished.
        tap(menu, 1);
        OfflineAdditionalSyncActivity later = next(menu, OfflineAdditionalSyncActivity.class);
        TextView beneficiariesSynced = later.findViewById(R.id.benificiaryTextView), questionsSynced = later.findViewById(R.id.questionTextView);
        String notYet = later.getString(R.string.no_data);
        later.findViewById(R.id.imageViewBenificiarySync).performClick();
        waitFor(() -> !beneficiariesSynced.getText().toString().equals(notYet));
        later.findViewById(R.id.imageViewquestionSync).performClick();
        waitFor(() -> !questionsSynced.getText().toString().equals(notYet));
        later.findViewById(R.id.buttonNext).performClick();
        ActivityController<BeneficiaryListActivity> list = beneficiaries(next(later, VillagePanchayatActivity.class), "Majhgawan");

        AdditionalPhotoUploadActivity screen = capture(list.get(), "UP1000012", "Land is disputed");
        // In the offline flow Upload is hidden, and Save offline is the way out.
        assertEquals(View.GONE, screen.findViewById(R.id.buttonUpload).getVisibility());
        photoWithoutPreview(screen, R.id.imageView2);
        photoWithoutPreview(screen, R.id.imageView1);
        answer(screen, R.id.recyclerView, 0, 2);
        answer(screen, R.id.recyclerView, 1, 1);
        answer(screen, R.id.recyclerView, 2, 3);
        screen.findViewById(R.id.buttonSaveOffline).performClick();
        assertEquals(screen.getString(R.string.saved_offline), alert().getContentText());
        confirm(alert());
        assertTrue(screen.isFinishing());

        // Pause and resume make the list reload, so the export includes the record just saved.
        list.pause().resume();
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The export writes into the public Downloads folder, which is created here so the write
        // does not fail on a missing directory.
        downloads.mkdirs();
        list.get().findViewById(R.id.textViewExcel).performClick();
        // The export holds a quoted header row and one row for the single saved beneficiary, in
        // the file name the test expects.
        assertEquals(Arrays.asList("\"BENEFICIARY_ID\",\"BENEFICIARY_NAME\",\"BENEFICIARY_FATHER_NAME\",\"BENEFICIARY_AGE\"",
                "\"UP1000012\",\"Phoolmati\",\"Ram Sewak\",\"33\""), Files.readAllLines(new File(downloads, "ADDITIONAL_KUTCHA_145202.txt").toPath()));

        tap(menu, 2);
        // Menu row 2 lists the saved records. The controller is kept so the list can be refreshed
        // after the upload.
        ActivityController<UploadOfflineQuestionActivity> saved = resumable(menu, UploadOfflineQuestionActivity.class);
        laidOut(saved.get(), R.id.recyclerView, 0).findViewById(R.id.buttonView).performClick();
        AdditionalPhotoUploadOfflineActivity review = next(saved.get(), AdditionalPhotoUploadOfflineActivity.class);
        // In the review, a question row's answer slot is a TextView that shows the stored answer.
        assertEquals("2: Yes", ((TextView) laidOut(review, R.id.recyclerView, 1).findViewById(R.id.radioGroup)).getText().toString());
        assertEquals("Land is disputed", remark(review).getText().toString());
        // The current network is kept so it can be restored once the offline save has been tried.
        ConnectivityManager network = review.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network makes the device appear offline to the review screen.
        shadowOf(network).setActiveNetworkInfo(null);
        review.findViewById(R.id.buttonSaveOffline).performClick();
        // Saving offline needs no network: the save goes on to its own checks (the review holds no new photo).
        assertEquals("Please capture an image", ShadowToast.getTextOfLatestToast());
        shadowOf(network).setActiveNetworkInfo(connected);
        review.findViewById(R.id.buttonUpload).performClick();
        assertEquals("Inspection of UP1000012 at Existing Old House (-2) uploaded", uploaded());
        saved.pause().resume();
        // After the upload the saved record is gone from the offline list.
        assertEquals(0, ((RecyclerView) saved.get().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
