package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links nbtv2://id through the station's play API.
 */
public class Nbtv2Spider extends StationSpider {
}
