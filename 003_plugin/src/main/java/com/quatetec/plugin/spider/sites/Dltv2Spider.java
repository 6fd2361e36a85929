package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links dltv2://id through the station's play API.
 */
public class Dltv2Spider extends StationSpider {
}
