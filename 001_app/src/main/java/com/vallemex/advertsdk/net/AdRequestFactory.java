/*
 * Builds the request bodies the SDK posts: one device description and three ad-related requests.
 * The three share the same identity fields: app id, device ids, OS level, package and SDK version.
 * Values come from the preference cache, the application context, Build and helper classes.
 * getAppPackage supplies the package name for all four builders.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.vallemex.advertsdk.core.external.Abc;

public class AdRequestFactory {

    /**
     * The key comes from the app JSON stored in preferences when there is one, otherwise from the
     * argument. Malformed stored JSON makes fromJson throw, and because this step is not inside a
     * try, the exception reaches the caller.
     */
    public static DeviceInfo4 buildDeviceInfo(String key) {
        Context context = AppContextHolder.getAppContext();
        DeviceInfo4 requestBody = new DeviceInfo4();
        SharedPreferences prefs = PrefsCache.getInstance().prefs;
        String appJson = prefs.getString(StringDecoder.decode("", ""), "");
        if (!TextUtils.isEmpty(appJson)) {
            AppInfo2 app = GsonHolder.GSON.fromJson(appJson, AppInfo2.class);
            requestBody.key = app.appKey;
        } else {
            requestBody.key = key;
        }

        requestBody.androidId = AndroidIdProvider.getAndroidId();
        requestBody.cdid = DeviceSession.getDeviceId(context);
        requestBody.cs = DeviceInfo3.getBrand();
        // did falls back to -1 when the preference is absent; every builder here uses the same
        // default.
        requestBody.did = PrefsCache.getInstance().prefs.getLong(StringDecoder.decode("", ""), -1);
        requestBody.jx = DeviceInfo3.getModel();
        String tempMac = DeviceInfo.getStoredId();
        try {
            if (TextUtils.isEmpty(tempMac) || tempMac == null ||
                    (tempMac != null && (tempMac.startsWith(StringDecoder.decode("", "")) || tempMac.startsWith(StringDecoder.decode("", ""))))) {
                // 无效 MAC 不做处理
            }
        } catch (Exception e) {
            tempMac = "";
        }
        requestBody.mac = tempMac;

        // The Wi-Fi MAC is resolved in up to three steps: a stored setting, then an interface
        // lookup, then MacAddressProvider. Each later step runs only when the previous value is
        // empty or starts with one of the two rejected prefixes. If the last value is still
        // rejected, the field is sent as an empty string.
        String wifiMac = "";
        try {
            // If loading the setting fails, wifiMac stays empty. A null value also counts as
            // empty. Either way, the fallbacks below run.
            AppSettingItem item = SettingsStore.load(StringDecoder.decode("", ""), false);
            wifiMac = item.value;
        } catch (Exception e) {

        }

        try {
            if (TextUtils.isEmpty(wifiMac) || wifiMac.startsWith(StringDecoder.decode("", "")) || wifiMac.startsWith(StringDecoder.decode("", ""))) {
                wifiMac = DeviceInfo.getInterfaceMac(AppContextHolder.getAppContext());
                if (TextUtils.isEmpty(wifiMac) || wifiMac.startsWith(StringDecoder.decode("", "")) || wifiMac.startsWith(StringDecoder.decode("", ""))) {
                    wifiMac = MacAddressProvider.getMacAddress(AppContextHolder.getAppContext());
                    if (TextUtils.isEmpty(wifiMac) || wifiMac.startsWith(StringDecoder.decode("", "")) ||
                            wifiMac.startsWith(StringDecoder.decode("", ""))) {
                        wifiMac = "";
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.error(StringDecoder.decode("", "") + Log.getStackTraceString(e));
            wifiMac = "";
        }
        requestBody.macWifi = wifiMac;
        // osName carries the release string, while osVer carries the numeric API level.
        requestBody.osName = Build.VERSION.RELEASE;
        requestBody.osVer = Build.VERSION.SDK_INT;
        requestBody.pkg = getAppPackage();
        requestBody.sdkVer = SdkConstants.versionCode;
        return requestBody;
    }


    /**
     * adId, clickTrigger, durationType and materialType are boxed types, so null values go into
     * the body as they are. space is copied only when it is non-empty; otherwise the field is left
     * untouched.
     */
    public static AdInfo buildAdRequest(Long adId, Boolean clickTrigger, Integer durationType, Integer materialType, int type, int aspectRatio, String space) {
        AdInfo requestBody = new AdInfo();
        requestBody.adId = adId;
        requestBody.clickTrigger = clickTrigger;
        requestBody.durationType = durationType;
        requestBody.materialType = materialType;

        requestBody.appId = PrefsCache.getInstance().prefs.getString(StringDecoder.decode("", ""), "");
        requestBody.cdid = DeviceSession.getDeviceId(AppContextHolder.getAppContext());
        requestBody.did = PrefsCache.getInstance().prefs.getLong(StringDecoder.decode("", ""), -1);
        requestBody.osVer = Build.VERSION.SDK_INT;
        requestBody.pkg = getAppPackage();
        requestBody.sdkVerCode = SdkConstants.versionCode;
        if (!TextUtils.isEmpty(space)) {
            requestBody.space = space;
        }
        requestBody.aspectRatio = aspectRatio;
        requestBody.type = type;

        return requestBody;
    }


    /**
     * Carries the same identity fields as buildAdRequest, plus type, aspect ratio and optional
     * space, but none of the ad-specific fields.
     */
    public static AdRequestParams buildBannerRequest(int type, int aspectRatio, String space) {
        AdRequestParams requestBody = new AdRequestParams();

        requestBody.appId = PrefsCache.getInstance().prefs.getString(StringDecoder.decode("", ""), "");
        requestBody.cdid = DeviceSession.getDeviceId(AppContextHolder.getAppContext());
        requestBody.did = PrefsCache.getInstance().prefs.getLong(StringDecoder.decode("", ""), -1);
        requestBody.osVer = Build.VERSION.SDK_INT;
        requestBody.pkg = getAppPackage();
        requestBody.sdkVerCode = SdkConstants.versionCode;
        if (!TextUtils.isEmpty(space)) {
            requestBody.space = space;
        }
        requestBody.aspectRatio = aspectRatio;
        requestBody.type = type;
        return requestBody;
    }


    /**
     * Adds the record's sid to the identity fields. ad and ad.adModel must be non-null or this
     * throws; AdRequestRunnable catches that.
     */
    public static DeviceInfo2 buildReportRequest(AdInfo2 ad) {
        DeviceInfo2 requestBody = new DeviceInfo2();
        requestBody.appId = PrefsCache.getInstance().prefs.getString(StringDecoder.decode("", ""), "");
        requestBody.cdid = DeviceSession.getDeviceId(AppContextHolder.getAppContext());
        requestBody.did = PrefsCache.getInstance().prefs.getLong(StringDecoder.decode("", ""), -1);
        requestBody.osVer = Build.VERSION.SDK_INT;
        requestBody.pkg = getAppPackage();
        requestBody.sdkVerCode = SdkConstants.versionCode;
        requestBody.sid = ad.adModel.sid;
        return requestBody;
    }


    /**
     * Tries Abc.getP(), then a stored preference, then the context's own package name. An empty
     * result at either of the first two steps falls through to the next one.
     */
    public static String getAppPackage() {
        String appPackage = Abc.getP();
        if (TextUtils.isEmpty(appPackage)) {
            appPackage = PrefsCache.getInstance().prefs.getString(StringDecoder.decode("", ""), "");
        }
        if (!TextUtils.isEmpty(appPackage)) {
            return appPackage;
        }
        return AppContextHolder.getAppContext().getPackageName();
    }
}
