package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links sytv://id through the station's play API.
 */
public class SytvSpider extends StationSpider {
}
