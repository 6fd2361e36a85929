package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links huaian://, yinchuan://id through the station's play API.
 */
public class HholySpider extends StationSpider {
}
