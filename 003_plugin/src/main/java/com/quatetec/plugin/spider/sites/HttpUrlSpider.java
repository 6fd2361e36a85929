package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.BaseSpider;

/**
 * An http(s) source is already a play address: it is played as it is.
 */
public class HttpUrlSpider extends BaseSpider {
    @Override
    public String crawl(String url) {
        return url;
    }
}
