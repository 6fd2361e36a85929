package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links chongzuo://, kunshan://, yulin://id through the station's play API.
 */
public class MultiCitySpider extends StationSpider {
}
