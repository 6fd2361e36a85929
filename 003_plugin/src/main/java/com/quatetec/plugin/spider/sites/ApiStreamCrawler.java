package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves catch-up links bjvod://id through the station's play API.
 */
public class ApiStreamCrawler extends StationSpider {
}
