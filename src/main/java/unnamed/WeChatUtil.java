/*
 * Tells whether the WeChat or QQ app is on the device by asking the package manager for its
 * package name. The other public methods are other names for these two checks, and the
 * one-argument isInstalled checks WeChat.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the QQ or WeChat app is installed, which sign-in, sharing and WeChat Pay need.
 */
public final class WeChatUtil {
    private WeChatUtil() {
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    public static boolean isWxInstalled(Context context) {
        return isWeChatInstalled(context);
    }

    public static boolean isInstalled(Context context) {
        return isWeChatInstalled(context);
    }

    public static boolean isQqInstalled(Context context) {
        return isQQInstalled(context);
    }

    /**
     * getPackageInfo with flags 0 throws NameNotFoundException for a package the device doesn't
     * know, and that becomes false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
