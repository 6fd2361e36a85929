package com.norrovex.base.player;

import app.playback.BasePlayer;
import app.playback.PlayerEventListener;

import java.util.Map;

/**
 * Static host through which the stream plugin drives the app's player (the join of
 * com.tv.core.player.LiveHost): player commands go to the registered play control, plugin events
 * to the registered callback. Calls before registration do nothing.
 * <p>
 * Events: onBufferStart shows the loading view (callback onSeek), onBufferEnd hides it
 * (onStart), onPlay marks the channel as playing (onPause), onObtainStreamsFail stops and shows
 * the invalid-stream view (onStop), onPlayTimeShiftFail returns to live (onRetry).
 */
public class LiveHost {
    /** Set before a seek whose completion should pause the picture (app.playback.LivePlayer). */
    public static boolean seekPause;
    private static BasePlayer playControl;
    private static PlayerEventListener callback;

    public static void setPlayControl(BasePlayer player) {
        playControl = player;
    }

    public static void setLiveHostCallback(PlayerEventListener listener) {
        callback = listener;
    }

    public static int getCurrentPosition() {
        return playControl == null ? 0 : playControl.getCurrentPosition();
    }

    public static void setVideoPath(String channelUrl, Map<String, String> paramsMap) {
        if (playControl != null) playControl.setVideoPath(channelUrl, paramsMap);
    }

    public static void seekTo(int ms) {
        if (playControl != null) playControl.seekTo(ms);
    }

    public static void stopPlayback() {
        if (playControl != null) playControl.release();
    }

    /** The system player. */
    public static void useHardPlayer() {
        if (playControl != null) playControl.useAutoDecoder();
    }

    /** The ijk player; setMediaCodec picks hardware (1) or software (0) decoding. */
    public static void useSoftPlayer() {
        if (playControl != null) playControl.setDecoderType(0);
    }

    public static void setMediaCodec(int openMediaCodec) {
        if (playControl != null) playControl.setDecoderType(openMediaCodec);
    }

    public static void onBufferStart() {
        if (callback != null) callback.onSeek();
    }

    public static void onBufferEnd() {
        if (callback != null) callback.onStart();
    }

    public static void onPlay() {
        if (callback != null) callback.onPause();
    }

    public static void onObtainStreamsFail() {
        if (callback != null) callback.onStop();
    }

    public static void onPlayTimeShiftFail() {
        if (callback != null) callback.onRetry();
    }
}
