package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.StationSpider;

/**
 * Resolves links of the encoded channel scheme (channelCode://id) through the station's play API.
 */
public class EncodedChannelSource extends StationSpider {
    public static final String channelCode = "encoded";
}
