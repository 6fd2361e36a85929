package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links jntv://id through the station's play API.
 */
public class IjntvSpider extends StationSpider {
}
