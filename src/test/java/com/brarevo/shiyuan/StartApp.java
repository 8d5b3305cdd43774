/*
 * Runs the app's own screen flow under Robolectric, up to ten screens, saving a picture of each.
 * start builds each activity, then advances the main looper until the app starts another activity
 * or eight seconds pass. It saves the current screen and then builds the next one from the
 * captured intent. save measures, lays out and draws the window's decor view into a bitmap written
 * as PNG.
 */
package com.brarevo.shiyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start command, not a test: runs the app under Robolectric from the manifest's launcher
 * activity against the backend replacement, follows the screens the app opens by itself, prints
 * each one and saves a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("Backend replacement at " + backend.url());
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        File dir = new File("target/screens");
        dir.mkdirs();
        // Stops after ten screens, or as soon as a round ends without a new activity, so an app
        // that keeps opening screens cannot loop forever.
        for (int n = 1; screen != null && n <= 10; n++) {
            Activity current = screen;
            // Cleared first so that the loop ends unless a started intent is found below.
            screen = null;
            long end = System.currentTimeMillis() + 8000;
            Intent next = null;
            while (next == null && System.currentTimeMillis() < end) {
                // idleFor advances the main looper's clock by 50 ms so queued and delayed messages
                // run, while the real sleep gives other threads time to work.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
                next = shadowOf(app()).getNextStartedActivity();
            }
            // Names like 2-ClassName.png keep the screens in the order they appeared.
            save(current, new File(dir, n + "-" + current.getClass().getSimpleName() + ".png"));
            if (next != null) {
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            }
        }
    }

    private static void save(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // 1080 x 1920 px is the configured 360 x 640 dp at xxhdpi's 3x density (360 x 3, 640 x 3).
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getName() + " -> " + file);
    }
}
