/*
 * Stand-in for JPush's cn.jpush.android.api.JPushInterface. The JPush Android SDK is not served,
 * and its push service needs a device and JPush's servers. This plain stand-in records the
 * init, the debug flag and the alias set and cleared, readable statically, and logs each call.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debugMode;
    private static boolean initialized;
    private static String alias;
    private static int lastSequence = -1;
    private static final List<String> operations = new ArrayList<>();

    public static synchronized void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static synchronized void init(Context context) {
        initialized = true;
        log("init");
    }

    /** Records the alias; the last set wins. */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
        lastSequence = sequence;
        operations.add("set:" + sequence + ":" + newAlias);
        log("setAlias seq=" + sequence + " alias=" + newAlias);
    }

    /** Clears the recorded alias. */
    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
        lastSequence = sequence;
        operations.add("delete:" + sequence);
        log("deleteAlias seq=" + sequence);
    }

    // ---- Readable state for tests ----

    /** The alias now set, or null when none is set or it was cleared. */
    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized int getLastSequence() {
        return lastSequence;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized boolean isDebugMode() {
        return debugMode;
    }

    /** Every alias call in order: "set:SEQ:ALIAS" or "delete:SEQ". */
    public static synchronized List<String> getOperations() {
        return new ArrayList<>(operations);
    }

    public static synchronized void reset() {
        debugMode = false;
        initialized = false;
        alias = null;
        lastSequence = -1;
        operations.clear();
    }

    private static void log(String msg) {
        Log.i(TAG, msg);
    }
}
