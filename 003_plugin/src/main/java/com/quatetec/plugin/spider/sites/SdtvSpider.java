package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links sdtv://id through the station's play API.
 */
public class SdtvSpider extends StationSpider {
}
