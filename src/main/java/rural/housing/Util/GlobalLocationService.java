/*
 * A started service registers one listener with each enabled location provider. Each fix goes
 * through updateLocation into the shared CommonMethods fields, both the last known one at start
 * and every later update. lastLocation holds the fix accepted last, so a new fix can be compared
 * with it. The listener is removed in onDestroy.
 */
package rural.housing.Util;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

/**
 * Keeps CommonMethods.latitude/longitude/accuracy/altitude and isMockedLocation current from the
 * enabled GPS and network providers while it runs. Repeated start requests only keep it running.
 */
public class GlobalLocationService extends Service {

    /**
     * With a 2 s minimum interval and a 0 m minimum distance, fixes keep arriving even when the
     * device has not moved.
     */
    private static final long MIN_TIME_MS = 2000;
    private static final float MIN_DISTANCE_M = 0;
    /**
     * For example, with a GPS fix taken at time 0, a network fix taken at 9 s is dropped, while
     * one taken at 10 s is accepted.
     */
    private static final long FRESH_MS = 10000;
    private LocationManager locationManager;
    private Location lastLocation;

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            updateLocation(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // requestLocationUpdates throws SecurityException without location permission, so the
        // service stops before registering.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf();
            return;
        }
        // Network is seeded first, so when both providers are enabled the last-known GPS fix
        // seeded after it always replaces it.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (locationManager.isProviderEnabled(provider)) {
                // getLastKnownLocation can return null, and updateLocation ignores a null fix.
                updateLocation(locationManager.getLastKnownLocation(provider));
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, locationListener);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to re-create the service after it is killed, and onCreate
        // then registers the listener again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (locationManager != null)
            locationManager.removeUpdates(locationListener);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A network fix does not replace a GPS fix younger than FRESH_MS.
     */
    private void updateLocation(Location location) {
        if (location == null || (lastLocation != null && LocationManager.GPS_PROVIDER.equals(lastLocation.getProvider())
                && !LocationManager.GPS_PROVIDER.equals(location.getProvider())
                && location.getTime() - lastLocation.getTime() < FRESH_MS))
            return;
        lastLocation = location;
        CommonMethods.latitude = location.getLatitude();
        CommonMethods.longitude = location.getLongitude();
        CommonMethods.accuracy = (double) location.getAccuracy();
        CommonMethods.altitude = location.getAltitude();
        CommonMethods.isMockedLocation = location.isFromMockProvider();
    }
}
