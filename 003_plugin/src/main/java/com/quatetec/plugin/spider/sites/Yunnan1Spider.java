package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links yunnan://id through the station's play API.
 */
public class Yunnan1Spider extends StationSpider {
}
