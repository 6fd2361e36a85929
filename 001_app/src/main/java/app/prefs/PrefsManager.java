/*
 * Lazily creates one shared PrefsWrapper over the "api.prefs" preferences file and routes static
 * string reads and writes through it; the Context passed on the first call builds the wrapper, and
 * Contexts passed later are ignored.
 */
package app.prefs;

import android.content.Context;

/**
 * 偏好设置统一管理
 *
 */
public class PrefsManager {
    public static PrefsWrapper mPrefsWrapper;

    public static PrefsWrapper getInstance(Context context) {
        if (mPrefsWrapper == null) {
            mPrefsWrapper = new PrefsWrapper(context, "api.prefs");
        }
        return mPrefsWrapper;
    }

    public static String getString(Context context, String key, String defaultValue) {
        PrefsWrapper pw = getInstance(context);
        if (pw != null) {
            return pw.getString(key, defaultValue);
        }
        // Reached only if the wrapper is null, which getInstance does not return.
        return defaultValue;
    }

    public static void putString(Context context, String key, String value) {
        PrefsWrapper pw = getInstance(context);
        if (pw != null) {
            pw.putString(key, value);
        }
    }

}
