package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves routed links (SCHEME://id) through the station's play API.
 */
public class RoutedSpider extends StationSpider {
    public static final String SCHEME = "routed";
}
