package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links cbgsjtv://id through the station's play API.
 */
public class CbgsjtvSpider extends StationSpider {
}
