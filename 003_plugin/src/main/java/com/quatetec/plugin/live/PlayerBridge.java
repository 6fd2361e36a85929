package com.quatetec.plugin.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.report.EventReporter;
import com.quatetec.plugin.utils.PluginLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * The plugin's commands to the host player. The plugin is a module of its own, so it reaches the
 * host's static hosts by class name: LiveHost (the app's player) and, for the player commands,
 * RemotePlayHost (a player running as a media service). A host that is absent is skipped.
 * Stream lists and addresses arrive on worker threads, so every command runs on the main thread.
 */
public class PlayerBridge {
    private static final String LIVE_HOST = "com.norrovex.base.player.LiveHost";
    private static final String REMOTE_HOST = "com.norrovex.base.remote.RemotePlayHost";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String version;

    public static void setVersion(String v) {
        version = v;
    }

    /** The hosts are static and need no setup. */
    public static void init(Context ctx) {
        PluginLogger.i("PlayerBridge init, version:" + version);
    }

    private static void live(String method, Object... args) {
        send(LIVE_HOST, method, args);
    }

    private static void player(String method, Object... args) {
        send(LIVE_HOST, method, args);
        send(REMOTE_HOST, method, args);
    }

    private static void send(final String host, final String method, final Object[] args) {
        Runnable command = new Runnable() {
            @Override
            public void run() {
                try {
                    DeviceInfo.invokeMethod(null, Class.forName(host), method, args);
                } catch (ClassNotFoundException e) {
                    PluginLogger.i("no host " + host);
                } catch (Throwable t) {
                    PluginLogger.e("host " + method + " exp", t);
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            MAIN.post(command);
        }
    }

    /** A channel is about to load: the host shows its loading view. */
    public static void prepare() {
        live("onBufferStart");
    }

    public static void play(String url, Map<String, String> headers) {
        player("setVideoPath", url, headers == null ? new HashMap<String, String>() : headers);
    }

    public static void stopPlayer() {
        player("stopPlayback");
    }

    /** Clears the last picture before another source starts. */
    public static void clearSurface() {
        player("stopPlayback");
    }

    /** Playback has really started. */
    public static void restartPlayer() {
        send(REMOTE_HOST, "start", new Object[0]);
        live("onBufferEnd");
        live("onPlay");
    }

    public static void seekTo(int ms) {
        player("seekTo", ms);
    }

    /** The catch-up start of the address being resolved; the host keeps its own offset. */
    public static void seekTimeShift(long start) {
        PluginLogger.i("seekTimeShift:" + start);
    }

    /** The system player. */
    public static void useDefaultDecoder() {
        live("useHardPlayer");
    }

    /** The ijk player, with the decoding set by setDecoderMode. */
    public static void releaseDecoder() {
        live("useSoftPlayer");
    }

    /** 1: hardware decoding, 0: software decoding. */
    public static void setDecoderMode(int mode) {
        live("setMediaCodec", mode);
    }

    public static void showBuffering() {
        live("onBufferStart");
    }

    public static void hideBuffering() {
        live("onBufferEnd");
    }

    /** No source of the channel plays. */
    public static void handleError() {
        live("onObtainStreamsFail");
    }

    public static void handleNoTimeShiftSource() {
        live("onPlayTimeShiftFail");
    }

    /** A source failed: reported as the analytics event "play_error". */
    public static void reportEvent(String channelId, int sourceIndex, String reason) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("channelId", channelId);
        params.put("index", sourceIndex);
        params.put("reason", reason);
        params.put("version", version);
        EventReporter.onEvent("play_error", params);
    }
}
