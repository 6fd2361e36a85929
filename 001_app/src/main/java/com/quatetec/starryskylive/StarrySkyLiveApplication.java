package com.quatetec.starryskylive;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.quatetec.tvsdk.epg.EpgManager;

import app.callback.BooleanCallback;
import app.core.AppConfig;
import app.core.ChannelHistory;
import app.core.EventReporter;
import app.core.FavoriteManager;
import app.http.ApiManager;
import app.http.HttpHelper;
import app.log.LogUploader;
import app.user.UserManager;
import app.core.AppConfig2;
import app.core.ProcessUtils;
import app.image.glide.GlideImageLoader;
import app.image.glide.ImageUtils;
import app.main.GlobalContext;
import app.reminder.AppointmentManager;

/**
 * The program's Application (named by the manifest): sets the process-wide context and runs the
 * app's init sequence before any screen starts.
 */
public class StarrySkyLiveApplication extends Application {
    /** Market channel when the APK carries none. */
    public static final String DEFAULT_MARKET_CHANNEL = "official";
    public static final String BUILD_TYPE = "release";
    /** Other-config key set once the user has accepted the equity (privacy) page. */
    public static final String KEY_EQUITY_ACCEPTED = "KEY_EQUITY_ACCEPTED";

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalContext.appContext = this;
        String packageName = getPackageName();
        int versionCode = 0;
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(packageName, 0);
            versionCode = info.versionCode;
            versionName = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
        // The package name is the prefix of the channel action names (ChannelActions).
        AppConfig.setAppInfo(packageName, packageName, DEFAULT_MARKET_CHANNEL, versionCode, versionCode, BUILD_TYPE);
        AppConfig.versionName = versionName;
        AppConfig2.init(this, packageName, versionName, versionCode, DEFAULT_MARKET_CHANNEL, BUILD_TYPE, "", "");
        app.config.AppConfig.getInstance().init(this);
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }
        LogUploader.initLogging(this);
        ApiManager.getInstance().init(this);
        HttpHelper.initClient(this);
        EventReporter.getInstance().init(this, DEFAULT_MARKET_CHANNEL);
        UserManager.getInstance().init(this);
        ChannelHistory.getInstance().init(this);
        FavoriteManager.getInstance().init(this);
        EpgManager.getInstance().init(this);
        AppointmentManager.init(this);
        ImageUtils.initOptions();
        GlideImageLoader.initDefaultOptions();
    }

    /**
     * Answers on the callback whether the equity (privacy) page must be shown first: true until
     * the user has accepted it there.
     */
    public static void checkRemoteSwitch(Context context, BooleanCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onChanged(!app.config.AppConfig.getInstance().getOtherBoolean(KEY_EQUITY_ACCEPTED));
    }
}
