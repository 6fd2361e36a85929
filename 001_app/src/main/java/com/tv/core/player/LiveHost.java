/*
 * Static facade that forwards every playback command and player callback to the single PlayBack
 * held in player, and adds nothing else except in setVideoPath. That method passes the URL and
 * headers on, then writes the URL and a text form of the header map to preferences. player is
 * assigned outside this class and must be set before any call; while it is null, every method
 * throws NullPointerException.
 */
package com.tv.core.player;

import common.PlayBack;
import common.PrefsManager;

import java.util.Map;

public class LiveHost {
    /**
     * Shared target of every forward in this class; it is not assigned anywhere here.
     */
    public static PlayBack player;

    public static void setVideoPath(String channelUrl, Map<String, String> paramsMap) {
        player.setVideoPath(channelUrl, paramsMap);
        // Each key is written with its own apply call after the player has received the path, so
        // the two values are committed separately.
        PrefsManager.instance.prefsHelper.editor.putString("last_channel_url", channelUrl).apply();
        // The headers are kept only as the map's toString text, not as separate entries; a null
        // map throws here, after the URL line has already been written.
        PrefsManager.instance.prefsHelper.editor.putString("last_channel_head", paramsMap.toString()).apply();
    }

    public static void nextChannel() {
        player.nextChannel();
    }

    public static void onBufferEnd() {
        player.onBufferEnd();
    }

    public static void onBufferStart() {
        player.onBufferStart();
    }

    public static void onNegativeChangeStream(int position) {
        player.onNegativeChangeStream(position);
    }

    public static void onObtainStreamsFail() {
        player.onObtainStreamsFail();

    }

    public static void onPlay() {
        player.onPlay();
    }

    public static void onPlayDefaultStreams(Map<String, String> head) {
        player.onPlayDefaultStreams(head);
    }

    public static void onPlayTimeShiftFail() {
        player.onPlayTimeShiftFail();
    }

    public static void onStreamInvalid() {
        player.onStreamInvalid();
    }

    public static void onStreamLimited() {
        player.onStreamLimited();
    }

    public static void pause() {
        player.pause();
    }

    public static void seekTo(int ms) {
        player.seekTo(ms);
    }

    public static void setMediaCodec(int openMediaCodec) {
        player.setMediaCodec(openMediaCodec);
    }

    public static void start() {
        player.start();
    }

    public static void stopPlayback() {
        player.stopPlayback();
    }


    public static void useHardPlayer() {
        player.useHardPlayer();
    }

    public static void useSoftPlayer() {
        player.useSoftPlayer();
    }



}
