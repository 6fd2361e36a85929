package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links cn4k://id through the station's play API.
 */
public class CctvSpider extends StationSpider {
}
