package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links hntv2://id through the station's play API.
 */
public class Hntv2Spider extends StationSpider {
}
