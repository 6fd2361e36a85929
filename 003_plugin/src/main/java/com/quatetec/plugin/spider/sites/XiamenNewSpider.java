package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links xiamen_new://id through the station's play API.
 */
public class XiamenNewSpider extends StationSpider {
}
