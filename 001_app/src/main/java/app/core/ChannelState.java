/*
 * Tracks the current channel and its stream list as a process-wide singleton. getStreams compares
 * LivePlayer.lastPlayed with currentChannelId and refills streamCache from PluginManager when the
 * channel has changed or the cache is empty. setChannel reloads when the id or the playing flag
 * changes. switchSource makes a new stream key from the device id and the current time, except in
 * one special-to-product case, and toggleProduct either clears the product id or switches to the
 * product source.
 */
package app.core;

import android.text.TextUtils;

import api.live.Channel;

import com.quatetec.tvsdk.plugin.PluginManager;

import app.lifecycle.LivePlayer;


import app.device.DeviceIdManager;
import app.main.GlobalContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 切台状态辅助类 */
public class ChannelState {
    public static volatile ChannelState instance;
    public static String sourceTag = "";
    /** Tid of the channel list last loaded. */
    public static String currentPid = "";

    public String currentChannelId = "";
    public boolean streamsLoaded = false;
    public String currentSource = "";
    public String currentStreamKey = "";
    public String lastSpecialId = "";
    public boolean specialFlag = false;
    public String productId = "";
    /**
     * The same map object is kept and refilled in place, so a map returned earlier by getStreams
     * reflects later reloads.
     */
    public Map<String, List<String>> streamCache = new HashMap<>();

    public static ChannelState getInstance() {
        if (instance == null) {
            synchronized (ChannelState.class) {
                if (instance == null) {
                    instance = new ChannelState();
                }
            }
        }
        return instance;
    }

    public static String getStreamKey() {
        return getInstance().getCurrentStreamKey();
    }

    public String getCurrentStreamKey() {
        return this.currentStreamKey;
    }

    /**
     * 获取流列表；频道变化或缓存为空时重新加载。
     */
    public Map<String, List<String>> getStreams() {
        boolean needReload;
        Channel.PinDao lastPlayed = LivePlayer.lastPlayed;
        // A matching pid reuses the cache. Otherwise the id is updated, to "" when nothing has
        // played, and streamsLoaded is cleared.
        if (lastPlayed != null && TextUtils.equals(lastPlayed.getPid(), this.currentChannelId)) {
            needReload = false;
        } else {
            this.currentChannelId = lastPlayed != null ? lastPlayed.getPid() : "";
            this.streamsLoaded = false;
            needReload = true;
        }

        // An empty cache also triggers a reload, so a channel with no streams is queried again on
        // every call.
        if (needReload || this.streamCache == null || this.streamCache.isEmpty()) {
            loadStreams();
        }

        return this.streamCache;
    }

    public final void loadStreams() {
        Map<String, List<String>> streams = PluginManager.getCurrentStreams();
        // Cleared before copying, so a null or empty result from PluginManager leaves an empty
        // cache rather than the previous streams.
        this.streamCache.clear();
        if (streams != null && !streams.isEmpty()) {
            this.streamCache.putAll(streams);
        }

    }
    public void setChannel(String channelId, boolean playing) {
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        // For example, the same channel id with playing going from false to true counts as a
        // change and reloads.
        boolean changed = !TextUtils.equals(channelId, currentChannelId) || playing != streamsLoaded;
        if (changed) {
            loadStreams();
        }

        currentChannelId = channelId;
        streamsLoaded = playing;
    }

    public void reset() {
        currentChannelId = "";
        streamsLoaded = false;
        streamCache.clear();
    }

    public void setProductId(String id) {
        this.productId = id;
    }

    public void markSpecial() {
        this.specialFlag = true;
    }

    public void switchSource(String source, String specialId) {
        // The key is kept only when specialFlag was set, the previous specialId was "special" and
        // the new one is "product"; every other call makes a new key. The flag lasts for one call
        // only.
        boolean shouldRecreate = !specialFlag || !TextUtils.equals(lastSpecialId, "special") || !TextUtils.equals(specialId, "product");

        if (specialFlag) {
            specialFlag = false;
        }

        if (shouldRecreate) {
            // Builds the device UUID plus "/" plus the current milliseconds and hashes it with
            // MD5, so two calls in the same millisecond on one device give the same key.
            String sb = DeviceIdManager.getInstance(GlobalContext.appContext).getUuid() +
                    "/" +
                    System.currentTimeMillis();
            currentStreamKey = Md5Utils.md5String(sb);

        }

        this.currentSource = source;
        this.lastSpecialId = specialId;
    }

    public void toggleProduct() {
        // A non-empty product id is cleared. An empty one calls switchSource with "id_cnProduct"
        // and "product", which leaves productId empty.
        if (!TextUtils.isEmpty(productId)) {
            setProductId("");
        } else {
            switchSource("id_cnProduct", "product");
        }
    }
}
