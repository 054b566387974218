/*
 * Drives the convergence survey screens under Robolectric: the area screen, the survey list
 * searched by reg_no, the question screen, offline sync, the upload list and its view screen.
 * survey chains an area screen into the question screen using choose and tapRow from
 * CompletedInspectionTest; answer, funding and answerAllButMandays fill in the questions but leave
 * the mandays field, edit_text_seven, for each test to set. The tests check that a missing answer
 * blocks submit, that offline surveys can be viewed, deleted and uploaded with one message, and
 * that syncing a year with no houses releases the spinner.
 */
package rural.housing.InspectorLogin.Convergence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.AwaasApp;
import rural.housing.InspectorCase;
import rural.housing.InspectorLogin.BeneficiaryListActivity;
import rural.housing.InspectorLogin.InspectorDashboard;
import rural.housing.InspectorLogin.VillagePanchayatActivity;
import rural.housing.R;
import rural.housing.Util.CommonMethods;

import static rural.housing.InspectorLogin.CompletedInspectionTest.choose;
import static rural.housing.InspectorLogin.CompletedInspectionTest.tapRow;

/** Convergence details surveyed online, downloaded and surveyed offline, viewed, deleted and uploaded. */
public class ConvergenceTest extends InspectorCase {

    /** The area screen (PMAY-G) filled and Next: the survey list, where the house's row is tapped. */
    static UpdateConversionDetailQuestionActivity survey(Activity area, String year, String panchayat, String village, String regNo) {
        // The scheme is fixed to PMAY-G; the four drop-downs are chosen in order, each waiting for
        // its own list.
        choose(area, R.id.spinner, year);
        choose(area, R.id.spinner2, "Pradhan Mantri Awaas Yojana Gramin");
        choose(area, R.id.spinner3, panchayat);
        choose(area, R.id.spinner4, village);
        area.findViewById(R.id.buttonNext).performClick();
        BeneficiaryListActivity list = next(area, BeneficiaryListActivity.class);
        // Survey list rows carry the house under reg_no, not beneficiary_id.
        tapRow(list, "reg_no", regNo);
        return next(list, UpdateConversionDetailQuestionActivity.class);
    }

    /**
     * Child 0 of the radio group is Yes and child 1 is No; performClick checks it as a tap would.
     */
    static void answer(Activity survey, int group, boolean yes) {
        ((RadioButton) ((RadioGroup) survey.findViewById(group)).getChildAt(yes ? 0 : 1)).performClick();
    }

    /** Picks the funding type in the spinner shown after "Yes". */
    static void funding(Activity survey, int spinnerId, String type) {
        Spinner spinner = survey.findViewById(spinnerId);
        // The position is the type's index in this fixed list, so "Self Funded" is 2; a type not
        // in the list gives -1.
        int n = Arrays.asList("Funded by Central Scheme", "Funded by State Scheme", "Self Funded", "Other").indexOf(type);
        spinner.setSelection(n);
        // The listener is called by hand with the same position so the screen reacts to the pick
        // within the test.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner.getSelectedView(), n, n);
    }

