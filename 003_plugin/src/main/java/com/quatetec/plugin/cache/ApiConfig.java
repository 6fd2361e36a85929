/*
 * Reads string settings from the private api.prefs preference file through one lazily created
 * PrefsStore shared by all callers.
 */
package com.quatetec.plugin.cache;

import android.content.Context;

import com.quatetec.plugin.utils.SpiderHelper;

public class ApiConfig {
    private static PrefsStore cache;

    /**
     * Creates the store on the first call, using the context held by SpiderHelper; PrefsStore
     * throws IllegalArgumentException if that context is null.
     */
    public static String getApiValue(String key, String defValue) {
        Context context = SpiderHelper.getAppContext();
        if(cache == null) {
            cache = new PrefsStore(context, "api.prefs", Context.MODE_PRIVATE);
        }
        if(cache != null) {
            return cache.getString(key, defValue);
        } else {
            return defValue;
        }
    }
}
