package com.quatetec.tvsdk.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.quatetec.plugin.PluginAdmin;
import com.quatetec.plugin.decoder.DecoderType;
import com.quatetec.tvsdk.api.ChannelDataLoadCallback;
import com.quatetec.tvsdk.utils.ContextProvider;

import app.http.ApiEndpoint;
import app.http.ApiManager;
import app.http.UrlBytesFetcher;
import app.plugin.update.PluginUpgradeChecker;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * The host's face of the stream plugin (module "vaci_plugin"): forwards to PluginAdmin, which
 * is started on first use with the application context.
 */
public class PluginManager {
    private static final String MODULE = "vaci_plugin";
    private static boolean started;

    private static synchronized void ensureStarted() {
        Context context = ContextProvider.getContext();
        if (started || context == null) return;
        started = true;
        PluginAdmin.startUp(context, String.valueOf(getPluginVersion(context, MODULE)));
        PluginAdmin.attachApp(context);
    }

    public static void unInit(Context context) {
        if (!started) return;
        PluginAdmin.detachApp(context);
        PluginAdmin.shutDown();
        started = false;
    }

    public static int getPluginVersion(Context context, String module) {
        return PluginUpgradeChecker.getInstance().getCurrentVersion(context, module);
    }

    /** The version code of the app that carries this SDK. */
    public static int getTVCoreVerCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Throwable t) {
            return 0;
        }
    }

    public static void playChannel(String channelId) {
        ensureStarted();
        PluginAdmin.playChannel(channelId);
    }

    public static void playTsChannel(String channelId, long time) {
        ensureStarted();
        PluginAdmin.playTsChannel(channelId, time);
    }

    public static void stopPlay() {
        ensureStarted();
        PluginAdmin.stopPlay();
    }

    /** The channel may not play (VIP required): its sources stop being tried. */
    public static void initStopChannel(String channelId, long timeShiftOffset) {
        ensureStarted();
        PluginAdmin.stopChannel();
    }

    public static void setTrackParams(Map<String, String> map) {
        PluginAdmin.setTrackParams(map);
    }

    public static void addParams(String key, String value) {
        PluginAdmin.addParams(key, value);
    }

    public static int changeStreamByIndex(int index) {
        ensureStarted();
        return PluginAdmin.changeStreamByIndex(index);
    }

    public static Map<String, List<String>> getCurrentStreams() {
        ensureStarted();
        return PluginAdmin.getCurrentStreams();
    }

    public static int getCurrentStreamIndex() {
        ensureStarted();
        return PluginAdmin.getCurrentStreamIndex();
    }

    /**
     * Switches the decoder. saveAs 1 keeps the mode as the default decoder, 0 as the current
     * channel's decoder; apply switches the playing source to it now.
     */
    public static void toggleDecoder(DecoderMode mode, int saveAs, boolean apply) {
        if (mode == null) return;
        ensureStarted();
        int decoder = toPluginDecoder(mode);
        if (saveAs == 1) {
            PluginAdmin.saveDefaultDecoder(decoder);
        } else {
            PluginAdmin.saveChannelDecoder(decoder);
        }
        if (apply) {
            PluginAdmin.togglePlayerDecoding(DecoderType.values()[mode.ordinal()]);
        }
    }

    public static DecoderMode getDefaultDecoderType() {
        ensureStarted();
        switch (PluginAdmin.getDefaultDecoder()) {
            case 1:
                return DecoderMode.DECODER_HARDWARE;
            case 3:
                return DecoderMode.DECODER_SOFTWARE;
            default:
                return DecoderMode.DECODER_SYSTEM;
        }
    }

    /** The plugin's decoder numbers: 0 system player, 1 hardware, 3 software. */
    private static int toPluginDecoder(DecoderMode mode) {
        switch (mode) {
            case DECODER_HARDWARE:
                return 1;
            case DECODER_SOFTWARE:
                return 3;
            default:
                return 0;
        }
    }

    public static void onPrepared() {
        PluginAdmin.onPrepared();
    }

    public static boolean onInfo(int what, int extra) {
        return PluginAdmin.onInfo(what, extra);
    }

    public static boolean onError(int what, int extra) {
        return PluginAdmin.onError(what, extra);
    }

    public static void onCompletion() {
        PluginAdmin.onCompletion();
    }

    /** The plugin has no use for buffering progress. */
    public static void onBufferingUpdate(int percent) {
    }

    /** The plugin does not follow the host's fragments. */
    public static void onFragmentHidden(Fragment fragment, boolean hidden) {
    }

    /** The plugin does not follow clicks. */
    public static void triggerClick() {
    }

    /** The plugin has no trial logic: the host's RenmeLixManager keeps it. */
    public static void initSupportRenmeLix(boolean enabled) {
    }

    /** The plugin keeps no per-user play data. */
    public static void clearPlayData() {
    }

    public static boolean getNeedRefreshRender() {
        return PluginAdmin.getNeedRefreshRender();
    }

    public static int getIsXDeviceState() {
        ensureStarted();
        return PluginAdmin.getIsXDeviceState();
    }

    public static Map<String, String> interceptorHeader(Map<String, String> header) {
        ensureStarted();
        return PluginAdmin.interceptorHeader(header);
    }

    public static String interceptorUrl(String url) {
        return PluginAdmin.interceptorUrl(url);
    }

    public static String getHdDevice(Context context) {
        return PluginAdmin.getHdDeviceId(context);
    }

    public static String getRegions() {
        ensureStarted();
        return PluginAdmin.getRegions();
    }

    public static boolean isSupportTs(String channelId) {
        return PluginAdmin.isSupportTs(channelId);
    }

    /**
     * The channel list (a Common.Respone holding a Channel.Plist) from the app's channel API,
     * fetched off the main thread; the callback runs on the main thread.
     */
    public static void loadAllChannels(final ChannelDataLoadCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final byte[] bytes = UrlBytesFetcher.fetchBytes(ApiManager.getInstance().getUrl(ApiEndpoint.API_CHANNEL), 5000, 5000, null);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bytes != null && bytes.length > 0) {
                            callback.onSuccess(bytes);
                        } else {
                            callback.onFailure(new IOException("channel list not loaded"));
                        }
                    }
                });
            }
        }, "loadAllChannels").start();
    }
}
