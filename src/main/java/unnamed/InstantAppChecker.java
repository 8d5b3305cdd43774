package unnamed;

import android.content.Context;

/**
 * Whether this app runs as an instant app; below API 26 there are none.
 */
public final class InstantAppChecker {
    private InstantAppChecker() {
    }

    public static boolean isInstantApp(Context context) {
        return ApiLevelChecks.supportsInstantApps() && context.getPackageManager().isInstantApp();
    }
}
