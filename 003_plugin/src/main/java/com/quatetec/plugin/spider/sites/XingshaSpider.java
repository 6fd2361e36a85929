package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links xingsha://id through the station's play API.
 */
public class XingshaSpider extends StationSpider {
}
