/*
 * Writes info-level Logcat messages only while the static enabled flag, false by default, is on.
 */
package app.core;

import android.util.Log;

public class DebugLog {
    public static boolean enabled;

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }

    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
