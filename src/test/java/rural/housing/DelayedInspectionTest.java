/*
 * Drives the inspector's delayed-house inspection screens end to end under Robolectric, using the
 * login, navigation, location, camera and dialog helpers of InspectorCase. The private helpers are
 * meant to be chained in order: download fills the local Delayed_beneficiary_list table and
 * reaches the area screen, delayedList picks a year and panchayat to open the beneficiary list,
 * photoAndAnswers fills the capture screen, and saveOffline or the online upload button finishes
 * the capture. uploadAll then sends the saved captures from the dashboard, and recorded asks the
 * server what it stored, so results are checked on both sides. The last test binds the question
 * adapter directly, with no screen around it, to check how one recycled row keeps each question's
 * answers apart.
 */
package rural.housing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.InspectorLogin.BeneficiaryDetail.InspectionDelayedFragment;
import rural.housing.InspectorLogin.BeneficiaryListActivity;
import rural.housing.InspectorLogin.Delayed.Adapter;
import rural.housing.InspectorLogin.Delayed.DelayedPanchayatActivity;
import rural.housing.InspectorLogin.Delayed.DelayedPhotoUploadActivity;
import rural.housing.InspectorLogin.InspectorDashboard;
import rural.housing.InspectorLogin.OfflineDelayedSyncActivity;
import rural.housing.InspectorLogin.UploadData.UploadDelayedPhoto.UploadDelayedActivity;
import rural.housing.Util.CommonMethods;
import rural.housing.ViewSaved.Delayed.ViewDelayedDetailsActivity;

/** Delayed-house inspections online, offline download and capture, upload of the saved ones, view. */
public class DelayedInspectionTest extends InspectorCase {

