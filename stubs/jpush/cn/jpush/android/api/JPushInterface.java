/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface. The JPush Android SDK is not served,
 * and its push service needs a device and JPush's servers. This plain stand-in records the
 * init and the alias set and cleared, readable statically, and logs each call.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean initialized;
    private static String alias;

    public static synchronized void setDebugMode(boolean debug) {
    }

    public static synchronized void init(Context context) {
        initialized = true;
        log("init");
    }

    /** Records the alias; the last set wins. */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        log("setAlias seq=" + sequence + " alias=" + newAlias);
    }

    /** Clears the recorded alias. */
    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        log("deleteAlias seq=" + sequence);
    }

    // ---- Readable state for tests ----

    /** The alias now set, or null when none is set or it was cleared. */
    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void reset() {
        initialized = false;
        alias = null;
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
    }
}
