package com.quatetec.plugin.p2p;

import android.text.TextUtils;

/**
 * Tracks the address played through the P2P route (p2p:// and wbs:// links, StandbySpider), so
 * that stopping that address ends it.
 */
public class P2PManager {
    private static final P2PManager INSTANCE = new P2PManager();
    private String playing;

    public static P2PManager getInstance() {
        return INSTANCE;
    }

    /** Marks a P2P link as playing and gives the address the player opens. */
    public synchronized String startPlay(String link, String playUrl) {
        playing = link;
        return playUrl;
    }

    public synchronized boolean isPlaying(String link) {
        return !TextUtils.isEmpty(link) && link.equals(playing);
    }

    public synchronized void stopPlay(String link) {
        if (isPlaying(link)) playing = null;
    }
}
