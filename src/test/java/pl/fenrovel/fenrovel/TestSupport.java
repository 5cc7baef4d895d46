/*
 * Makes Robolectric behave like a device for these tests. installPlayServices registers the Google
 * Play services package. await alternates idling the main looper with running queued
 * FetcherService_ intents until a condition holds. awaitStarted builds on await to catch and
 * launch the next started activity. Robolectric only records started services, so each await pass
 * drains them on the test thread, and work the app hands to FetcherService_ completes between
 * looper passes.
 */
package pl.fenrovel.fenrovel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Drives the app under Robolectric as a device would: Play services installed, the main looper
 * and background work run, started services and activities followed.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static void installPlayServices() {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Only the package name is set, which is enough for the package manager to report the
        // package as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
    }

    /**
     * Runs the main looper until the condition holds, while background threads do their work;
     * fails after ten seconds.
     */
    public static void await(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // Each pass first runs posted main-thread work, then any services it started, so
                // the condition sees the results of both.
                shadowOf(Looper.getMainLooper()).idle();
                runStartedServices();
                if (condition.call()) {
                    return;
                }
                // The deadline is checked after the condition, so a condition that first holds on
                // the last pass still succeeds.
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("Condition not met in time");
                }
                // The 20 ms sleep gives background threads time to post results before the next
                // pass.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // Assertion failures, including the timeout, reach JUnit unwrapped. Other exceptions,
            // such as InterruptedException from sleep, are wrapped.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs each FetcherService request started so far on this thread, as the service would.
     */
    public static void runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // Intents for any other service are taken off the queue and dropped.
            if (intent.getComponent().getClassName().equals(FetcherService_.class.getName())) {
                // Each intent gets a fresh service instance, and onHandleIntent runs directly on
                // this thread.
                FetcherService_ service = Robolectric.setupService(FetcherService_.class);
                service.onHandleIntent(intent);
            }
        }
    }

    /**
     * Waits for the next activity that the app starts, checks its class and starts it.
     */
    public static <T extends Activity> T awaitStarted(Class<T> activityClass) {
        // A one-element array lets the anonymous Callable hand the intent back, since captured
        // locals must be effectively final.
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        if (!started[0].getComponent().getClassName().equals(activityClass.getName())) {
            throw new AssertionError("Started " + started[0].getComponent().getClassName());
        }
        // The started intent is passed on, so the new activity receives the extras the app put in
        // it.
        return Robolectric.buildActivity(activityClass, started[0]).setup().get();
    }
}
