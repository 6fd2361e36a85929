package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links yctv://id through the station's play API.
 */
public class YctvSpider extends StationSpider {
}
