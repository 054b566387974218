/*
 * Exercises the shared helpers through the screens that call them. The two public helpers act as
 * the host for location: startLocationService waits for the screen to ask for the service, grants
 * fine location, turns GPS on and runs the service command, and simulateFix feeds the location
 * manager fixes whose elapsed time grows by 5 s each call through a static counter. alert()
 * returns the latest dialog only when it is a SweetAlertDialog, which the tests use to read
 * outcomes. The tests cover a scheme lookup that succeeds and then hits a refused port, an upload
 * of a saved inspection carrying the encrypted password, a schema upgrade from version 16, and
 * refusal of a mock location.
 */
package rural.housing.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;
import java.util.HashMap;

import cn.pedant.SweetAlert.SweetAlertDialog;
import rural.housing.AwaasApp;
import rural.housing.BeneficiaryLogin.BeneficiaryLoginActivity;
import rural.housing.BeneficiaryLogin.BeneficiaryLoginTest;
import rural.housing.Constants;
import rural.housing.Database.DataBaseHelper;
import rural.housing.InspectorLogin.UploadData.UploadInspectionActivity;
import rural.housing.R;
import rural.housing.SaveUploadPhoto.SaveUploadOnlineActivity;
import rural.housing.SharedPreference.PmaygPreferenceManager;
import rural.housing.StandInCase;

/** The shared helpers as their callers use them: WebServiceCall's outcomes, CryptLib's password, the location service. */
public class SharedHelpersTest extends StandInCase {

    /** Plays the host: runs the location service the screen asked for, with fine location granted and GPS on. */
    public static LocationManager startLocationService(Activity screen) {
        // The screen may ask for the service only after setup, so this waits up to 10 s for the
        // request.
        waitFor(() -> shadowOf(screen.getApplication()).peekNextStartedService() != null);
        // Permission is granted before the service runs, so its location request passes the
        // permission check.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = screen.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Intent asked = shadowOf(screen.getApplication()).getNextStartedService();
        assertEquals(GlobalLocationService.class.getName(), asked.getComponent().getClassName());
        // Flags 0 and start id 1, as for a first start.
        Robolectric.buildService(GlobalLocationService.class, asked).create().startCommand(0, 1);
        return manager;
    }

    /**
     * Static and never reset, so elapsed times keep growing across every call in the run.
     */
    private static long fixes;

