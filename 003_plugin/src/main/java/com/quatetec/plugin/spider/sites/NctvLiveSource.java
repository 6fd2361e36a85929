package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links nctv://id through the station's play API.
 */
public class NctvLiveSource extends StationSpider {
}
