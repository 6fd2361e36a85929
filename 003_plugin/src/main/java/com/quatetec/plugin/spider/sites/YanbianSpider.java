package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links yanbian://id through the station's play API.
 */
public class YanbianSpider extends StationSpider {
}