    /** Hands the location manager a GPS fix 5 m accurate at 70 m altitude, 5 s after the last one, from a mock app when asked. */
    public static void simulateFix(LocationManager manager, double latitude, double longitude, boolean mock) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setAltitude(70);
        location.setTime(System.currentTimeMillis());
        // The first call gives 5,000,000,000 ns (5 s), the second 10 s, so each fix is 5 s newer
        // than the last.
        location.setElapsedRealtimeNanos(++fixes * 5_000_000_000L);
        location.setMock(mock);
        shadowOf(manager).simulateLocation(location);
        // Runs listeners posted to the main looper, so callers can assert right after the call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null when there is no dialog or the latest one is of another kind.
     */
    static SweetAlertDialog alert() {
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog ? (SweetAlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    @Test
    public void schemeLookupListsServersResultOrReportsUnreachableServer() throws Exception {
        BeneficiaryLoginActivity login = Robolectric.buildActivity(BeneficiaryLoginActivity.class).setup().get();
        AutoCompleteTextView state = login.findViewById(R.id.spinner), scheme = login.findViewById(R.id.spinner2);
        BeneficiaryLoginTest.choose(state, "Uttar Pradesh");
        waitFor(() -> scheme.getAdapter().getCount() > 0);
        // The server answers with three schemes for this state; index 2 is the last.
        assertEquals(3, scheme.getAdapter().getCount());
        assertEquals("State Rural Housing Scheme (UP)", scheme.getAdapter().getItem(2));

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Only APP_URL moves to the closed port, so the next lookup's connection is refused.
        AwaasApp.getPreferenceManager().setAPP_URL("http://127.0.0.1:" + closedPort + "/WebApi/api/");
        BeneficiaryLoginTest.choose(state, "Bihar");
        waitFor(() -> alert() != null);
        assertEquals(login.getString(R.string.unable_process), alert().getContentText());
    }

    @Test
    public void savedInspectorUploadCarriesPasswordTheServerDecrypts() throws Exception {
        PmaygPreferenceManager preferences = AwaasApp.getPreferenceManager();
        preferences.setLoginType("inspector");
        preferences.setLoginUsername("UP01INSP");
        preferences.setLoginPassword("Insp@123");
        preferences.setStateCode("9");
        preferences.setStateShortName("UP");
        preferences.setDistrictCode("UP01");
        // Only shows that CryptLib's output differs from the plain password; the upload succeeding
        // below is what shows the server accepts it.
        assertNotEquals("Insp@123", new CryptLib().encrypt("Insp@123", Constants.KEY, Constants.IV));
        JSONObject saved = new JSONObject().put("beneficiary_id", "UP1000006").put("house_status_code", "-2").put("userName", "UP01INSP")
                .put("imageOne", "/9j/4AAQSkZJRgABAQ==").put("inspection_date", DateFormat.currentDate()).put("loginMode", "2");
        // Every other field is present but empty, so only the id, status, user, image, date and
        // mode carry values.
        for (String key : new String[]{"Latitude", "Longitude", "accuracy", "imageTwo", "imageThree", "comment", "time", "deviation", "recapture",
                "locationAddress", "beneficiary_name", "is_verified", "online", "offline", "direction", "house_status_name", "imageEyeBlink", "altitude"})
            saved.put(key, "");
        assertTrue(new DataBaseHelper(RuntimeEnvironment.getApplication()).insertDataToUpload(saved));

        UploadInspectionActivity upload = Robolectric.buildActivity(UploadInspectionActivity.class).setup().get();
        ((CheckBox) upload.findViewById(R.id.checkBoxAll)).setChecked(true);
        // Makes the ListView create its item views before the upload click.
        shadowOf((ListView) upload.findViewById(R.id.listView)).populateItems();
        upload.findViewById(R.id.buttonUpload).performClick();
        waitFor(() -> alert() != null);
        // The alert quotes the id and the status code -2 along with its name.
        assertEquals("Inspection of UP1000006 at Existing Old House (-2) uploaded", alert().getContentText());
    }

    /** A database from version 16 gets every later column on upgrade, so an inspection can still be saved. */
    @Test
    public void upgradeFromVersion16StillSavesInspection() throws Exception {
        // Opens the app's database file directly, without DataBaseHelper, to set up the table and
        // version by hand.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(RuntimeEnvironment.getApplication().getDatabasePath("ruraliay.db"), null);
        old.execSQL("drop table if exists BeneInspectionDetail");
        // These untyped columns lack, among others, those for the eye-blink image and altitude
        // that the insert below supplies.
        old.execSQL("create table BeneInspectionDetail(registration_id, latitude, longitude, accuracy, house_inspection_level, inspection_date, image_one, image_two, image_three,"
                + " comment, time, loginmode, deviation, insp_username, recapture, location_address, bene_name, status_name, is_verfifed, online, offline, direction)");
        // Stores 16 as the database's user version, the number an open helper compares with its
        // own version to decide on an upgrade.
        old.setVersion(16);
        old.close();
        JSONObject saved = new JSONObject();
        // Every key gets "1", so every value the insert writes is present.
        for (String key : new String[]{"beneficiary_id", "Latitude", "Longitude", "accuracy", "house_status_code", "inspection_date", "imageOne", "imageTwo", "imageThree", "comment", "time",
                "loginMode", "deviation", "userName", "recapture", "locationAddress", "beneficiary_name", "is_verified", "online", "offline", "direction", "house_status_name", "imageEyeBlink", "altitude"})
            saved.put(key, "1");
        assertTrue(new DataBaseHelper(RuntimeEnvironment.getApplication()).insertDataToUpload(saved));
    }

    @Test
    public void locationServiceFillsFixAndCaptureScreenRefusesMockLocation() {
        HashMap<String, String> house = new HashMap<>();
        house.put("beneficiary_id", "UP1000001");
        house.put("house_status_code", "3");
        AwaasApp.getSaveUploadObject().setHashMap(house);
        AwaasApp.getSaveUploadObject().setFlag("false");
        AwaasApp.getBeneficiaryDetailsTabsObject().setHashMap(house);
        SaveUploadOnlineActivity capture = Robolectric.buildActivity(SaveUploadOnlineActivity.class).setup().get();
        // The capture screen asks for the location service, which this then runs with permission
        // granted and GPS on.
        LocationManager manager = startLocationService(capture);
        simulateFix(manager, 26.9511, 81.1012, false);
        // A delta of 0 demands that the fix's values come through exactly.
        assertEquals(26.9511, CommonMethods.latitude, 0);
        assertEquals(81.1012, CommonMethods.longitude, 0);
        assertEquals(5, CommonMethods.accuracy, 0);
        assertEquals(70, CommonMethods.altitude, 0);
        assertFalse(CommonMethods.isMockedLocation);

        // Same coordinates, now marked as coming from a mock provider.
        simulateFix(manager, 26.9511, 81.1012, true);
        assertTrue(CommonMethods.isMockedLocation);
        waitFor(() -> alert() != null);
        assertEquals("Please turn off your mock location app from settings", alert().getContentText());
        // Confirming the alert closes the capture screen.
        alert().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(capture.isFinishing());
    }
}
