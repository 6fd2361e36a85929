/*
 * Wraps one SharedPreferences together with a single Editor, both obtained once in the
 * constructor, and exposes string get and put on top of them; each put is committed with apply(),
 * so it is written to disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * SharedPreferences包装类
 *
 */
public class PrefsWrapper {
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    public PrefsWrapper(Context context, String preferenceName) {
        this(context, preferenceName, 0);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public PrefsWrapper(Context context, String preferenceName, int mode) {
        // A null Context is rejected here, before any preferences lookup.
        if (context == null) {
            throw new IllegalArgumentException();
        }
        // 名称为空时使用默认的 SharedPreferences
        if (TextUtils.isEmpty(preferenceName)) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            prefs = context.getSharedPreferences(preferenceName, mode);
        }
        // The single Editor is shared by every putString call for the life of this wrapper.
        editor = prefs.edit();
    }

}
