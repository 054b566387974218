/*
 * Robolectric tests of letter distribution. The selection screen's sync sheet pulls the
 * panchayat's three beneficiaries into the local store. The list is then switched between
 * languages, searched and tapped into UploadImageActivity, where a camera photo and a remark are
 * saved offline. A second sync keeps that saved row marked for upload, and tapping it uploads the
 * photo. Helpers chain in this order: kursiSelection, then sync, then list or shown, then row and
 * status; each returns the screen or controller the next one needs.
 */
package rural.housing.InspectorLogin.UploadData.LetterDistribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;

import rural.housing.InspectorCase;
import rural.housing.InspectorLogin.CompletedOptionActivity;
import rural.housing.R;

/** Letter distribution: sync into Room, search, a photo saved offline, a second sync, the upload. */
public class LetterDistributionTest extends InspectorCase {

    /** Opens the sync sheet for the year and panchayat already picked, syncs and returns it. */
    static Dialog sync(SelectionActivity selection) {
        selection.findViewById(R.id.buttonNext).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btnSync).performClick();
        // The sync is expected to report exactly three records for Kursi in 2016-2017.
        assertEquals(selection.getString(R.string.records_synced, 3), alert().getContentText());
        confirm(alert());
        // The same sheet is returned so that btnNext can be tapped on it.
        return sheet;
    }

    static ActivityController<BeneficiaryListActivity> list(SelectionActivity selection, Dialog sheet) {
        // The sheet's next button starts the list, which shown then builds from the started
        // intent.
        sheet.findViewById(R.id.btnNext).performClick();
        return shown(selection);
    }

    /** The list the screen started, once it shows the panchayat's three beneficiaries. */
    static ActivityController<BeneficiaryListActivity> shown(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<BeneficiaryListActivity> list = Robolectric.buildActivity(BeneficiaryListActivity.class, intent).setup();
        // Rows load after the list starts, so the count is polled until all three are present.
        waitFor(() -> ((RecyclerView) list.get().findViewById(R.id.recyBenfList)).getAdapter().getItemCount() == 3);
        return list;
    }

    /** Picks the language in the side drawer; the list is started again in it. */
    static ActivityController<BeneficiaryListActivity> language(BeneficiaryListActivity list, int choice) {
        ((ListView) list.findViewById(R.id.left_drawer)).performItemClick(null, 7, 7);
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(choice)).performClick();
        return shown(list);
    }

    /** The laid-out row of the beneficiary in the list. */
    static View row(BeneficiaryListActivity list, String regNo) {
        RecyclerView rows = list.findViewById(R.id.recyBenfList);
        // Measure and layout make the RecyclerView create view holders. Without them
        // findViewHolderForAdapterPosition returns null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        int n = 0;
        // Walks positions until the id text matches. An id that is not shown runs past the
        // laid-out rows and ends in a NullPointerException.
        while (!((TextView) rows.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.textViewBeneId)).getText().toString().equals(regNo)) {
            n++;
        }
        return rows.findViewHolderForAdapterPosition(n).itemView;
    }

    static String status(BeneficiaryListActivity list, String regNo) {
        return ((TextView) row(list, regNo).findViewById(R.id.tvUploadStatus)).getText().toString();
    }

    /** UP01INSP's letter-distribution selection with 2016-2017 and Kursi picked. */
    static SelectionActivity kursiSelection() {
        // Dashboard item 6 leads to the completed-options menu, where item 3 opens letter
        // distribution.
        CompletedOptionActivity menu = open(loginAs("UP01INSP"), 6, CompletedOptionActivity.class);
        ((ListView) menu.findViewById(R.id.listView)).performItemClick(null, 3, 3);
        SelectionActivity selection = next(menu, SelectionActivity.class);
        pick(selection.findViewById(R.id.spinner), "2016-2017");
        pick(selection.findViewById(R.id.spinner3), "Kursi");
        return selection;
    }

    @Test
    public void syncedListSearchedPhotoSavedOfflineKeptOverResyncThenUploaded() throws Exception {
        SelectionActivity selection = kursiSelection();
        ActivityController<BeneficiaryListActivity> list = language(list(selection, sync(selection)).get(), R.id.radioButtonHindi);
        // Even in Hindi, the header reads "Kursi, 2016-2017".
        assertEquals("Kursi, 2016-2017", ((TextView) list.get().findViewById(R.id.textViewHead)).getText().toString());
        list = language(list.get(), R.id.radioButtonEnglish);
        ((EditText) list.get().findViewById(R.id.editTextSearch)).setText("sita");
        // Searching "sita" leaves one of the three rows.
        assertEquals(1, ((RecyclerView) list.get().findViewById(R.id.recyBenfList)).getAdapter().getItemCount());

        fixAt(26.9518, 81.1022);
        row(list.get(), "UP1000002").performClick();
        UploadImageActivity screen = next(list.get(), UploadImageActivity.class);
        screen.findViewById(R.id.imageView1).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera intent only writes to a file, so a 64 by 48 JPEG is written into the first
        // file the screen created in its pictures directory before the result is delivered.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Files.write(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0].toPath(), jpeg.toByteArray());
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        screen.findViewById(R.id.buttonSaveOffline).performClick();
        // A first save with no remark is refused with a toast.
        assertEquals(screen.getString(R.string.enter_remark), ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.editTextRemark)).setText("Letter handed over");
        screen.findViewById(R.id.buttonSaveOffline).performClick();
        assertEquals(screen.getString(R.string.saved_offline), alert().getContentText());
        assertFalse(spinnerUp());
        confirm(alert());
        assertTrue(screen.isFinishing());

        // The second sync must not wipe the offline record: its row then reads upload_data.
        list = list(selection, sync(selection));
        assertEquals(screen.getString(R.string.upload_data), status(list.get(), "UP1000002"));
        row(list.get(), "UP1000002").performClick();
        // Tapping a row that has saved data uploads it rather than opening the capture screen.
        assertEquals("Photo of UP1000002 uploaded", alert().getContentText());
        confirm(alert());
        assertEquals(screen.getString(R.string.uploaded), status(list.get(), "UP1000002"));
    }

    /** A fix with its latitude in India but its longitude outside is refused, not saved offline. */
    @Test
    public void fixWithLongitudeOutsideIndiaIsNotSavedOffline() throws Exception {
        SelectionActivity selection = kursiSelection();
        ActivityController<BeneficiaryListActivity> list = list(selection, sync(selection));
        // Latitude 26.95 is within India's range, but longitude 120.0 is not.
        fixAt(26.95, 120.0);
        row(list.get(), "UP1000001").performClick();
        UploadImageActivity screen = next(list.get(), UploadImageActivity.class);
        photo(screen, R.id.imageView1);
        ((EditText) screen.findViewById(R.id.editTextRemark)).setText("Letter handed over");
        screen.findViewById(R.id.buttonSaveOffline).performClick();
        assertEquals(screen.getString(R.string.invalid_location), alert().getContentText());
        // The refusal leaves the screen open, so nothing was saved.
        assertFalse(screen.isFinishing());
    }
}
