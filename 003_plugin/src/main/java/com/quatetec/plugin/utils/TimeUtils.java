package com.quatetec.plugin.utils;

/**
 * The server-corrected clock under the name MtopLiveSpider reads; SpiderHelper keeps the offset.
 */
public class TimeUtils {
    public static long currentServerTime() {
        return SpiderHelper.currentServerTime();
    }
}
