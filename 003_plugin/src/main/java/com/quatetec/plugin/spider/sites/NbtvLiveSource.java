package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links nbtv://id through the station's play API.
 */
public class NbtvLiveSource extends StationSpider {
}
