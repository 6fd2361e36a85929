/*
 * Wraps a single SharedPreferences file, either the default one or a named file, behind typed
 * getters and setters. The constructor creates one Editor and every write reuses it. The put
 * methods and clearAll hand each change to apply right away, so the write to disk is asynchronous.
 * remove instead uses commit, which is synchronous and reports whether the write succeeded.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Map;

public class PrefsHelper
{
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;

    public PrefsHelper(Context context)
    {
        // Passes a null name, which selects the app's default preferences file.
        this(context, null, 0);
    }

    public PrefsHelper(Context context, String name)
    {
        this(context, name, 0);
    }

    public PrefsHelper(Context context, String name, int mode)
    {
        if (context == null)
            throw new IllegalArgumentException();
        // A null or empty name falls back to the default preferences; otherwise the named file
        // opens with the given mode (0 is private).
        if (TextUtils.isEmpty(name))
            this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        else
            this.prefs = context.getSharedPreferences(name, mode);
        this.editor = this.prefs.edit();
    }

    public void clearAll()
    {
        this.editor.clear().apply();
    }

    public boolean containsKey(String key)
    {
        return this.prefs.contains(key);
    }

    public Map<String, ?> getAll()
    {
        return this.prefs.getAll();
    }

    public boolean getBoolean(String key)
    {
        // A missing key reads as false; getBooleanOr lets the caller choose the default.
        return this.prefs.getBoolean(key, false);
    }

    public boolean getBooleanOr(String key, boolean defValue)
    {
        return this.prefs.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue)
    {
        return this.prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue)
    {
        return this.prefs.getLong(key, defValue);
    }

    public String getString(String key)
    {
        // A missing key reads as an empty string, so callers cannot tell "absent" from "stored
        // empty"; use containsKey or getStringOr for that.
        return this.prefs.getString(key, "");
    }

    public String getStringOr(String key, String defValue)
    {
        return this.prefs.getString(key, defValue);
    }

    public boolean hasValidKey(String key) {
        // Rejects a null or empty key before querying, so this never fails on bad input and only
        // reports real stored keys.
        if (TextUtils.isEmpty(key)) return false;
        if (prefs == null) return false;
        return prefs.contains(key);
    }

    public void putBoolean(String key, boolean value)
    {
        this.editor.putBoolean(key, value).apply();
    }

    public void putInt(String key, int value)
    {
        this.editor.putInt(key, value).apply();
    }

    public void putLong(String key, long value)
    {
        this.editor.putLong(key, value).apply();
    }

    public void putString(String key, String value)
    {
        this.editor.putString(key, value).apply();
    }

    public boolean remove(String key)
    {
        // Unlike the put methods, this blocks until the write reaches disk and returns false if it
        // failed.
        return this.editor.remove(key).commit();
    }
}
