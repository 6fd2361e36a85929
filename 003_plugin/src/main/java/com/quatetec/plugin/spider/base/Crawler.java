package com.quatetec.plugin.spider.base;

/**
 * Resolves a source link (scheme://id or an http address) to a play address: either the address
 * itself or JSON {url, headers{}, player, seekTo, duration, endTime}. Null or "" when it fails.
 */
public interface Crawler {
    String crawl(String url);
}
