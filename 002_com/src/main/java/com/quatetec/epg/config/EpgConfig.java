package com.quatetec.epg.config;

import android.content.Context;
import android.text.TextUtils;

import com.quatetec.epg.util.EpgStore;

/**
 * Settings of the EPG module, kept in the SharedPreferences file "epg_config". A value set there
 * replaces the built-in one for its key; an unset or empty key gives the built-in value.
 */
public class EpgConfig {
    public static final String PREFS_NAME = "epg_config";

    public static String get(String key, String def) {
        Context context = EpgStore.getContext();
        if (context == null || TextUtils.isEmpty(key)) return def;
        String value = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, null);
        return TextUtils.isEmpty(value) ? def : value;
    }
}
