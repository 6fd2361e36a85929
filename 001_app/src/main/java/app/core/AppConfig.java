/*
 * Holds app identity and runtime switches in public static fields, which callers read through
 * static getters. setAppInfo fills the key, secret, channel, version code, build number and debug
 * flag in one call. The other fields are set through their own setters or written directly.
 * getIpAddress fills ipAddress lazily and caches it.
 */
package app.core;

import android.text.TextUtils;

public class AppConfig {

    // 对外暴露的应用key信息
    public static String appKey;

    // 对外暴露的应用密钥
    public static String appSecret;

    // 对外暴露的渠道设置。
    public static String appChannel;

    // 版本号
    public static int versionCode;

    public static String versionName;

    public static int buildNumber;

    public static boolean debugMode;
    public static String deviceToken;
    public static boolean pluginLoaded;
    public static boolean firstLaunch;
    public static boolean adEnabled;
    public static boolean analyticsEnabled;
    public static String getAppKey() {
        return appKey;
    }

    public static int getBuildNumber() {
        return buildNumber;
    }

    /**
     * Starts empty, so getIpAddress treats it as not yet loaded.
     */
    public static String ipAddress = "";

    public static String getIpAddress() {
        // Only a non-empty value is cached. An empty lookup or an exception leaves ipAddress
        // empty, so the next call asks app.config.AppConfig for "mIp" again.
        if (TextUtils.isEmpty(ipAddress)) {
            try {
                String ip = app.config.AppConfig.getInstance().getOtherString("mIp","");
                if (TextUtils.isEmpty(ip)) {
                    return "";
                }
                ipAddress = ip;
            } catch (Exception e) {
            }
        }
        return ipAddress;
    }

    public static boolean isPluginLoaded() {
        return pluginLoaded;
    }


    public static String getAppSecret() {
        return appSecret;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getAppChannel() {
        return appChannel;
    }

    /**
     * 保存应用的信息。
     *
     * @param appKey
     * @param appSecret
     * @param channel
     * @param versionCode
     */
    public static void setAppInfo(
            String appKey, String appSecret, String channel,
            int versionCode, int buildNumber, String buildType) {
        AppConfig.appKey = appKey;
        AppConfig.appSecret = appSecret;
        AppConfig.appChannel = channel;
        AppConfig.versionCode = versionCode;
        AppConfig.buildNumber = buildNumber;
        // True only for the build types "debug" or "alpha". A null value or any other string, such
        // as "release", gives false.
        debugMode = "debug".equals(buildType) || "alpha".equals(buildType);
    }

    public static boolean isFirstLaunch() {
        return firstLaunch;
    }

    public static void setFirstLaunch(boolean firstLaunch) {
        AppConfig.firstLaunch = firstLaunch;
    }

    public static void setAdEnabled(boolean adEnabled) {
        AppConfig.adEnabled = adEnabled;
    }

    public static void setDeviceToken(String token) {
        deviceToken = token;
    }

    public static void setAnalyticsEnabled(boolean analytics) {
        analyticsEnabled = analytics;
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }
}
