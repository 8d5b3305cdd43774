// Stand-in for UIWidget (com.aries.ui), which no registry serves:
// status-bar icon colour and full screen.
package com.aries.ui.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status-bar window work. "Light mode" means dark icons for a light status bar (API 23+).
 */
@SuppressWarnings("deprecation")
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    /** Whether the status-bar icons can be switched to dark (API 23+). */
    public static boolean b() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /** Dark status-bar icons; false where that is not possible. */
    public static boolean c(Activity activity) {
        return setLightIcons(activity, true);
    }

    /** Same as {@link #c(Activity)}. */
    public static boolean setStatusBarLightMode(Activity activity) {
        return setLightIcons(activity, true);
    }

    /** White status-bar icons (for a dark or coloured status bar). */
    public static boolean b(Activity activity) {
        return setLightIcons(activity, false);
    }

    /** Hides the status bar (full screen) or shows it again. */
    public static void b(Activity activity, boolean fullScreen) {
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private static boolean setLightIcons(Activity activity, boolean dark) {
        if (activity == null || !b()) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
