/*
 * Checks the houses-near-me tile once the device has a location. entryWithFix grants the location
 * permissions, answers the entry screen's permission request, runs the GlobalLocationService that
 * screen starts and feeds it a GPS fix, idling the main looper so the fix is handled. The test
 * then taps the tile and checks that the login type becomes "search", the listed beneficiary ids
 * and their order, and that tapping a row opens the detail tabs with that row's beneficiary in the
 * shared tabs object.
 */
package rural.housing.HouseNearMe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import rural.housing.AwaasApp;
import rural.housing.InspectorLogin.BeneficiaryDetail.BeneficiaryDetailTabsActivity;
import rural.housing.Login.LoginOptionsActivity;
import rural.housing.R;
import rural.housing.StandInCase;
import rural.housing.Util.GlobalLocationService;

/** With a location fix from the host, the houses-near-me tile lists the houses within reach, nearest first. */
public class HousesNearMeTest extends StandInCase {

    /**
     * Follows the last started Intent, checks its class and builds that screen from it.
     */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The user allows the entry screen's permissions; the location service it starts gets a GPS fix from the host. */
    static LoginOptionsActivity entryWithFix(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginOptionsActivity entry = Robolectric.buildActivity(LoginOptionsActivity.class).setup().get();
        // The answer to request code 200 reports seven grants with blank permission names; the
        // entry screen must start GlobalLocationService in response, which the next lines assert.
        int[] granted = new int[7];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        entry.onRequestPermissionsResult(200, new String[7], granted);
        Intent service = shadowOf(entry).getNextStartedService();
        assertEquals(GlobalLocationService.class.getName(), service.getComponent().getClassName());
        LocationManager locationManager = entry.getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The service is built from the Intent the entry screen started and given a start command
        // (flags 0, start id 1) before any fix arrives.
        Robolectric.buildService(GlobalLocationService.class, service).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // A 5 m accuracy and the current time are set on the fix.
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        // Idling runs the queued location callback before the entry screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return entry;
    }

    @Test
    public void listsOnlyTheHousesWithinReachAndARowOpensItsTabs() {
        LoginOptionsActivity entry = entryWithFix(26.93, 81.17);
        // The login type is set to "inspector" first, so the check below shows that the tile sets
        // it to "search".
        AwaasApp.getPreferenceManager().setLoginType("inspector");
        entry.findViewById(R.id.linearHousesNearMe).performClick();
        // A public user: the detail tabs hide the inspector's upload buttons.
        assertEquals("search", AwaasApp.getPreferenceManager().getLoginType());
        HousesNearMeActivity screen = next(entry, HousesNearMeActivity.class);
        // A one-element array lets the lambda store the ListView it finds.
        ListView[] list = new ListView[1];
        // Waits until the BeneficiaryListFragment has a view whose list can be read.
        waitFor(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BeneficiaryListFragment && fragment.getView() != null) {
                    list[0] = fragment.getView().findViewById(R.id.listView);
                }
            }
            return list[0] != null;
        });
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            ids.add(((HashMap<?, ?>) list[0].getAdapter().getItem(i)).get("beneficiary_id").toString());
        }
        // Exactly these four ids must be listed, in this order.
        assertEquals(Arrays.asList("UP1000010", "UP-01-001-002-8/IAY2", "UP1000005", "UP1000004"), ids);

        // The click on row 1 must open the detail tabs with that row's id in the shared tabs
        // object.
        list[0].performItemClick(list[0].getAdapter().getView(1, null, list[0]), 1, 1);
        next(screen, BeneficiaryDetailTabsActivity.class);
        assertEquals("UP-01-001-002-8/IAY2", AwaasApp.getBeneficiaryDetailsTabsObject().getHashMap().get("beneficiary_id"));
    }
}
