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
        System.setProperty("h5.url", backend.url());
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

    /** The screens this test opened and that are still alive. */
    private final java.util.List<Activity> screens = new java.util.ArrayList<>();
    private final android.app.Application.ActivityLifecycleCallbacks tracker = new android.app.Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, android.os.Bundle state) {
            screens.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            screens.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
        }
    };

    /** Closes the screens this test left open, as leaving the app does. */
    protected void destroyScreens() {
        android.app.Instrumentation instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        for (Activity a : new java.util.ArrayList<>(screens)) {
            if (a instanceof androidx.activity.ComponentActivity && ((androidx.activity.ComponentActivity) a).getLifecycle()
                    .getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) {
                instrumentation.callActivityOnPause(a);
            }
            instrumentation.callActivityOnStop(a);
            instrumentation.callActivityOnDestroy(a);
        }
    }

    /** The user has granted what the app asks for; the screens of the test are tracked. */
    @org.junit.Before
    public void grantPermissions() throws Exception {
        app().registerActivityLifecycleCallbacks(tracker);
        android.content.pm.PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS);
        shadowOf(app()).grantPermissions(info.requestedPermissions);
    }

    /**
     * The screens and sessions of a test are gone with it: the replies still on their way land
     * while its screens are there (not in the next test's start), then a new event bus, no chat
     * or push state.
     */
    @org.junit.After
    public void newEventBus() throws Exception {
        java.lang.reflect.Field field = com.aries.library.fast.retrofit.FastRetrofit.class.getDeclaredField("retrofit");
        field.setAccessible(true);
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() - quietSince < 200 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            retrofit2.Retrofit retrofit = (retrofit2.Retrofit) field.get(com.aries.library.fast.retrofit.FastRetrofit.getInstance());
            if (backend.openRequests() > 0 || retrofit != null
                    && ((okhttp3.OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount() > 0) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
        app().unregisterActivityLifecycleCallbacks(tracker);
        com.hyphenate.chat.EMClient.resetAll();
        cn.jpush.android.api.JPushInterface.reset();
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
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

    /** From the app's start with the user's saved session to the main screen. */
    protected static com.brarevo.shiyuan.module.MainActivity startMain(backend.User u) {
        com.aries.library.fast.util.SPUtil.put(app(), "isFirst", "isFirst");
        com.aries.library.fast.util.SPUtil.put(app(), "user_id", u.user_id);
        com.aries.library.fast.util.SPUtil.put(app(), "token", u.token);
        Robolectric.buildActivity(com.brarevo.shiyuan.module.SplashActivity.class).setup();
        waitFor("the profile", () -> !"".equals(com.aries.library.fast.util.SPUtil.get(app(), "balance", "")));
        return next(com.brarevo.shiyuan.module.MainActivity.class);
    }

    /** From the app's start to the login screen, with the user agreement accepted. */
    protected static com.brarevo.shiyuan.module.loginPage.LoginAuthActivity startAtLogin() {
        com.aries.library.fast.util.SPUtil.put(app(), "isFirst", "isFirst");
        Robolectric.buildActivity(com.brarevo.shiyuan.module.SplashActivity.class).setup();
        com.brarevo.shiyuan.module.loginPage.LoginAuthActivity login = next(com.brarevo.shiyuan.module.loginPage.LoginAuthActivity.class);
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()) {
            clickDialogButton(android.content.DialogInterface.BUTTON_POSITIVE);
        }
        return login;
    }

    /**
     * The menu tab of a shop's page once its dishes are shown (the tab's static instance may
     * still be one of an earlier page).
     */
    protected static com.brarevo.shiyuan.module.homePage.fragment.RestaurantOrderFragment menuTab(
            com.brarevo.shiyuan.module.homePage.activity.RestaurantDetailActivity page) {
        com.brarevo.shiyuan.module.homePage.fragment.RestaurantOrderFragment menu =
                (com.brarevo.shiyuan.module.homePage.fragment.RestaurantOrderFragment) page.xtabFragments.get(0);
        waitFor("the menu", () -> menu.foodList != null);
        return menu;
    }

    /** Clicks a view as a person does; the click guard of the bindings wants the looper run. */
    protected static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of a type in an activity's window. */
    protected static <V extends android.view.View> V find(Activity activity, Class<V> type) {
        java.util.ArrayDeque<android.view.View> views = new java.util.ArrayDeque<>();
        views.add(activity.getWindow().getDecorView());
        while (!views.isEmpty()) {
            android.view.View view = views.poll();
            if (type.isInstance(view)) {
                return type.cast(view);
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    views.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
    }

    /** Clicks a button of the dialog shown last. */
    protected static void clickDialogButton(int which) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the next screen of the app that it starts (system screens, such as the permission
     * prompt for what is already granted, are passed over) and builds it as the system would.
     */
    protected static <T extends Activity> T next(Class<T> expected) {
        Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            Intent intent;
            while ((intent = shadowOf(app()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("expected " + expected.getName() + " but the app started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }
}
