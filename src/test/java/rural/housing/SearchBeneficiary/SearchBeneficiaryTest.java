/*
 * Drives the registration-id search from the entry screen to the detail tabs, against the server
 * StandInCase starts. search() clicks the entry tile, builds the search screen from the intent
 * that click started, types an id and submits, then returns at once. Answers come on other
 * threads, so the tests and helpers wait with waitFor for the tabs intent, an alert, or a list
 * holding an exact row count. shownSince diffs Robolectric's record of shown dialogs before and
 * after lifecycle steps, which lets the resume tests count loading spinners and check that all of
 * them close.
 */
package rural.housing.SearchBeneficiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.AwaasApp;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.InspectorLogin.BeneficiaryDetail.FinancialFragment;
import rural.housing.InspectorLogin.BeneficiaryDetail.InspectionFragment;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.StandInCase;

/** Search a registration id from the entry tile; a found one opens the personal, inspection and financial tabs. */
public class SearchBeneficiaryTest extends StandInCase {

    static SearchBeneficiaryActivity search(String regId) {
        LoginOptionsActivity entry = Robolectric.buildActivity(LoginOptionsActivity.class).setup().get();
        entry.findViewById(R.id.linearSearchBeneficiary).performClick();
        // The search screen is built from the exact intent the tile click started, so it gets
        // whatever extras the entry screen put there.
        SearchBeneficiaryActivity screen = Robolectric.buildActivity(SearchBeneficiaryActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // Drops intents the search screen started during setup, so a later peek or get sees only
        // what the submit starts.
        shadowOf(screen).clearNextStartedActivities();
        ((EditText) screen.findViewById(R.id.editTextReg)).setText(regId);
        screen.findViewById(R.id.buttonSubmit).performClick();
        return screen;
    }

    /**
     * Used on list rows and on a window's decor view alike; an id with no view gives a
     * NullPointerException, which fails the test.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list of the tab's fragment, once the tab is shown and all its rows have arrived. */
    static ListAdapter listOfTab(AppCompatActivity tabs, int tab, Class<? extends Fragment> type, int rows) {
        ((ViewPager) tabs.findViewById(R.id.pager)).setCurrentItem(tab);
        // A one-element array lets the lambda store the list, since a captured local must stay
        // effectively final.
        ListView[] list = new ListView[1];
        waitFor(() -> {
            // Scans every fragment on each pass, because the tab's fragment may only get a view
            // after the looper has run; if several match, the last one found wins.
            for (Fragment fragment : tabs.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.listView);
                }
            }
            // Needs the exact row count, so a list still filling keeps the wait going, and a list
            // with more rows than expected times out after 10 s.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == rows;
        });
        return list[0].getAdapter();
    }

    /** The tabs of up1000001, once the personal and inspection tabs have loaded. */
    static ActivityController<BeneficiaryDetailTabsActivity> loadedTabs() {
        // The id is typed in lower case, while the header is awaited as ": UP1000001".
        SearchBeneficiaryActivity screen = search("up1000001");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        ActivityController<BeneficiaryDetailTabsActivity> tabs = Robolectric.buildActivity(BeneficiaryDetailTabsActivity.class, shadowOf(screen).getNextStartedActivity()).setup();
        waitFor(() -> text(tabs.get().getWindow().getDecorView(), R.id.textViewRegId).equals(": UP1000001"));
        // Tab 0 stays current, yet the wait looks for the inspection fragment's list, so it
        // depends on the pager having built that fragment's view next to tab 0.
        listOfTab(tabs.get(), 0, InspectionFragment.class, 5);
        return tabs;
    }

    /** The dialogs (spinners included) shown since the given ones. */
    static List<Dialog> shownSince(List<Dialog> before) {
        // Copies first so removeAll leaves Robolectric's own list untouched; with 3 dialogs before
        // and 7 now, the 4 new ones remain.
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        shown.removeAll(before);
        return shown;
    }

    @Test
    public void foundIdOpensPersonalInspectionAndFinancialTabs() {
        SearchBeneficiaryActivity screen = search("up1000001");
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BeneficiaryDetailTabsActivity.class.getName(), next.getComponent().getClassName());
        AppCompatActivity tabs = Robolectric.buildActivity(BeneficiaryDetailTabsActivity.class, next).setup().get();
        waitFor(() -> text(tabs.getWindow().getDecorView(), R.id.textViewRegId).equals(": UP1000001"));
        assertEquals(": Kursi Khurd", text(tabs.getWindow().getDecorView(), R.id.textViewVillage));

        ListAdapter inspections = listOfTab(tabs, 1, InspectionFragment.class, 5);
        View row = inspections.getView(0, null, null);
        assertEquals("Plinth (1)", text(row, R.id.textViewHouseStatus));
        assertEquals("2016-11-10T11:20:00", text(row, R.id.textViewDate));

        // Order sheets first, then the fund transfers, whichever answer arrives first.
        ListAdapter money = listOfTab(tabs, 2, FinancialFragment.class, 3 + 2);
        // Rows 0 to 2 are the three order sheets, so row 3 is the first fund transfer.
        assertEquals(": UP/2016/0001", text(money.getView(0, null, null), R.id.textViewOrderSheetNo));
        assertEquals(": UP09_1617FTO_1", text(money.getView(3, null, null), R.id.textViewChequeNo));
        // The amount carries the rupee sign before the number.
        assertEquals(": \u20b9 40000", text(money.getView(3, null, null), R.id.textViewAmount));
    }

    @Test
    public void resumingAgainBeforeTheTabsAnswerLeavesNoSpinnerShowing() {
        // Starts from tabs that have already loaded, so the dialogs counted below come only from
        // the pause and resume steps.
        ActivityController<BeneficiaryDetailTabsActivity> tabs = loadedTabs();
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        // The personal and inspection tabs reload on each resume; the second comes before any answer.
        tabs.pause().resume().pause().resume();
        // Two resumes, each reloading two tabs, give 4 new dialogs.
        assertEquals(4, shownSince(before).size());
        // The wait passes only once every one of the 4 is closed, including the spinners from the
        // first resume, whose answers arrive after the second.
        waitFor(() -> shownSince(before).stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void leavingTheTabsBeforeAFailedLoadAnswersDoesNotCrash() throws Exception {
        ActivityController<BeneficiaryDetailTabsActivity> tabs = loadedTabs();
        int closedPort;
        // The socket takes a free port and is closed right away, so connections to that port are
        // refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only APP_URL moves to the closed port; the other URLs still point at the local server.
        AwaasApp.getPreferenceManager().setAPP_URL("http://127.0.0.1:" + closedPort + "/WebApi/api/");
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        // The tabs reload on resume, and the user leaves before the unreachable server fails them.
        tabs.pause().resume().pause().stop().destroy();
        // One resume with two reloading tabs gives 2 dialogs, counted before any failure arrives.
        assertEquals(2, shownSince(before).size());
        // Passes only once both spinners are closed after the screen is destroyed and the failed
        // answers arrive.
        waitFor(() -> shownSince(before).stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void unknownIdShowsNotFoundAndMalformedIdIsRefused() {
        SearchBeneficiaryActivity screen = search("UP1000099");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals(screen.getString(R.string.beneficiary_not_found), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText());
        // No tabs screen was started for an id the server does not know.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Five digits after the prefix; the error is read from the input field, not from a dialog.
        SearchBeneficiaryActivity bad = search("UP12345");
        assertEquals(bad.getString(R.string.invalid_reg), ((EditText) bad.findViewById(R.id.editTextReg)).getError().toString());
    }
}
