package common;

import android.content.Context;

import app.main.GlobalContext;

/** Flags of the live screen (whether the user is idle, whether network changes are followed) and the app's version. */
public class PermissionChecker {
    public static volatile boolean userIdle;
    public static volatile boolean networkEnabled = true;
    /** The app's version name, as the update offer shows it. */
    public static final String versionName = readVersionName();

    private static String readVersionName() {
        Context context = GlobalContext.appContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
