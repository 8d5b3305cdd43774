package com.brarevo.shiyuan;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Base of the app's tests: the backend replacement runs in this JVM, the app is pointed at it and
 * at a location fix in Beijing, as the start command does.
 */
public abstract class AppTest {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws java.io.IOException {
        if (backend == null) {
            backend = Backend.start(0);
        }
        System.setProperty("api.url", backend.url());
        System.setProperty("location.latitude", "39.9087");
        System.setProperty("location.longitude", "116.3975");
        System.setProperty("location.province", "北京市");
        System.setProperty("location.city", "北京市");
        System.setProperty("location.district", "东城区");
        System.setProperty("location.street", "东长安街");
        System.setProperty("location.streetNum", "1号");
        System.setProperty("location.cityCode", "010");
        System.setProperty("location.adCode", "110101");
    }

    protected static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper, lets time pass and waits for answers from the backend until cond holds. */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Waits for the next activity the app starts and builds it as the system would. */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName(), () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but the app started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
