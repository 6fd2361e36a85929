package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links bzVideo://id through the station's play API.
 */
public class BzVideoSpider extends StationSpider {
}
