/*
 * Static helpers that read screen and navigation bar facts from an Activity's display, resources
 * and decor view. getNavigationBarHeight combines the others: it picks the dimen for the current
 * orientation, then returns it only when hasNavigationBar and isNavigationBarVisible both agree.
 * From API 17 the screen size comes from the real display metrics, so it includes system bars.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import java.lang.reflect.Method;

public class DisplayUtils {

    /**
     * 是否有导航切换栏
     *
     * @return true   有导航栏
     * false 没有导航栏
     */
    public static boolean hasNavigationBar(Activity activity) {
        boolean hasNavigationBar = false;
        // From API 17 a bar is inferred whenever the real display is larger than the area the app
        // is given, in either dimension; for example, a real height of 1920 against a shown height
        // of 1794 leaves 126 pixels and yields true.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            int realHeight = displayMetrics.heightPixels;
            int realWidth = displayMetrics.widthPixels;
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            display.getMetrics(displayMetrics2);
            int showHeight = displayMetrics2.heightPixels;
            int showWidth = displayMetrics2.widthPixels;
            if (realWidth - showWidth > 0) {
                hasNavigationBar = true;
            } else if (realHeight - showHeight > 0) {
                hasNavigationBar = true;
            }
        } else {
            Resources resources = activity.getResources();
            // Below API 17 the framework's config_showNavigationBar boolean gives the starting
            // answer, and a missing resource leaves it false.
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavigationBar = resources.getBoolean(id);
            }
            try {
                // The system property is read by reflection: "1" forces false, "0" forces true,
                // and any other value or any failure of the reflective call keeps the resource
                // answer.
                Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method m = systemPropertiesClass.getMethod("get", String.class);
                String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
                if ("1".equals(navBarOverride)) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {

            }
        }
        return hasNavigationBar;
    }

    /**
     * 得到导航栏的高度
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = 0;
        // Anything not portrait, including an undefined orientation, takes the landscape dimen.
        if (isPortrait(activity)) {
            resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        } else {
            resourceId = resources.getIdentifier("navigation_bar_height_landscape", "dimen",
                    "android");
        }


        int height = 0;
        // Height stays 0 when the dimen is missing, when no bar is detected or when the bar is not
        // visible.
        if (resourceId > 0) {
            if (hasNavigationBar(activity) && isNavigationBarVisible(activity)) {
                height = resources.getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }


    /**
     * 得到屏幕高度
     */

    public static int getScreenHeight(Activity activity) {

        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // Below API 17 the height comes from the app's own metrics instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * 得到屏幕的宽度
     */
    public static int getScreenWidth(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(dm);
        } else {
            display.getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * 判断导航栏是否显示
     */
    public static boolean isNavigationBarVisible(Activity activity) {
        boolean isVisible = false;
        // Below API 17 this always reports false.
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            View decorView = activity.getWindow().getDecorView();
            int orientation = activity.getResources().getConfiguration().orientation;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                // In landscape only widths are compared: a content view whose width differs from
                // the real width counts as a visible bar, including a width of 0 before layout. A
                // missing content view counts as hidden.
                View contentView = decorView.findViewById(android.R.id.content);
                if (contentView != null && point.x != contentView.getWidth()) {
                    isVisible = true;
                } else {
                    isVisible = false;
                }
            } else {
                Rect rect = new Rect();
                // In portrait the bottom of the visible frame is compared with the real height, so
                // a bottom of 1794 on a 1920 display counts as visible.
                decorView.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom != point.y) {
                    isVisible = true;
                } else {
                    isVisible = false;
                }
            }
        }
        return isVisible;
    }

    public static boolean isPortrait(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        int orientation = configuration.orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }


}
