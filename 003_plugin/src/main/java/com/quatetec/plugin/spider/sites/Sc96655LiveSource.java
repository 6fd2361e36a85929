package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links hkkp://id through the station's play API.
 */
public class Sc96655LiveSource extends StationSpider {
}
