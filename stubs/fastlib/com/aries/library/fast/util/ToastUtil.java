// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// short messages as android.widget.Toast.
package com.aries.library.fast.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows a short Toast with the application context, on the main thread whatever the caller's
 * thread. Empty messages are not shown.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Application app = FastUtil.getApplication();
            if (app != null) {
                Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            new Handler(Looper.getMainLooper()).post(() -> show(message));
        }
    }

    /** A message telling that something worked. */
    public static void showSuccess(String message) {
        show(message);
    }

    /** A message telling that something failed. */
    public static void showFailed(String message) {
        show(message);
    }
}
