// Stand-in for UIWidget (com.aries.ui), which no registry serves:
// navigation-bar height and hiding.
package com.aries.ui.helper.navigation;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

/**
 * Navigation-bar window work.
 */
@SuppressWarnings("deprecation")
public final class NavigationBarUtil {
    private static final int HIDE_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private NavigationBarUtil() {
    }

    /** Hides the navigation bar (immersive: a swipe shows it for a while) or shows it again. */
    public static void a(Activity activity, boolean hide) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(hide ? flags | HIDE_FLAGS : flags & ~HIDE_FLAGS);
    }

    /** Height in px of the navigation bar shown at the bottom; 0 if there is none. */
    public static int b(Activity activity) {
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets == null) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        }
        return insets.getStableInsetBottom();
    }
}
