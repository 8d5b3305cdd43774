/*
 * Checks whether a package is installed by asking the PackageManager of the app context for its
 * package info. The Gaode and Baidu methods are other names for the Amap and Baidu Map checks.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.brarevo.shiyuan.App;

/**
 * Whether the map apps used for navigation (Amap, Baidu Map) are installed.
 */
public final class MapAppUtil {
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";
    public static final String BAIDU_MAP_PACKAGE = "com.baidu.BaiduMap";

    private MapAppUtil() {
    }

    public static boolean isAmapInstalled() {
        return isInstalled(AMAP_PACKAGE);
    }

    public static boolean isGaodeInstalled() {
        return isAmapInstalled();
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_MAP_PACKAGE);
    }

    public static boolean isBaiduInstalled() {
        return isBaiduMapInstalled();
    }

    private static boolean isInstalled(String packageName) {
        Context context = App.getAppContext();
        // Until the app context is available, every check reports the app as not installed.
        if (context == null) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException when no package has that name, and the
            // catch turns that into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
