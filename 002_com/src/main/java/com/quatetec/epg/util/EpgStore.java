package com.quatetec.epg.util;

import android.content.Context;

/**
 * Holds the module's context and the programme cache: one entry per channel and date, kept in
 * the SharedPreferences file "epg_cache".
 */
public class EpgStore {
    private static final String PREFS_NAME = "epg_cache";
    private static Context context;

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static String getCache(Context ctx, String channelId, String date) {
        return ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key(channelId, date), "");
    }

    public static String loadCache(Context ctx, String channelId, String date) {
        return getCache(ctx, channelId, date);
    }

    public static void putCache(Context ctx, String content, String channelId, String date) {
        ctx.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key(channelId, date), content).apply();
    }

    private static String key(String channelId, String date) {
        return channelId + "_" + date;
    }
}
