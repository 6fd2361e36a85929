/*
 * Static facade that the host app calls to start the plugin, drive live and time-shift playback,
 * and fetch channel, device and date data. startUp stores the app context, starts the background
 * service, initialises the player bridge and event reporting, then points player at a lazily
 * created LivePlayController, which playTsChannel reuses. Most playback methods forward to player
 * cast to LivePlayController and return a fixed fallback when no player is set. Custom streams and
 * tracking params are staged in TrackingParams by the setters and cleared once playChannel
 * consumes them.
 */
package com.quatetec.plugin;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quatetec.plugin.environment.EnvironmentChecker;
import com.quatetec.plugin.live.LivePlayController;
import com.quatetec.plugin.live.PlayerBridge;
import com.quatetec.plugin.decoder.DecoderType;
import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.player.base.PlayerBase;
import com.quatetec.plugin.params.TrackingParams;
import com.quatetec.plugin.report.EventReporter;
import com.quatetec.plugin.spider.SpiderAgent;
import com.quatetec.plugin.utils.DeviceIdUtil;
import com.quatetec.plugin.utils.HttpLoader;
import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.SpiderHelper;
import com.quatetec.plugin.utils.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PluginAdmin {
    /**
     * Single controller created by the first startUp or playTsChannel call and reused after that.
     */
    private static LivePlayController tsPlayer;
    /**
     * Active player read by the forwarding methods; it is null until startUp gets a non-null
     * context or playTsChannel runs, and it is always cast to LivePlayController.
     */
    private static PlayerBase player;
    /**
     * Value that getProxyBlock reports; it starts true and setProxyBlock updates it together with
     * HttpLoader.
     */
    private static boolean proxyBlock = true;
    /**
     * Handler from the latest attachApp call; detachApp unregisters this one.
     */
    private static ActivityLifecycleHandler lifecycleCallback;

    public static void addParams(String key, String value) {
        TrackingParams.addParam(key, value);
    }

    /**
     * Only an Application can register lifecycle callbacks, so other contexts are ignored. Each
     * call creates a new handler and replaces the field.
     */
    public static void attachApp(Context app) {
        if (app instanceof Application) {
            lifecycleCallback = new ActivityLifecycleHandler();
            ((Application) app).registerActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    /**
     * Returns the controller's result for switching to the source at index, or -100 when no player
     * has been set.
     */
    public static int changeStreamByIndex(int index) {
        if (player != null) {
            return ((LivePlayController) player).playSourceAt(index);
        }
        return -100;
    }

    /**
     * Runs the environment check and reports its integer result as xDeviceMode in an
     * xxx_checker_result event.
     */
    public static void checkXXX() {
        int result = EnvironmentChecker.checkEnvironment();
        HashMap<String, Object> params = new HashMap<>();
        params.put("xDeviceMode", result);
        EventReporter.onEvent("xxx_checker_result", params);
    }

    public static void detachApp(Context app) {
        if (app instanceof Application) {
            ((Application) app).unregisterActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    /**
     * Returns -1 when no player exists, the same fallback used by getCurrentStreamIndex and
     * getDefaultDecoder.
     */
    public static int getCurrentDecoder() {
        if (player != null) {
            return ((LivePlayController) player).getCurrentDecoder();
        }
        return -1;
    }

    public static int getCurrentStreamIndex() {
        if (player != null) {
            return ((LivePlayController) player).getSourceIndex();
        }
        return -1;
    }

    /**
     * Returns null, not an empty map, before a player is set.
     */
    public static Map<String, List<String>> getCurrentStreams() {
        if (player != null) {
            return ((LivePlayController) player).getStreamMap();
        }
        return null;
    }

    public static int getDefaultDecoder() {
        if (player != null) {
            return ((LivePlayController) player).getDecoderType();
        }
        return -1;
    }

    public static String getHdDeviceId(Context context) {
        return DeviceIdUtil.getDeviceId(context);
    }

    /**
     * Runs the same check as checkXXX but returns the result without reporting an event.
     */
    public static int getIsXDeviceState() {
    	return EnvironmentChecker.checkEnvironment();
    }

    /**
     * Builds a seven-entry JSON array that runs from three days before to three days after the
     * server's current time. Each entry holds a weekday label, an MM月DD日 date and its millisecond
     * timestamp. Returns null if any step throws.
     */
    public static String getProgramDateDataJsonStr(String dateFormat) {
        String result = null;
        try {
            JSONArray jsonArray = new JSONArray();
            long now = SpiderHelper.currentServerTime();
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            // Indices 0 to 6 are Monday to Sunday; 7 and 8 are the labels for yesterday and today.
            String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日", "昨天", "今天"};
            int days = 7;
            int dayCount = 0;
            while (dayCount < days) {
                // The offset runs from -3 days at dayCount 0 to +3 days at dayCount 6. The int
                // product peaks at 259,200,000 ms, so it fits before it is added to the long.
                long milliSeconds =  (dayCount - 3) * 24 * 60 * 60 * 1000 + now;
                calendar.setTimeInMillis(milliSeconds);
                int w = calendar.get(Calendar.DAY_OF_WEEK);
                String week;
                // dayCount 2 is one day back and dayCount 3 is the current time, so these two get
                // the relative labels instead of a weekday.
                if (dayCount == 2) {
                    week = weeks[7];
                } else if (dayCount == 3) {
                    week = weeks[8];
                } else {
                    // DAY_OF_WEEK is 1 for Sunday through 7 for Saturday, so (w + 5) % 7 maps
                    // Monday (2) to 0 and Sunday (1) to 6, matching the weeks order.
                    week = weeks[(w + 5) % 7];
                }

                // MONTH is zero-based, hence the +1. Month and day are zero-padded, so March 5
                // gives 03月05日.
                int m = calendar.get(Calendar.MONTH) + 1;
                String M = (m < 10 ? "0" + m : "" + m);
                int d = calendar.get(Calendar.DATE);
                String D = (d < 10 ? "0" + d : ""+ d);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("week", week); // 星期
                jsonObject.put("date", M+"月"+D+"日"); // 日期
                jsonObject.put("time", milliSeconds);
                jsonArray.put(jsonObject);
                dayCount++;
            }
            result = jsonArray.toString();
        } catch (Throwable t) {}
        return result;
    }

    public static boolean getProxyBlock() {
        return proxyBlock;
    }

    public static String getRegions() {
        return SpiderHelper.getRegions();
    }

    public static byte[] getStreams(Context context, String str) {
        return DeviceInfo.getStreams(str);
    }

    public static boolean haveChannelDecoder() {
        if (player != null) {
            return ((LivePlayController) player).isDecoderEnabled();
        }
        return false;
    }

    public static void initParams(Map<String, String> headers) {
        if (headers != null) {
            TrackingParams.initParams(headers);
        }
    }

    /**
     * Adds the device id under hdDeviceid to the caller's own map and returns that same map.
     * Returns null when header is null, the id is empty or the lookup throws.
     */
    public static Map<String, String> interceptorHeader(Map<String, String> header) {
        Map<String, String> headers = null;
        if (header != null) {
            try {
                String hdDeviceId = DeviceIdUtil.getDeviceId(SpiderHelper.getAppContext());
                if (!TextUtils.isEmpty(hdDeviceId)) {
                	header.put("hdDeviceid", hdDeviceId);
                    headers = header;
                }
            } catch (Throwable t) {}
        }
        return headers;
    }

    /**
     * Always returns an empty string, whatever the input.
     */
    public static String interceptorUrl(String str) {
        return "";
    }

    public static boolean isSceUrl(String channelUrl) {
        if (player != null) {
            return ((LivePlayController) player).isSpecialChannel(channelUrl);
        }
        return false;
    }

    /**
     * True for any non-empty id that starts with cntv_ or equals one of the listed channel ids. An
     * empty or null id is always false because of the isEmpty check.
     */
    public static boolean isSupportTs(String channelUrl) {
        return !TextUtils.isEmpty(channelUrl) && (channelUrl.startsWith("cntv_") || TextUtils.equals("cctv01", channelUrl)
                || TextUtils.equals("cctv02", channelUrl) || TextUtils.equals("cctv03", channelUrl)
                || TextUtils.equals("cctv05", channelUrl) || TextUtils.equals("", channelUrl)
                || TextUtils.equals("cctv06", channelUrl) || TextUtils.equals("cctv07", channelUrl)
                || TextUtils.equals("cctv08", channelUrl) || TextUtils.equals("cctv09", channelUrl)
                || TextUtils.equals("cctv10", channelUrl) || TextUtils.equals("cctv11", channelUrl)
                || TextUtils.equals("cctv12", channelUrl) || TextUtils.equals("cctv13", channelUrl)
                || TextUtils.equals("cctv14", channelUrl) || TextUtils.equals("cctv15", channelUrl)
                || TextUtils.equals("cctv17", channelUrl) || TextUtils.equals("wshunan", channelUrl)
                || TextUtils.equals("wsdongfang", channelUrl) || TextUtils.equals("wsliaoning", channelUrl)
                || TextUtils.equals("", channelUrl) || TextUtils.equals("wsshandong", channelUrl)
                || TextUtils.equals("wshubei", channelUrl) || TextUtils.equals("wschongqing", channelUrl)
                || TextUtils.equals("wsneimeng", channelUrl) || TextUtils.equals("wsqinghai", channelUrl)
                || TextUtils.equals("wsjilin", channelUrl) || TextUtils.equals("wshainan", channelUrl)
                || TextUtils.equals("wsjilin", channelUrl) || TextUtils.equals("wshainan", channelUrl)
        		|| TextUtils.equals("cctv04", channelUrl));
    }

    /**
     * Downloads the channel list bytes with caching allowed and 5-second connect and read
     * timeouts. On any error it logs the stack trace and returns null.
     */
    public static byte[] loadAllChannels() {
        byte[] result = null;
        try {
            HttpLoader request = HttpLoader.create(StringUtils.buildUrl("")).useCaches(true);
            request.connectTimeout(5000).readTimeout(5000);
            result = request.bytes();
        } catch (Throwable e) {
            PluginLogger.i("PluginAdmin loadAllChannels exp:" + Log.getStackTraceString(e));
        }
        return result;
    }

    /**
     * Always returns 0, whether or not a player exists; preStream behaves the same way.
     */
    public static int nextStream() {
        if (player != null) {
            ((LivePlayController) player).playNextSource();
        }
        return 0;
    }

    public static void onCompletion() {
        if (player != null) {
            ((LivePlayController) player).onPlayCompletion();
        }
    }

    /**
     * Forwards the error if a player exists and returns true in every case.
     */
    public static boolean onError(int category, int code) {
        if (player != null) {
            ((LivePlayController) player).onMediaError(category, code);
        }
        return true;
    }

    /**
     * Returns true only when a player received the info event.
     */
    public static boolean onInfo(int i1, int i2) {
        boolean ret = false;
        if (player != null) {
            ret = true;
            ((LivePlayController) player).onPlayerInfo(i1, i2);
        }
        return ret;
    }

    public static void onPrepared() {
        if (player != null) {
            ((LivePlayController) player).onPlaybackStart();
        }
    }

    /**
     * Hands any staged custom streams to the controller and clears both the streams and the
     * tracking params, so they apply to this one call only. It then starts playback. It relies on
     * player having been set by startUp or playTsChannel.
     */
    public static void playChannel(String channelOrStreamUrl) {
        PluginLogger.i("PluginAdmin playChannel:" + channelOrStreamUrl);
        // Staged by setCustomChannelStreams; may be null if nothing was staged.
        Map<String, List<String>> streamUrls = TrackingParams.getCustomStreams();
        ((LivePlayController)player).setPendingUrls(streamUrls);
        // clear params after consumed
        TrackingParams.setCustomStreams(null);
        TrackingParams.setTrackParams(null);

        ((LivePlayController)player).playChannel(channelOrStreamUrl);
    }

    /**
     * Makes the shared controller the active player, creating it if startUp has not, then starts
     * time-shifted playback of channel at time.
     */
    public static void playTsChannel(String channel, long time) {
        if (tsPlayer == null) {
            tsPlayer = new LivePlayController();
        }
        player = tsPlayer;
        ((LivePlayController) player).playTimeShift(channel, time);
    }

    public static int preStream() {
    	 if (player != null) {
        	 ((LivePlayController) player).playPreviousSource();
         }
        return 0;
    }

    public static void resume() {
        if (player != null) {
            ((LivePlayController) player).replay();
        }
    }

    public static void saveChannelDecoder(int decoderType) {
        if (player != null) {
            ((LivePlayController) player).reportSourceError(decoderType);
        }
    }

    public static void saveDefaultDecoder(int decoderType) {
        if (player != null) {
            ((LivePlayController) player).setDecoderType(decoderType);
        }
    }

    public static void setCustomChannelStreams(Map<String, List<String>> streams) {
        TrackingParams.setCustomStreams(streams);
    }

    /**
     * Uses the context that startUp stores in SpiderHelper, so this call should come after
     * startUp.
     */
    public static void setDebug(boolean debugging) {
        PluginLogger.init(SpiderHelper.getAppContext(), debugging);
    }

    /**
     * Keeps the flag returned by getProxyBlock in step with HttpLoader's setting.
     */
    public static void setProxyBlock(boolean enableProxy) {
        proxyBlock = enableProxy;
        HttpLoader.setProxyBlock(enableProxy);
    }

    public static void setTrackParams(Map<String, String> map) {
        TrackingParams.setTrackParams(map);
    }

    /**
     * Stops the service that startUp started; the player fields are left unchanged.
     */
    public static void shutDown() {
        SpiderAgent.stopService();
    }

    /**
     * Does nothing when the context is null. The context is stored first because setDebug,
     * interceptorHeader and ApiConfig read it back through SpiderHelper. A failure to start the
     * service is swallowed, so the bridge, reporter and player setup still run.
     */
    public static void startUp(Context context, String version) {
        if (context != null) {
            // 初始化Context
            SpiderHelper.setAppContext(context);
            try {
                SpiderAgent.startService(null);
            } catch (Exception ignored) {

            }
            PlayerBridge.setVersion(version);
            PlayerBridge.init(context);
            EventReporter.init();
            if (tsPlayer == null) {
                tsPlayer = new LivePlayController();
            }
            player = tsPlayer;
        }
    }

    public static void stopChannel() {
        if (player != null) {
            ((LivePlayController) player).reset();
        }
    }

    public static void stopPlay() {
        if (player != null) {
            ((LivePlayController) player).stopPlaying();
        }
    }

    public static void togglePlayerDecoding(DecoderType type) {
        if (player != null) {
            ((LivePlayController) player).switchDecoderMode(type);
        }
    }

    /**
     * Always returns false.
     */
    public static boolean getNeedRefreshRender() {
        return false;
    }

    /**
     * Returns the same constant id for every context.
     */
    public static String getStartChannelId(Context context) {
        return "zijian-yijiantanghonglanguang";
    }

    /**
     * Always returns null, for every channel id.
     */
    public static String getCacheOffline(String channelId) {
        return null;
    }

}
