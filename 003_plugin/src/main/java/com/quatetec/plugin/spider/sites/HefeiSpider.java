package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links hefei://id through the station's play API.
 */
public class HefeiSpider extends StationSpider {
}
