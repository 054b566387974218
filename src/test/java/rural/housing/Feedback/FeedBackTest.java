/*
 * Checks the feedback form reached from the entry screen's floating button. fill taps that button,
 * follows the started Intent into FeedBackActivity, types the e-mail, mobile number and text, and
 * presses submit. One test waits for a success SweetAlertDialog and checks that its confirm button
 * finishes the form; the other checks that an e-mail with no dot in its domain gets an error on
 * its own field and no alert.
 */
package rural.housing.Feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.StandInCase;

/** The entry screen's feedback button opens the form; a checked form is sent, a bad e-mail is refused on the form. */
public class FeedBackTest extends StandInCase {

    /**
     * fill returns as soon as submit is pressed and waits for nothing; each test waits for its own
     * outcome.
     */
    static FeedBackActivity fill(String email, String mobile, String text) {
        LoginOptionsActivity entry = Robolectric.buildActivity(LoginOptionsActivity.class).setup().get();
        entry.findViewById(R.id.floatingActionButton).performClick();
        Intent intent = shadowOf(entry).getNextStartedActivity();
        // The started Intent must name FeedBackActivity before the form is built from it.
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        FeedBackActivity form = Robolectric.buildActivity(FeedBackActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.editTextEmail)).setText(email);
        ((EditText) form.findViewById(R.id.editTextMobileNo)).setText(mobile);
        ((EditText) form.findViewById(R.id.editTextDesc)).setText(text);
        form.findViewById(R.id.buttonSubmit).performClick();
        return form;
    }

    @Test
    public void checkedFormIsSentAndClosesOnOk() {
        FeedBackActivity form = fill("asha@example.com", "9876543210", "The map tab helps.");
        // The success alert comes only after sending, so the test waits until it is the latest
        // dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(SweetAlertDialog.SUCCESS_TYPE, dialog.getAlertType());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the success alert finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void invalidEmailIsRefusedOnTheForm() {
        // "asha@example" has no dot after the @, and the form refuses it.
        FeedBackActivity form = fill("asha@example", "9876543210", "The map tab helps.");
        assertEquals(form.getString(R.string.valid_email), ((EditText) form.findViewById(R.id.editTextEmail)).getError().toString());
        // No SweetAlertDialog means the refused form showed no result alert.
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }
}
