package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves catch-up links tjtvvod://, tjvod://id through the station's play API.
 */
public class XjtvSpider extends StationSpider {
}
