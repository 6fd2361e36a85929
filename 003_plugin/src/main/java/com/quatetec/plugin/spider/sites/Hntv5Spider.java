package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links hntv5://id through the station's play API.
 */
public class Hntv5Spider extends StationSpider {
}
