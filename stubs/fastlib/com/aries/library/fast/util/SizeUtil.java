// Stand-in for FastLib (com.aries.library.fast), which no registry serves:
// dp conversion and screen size from the display metrics.
package com.aries.library.fast.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes in pixels, from the system display metrics.
 */
public final class SizeUtil {
    private SizeUtil() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** dp to px, rounded. */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }
}
