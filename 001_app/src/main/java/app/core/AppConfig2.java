/*
 * Holds process-wide app configuration in static fields and answers which app flavour is running.
 * init must run first: it opens the "settings.prefs" store, records the channel, key, version and
 * token, sets the debug flag from the build type, settles the market channel and passes it to
 * PermanentConfig. The is...App checks compare appChannel with the package-name constants and so
 * depend on init. isSpecialChannel also hashes the app label and caches its answer in
 * cachedSpecialFlag.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import app.config.PermanentConfig;
import app.main.GlobalContext;

import com.quatetec.tvsdk.utils.SpUtils;

import lib.channel.ChannelReader;

import java.util.ArrayList;
import java.util.List;

public class AppConfig2 {
    public static boolean isDebugEnv = false;

    // isSpecialChannel 的缓存结果：-1 未计算，0 否，1 是
    public static int cachedSpecialFlag = -1;

    public static String packageStarrySky = "com.example.starryskylive";
    public static String packageItvLive = "com.itv.live";
    public static String packageJoyHappy = "com.joy.happy";
    public static String packageAudiovisualLive = "com.audiovisual.live";
    public static String packageKklive = "com.kklive.sun";
    public static String packagePremiumAcme = "com.premium.acme";
    public static String packageStarrySkyFs = "com.example.fs.starryskylive";

    /**
     * Looks up the label resource id in this package's ApplicationInfo and resolves it as a
     * string; if any step throws, it returns "".
     */
    public static String getAppLabel(Context context) {
        String name = "";
        try {
            PackageManager p =context.getPackageManager();
            int labelRes = p.getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            name =  context.getResources().getString(labelRes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns -1 when the package lookup throws NameNotFoundException.
     */
    public static int getVersionCode(Context context){
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Null until init runs, so getSavedMarketChannel and saveLastChannelId need init first, while
     * getEnvToggle and setEnvToggle check for null and fall back.
     */
    public static SpUtils spPrefs;
    public static  String marketChannel;
    public static  String defaultMarketChannel;
    public static  String appChannel;
    public static String buildId;
    public static String appToken;
    public static  int appVersionCode;
    public static String appKey;

    public static  String getAppChannel() {
        return appChannel;
    }

    public static  String getMarketChannel() {
        return marketChannel;
    }

    public static String getAppToken() {
        return appToken;
    }

    public static int getAppVersionCode() {
        return appVersionCode;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void init(Context context,String channel,String key,int version_code,String defaultChannel,String buildType,String buildId,String tvAppToken) {
        spPrefs = new SpUtils(context, "settings.prefs");
        appChannel = channel;
        appKey = key;
        appVersionCode = version_code;
        // Only "debug" and "alpha" set the flag. Calling equals on the literal means a null
        // buildType simply gives false.
        isDebugEnv = "debug".equals(buildType) || "alpha".equals(buildType);
        AppConfig2.buildId = buildId;
        appToken = tvAppToken;
        try {
            // The value from ChannelReader is preferred; if it throws or is empty, the
            // defaultChannel argument is used instead.
            defaultMarketChannel = ChannelReader.getChannel(context);
        } catch (Throwable e) {}
        if (TextUtils.isEmpty(defaultMarketChannel)) {
            defaultMarketChannel = defaultChannel;
        }
        // A market channel saved by an earlier launch wins over the default. On a first launch the
        // default is written back, so the channel chosen then persists across later launches.
        String savedChannel = getSavedMarketChannel();
        if (!TextUtils.isEmpty(savedChannel)) {
            marketChannel = savedChannel;
        } else {
            marketChannel = defaultMarketChannel;
            spPrefs.putString("key_market_channel", marketChannel);
        }
        Log.i("ss_tmp_tag", "defaultMarketChannel:" + marketChannel);
        // Must come after the market channel is settled, because PermanentConfig is initialised
        // with that value.
        PermanentConfig.getInstance().init(context,marketChannel);
    }

    public static String getSavedMarketChannel() {
        return spPrefs.getString("key_market_channel", "");
    }

    public static boolean getEnvToggle(boolean defaultValue) {
        return spPrefs != null ? spPrefs.getBoolean("key_tv_app_env_toggle", defaultValue) : defaultValue;
    }

    public static void setEnvToggle(boolean value) {
        if (spPrefs != null) {
            spPrefs.putBoolean("key_tv_app_env_toggle", value);
        }
    }

    public static boolean isPromoteBuild(Context context) {
        if (context == null) {
            return false;
        }
        String systemProcessName = DeviceUtil.getProcessName(context);
        // True only for process names ending in "promote" or "cdqd"; a null context or an empty
        // name gives false.
        return !TextUtils.isEmpty(systemProcessName) && (systemProcessName.endsWith("promote") || systemProcessName.endsWith("cdqd"));
    }

    public static Boolean isStarrySkyApp() {
        // getAppChannel returns the field set by init; calling this before init throws
        // NullPointerException.
        return getAppChannel().equals(packageStarrySky) || getAppChannel().equals(packageStarrySkyFs);
    }

    public static Boolean isItvApp() {
        return getAppChannel().equals(packageItvLive);
    }

    public static Boolean isStarryOrJoy() {
        // True for packageStarrySky, packageItvLive, packageJoyHappy or packageStarrySkyFs.
        return getAppChannel().equals(packageStarrySky) || getAppChannel().equals(packageItvLive) || getAppChannel().equals(packageJoyHappy) || getAppChannel().equals(packageStarrySkyFs);
    }

    public static Boolean isAudiovisualApp() {
        return getAppChannel().equals(packageAudiovisualLive);
    }

    public static Boolean isKkliveApp() {
        return getAppChannel().equals(packageKklive);
    }

    public static Boolean isPremiumApp() {
        return getAppChannel().equals(packagePremiumAcme);
    }

    public static Boolean isKkliveOrPremium(){
        return getAppChannel().equals(packageKklive) || getAppChannel().equals(packagePremiumAcme);
    }

    public static Boolean isSetSailApp() {
        // Needs both the packageStarrySky channel and a saved market channel of exactly
        // "SetSailAgain".
        return getAppChannel().equals(packageStarrySky) && getSavedMarketChannel().equals("SetSailAgain");
    }

    /** 星空渠道下，应用名称的 MD5 是否在列表中（结果缓存） */
    public static boolean isSpecialChannel() {
        // cachedSpecialFlag starts at -1. Once 0 or 1 is stored, later calls return the cached
        // answer without reading or hashing the label again.
        if (cachedSpecialFlag >= 0) {
            return cachedSpecialFlag == 1;
        }
        if (!isStarrySkyApp()) {
            cachedSpecialFlag = 0;
            return false;
        }

        String appName = AppConfig2.getAppLabel(GlobalContext.appContext);
        // Returns false without caching, so an empty label is looked up again on the next call.
        if (TextUtils.isEmpty(appName)) return false;

        // The label is MD5-hashed and lowercased to match the form of the list entries. The answer
        // is true only when the hash equals one of the ten listed values.
        String enc = Md5Utils.md5String(appName).toLowerCase();
        final List<String> blacklist = new ArrayList<String>() {{
            add("b15e89a00200ad308a4f10a2e8841cd1");
            add("6b6be9a3a3747148735e1e45799941d8");
            add("208f70e36048b496a240c8541d83023d");
            add("01221d306b69a77cfb22094559ea3eff");
            add("23a9953f5339e6db935e7c02bd28a2dc");
            add("5917e53ec449d8e672c71f112e5881bf");
            add("40fcf2a85e97d56a2573f10d02910b03");
            add("f8a1a6b7fed6e330d9f0d671f07f2b4c");
            add("cd0f607b1590a1bf28ffcbb513c652d7");
            add("7577cbf14bf132ca0f39ba05aa2ca365");
        }};
        cachedSpecialFlag = blacklist.contains(enc) ? 1 : 0;
        return cachedSpecialFlag == 1;

    }

    public static void saveLastChannelId(String pid) {
        // Writes under "last_channel_id"; spPrefs is used without a null check, so this needs init
        // to have run.
        spPrefs.putString("last_channel_id", pid);
    }

}
