package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links hntv3://id through the station's play API.
 */
public class Hntv3Spider extends StationSpider {
}
