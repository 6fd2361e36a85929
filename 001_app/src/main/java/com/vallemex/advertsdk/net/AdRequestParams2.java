/*
 * Fills placeholders in a request template with device and app values. parseContent maps keys from
 * StringDecoder to these values: a fixed 0, the session id, a hashed IMEI, the Android id from
 * AndroidIdProvider, a Settings.System value, two hashed forms of DeviceInfo's device id, and the
 * URL-encoded app label. It logs the map as JSON, then rewrites content key by key.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AdRequestParams2 extends AdSender {

    public AdRequestParams2(int type) {
        super(type);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode("", "");
    }

    @Override
    public String parseContent(String content) {
        final Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode("", ""), String.valueOf(0));
        map.put(StringDecoder.decode("", ""), AppUtils.sessionId);

        // If reading the IMEI throws, null is stored. An empty IMEI is stored unhashed. The
        // replacement loop skips both.
        String md5ImeiStr = null;
        try {
            md5ImeiStr = DeviceInfo3.getImei(AppContextHolder.getAppContext());
            if (!TextUtils.isEmpty(md5ImeiStr)) {
                md5ImeiStr = HashUtils.md5(md5ImeiStr);
            }
        } catch (Exception e) {
            DebugLog.error(StringDecoder.decode("", "") + Log.getStackTraceString(e));
        }

        map.put(StringDecoder.decode("", ""), md5ImeiStr);
        map.put(StringDecoder.decode("", ""), AndroidIdProvider.getAndroidId());
        String androidId = null;
        try {
            androidId = Settings.System.getString(AppContextHolder.getAppContext().getContentResolver(),
                    StringDecoder.decode("", ""));
        } catch (Exception e) {
            DebugLog.error(StringDecoder.decode("", "") + Log.getStackTraceString(e));
        }
        map.put(StringDecoder.decode("", ""), androidId);

        // Before hashing, every match of a decoded pattern is removed from the id and the id is
        // upper-cased. When no id is available, an empty value is stored and the loop skips it.
        String phoneInfo = DeviceInfo.getDeviceId(AppContextHolder.getAppContext());
        if (!TextUtils.isEmpty(phoneInfo)) {
            phoneInfo = phoneInfo.replaceAll(StringDecoder.decode("", ""), "").toUpperCase();
            phoneInfo = HashUtils.md5(phoneInfo);
        } else {
            phoneInfo = "";
        }

        map.put(StringDecoder.decode("", ""), phoneInfo);

        // Same source id as above, but only upper-cased before hashing. The two entries differ
        // whenever the pattern above matched something.
        String androidIdKey = DeviceInfo.getDeviceId(AppContextHolder.getAppContext());
        if (!TextUtils.isEmpty(androidIdKey)) {
            androidIdKey = androidIdKey.toUpperCase();
            androidIdKey = HashUtils.md5(androidIdKey);
        } else {
            androidIdKey = "";
        }
        map.put(StringDecoder.decode("", ""), androidIdKey);

        // A missing label leaves appName empty. An error outside the two inner blocks makes it
        // null. The loop skips the key in both cases.
        String appName = "";
        try {
            Context appContext = AppContextHolder.getAppContext();
            String packageName = AppContextHolder.getAppContext().getPackageName();
            try {
                final PackageManager packageManager = appContext.getPackageManager();
                final ApplicationInfo info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                appName = packageManager.getApplicationLabel(info).toString();
            } catch (Throwable ignored) {
                // the label is optional, an empty name is sent instead
            }
            try {
                if (!TextUtils.isEmpty(appName)) {
                    appName = URLEncoder.encode(appName, StringDecoder.decode("", ""));
                }
            } catch (Exception e) {
                DebugLog.error(StringDecoder.decode("", "") + Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            appName = null;
            DebugLog.error(StringDecoder.decode("", "") + Log.getStackTraceString(e));
        }
        map.put(StringDecoder.decode("", ""), appName);

        String toJson = null;
        try {
            // The JSON is built only for the debug log. If Gson fails, the log shows null.
            toJson = GsonProvider.GSON.toJson(map);
        } catch (Exception e) {
            DebugLog.error(Log.getStackTraceString(e));
        }
        DebugLog.debug(StringDecoder.decode("", "") + toJson);

        // replaceAll reads each key as a regular expression and each value as a replacement
        // string, so regex or '$' characters in either change the result.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                content = content.replaceAll(entry.getKey(), entry.getValue());
            }
        }
        return content;
    }
}
