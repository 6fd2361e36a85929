package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links cntv://, http://, https://id through the station's play API.
 */
public class CntvSpider extends StationSpider {
}
