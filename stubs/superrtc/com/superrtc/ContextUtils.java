/*
 * Stand-in for com.superrtc.ContextUtils (part of Hyphenate's native RTC code, not served).
 * getApplicationContext() gives the running application, read from ActivityThread each time
 * (not cached, since a test host makes a new application per test).
 */
package com.superrtc;

import android.content.Context;

public class ContextUtils {
    private static Context initialized;

    public static void initialize(Context context) {
        initialized = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app != null) {
                return (Context) app;
            }
        } catch (Exception ignored) {
            // Fall back to the context given to initialize.
        }
        return initialized;
    }
}
