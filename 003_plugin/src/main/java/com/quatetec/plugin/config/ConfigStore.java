/*
 * Stores string values by key in a key-value store named LIVE_CONFIG and reads back an open_config
 * flag that defaults to true. The live controller uses it to remember, for each channel, the last
 * live URL it played.
 */
package com.quatetec.plugin.config;

import android.content.Context;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.utils.KeyValueStore;

/**
 * 本地参数存放
 */

public class ConfigStore {

    private final KeyValueStore storage;

    public ConfigStore(Context context) {
        storage = new KeyValueStore(context, "LIVE_CONFIG");
    }

    public void putValue(String key, String value) {
        // An empty key or value is dropped without a write, so an existing entry is never
        // overwritten with an empty value.
        if (storage == null || DeviceInfo.isEmpty(key) || DeviceInfo.isEmpty(value))
            return;
        storage.putString(key, value);
    }

    public boolean isOpenConfig() {
        // Caching counts as enabled when there is no store or when the flag has never been
        // written.
        return null == storage || storage.getBoolean("open_config", true);
    }

    public String getValue(String name) {
        if (null == storage || DeviceInfo.isEmpty(name)) return "";
        return storage.getString(name);
    }
}
