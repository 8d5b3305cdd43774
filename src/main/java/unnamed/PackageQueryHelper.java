/*
 * Thin wrapper over one Context that answers permission, package and instant-app questions through
 * that Context and its PackageManager. Most methods forward a single call. isCallerInstantApp and
 * uidHasPackage branch on the calling uid and on API support checks.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

public final class PackageQueryHelper {
    public Context context;

    public PackageQueryHelper(Context context) {
        this.context = context;
    }

    public final int checkCallingOrSelfPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public final int checkPermission(String permission, String packageName) {
        return this.context.getPackageManager().checkPermission(permission, packageName);
    }

    public final ApplicationInfo getApplicationInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    public final boolean isCallerInstantApp() {
        // A caller in this same process is checked through InstantAppChecker on this Context. Any
        // other caller needs platform instant-app support, or the answer is false.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppChecker.isInstantApp(this.context);
        }
        if (!ApiLevelChecks.supportsInstantApps()) {
            return false;
        }
        // The calling uid is resolved to a package name; when no name is found the method returns
        // false.
        String nameForUid = this.context.getPackageManager().getNameForUid(Binder.getCallingUid());
        if (nameForUid != null) {
            return this.context.getPackageManager().isInstantApp(nameForUid);
        }
        return false;
    }

    // Checks whether the given package belongs to the given uid.
    @TargetApi(19)
    public final boolean uidHasPackage(int uid, String packageName) {
        // Where the AppOps check is available, checkPackage throws SecurityException if the uid
        // does not own the package, and that exception becomes false.
        if (ApiLevelChecks.supportsAppOpsCheckPackage()) {
            try {
                ((AppOpsManager) this.context.getSystemService("appops")).checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        } else {
            // The fallback scans the uid's packages one by one; a null packageName or a null
            // package list returns false.
            String[] packagesForUid = this.context.getPackageManager().getPackagesForUid(uid);
            if (packageName != null && packagesForUid != null) {
                for (int index = 0; index < packagesForUid.length; index++) {
                    if (packageName.equals(packagesForUid[index])) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public final String[] getPackagesForUid(int uid) {
        return this.context.getPackageManager().getPackagesForUid(uid);
    }

    public final PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public final CharSequence getApplicationLabel(String packageName) throws PackageManager.NameNotFoundException {
        // Looks up the ApplicationInfo with flags 0 and then reads its label; an unknown package
        // throws NameNotFoundException from that first lookup.
        return this.context.getPackageManager().getApplicationLabel(this.context.getPackageManager().getApplicationInfo(packageName, 0));
    }
}
