package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves catch-up links cntvvod://id through the station's play API.
 */
public class CntvvodSpider extends StationSpider {
}
