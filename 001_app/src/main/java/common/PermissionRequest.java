package common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Before runtime permissions (API < 23): reports the permissions' install-time state to the
 * activity's onRequestPermissionsResult.
 */
public class PermissionRequest implements Runnable {
    private final String[] permissions;
    private final Activity activity;
    private final int requestCode;

    public PermissionRequest(String[] permissions, Activity activity, int requestCode) {
        this.permissions = permissions;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        int[] results = new int[permissions.length];
        PackageManager pm = activity.getPackageManager();
        String pkg = activity.getPackageName();
        for (int i = 0; i < permissions.length; i++) {
            results[i] = pm.checkPermission(permissions[i], pkg);
        }
        activity.onRequestPermissionsResult(requestCode, permissions, results);
    }
}
