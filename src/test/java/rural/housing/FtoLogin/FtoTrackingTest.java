/*
 * Checks FTO tracking opened from the entry screen's FTO tile: the login form accepts either an
 * FTO number or a PFMS id, and submit starts the tracking screen with whichever field was filled.
 * For an FTO number the test checks the shown PFMS id, six stage rows with a tick only on stages
 * reached, and the payments on the details screen. For an unknown PFMS id it checks the server's
 * message and that confirming it closes the screen. The local next follows each screen's last
 * started Intent, so every step relies on the previous click having started the expected screen.
 */
package rural.housing.FtoLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.StandInCase;

/** FTO tracking from the entry tile, its stage ticks and the FTO's payments; a refused PFMS id. */
public class FtoTrackingTest extends StandInCase {

    /** The screen that the given one started last, checked to be of the type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the Intent off the queue, so each started screen is
        // followed once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static FTOLoginActivity openLogin() {
        LoginOptionsActivity entry = Robolectric.buildActivity(LoginOptionsActivity.class).setup().get();
        entry.findViewById(R.id.linearFTO).performClick();
        return next(entry, FTOLoginActivity.class);
    }

    /**
     * The field argument picks the input, editTextFTO or editTextPFMS, that receives the value.
     */
    static FTOTrackingActivity submit(FTOLoginActivity login, int field, String value) {
        ((EditText) login.findViewById(field)).setText(value);
        login.findViewById(R.id.buttonSubmit).performClick();
        return next(login, FTOTrackingActivity.class);
    }

    @Test
    public void ftoNumberShowsStagesAndItsPayments() {
        FTOTrackingActivity tracking = submit(openLogin(), R.id.editTextFTO, "UP09_1718FTO_2");
        ListView stages = tracking.findViewById(R.id.listView);
        // The stage list is filled later, so the test waits until it has an adapter.
        waitFor(() -> stages.getAdapter() != null);
        assertEquals("0901DBTPAYREQ9002", ((TextView) tracking.findViewById(R.id.pfms_idTextView)).getText().toString());
        ListAdapter adapter = stages.getAdapter();
        // The FTO passes through six stages.
        assertEquals(6, adapter.getCount());
        View row = adapter.getView(2, null, stages);
        // Row 2 shows the stage name and its time on two lines and carries the tick background.
        assertEquals("FTO Sent To Bank\n2017-10-02T10:00:00", ((TextView) row.findViewById(R.id.textView14)).getText().toString());
        assertNotNull(row.findViewById(R.id.imageView8).getBackground());
        // The same row recycled for a stage not reached yet loses its tick.
        row = adapter.getView(3, row, stages);
        assertEquals("Ack Received From Bank", ((TextView) row.findViewById(R.id.textView14)).getText().toString());
        assertNull(row.findViewById(R.id.imageView8).getBackground());

        // Tapping tableRow1 opens the FTO's details.
        tracking.findViewById(R.id.tableRow1).performClick();
        FTODetailsActivity details = next(tracking, FTODetailsActivity.class);
        ListView payments = details.findViewById(R.id.listView);
        waitFor(() -> payments.getAdapter() != null);
        assertEquals("UP09_1718FTO_2", ((TextView) details.findViewById(R.id.fto_numberTextView)).getText().toString());
        // The count is written as one row plus five; position 1 is read as a payment, UP1000001
        // with status Pending.
        assertEquals(1 + 5, payments.getAdapter().getCount());
        View payment = payments.getAdapter().getView(1, null, payments);
        assertEquals("UP1000001", ((TextView) payment.findViewById(R.id.idTextView)).getText().toString());
        assertEquals("Pending", ((TextView) payment.findViewById(R.id.textViewMessage)).getText().toString());
    }

    @Test
    public void unknownPfmsIdShowsServersMessageAndCloses() {
        FTOTrackingActivity tracking = submit(openLogin(), R.id.editTextPFMS, "0901DBTPAYREQ9999");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The alert shows the server's message, which names the PFMS id.
        assertEquals("No fund transfer order found for 0901DBTPAYREQ9999", dialog.getContentText());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(tracking.isFinishing());
    }
}
