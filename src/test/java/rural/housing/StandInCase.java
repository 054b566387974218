package rural.housing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import rural.housing.SharedPreference.PmaygPreferenceManager;
import standin.StandInServer;

/** Base of the app's tests: the stand-in server on 127.0.0.1 and every server setting pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInCase {
    /**
     * Static and not stopped here, so test classes that share this field reuse one server.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The null check keeps a later test class from starting a second server.
        if (server == null) {
            // Port 0 lets the system pick a free port; baseUrl reports the address chosen.
            server = StandInServer.start(0);
        }
    }

    private final List<Activity> resumed = new ArrayList<>();
    private final List<Activity> started = new ArrayList<>();

    @Before
    public void pointSettingsAtServer() {
        pointAt(AwaasApp.getPreferenceManager(), server.baseUrl());
        // A pause removes the activity from resumed and a stop from started, so whatever remains
        // after the test is still open.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { }
            public void onActivityStarted(Activity activity) { started.add(activity); }
            public void onActivityResumed(Activity activity) { resumed.add(activity); }
            public void onActivityPaused(Activity activity) { resumed.remove(activity); }
            public void onActivityStopped(Activity activity) { started.remove(activity); }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** Screens a test leaves open are left as a user leaves them, so their location timers stop with the test. */
    @After
    public void leaveOpenScreens() {
        Instrumentation host = new Instrumentation();
        // Iterates over a copy, because callActivityOnPause fires onActivityPaused, which removes
        // from resumed during the loop and would otherwise throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(resumed)) {
            host.callActivityOnPause(activity);
        }
        // Stopping comes after every pause, in the order the platform uses.
        for (Activity activity : new ArrayList<>(started)) {
            host.callActivityOnStop(activity);
        }
    }

    static void pointAt(PmaygPreferenceManager preferences, String base) {
        preferences.setAPP_URL(base + "WebApi/api/");
        preferences.setAPP_URL1(base + "webapiupload/api/");
        preferences.setLETTER_URL(base + "GetSanctionedBeneficiaryDetails/api/");
        preferences.setLGD_URL(base + "GetVillageDetails/api/GeoData/");
        preferences.setCHAT_BOT_URL(base);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), or fails after 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before each check, so work posted to the main thread runs before the condition
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last pass
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 10 s");
            }
            try {
                // A short sleep gives the server and request threads time to answer between
                // passes.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
