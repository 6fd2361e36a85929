package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links kunming://id through the station's play API.
 */
public class KunmingSpider extends StationSpider {
}
