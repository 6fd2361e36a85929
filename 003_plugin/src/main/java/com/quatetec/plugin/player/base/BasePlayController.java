package com.quatetec.plugin.player.base;

import android.text.TextUtils;

import com.quatetec.plugin.decoder.DecoderType;

import java.util.List;
import java.util.Map;

/**
 * Base of the play controller: the channel being played and the operations PluginAdmin and the
 * strategies call.
 */
public abstract class BasePlayController implements PlayerBase {
    protected String channelId;

    /** Released once reset() has cleared the channel: late timer and player events are ignored. */
    @Override
    public boolean isReleased() {
        return TextUtils.isEmpty(channelId);
    }

    /**
     * A superseded resolution is cancelled and never reports, so a reported failure always comes
     * from the last one started: no other resolution is then running.
     */
    public boolean isParsing() {
        return false;
    }

    public abstract int getDecoderType();

    public abstract boolean isDecoderEnabled();

    public abstract void playNextSource();

    public abstract void onPlayCompletion();

    public abstract void onPlaybackStart();

    public abstract void playPreviousSource();

    public abstract void replay();

    public abstract void reset();

    public abstract void stopPlaying();

    public abstract void switchDecoder();

    public abstract void reportSourceError(int decoderType);

    public abstract int getSourceIndex();

    public abstract Map<String, List<String>> getStreamMap();

    public abstract void playChannel(String channelId);

    public abstract void setDecoderType(int decodeType);

    public abstract boolean onPlayerInfo(int what, int extra);

    public abstract int getCurrentDecoder();

    public abstract void reportPlayError(String reason);

    public abstract boolean isSpecialChannel(String channelId);

    public abstract void playTimeShift(String channelId, long timeShiftStart);

    public abstract void setPendingUrls(Map<String, List<String>> params);

    public abstract void onMediaError(int what, int extra);

    public abstract void switchDecoderMode(DecoderType decoderType);

    public abstract int playSourceAt(int index);
}
