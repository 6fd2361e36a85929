/*
 * Static relay, marked @Keep so that code shrinking neither removes nor renames it, that passes
 * the same set of playback commands and callbacks to a PlayBack installed through setPlayBack.
 * Unlike LiveHost.setVideoPath, nothing is written to preferences here. Until setPlayBack has run,
 * every relay throws NullPointerException.
 */
package com.tv.core.remote;

import common.PlayBack;

import androidx.annotation.Keep;

import java.util.Map;

@Keep
public class RemotePlayHost {
    /**
     * Changed only by setPlayBack; each later call replaces the target for all relays that follow.
     */
    private static PlayBack sPlayBack;

    public static void setPlayBack(PlayBack sPlayBack) {
        // The parameter has the same name as the field, so the class-qualified name is needed to
        // assign the static field.
        RemotePlayHost.sPlayBack = sPlayBack;
    }

    public static void setVideoPath(String channelUrl, Map<String, String> paramsMap) {
        sPlayBack.setVideoPath(channelUrl, paramsMap);
    }

    public static void nextChannel() {
        sPlayBack.nextChannel();
    }

    public static void onBufferEnd() {
        sPlayBack.onBufferEnd();
    }

    public static void onBufferStart() {
        sPlayBack.onBufferStart();
    }

    public static void onNegativeChangeStream(int position) {
        sPlayBack.onNegativeChangeStream(position);
    }

    public static void onObtainStreamsFail() {
        sPlayBack.onObtainStreamsFail();

    }

    public static void onPlay() {
        sPlayBack.onPlay();
    }

    public static void onPlayDefaultStreams(Map<String, String> head) {
        sPlayBack.onPlayDefaultStreams(head);
    }

    public static void onPlayTimeShiftFail() {
        sPlayBack.onPlayTimeShiftFail();
    }

    public static void onStreamInvalid() {
        sPlayBack.onStreamInvalid();
    }

    public static void onStreamLimited() {
        sPlayBack.onStreamLimited();
    }

    public static void pause() {
        sPlayBack.pause();
    }

    public static void seekTo(int ms) {
        sPlayBack.seekTo(ms);
    }

    public static void setMediaCodec(int openMediaCodec) {
        sPlayBack.setMediaCodec(openMediaCodec);
    }

    public static void start() {
        sPlayBack.start();
    }

    public static void stopPlayback() {
        sPlayBack.stopPlayback();
    }

    public static void useHardPlayer() {
        sPlayBack.useHardPlayer();
    }

    public static void useSoftPlayer() {
        sPlayBack.useSoftPlayer();
    }
}
