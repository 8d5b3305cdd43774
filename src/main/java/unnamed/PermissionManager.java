package unnamed;

import android.content.pm.PackageManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives the answers to runtime permission requests (Activity.onRequestPermissionsResult) and
 * keeps whether each permission was granted.
 */
public class PermissionManager {
    private static final PermissionManager INSTANCE = new PermissionManager();
    private final Map<String, Boolean> granted = new HashMap<>();

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    /** Records each permission's answer; the arrays are those given to the activity. */
    public synchronized void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            boolean ok = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            granted.put(permissions[i], ok);
            Log.i("PermissionManager", permissions[i] + (ok ? " granted" : " denied"));
        }
    }
}
