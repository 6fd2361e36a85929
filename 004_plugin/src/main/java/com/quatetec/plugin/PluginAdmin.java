/*
 * Exposes static entry points that route a host app's playback commands to one shared
 * StreamPlayer, and passes settings, device checks and analytics to helper classes. startUp stores
 * the context, starts the spider service, sets up PlayerConfig, loads analytics and creates the
 * player if none exists. playTsChannel can also create the player. Both then make it
 * currentPlayer. Most delegating methods check currentPlayer first and return a fixed value when
 * it is null. Custom channel streams and track params are staged in SettingsStore and consumed by
 * the next playChannel call, which clears both.
 */
package com.quatetec.plugin;

import android.app.Application;
import android.content.Context;

import com.quatetec.plugin.analytics.UmAnalytics;
import com.quatetec.plugin.device.DeviceChecker;
import com.quatetec.plugin.player.PlayerConfig;
import com.quatetec.plugin.player.StreamPlayer;
import com.quatetec.plugin.player.control.PlayerHandle;
import com.quatetec.plugin.player.data.ChannelDataLoader;
import com.quatetec.plugin.player.option.PlayerOption;
import com.quatetec.plugin.settings.SettingsStore;
import com.quatetec.plugin.spider.SpiderAgent;
import com.quatetec.plugin.utils.AppContext;
import com.quatetec.plugin.utils.CodecUtils;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.PluginLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginAdmin {
    /**
     * Created on first need by startUp or playTsChannel and reused after that, so repeated startUp
     * calls keep the same instance and its state.
     */
    private static StreamPlayer player;
    /**
     * Starts true. getProxyBlock reports the last value given to setProxyBlock, which also pushes
     * that value to HttpRequest.
     */
    private static boolean proxyBlock = true;

    /**
     * Typed as PlayerHandle, but every use casts it to StreamPlayer, so it must hold one. It stays
     * null until startUp runs with a non-null context or playTsChannel runs.
     */
    private static PlayerHandle currentPlayer;
    /**
     * detachApp unregisters the instance stored by the most recent attachApp.
     */
    private static ActivityLifecycleTracker lifecycleCallbacks;

    public static void addParams(String key, String value) {
        SettingsStore.addParam(key, value);
    }

    public static void attachApp(Context c) {
        // Only an Application can register activity lifecycle callbacks; any other Context makes
        // this call do nothing.
        if (c instanceof Application) {
            Application app = (Application) c;
            lifecycleCallbacks = new ActivityLifecycleTracker();
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Returns the player's result, or -100 when no player is set, which differs from the -1 the
     * getters below use.
     */
    public static int changeStreamByIndex(int i) {
        if (currentPlayer != null) {
            return ((StreamPlayer) currentPlayer).changeStreamByIndex(i);
        }

        return -100;
    }

    /**
     * Reads the device state once and uploads it as "xDeviceMode" in the event
     * "xxx_checker_result".
     */
    public static void checkXXX() {
        int xxx = DeviceChecker.getXDeviceState();
        HashMap<String, Object> map = new HashMap<>();
        map.put("xDeviceMode", xxx);

        UmAnalytics.uploadEvent("xxx_checker_result", map);
    }

    public static void detachApp(Context c) {
        if (c instanceof Application) {
            Application app = (Application) c;
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public static int getCurrentDecoder() {
        if (currentPlayer != null) {
            return ((StreamPlayer) currentPlayer).getCurrentDecoder();
        }

        return -1;
    }

    public static int getCurrentStreamIndex() {
        if (currentPlayer != null) {
            return ((StreamPlayer) currentPlayer).getCurrentStreamIndex();
        }

        return -1;
    }

    public static Map<String, List<String>> getCurrentStreams() {
        if (currentPlayer != null) {
            return ((StreamPlayer) currentPlayer).getCurrentStreams();
        }

        return null;
    }

    public static int getDefaultDecoder() {
        if (currentPlayer != null) {
            return ((StreamPlayer) currentPlayer).getDefaultDecoder();
        }

        return -1;
    }

    public static int getIsXDeviceState() {
        return DeviceChecker.getXDeviceState();
    }

    public static boolean getProxyBlock() {
        return proxyBlock;
    }

    public static byte[] getStreams(Context context, String args) {
        return ChannelDataLoader.getStreams(args);
    }

    public static boolean haveChannelDecoder() {
        if (currentPlayer != null) {
            return ((StreamPlayer) currentPlayer).haveChannelDecoder();
        }

        return false;
    }

    public static void initParams(Map<String, String> params) {
        if (params != null) {
            SettingsStore.initParams(params);
        }
    }

    public static boolean isSceUrl(String url) {
        if (currentPlayer != null) {
            return ((StreamPlayer) currentPlayer).isSceUrl(url);
        }

        return false;
    }

    public static byte[] loadAllChannels() {
        try {
            // Builds a GET request that follows redirects, with 5000 ms connect and read timeouts;
            // on success the whole response body is returned as bytes.
            HttpRequest request = HttpRequest.get(CodecUtils.decode("")).followRedirects(true);
            request.connectTimeout(5000).readTimeout(5000);

            return request.bytes();
        } catch (Throwable e) {
            // failures are ignored, null is returned
        }

        return null;
    }

    /**
     * Returns 0 whether or not a player exists, so the return value says nothing about the
     * outcome.
     */
    public static int nextStream() {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).nextStream();
        }

        return 0;
    }

    public static void onCompletion() {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).onCompletion();
        }
    }

    /**
     * Returns true even when no player exists, unlike onInfo, which returns false in that case.
     */
    public static boolean onError(int i, int i2) {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).onError(i, i2);
        }

        return true;
    }

    /**
     * The result is true only when a player received the event.
     */
    public static boolean onInfo(int i, int i2) {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).onInfo(i, i2);
            return true;
        }

        return false;
    }

    public static void onPrepared() {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).onPrepared();
        }
    }

    /**
     * Requires currentPlayer to be set already by startUp or playTsChannel, because it is cast and
     * used here without a null check.
     */
    public static void playChannel(String url) {
        PluginLogger.i("PluginAdmin playChannel:" + url);

        // the track parameters are only checked here, not applied
        Map<String, String> trackParams = SettingsStore.getTrackParams();
        if (trackParams != null) {
            trackParams.isEmpty();
        }

        ((StreamPlayer) currentPlayer).setChannelStreams(SettingsStore.getCustomChannelStreams());
        // Clearing here limits the staged streams and track params to this one call. A later
        // playChannel with nothing newly staged passes on whatever SettingsStore then holds.
        SettingsStore.setCustomChannelStreams(null);
        SettingsStore.setTrackParams(null);

        ((StreamPlayer) currentPlayer).playChannel(url);
    }

    /**
     * Unlike playChannel, this method creates the shared player when needed and makes it current,
     * so it works even if startUp never ran.
     */
    public static void playTsChannel(String url, long channelIdx) {
        if (player == null) {
            player = new StreamPlayer();
        }
        currentPlayer = player;

        ((StreamPlayer) currentPlayer).playTsChannel(url, channelIdx);
    }

    /**
     * Like nextStream, it returns 0 in every case.
     */
    public static int preStream() {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).preStream();
        }

        return 0;
    }

    public static void resume() {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).resume();
        }
    }

    public static void saveChannelDecoder(int idx) {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).saveChannelDecoder(idx);
        }
    }

    public static void saveDefaultDecoder(int decoder) {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).saveDefaultDecoder(decoder);
        }
    }

    public static void setCustomChannelStreams(Map<String, List<String>> streams) {
        SettingsStore.setCustomChannelStreams(streams);
    }

    /**
     * Takes the context from AppContext, which startUp fills in, so the logger gets the context
     * from the last startUp.
     */
    public static void setDebug(boolean b) {
        PluginLogger.init(AppContext.getContext(), b);
    }

    /**
     * Updates the local flag and HttpRequest together so the two stay in step.
     */
    public static void setProxyBlock(boolean is) {
        proxyBlock = is;
        HttpRequest.setProxyBlock(is);
    }

    public static void setTrackParams(Map<String, String> params) {
        SettingsStore.setTrackParams(params);
    }

    /**
     * Only stops the spider service; player and currentPlayer stay set, so playback needs its own
     * stopPlay or stopChannel call.
     */
    public static void shutDown() {
        SpiderAgent.stopService();
    }

    /**
     * A null context turns the whole call into a no-op and leaves currentPlayer as it was. The URI
     * goes to PlayerConfig before init(context) runs.
     */
    public static void startUp(Context context, String uri) {
        if (context != null) {
            AppContext.setContext(context);
            SpiderAgent.startService(null);

            PlayerConfig.setUri(uri);
            PlayerConfig.init(context);

            UmAnalytics.loadAnalyticsClass();

            if (player == null) {
                player = new StreamPlayer();
            }

            currentPlayer = player;
        }
    }

    public static void stopChannel() {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).stopChannel();
        }
    }

    public static void stopPlay() {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).stopPlay();
        }
    }

    public static void togglePlayerDecoding(PlayerOption player) {
        if (currentPlayer != null) {
            ((StreamPlayer) currentPlayer).togglePlayerDecoding(player);
        }
    }

    /**
     * This method and the two after it return fixed values: false, the empty string and null,
     * whatever their arguments.
     */
    public static boolean getNeedRefreshRender() {
        return false;
    }

    public static String getStartChannelId(Context context) {
        return "";
    }

    public static String getCacheOffline(String originChannel) {
        return null;
    }
}
