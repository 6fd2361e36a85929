package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links taizhou1://id through the station's play API.
 */
public class Taizhou1Spider extends StationSpider {
}
