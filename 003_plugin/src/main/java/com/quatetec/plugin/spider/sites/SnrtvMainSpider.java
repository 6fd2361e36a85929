package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links snrtv://id through the station's play API.
 */
public class SnrtvMainSpider extends StationSpider {
}
