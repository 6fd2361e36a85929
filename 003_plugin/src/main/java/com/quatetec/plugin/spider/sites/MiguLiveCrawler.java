package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves live links migu3://, migu5://id through the station's play API.
 */
public class MiguLiveCrawler extends StationSpider {
}
