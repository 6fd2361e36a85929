package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links yztv2://id through the station's play API.
 */
public class ButelChannelSource extends StationSpider {
}
