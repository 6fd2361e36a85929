package com.quatetec.plugin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file (ConfigStore's "LIVE_CONFIG", shared with the host).
 */
public class KeyValueStore {
    private final SharedPreferences prefs;

    public KeyValueStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
