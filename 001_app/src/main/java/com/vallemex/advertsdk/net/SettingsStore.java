package com.vallemex.advertsdk.net;

import android.provider.Settings;

/** Reads a system setting (secure or system table). */
public final class SettingsStore {

    public static AppSettingItem load(String name, boolean secure) {
        AppSettingItem item = new AppSettingItem();
        android.content.ContentResolver resolver = AppContextHolder.getAppContext().getContentResolver();
        item.value = secure ? Settings.Secure.getString(resolver, name) : Settings.System.getString(resolver, name);
        return item;
    }
}
