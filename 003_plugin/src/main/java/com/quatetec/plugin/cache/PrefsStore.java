/*
 * Wraps one SharedPreferences file and a single editor created with it. Every write goes through
 * that editor and is committed asynchronously with apply.
 */
package com.quatetec.plugin.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.Map;

public class PrefsStore {
    private final SharedPreferences prefs;
    /**
     * Shared by all writers of this store, so each put or remove is applied at once rather than
     * batched.
     */
    private final SharedPreferences.Editor editor;


    /**
     * Uses MODE_PRIVATE as the default mode.
     */
    public PrefsStore(Context context, String prefsName) {

        this(context, prefsName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    /**
     * Rejects a null context with IllegalArgumentException. An empty or null name selects the
     * app's default preference file instead of a named one.
     */
    public PrefsStore(Context context, String prefsName, int mode) {
        if(context == null) {
            throw new IllegalArgumentException();
        }
        if(TextUtils.isEmpty(prefsName)) {
            // 获取到当前的默认类型的prefs
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        } else {
            prefs = context.getSharedPreferences(prefsName, mode);
        }
        editor = prefs.edit();
    }

    /**
     * Returns 0 for a missing key; getIntOrDefault lets the caller choose another fallback.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }
    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public int getIntOrDefault(String key, final int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void removeKey(String key) {
        editor.remove(key).apply();
    }

    /**
     * Removes every key in this file, not only keys written through this instance.
     */
    public void clearAll() {
        editor.clear().apply();
    }

    /**
     * 是否有保存过数据
     * @return  true:有保存数据， false,没有保存数据
     */
    public boolean hasEntries() {
        Map<String, ?> all = prefs.getAll();
        if(all != null && all.size() > 0) {
            return true;
        }
        return false;
    }
}
