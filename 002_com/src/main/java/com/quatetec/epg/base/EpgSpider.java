package com.quatetec.epg.base;

/**
 * One source of programme data: returns the programmes of a channel for a date (yyyyMMdd), or ""
 * (or null) when it has none.
 */
public interface EpgSpider {
    String loadEpg(String channelId, String rootLink, String date);
}
