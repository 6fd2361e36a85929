package com.norrovex.base.remote;

import androidx.annotation.Keep;

import app.playback.PlayerControl;

import java.util.Map;

/**
 * Static host for a player running as a media service (the join of
 * com.tv.core.remote.RemotePlayHost): app.player.PlayerBridge registers itself here and the
 * plugin's player commands reach it. Calls before registration do nothing.
 */
@Keep
public class RemotePlayHost {
    private static PlayerControl sPlayBack;

    public static void setPlayBack(PlayerControl playBack) {
        sPlayBack = playBack;
    }

    public static void setVideoPath(String channelUrl, Map<String, String> paramsMap) {
        if (sPlayBack != null) sPlayBack.setVideoPath2(channelUrl, paramsMap);
    }

    public static void seekTo(int ms) {
        if (sPlayBack != null) sPlayBack.seekTo(ms);
    }

    public static void start() {
        if (sPlayBack != null) sPlayBack.start();
    }

    public static void stopPlayback() {
        if (sPlayBack != null) sPlayBack.stopPlayback();
    }
}