    /** The year and panchayat picked on the delayed area screen, then the list it opens. */
    private static BeneficiaryListActivity delayedList(DelayedPanchayatActivity area, String panchayat) {
        // pick matches any offered item that contains the text, so a short panchayat name such as
        // Kursi or Silao is enough; a name not offered fails with an AssertionError.
        pick(area.findViewById(R.id.spinner), "2016-2017");
        pick(area.findViewById(R.id.spinner3), panchayat);
        area.findViewById(R.id.buttonNext).performClick();
        // next asserts that the click started BeneficiaryListActivity and builds that screen from
        // the same Intent, so extras set by the area screen reach it.
        BeneficiaryListActivity list = next(area, BeneficiaryListActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        // The list's adapter is only set once its rows are there, so tap, which reads beneficiary
        // ids from the adapter, must not run before this wait ends.
        waitFor(() -> rows.getAdapter() != null);
        return list;
    }

    /** On the capture screen: a photo and the first option of every question. */
    private static void photoAndAnswers(DelayedPhotoUploadActivity capture) {
        // Waits until no progress spinner is up and the latitude label reads ": 2…"; both tests
        // that reach this set a latitude beginning with 2 through fixAt, 26.9518 and 25.0318.
        waitFor(() -> !spinnerUp() && ((TextView) capture.findViewById(R.id.textViewLatitude)).getText().toString().startsWith(": 2"));
        // The tap must start an ACTION_IMAGE_CAPTURE request, which photoTaken asserts and then
        // answers with a 64 by 48 thumbnail.
        capture.findViewById(R.id.imageView1).performClick();
        photoTaken(capture);
        RecyclerView questions = capture.findViewById(R.id.recyclerView);
        // One frame lets the RecyclerView bind its rows; without it getChildCount would not yet
        // show the two question rows.
        frame();
        assertEquals(2, questions.getChildCount());
        // Clicking child 0 of each radio group picks the first option of every question, which the
        // view test later reads back as "Yes".
        for (int i = 0; i < questions.getChildCount(); i++) {
            ((RadioGroup) questions.getChildAt(i).findViewById(R.id.radioGroup)).getChildAt(0).performClick();
        }
    }

    /** Dashboard "delayed offline": the year 2016-2017 downloaded, then the offline area screen. */
    private static DelayedPanchayatActivity download(InspectorDashboard dashboard) {
        // Dashboard position 4 must start the offline delayed sync screen, or next fails on the
        // class name.
        OfflineDelayedSyncActivity sync = open(dashboard, 4, OfflineDelayedSyncActivity.class);
        sync.findViewById(R.id.imageViewDelayedSync).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView years = dialog.findViewById(R.id.listView);
        // The row view is built for the index of 2016-2017 in CommonMethods.pmaygYearList() and
        // its checkbox is clicked, as a user's tap would be.
        years.getAdapter().getView(CommonMethods.pmaygYearList().indexOf("2016-2017"), null, years).findViewById(R.id.checkBox).performClick();
        // button3 is the dialog's OK, which starts the download of the ticked year.
        dialog.findViewById(R.id.button3).performClick();
        DataBaseHelper db = new DataBaseHelper(sync);
        // The download counts as done only when all three hold: no spinner, at least one row in
        // Delayed_beneficiary_list, and a non-empty current date in the preferences.
        waitFor(() -> !spinnerUp() && db.count("SELECT * FROM Delayed_beneficiary_list") > 0 && !AwaasApp.getPreferenceManager().getCurrentDate().isEmpty());
        sync.findViewById(R.id.buttonNext).performClick();
        return next(sync, DelayedPanchayatActivity.class);
    }

    /** Offline capture of the beneficiary from the downloaded list, saved on the device. */
    private static void saveOffline(DelayedPanchayatActivity area, String id, String level) {
        // Every offline capture here uses the Silao panchayat, so the ids passed in must be listed
        // there.
        BeneficiaryListActivity list = delayedList(area, "Silao");
        tap(list, id);
        DelayedPhotoUploadActivity capture = next(list, DelayedPhotoUploadActivity.class);
        photoAndAnswers(capture);
        // With a null level the level drop-down keeps what the screen chose; a level such as
        // "Completed" is picked by text.
        if (level != null) {
            pick(capture.findViewById(R.id.spinner), level);
        }
        capture.findViewById(R.id.buttonSaveOffline).performClick();
        // The save must end in the saved_offline message, and confirming it closes the alert
        // before the next capture begins.
        SweetAlertDialog saved = alert();
        assertEquals(capture.getString(R.string.saved_offline), saved.getContentText());
        confirm(saved);
    }

    /**
     * Dashboard position 5 opens the upload screen; the select-all box is ticked and a frame let
     * pass so the rows reflect the tick before upload is pressed.
     */
    private static UploadDelayedActivity uploadAll(InspectorDashboard dashboard) {
        UploadDelayedActivity upload = open(dashboard, 5, UploadDelayedActivity.class);
        ((CheckBox) upload.findViewById(R.id.checkBoxAll)).setChecked(true);
        frame();
        upload.findViewById(R.id.buttonUpload).performClick();
        return upload;
    }

    private static JSONObject recorded(String id, String level) throws Exception {
        // Posts {"registrationId": id} to the inspection-details endpoint and reads the "result"
        // array of recorded inspections.
        JSONArray rows = new JSONObject(ask("InspectionCompleteDetails/getinspectioncompletedetails", "{\"registrationId\":\"" + id + "\"}")).getJSONArray("result");
        for (int i = 0; i < rows.length(); i++) {
            // Returns the first row whose HouseStatusCode equals the level, e.g. level "3" for
            // BR1000009; with no such row the lookup throws an AssertionError naming the id.
            if (rows.getJSONObject(i).getString("HouseStatusCode").equals(level)) {
                return rows.getJSONObject(i);
            }
        }
        throw new AssertionError(id + " has no level " + level);
    }

    @Test
    public void onlineCaptureIsUploadedWithItsAnswers() throws Exception {
        // The fix is set before login so the capture screen later shows a latitude starting with
        // 2.
        fixAt(26.9518, 81.1022);
        // Dashboard position 3 opens the online delayed area screen.
        DelayedPanchayatActivity area = open(loginAs("UP01INSP"), 3, DelayedPanchayatActivity.class);
        BeneficiaryListActivity list = delayedList(area, "Kursi");
        tap(list, "UP1000002");
        BeneficiaryDetailTabsActivity tabs = next(list, BeneficiaryDetailTabsActivity.class);
        waitFor(() -> !spinnerUp());
        // The upload button lives in the InspectionDelayedFragment tab, so the tabs' fragments are
        // searched for it.
        for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InspectionDelayedFragment) {
                fragment.getView().findViewById(R.id.buttonUpload).performClick();
            }
        }
        DelayedPhotoUploadActivity capture = next(tabs, DelayedPhotoUploadActivity.class);
        // The level is read from the shared save-upload object's next_house_status and later used
        // to find the server's row for this capture.
        String level = AwaasApp.getSaveUploadObject().getHashMap().get("next_house_status");
        waitFor(() -> !spinnerUp());
        // Pressing upload with no photo yet must stop at the capture_image message.
        capture.findViewById(R.id.buttonUpload).performClick();
        assertEquals(capture.getString(R.string.capture_image), alert().getContentText());
        photoAndAnswers(capture);
        capture.findViewById(R.id.buttonUpload).performClick();
        // The success message names the beneficiary, and the server's row at the captured level
        // has Upload "1".
        assertTrue(alert().getContentText().contains("UP1000002"));
        assertEquals("1", recorded("UP1000002", level).getString("Upload"));
    }

    @Test
    public void offlineCapturesAreSavedListedAndUploadedWithOneMessage() throws Exception {
        fixAt(25.0318, 85.4222);
        InspectorDashboard dashboard = loginAs("BR01INSP");
        // One download serves both offline captures that follow.
        DelayedPanchayatActivity area = download(dashboard);
        saveOffline(area, "BR1000002", null);
        saveOffline(area, "BR1000009", null);
        UploadDelayedActivity upload = uploadAll(dashboard);
        RecyclerView rows = upload.findViewById(R.id.recyclerView);
        // Upload is finished when the list of saved captures is empty and no spinner remains.
        waitFor(() -> rows.getAdapter().getItemCount() == 0 && !spinnerUp());
        int messages = 0;
        // Every shown SweetAlertDialog whose text mentions "uploaded" is counted; two records must
        // yield exactly one such message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof SweetAlertDialog && ((SweetAlertDialog) dialog).getContentText().contains("uploaded")) {
                messages++;
            }
        }
        assertEquals(1, messages);
        // Only BR1000009 is checked on the server, at level "3".
        assertEquals("1", recorded("BR1000009", "3").getString("Upload"));
    }

    @Test
    public void refusedUploadIsKeptShownAndDeletedOnRequest() throws Exception {
        fixAt(25.0318, 85.4222);
        InspectorDashboard dashboard = loginAs("BR01INSP");
        // Picking "Completed" as the level makes the server refuse the upload with a "not due yet"
        // message.
        saveOffline(download(dashboard), "BR1000002", "Completed");
        UploadDelayedActivity upload = uploadAll(dashboard);
        SweetAlertDialog refused = alert();
        assertTrue(refused.getContentText().contains("not due yet"));
        confirm(refused);
        RecyclerView rows = upload.findViewById(R.id.recyclerView);
        frame();
        // After the refusal the capture stays in the upload list as its single row.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).findViewById(R.id.buttonView).performClick();
        ViewDelayedDetailsActivity view = next(upload, ViewDelayedDetailsActivity.class);
        assertTrue(((TextView) view.findViewById(R.id.textViewHead)).getText().toString().contains("BR1000002"));
        // The view screen shows the chosen level as ": Completed (4)".
        assertEquals(": Completed (4)", ((TextView) view.findViewById(R.id.textViewInspLevel)).getText().toString());
        ListView answers = view.findViewById(R.id.listView);
        // The first answer reads "Yes", the first option that photoAndAnswers clicked.
        assertEquals("Yes", ((HashMap<?, ?>) answers.getAdapter().getItem(0)).get("answer"));

        // Deleted on request instead.
        upload.findViewById(R.id.buttonDelete).performClick();
        // Confirming the delete alert removes the only saved capture, leaving the list empty.
        confirm(alert());
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void yearsOfAClosedDialogAreNotSynced() {
        OfflineDelayedSyncActivity sync = open(loginAs("BR01INSP"), 4, OfflineDelayedSyncActivity.class);
        sync.findViewById(R.id.imageViewDelayedSync).performClick();
        Dialog first = ShadowDialog.getLatestDialog();
        ListView years = first.findViewById(R.id.listView);
        // The first year is ticked by a click, then the dialog is dismissed without pressing OK.
        years.getAdapter().getView(0, null, years).findViewById(R.id.checkBox).performClick();
        first.dismiss();
        // A new dialog is opened and OK pressed with nothing ticked in it; no spinner means the
        // year ticked in the dismissed dialog did not start a download.
        sync.findViewById(R.id.imageViewDelayedSync).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button3).performClick();
        assertFalse(spinnerUp());
    }

    @Test
    public void questionRowRebindKeepsOneSetOfOptionsAndItsOwnRemark() {
        // The inspection type "delayed" is set in the preferences before the adapter is built.
        AwaasApp.getPreferenceManager().setInspection("delayed");
        ArrayList<HashMap<String, String>> questions = new ArrayList<>();
        for (String id : new String[]{"1", "2"}) {
            HashMap<String, String> question = new HashMap<>();
            question.put("question", "Question " + id);
            // Each question offers Yes (Ansid 1) and No (Ansid 2); answer "-1" means none chosen
            // yet.
            question.put("answerList", "[{\"Ansid\":\"1\",\"Answer\":\"Yes\"},{\"Ansid\":\"2\",\"Answer\":\"No\"}]");
            question.put("answer", "-1");
            questions.add(question);
        }
        // The static answerArrayList is set to the same list the adapter is given.
        DelayedPhotoUploadActivity.answerArrayList = questions;
        Adapter adapter = new Adapter(questions, AwaasApp.getInstance(), "list1");
        // A single holder is bound to positions 0, 1 and 0 again, as a RecyclerView reuses a row.
        Adapter.MyViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(AwaasApp.getInstance()), 0);
        adapter.onBindViewHolder(holder, 0);
        ((RadioButton) holder.radioGroup.getChildAt(1)).performClick();
        adapter.onBindViewHolder(holder, 1);
        // Rebound to question 1, the group still has two buttons rather than four, and nothing
        // checked.
        assertEquals(2, holder.radioGroup.getChildCount());
        assertEquals(-1, holder.radioGroup.getCheckedRadioButtonId());
        adapter.onBindViewHolder(holder, 0);
        // Back on question 0, the checked button id is 2, the same as the Ansid of "No".
        assertEquals(2, holder.radioGroup.getCheckedRadioButtonId());
        ((EditText) holder.editTextRemark).setText("roof pending");
        // A remark typed while the holder shows question 0 lands only in question 0's answer_text,
        // and neither question's answer changes.
        assertEquals("roof pending", questions.get(0).get("answer_text"));
        assertNull(questions.get(1).get("answer_text"));
        assertEquals("2", questions.get(0).get("answer"));
        assertEquals("-1", questions.get(1).get("answer"));
    }
}
