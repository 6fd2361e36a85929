package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links hntv4://id through the station's play API.
 */
public class HenanLiveSpider extends StationSpider {
}
