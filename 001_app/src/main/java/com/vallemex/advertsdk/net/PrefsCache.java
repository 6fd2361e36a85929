/*
 * Hands out one SharedPreferences wrapper per preferences file name. The wrappers are cached in
 * INSTANCES, so repeated getInstance calls with the same prefsName reuse one object.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.SimpleArrayMap;

public final class PrefsCache {
    public SharedPreferences prefs;


    public PrefsCache(String name, int mode) {
        prefs = AppContextHolder.getAppContext().getSharedPreferences(name, mode);

    }

    /**
     * Reads the static prefsName at call time, so changing it switches files on the next call. A
     * null, empty or whitespace-only name such as "  " falls back to the default name.
     */
    public static PrefsCache getInstance() {
        String name = prefsName;
        // fall back to the default name when the configured one is null or blank
        boolean blank = true;
        if (name != null) {
            int length = name.length();
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(name.charAt(i))) {
                    blank = false;
                    break;
                }
            }
        }
        if (blank) {
            name = StringDecoder.decode("", "");
        }
        PrefsCache instance = INSTANCES.get(name);
        if (instance == null) {
            instance = new PrefsCache(name, Context.MODE_PRIVATE);
            INSTANCES.put(name, instance);
        }
        return instance;
    }

    /**
     * Leaves prefs null; only the two-argument constructor opens a preferences file.
     */
    public PrefsCache() {

    }

    public static final SimpleArrayMap<String, PrefsCache> INSTANCES = new SimpleArrayMap<>();


    public static String prefsName = StringDecoder.decode("", "");
}
