/*
 * Keeps feature switches for full screen, ads, VIP, banner, trial and update, plus an offline mode
 * that sets all six at once. Each getter combines its field with AppConfig2.getEnvToggle. Ads,
 * banner and update call getEnvToggle(false) and return false when it is true. Trial, VIP and full
 * screen pass their field as the argument and return the result. setOfflineMode writes the fields,
 * toggles DebugLog, then stores the mode through AppConfig2.setEnvToggle. exitApp tears down
 * shared services before ending the process.
 */
package app.core;

import android.app.Activity;

import com.quatetec.tvsdk.plugin.PluginManager;
import com.quatetec.tvsdk.utils.ContextProvider;

import app.channel2.ChannelPlayTracker;
import app.log.LogManager;

public class AppFlags {
    public static boolean fullScreenEnabled = false;
    public static boolean adsEnabled = true;
    public static boolean vipEnabled = false;
    public static boolean bannerEnabled = true;
    public static boolean trialEnabled = false;
    public static boolean updateEnabled = true;
    /**
     * Defaults to false; in this class only setOfflineMode writes it.
     */
    public static boolean offlineMode;

    public static boolean isUpdateEnabled() {
        return !AppConfig2.getEnvToggle(false) ? updateEnabled : false;
    }

    public static boolean isTrialEnabled() {
        return AppConfig2.getEnvToggle(trialEnabled);
    }

    // 离线模式考虑影响面
    public static boolean isOfflineMode() {
        // A set offlineMode field returns true without consulting AppConfig2.
        if (offlineMode) {
            return true;
        }
        return AppConfig2.getEnvToggle(false);
    }

    public static boolean isBannerEnabled() {
        return !AppConfig2.getEnvToggle(false) ? bannerEnabled : false;
    }

    public static boolean isVipEnabled() {
        return AppConfig2.getEnvToggle(vipEnabled);
    }

    public static boolean isAdsEnabled() {
        return !AppConfig2.getEnvToggle(false) ? adsEnabled : false;
    }

    public static boolean isFullScreenEnabled() {
        return AppConfig2.getEnvToggle(fullScreenEnabled);
    }

    public static void exitApp(Activity activity) {
        try {
            if (activity != null) {
                activity.finish();
            }
            // The steps run in order after the activity is finished. A Throwable from any step is
            // swallowed and skips every step after it, System.exit included.
            PluginManager.unInit(ContextProvider.getContext());
            NetFlags.setLoggingEnabled(false);
            LogManager.getInstance().reset();
            ChannelPlayTracker.flushAndReset();
            System.exit(0);
        } catch (Throwable e) {
        }
    }

    public static void setOfflineMode(boolean offlineMode) {
        AppFlags.offlineMode = offlineMode;
        // Offline turns full screen, VIP and trial on, turns ads, banner and update off, and
        // enables DebugLog. Online reverses each of these.
        if (offlineMode) {
            setFullScreenEnabled(true);
            setAdsEnabled(false);
            setVipEnabled(true);
            setBannerEnabled(false);
            setTrialEnabled(true);
            setUpdateEnabled(false);
            DebugLog.setEnabled(true);
        } else {
            setFullScreenEnabled(false);
            setAdsEnabled(true);
            setVipEnabled(false);
            setBannerEnabled(true);
            setTrialEnabled(false);
            setUpdateEnabled(true);
            DebugLog.setEnabled(false);
        }
        // Written last, after the fields, so the env toggle matches the mode that was just set.
        AppConfig2.setEnvToggle(AppFlags.offlineMode);
    }

    public static void setUpdateEnabled(boolean updateEnabled) {
        AppFlags.updateEnabled = updateEnabled;
    }

    public static void setTrialEnabled(boolean trialEnabled) {
        AppFlags.trialEnabled = trialEnabled;
    }

    public static void setBannerEnabled(boolean bannerEnabled) {
        AppFlags.bannerEnabled = bannerEnabled;
    }

    public static void setVipEnabled(boolean vipEnabled) {
        AppFlags.vipEnabled = vipEnabled;
    }

    public static void setAdsEnabled(boolean adsEnabled) {
        AppFlags.adsEnabled = adsEnabled;
    }

    public static void setFullScreenEnabled(boolean fullScreenEnabled) {
        AppFlags.fullScreenEnabled = fullScreenEnabled;
    }
}
