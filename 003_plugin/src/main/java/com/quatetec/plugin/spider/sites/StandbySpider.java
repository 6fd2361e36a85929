package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.p2p.P2PManager;
import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves p2p:// and wbs:// links through the station's play API and marks them as playing
 * through P2P, so that stopping the channel ends them.
 */
public class StandbySpider extends StationSpider {
    @Override
    public String crawl(String url) {
        String playUrl = super.crawl(url);
        return playUrl == null ? null : P2PManager.getInstance().startPlay(url, playUrl);
    }
}
