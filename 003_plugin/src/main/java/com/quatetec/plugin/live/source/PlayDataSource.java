package com.quatetec.plugin.live.source;

import java.util.Map;

/**
 * A resolved play address with its request headers, the player type to use, and for
 * catch-up items the seek position, duration and end time.
 */
public class PlayDataSource {
    private final String url;
    private Map<String, String> headers;
    private int playerType;
    private long seekTo;
    private long duration;
    private long endTime;

    public PlayDataSource(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getPlayerType() {
        return playerType;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public long getSeekTo() {
        return seekTo;
    }

    public void setSeekTo(long seekTo) {
        this.seekTo = seekTo;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
