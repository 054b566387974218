package rural.housing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.core.content.FileProvider;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.InspectorDashboard;
import rural.housing.InspectorLogin.InspectorLogin;
import rural.housing.Util.GlobalLocationService;

/**
 * The inspector's side of the tests: the login screen run with a stand-in user, and the host's
 * part (a location fix, the camera's answer) handed to the screens. Real graphics, so the photos
 * the screens show and compress are decoded as on a device.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class InspectorCase extends StandInCase {

    /**
     * Each test is a fresh process with its own files: the login screen's database singleton and
     * the file provider's cached roots must not outlive it.
     */
    @Before
    public void freshProcess() throws Exception {
        Field instance = DataBaseHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** The sync screen's villages, then its schemes, downloaded. */
    protected static void syncArea(Activity sync) {
        sync.findViewById(R.id.imageViewVillageSync).performClick();
        waitFor(() -> !spinnerUp());
        sync.findViewById(R.id.imageViewSchemeSync).performClick();
        waitFor(() -> !spinnerUp());
    }

    /** The sync screen's year dialog opened, the given years ticked and its OK pressed. */
    protected static void tickYears(Activity sync, String... years) {
        sync.findViewById(R.id.imageViewBeneficiarySync).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView yearList = dialog.findViewById(R.id.listView);
        for (int n = 0; n < yearList.getAdapter().getCount(); n++)
            if (Arrays.asList(years).contains(yearList.getAdapter().getItem(n)))
                ((CheckBox) yearList.getAdapter().getView(n, null, yearList).findViewById(R.id.checkBox)).setChecked(true);
        dialog.findViewById(R.id.button3).performClick();
    }

    /** Runs the login screen for the user (password Insp@123), then opens the dashboard it leads to. */
    protected static InspectorDashboard loginAs(String userName) {
        InspectorLogin login = Robolectric.buildActivity(InspectorLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.editTextUserName)).setText(userName);
        ((EditText) login.findViewById(R.id.editTextPassword)).setText("Insp@123");
        login.findViewById(R.id.buttonLogin).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith("PinActivity"));
        assertEquals(userName, AwaasApp.getPreferenceManager().getLoginUsername());
        return Robolectric.buildActivity(InspectorDashboard.class).setup().get();
    }

    /** Taps the dashboard item at the position and opens the screen it starts. */
    protected static <T extends Activity> T open(InspectorDashboard dashboard, int position, Class<T> screen) {
        ListView list = dashboard.findViewById(R.id.listView);
        list.performItemClick(null, position, position);
        return next(dashboard, screen);
    }

    /** Opens the screen the activity started last, with the Intent it started it with. */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps the row of the beneficiary list that shows the beneficiary. */
    protected static void tap(Activity list, String id) {
        ListView rows = list.findViewById(R.id.listView);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (id.equals(((java.util.Map<?, ?>) rows.getAdapter().getItem(i)).get("beneficiary_id"))) {
                rows.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(id + " not listed");
    }

    /** Picks the first item of the drop-down whose text holds the given text, as a tap on it does. */
    protected static void pick(MaterialBetterSpinner spinner, String text) {
        ListAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (String.valueOf(adapter.getItem(i)).contains(text)) {
                ListView dropDown = new ListView(spinner.getContext());
                dropDown.setAdapter(adapter);
                spinner.setText(((Filterable) adapter).getFilter().convertResultToString(adapter.getItem(i)), false);
                spinner.getOnItemClickListener().onItemClick(dropDown, null, i, i);
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(text + " not offered");
    }

    /** The device's location: permission granted, GPS on, the location service running with a 5 m fix. */
    protected static void fixAt(double latitude, double longitude) {
        fixAt(latitude, longitude, 5f);
    }

    /** The device at the point with the given accuracy: permission granted, GPS on, the location service running. */
    protected static void fixAt(double latitude, double longitude, float accuracy) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(GlobalLocationService.class).create();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(location);
    }

    /** The camera app's answer carrying a thumbnail, as ACTION_IMAGE_CAPTURE without an output file gives. */
    protected static void photoTaken(Activity screen) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
    }

    /** The camera app's part: a picture written where the request asks, then RESULT_OK. */
    protected static void cameraShoots(Activity screen) throws Exception {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A file: Uri names the file; the app's FileProvider Uri names a file of its pictures dir.
        File file = "file".equals(output.getScheme()) ? new File(output.getPath())
                : new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment());
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
    }

    /** Taps a photo box, lets the camera shoot and accepts the preview. */
    protected static void photo(Activity screen, int box) throws Exception {
        screen.findViewById(box).performClick();
        cameraShoots(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    }

    /** Lets a frame pass, so views changed since the last one are laid out (list rows bound). */
    protected static void frame() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** The message of the latest SweetAlertDialog once it is up. */
    protected static SweetAlertDialog alert() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void confirm(SweetAlertDialog dialog) {
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Whether a progress spinner (KProgressHUD) is still up. */
    protected static boolean spinnerUp() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof SweetAlertDialog) && holdsSpinner(dialog.getWindow().getDecorView())) {
                return true;
            }
        }
        return false;
    }

    private static boolean holdsSpinner(View view) {
        if (view instanceof ProgressBar) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsSpinner(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Asks the stand-in directly (as another client would) and returns its answer. */
    protected static String ask(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "WebApi/api/" + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
