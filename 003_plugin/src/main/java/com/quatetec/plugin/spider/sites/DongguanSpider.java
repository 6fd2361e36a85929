package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links dongguan://id through the station's play API.
 */
public class DongguanSpider extends StationSpider {
}
