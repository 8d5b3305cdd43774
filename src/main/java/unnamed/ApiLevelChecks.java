package unnamed;

import android.os.Build;

/**
 * Platform features by API level.
 */
public final class ApiLevelChecks {
    private ApiLevelChecks() {
    }

    /**
     * Instant apps, and PackageManager.isInstantApp(String), came with API 26.
     */
    public static boolean supportsInstantApps() {
        return Build.VERSION.SDK_INT >= 26;
    }

    /**
     * AppOpsManager.checkPackage came with API 19.
     */
    public static boolean supportsAppOpsCheckPackage() {
        return Build.VERSION.SDK_INT >= 19;
    }
}