    /** Every answer but the mandays: toilet under a central scheme with its id, LPG self funded, an SHG member since the picked year. */
    static void answerAllButMandays(Activity survey) {
        // Answering No and then Yes checks that switching to Yes shows the funding spinner.
        answer(survey, R.id.radio_group_three, false);
        answer(survey, R.id.radio_group_three, true);
        assertEquals(View.VISIBLE, survey.findViewById(R.id.edit_text_three).getVisibility());
        funding(survey, R.id.edit_text_three, "Funded by Central Scheme");
        ((EditText) survey.findViewById(R.id.benificiary_id_one)).setText("SBM-1001");
        answer(survey, R.id.radio_group_four, false);
        answer(survey, R.id.radio_group_five, true);
        funding(survey, R.id.edit_text_five, "Self Funded");
        answer(survey, R.id.radio_group_eight, false);
        answer(survey, R.id.sghRadioGroup, true);
        // The since field opens a year dialog: the looper is idled so it shows, its positive
        // button accepts the offered year, and idling again lets the field show a four-digit year.
        survey.findViewById(R.id.nosince).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) survey.findViewById(R.id.nosince)).getText().toString().matches("\\d{4}"));
    }

    @Test
    public void onlineSurveyIsRefusedWhileAnAnswerIsMissingThenRecordedWithItsFunding() {
        fixAt(26.9319, 81.1423);
        // Dashboard row 9 opens the online convergence area screen.
        UpdateConversionDetailActivity area = open(loginAs("UP01CNV"), 9, UpdateConversionDetailActivity.class);
        UpdateConversionDetailQuestionActivity survey = survey(area, "2017-2018", "Bhitauli", "Bhitauli Kalan", "UP1000005");
        answerAllButMandays(survey);
        // With mandays still empty, submit is refused by a toast and no SweetAlertDialog appears.
        survey.findViewById(R.id.submit).performClick();
        assertEquals("Please answer mandatory question", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);

        ((EditText) survey.findViewById(R.id.edit_text_seven)).setText("40");
        // Once mandays is 40 the survey is saved online and the screen closes on confirm.
        survey.findViewById(R.id.submit).performClick();
        SweetAlertDialog done = alert();
        assertEquals("Convergence details of UP1000005 saved", done.getContentText());
        confirm(done);
        assertTrue(survey.isFinishing());
    }

    @Test
    public void offlineSurveysAreSavedListedViewedDeletedAndUploadedOnce() {
        fixAt(25.0110, 85.4612);
        InspectorDashboard dashboard = loginAs("BR01CNV");
        // Dashboard row 10 is the offline convergence sync; row 11 further down lists the saved
        // surveys.
        OfflineConvergenceSyncActivity sync = open(dashboard, 10, OfflineConvergenceSyncActivity.class);
        syncArea(sync);
        tickYears(sync, "2016-2017", "2017-2018");
        // Download counts as done when the year queue is empty, the spinner is down and a current
        // date is stored.
        waitFor(() -> OfflineConvergenceSyncActivity.syncYearArrayList.isEmpty() && !spinnerUp()
                && !AwaasApp.getPreferenceManager().getCurrentDate().isEmpty());
        String[][] houses = {{"2016-2017", "BR1000004"}, {"2017-2018", "BR1000005"}};
        for (String[] house : houses) {
            sync.findViewById(R.id.buttonNext).performClick();
            UpdateConversionDetailQuestionActivity survey = survey(next(sync, VillagePanchayatActivity.class), house[0], "Giriak", "Giriak Khas", house[1]);
            answerAllButMandays(survey);
            ((EditText) survey.findViewById(R.id.edit_text_seven)).setText("40");
            // The survey is saved offline instead of submitted.
            survey.findViewById(R.id.submit_offline).performClick();
            confirm(alert());
            assertTrue(survey.isFinishing());
        }

        UploadConvergenceActivity upload = open(dashboard, 11, UploadConvergenceActivity.class);
        ListView rows = upload.findViewById(R.id.listView);
        assertEquals(2, rows.getAdapter().getCount());
        // Row views are built straight from the ListView adapter; row 0's view button opens that
        // saved survey.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.buttonView).performClick();
        ConversionDetailQuestionActivity view = next(upload, ConversionDetailQuestionActivity.class);
        // The view screen lists seven answers.
        assertEquals(7, ((ListView) view.findViewById(R.id.listView)).getAdapter().getCount());
        // Deleting from the view screen removes the saved survey on confirm and closes the screen.
        view.findViewById(R.id.buttonDelete).performClick();
        confirm(alert());
        assertTrue(view.isFinishing());

        // The upload list is opened again so it reflects the delete.
        upload = open(dashboard, 11, UploadConvergenceActivity.class);
        ListView left = upload.findViewById(R.id.listView);
        assertEquals(1, left.getAdapter().getCount());
        ((CheckBox) left.getAdapter().getView(0, null, left).findViewById(R.id.checkBox)).setChecked(true);
        upload.findViewById(R.id.buttonUpload).performClick();
        waitFor(() -> left.getAdapter().getCount() == 0);
        // The remaining house, BR1000005, is uploaded; across every dialog in this test only one
        // SweetAlertDialog may end with "saved".
        assertEquals("Convergence details of BR1000005 saved", alert().getContentText());
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SweetAlertDialog && ((SweetAlertDialog) d).getContentText().endsWith("saved")).count());
    }

    /** A state-scheme year with no houses in the area is downloaded without leaving the spinner up. */
    @Test
    public void stateSchemeYearWithoutHousesReleasesTheSpinner() {
        OfflineConvergenceSyncActivity sync = open(loginAs("BR01CNV"), 10, OfflineConvergenceSyncActivity.class);
        syncArea(sync);
        // The state-scheme sync icon opens a dialog listing the years.
        sync.findViewById(R.id.imageViewBeneficiarySyncState).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView years = dialog.findViewById(R.id.listView);
        // The year's adapter position is its index in schemeYearList.
        int n = CommonMethods.schemeYearList().indexOf("2010-2011");
        ((CheckBox) years.getAdapter().getView(n, null, years).findViewById(R.id.checkBox)).setChecked(true);
        // button3 starts the download of the ticked year.
        dialog.findViewById(R.id.button3).performClick();
        waitFor(() -> OfflineConvergenceSyncActivity.syncYearArrayList.isEmpty());
        // Even with no houses downloaded, the spinner must be down once the queue is empty.
        assertFalse(spinnerUp());
    }
}
