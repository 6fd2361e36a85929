package com.quatetec.plugin.spider;

import android.content.Context;
import android.text.TextUtils;

import com.quatetec.plugin.spider.base.Crawler;
import com.quatetec.plugin.spider.sites.ProxyStreamSpider;
import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.SpiderHelper;

/**
 * Resolves a source link through the spider that SpiderFactory picks for it.
 */
public class SpiderAgent {
    public static void startService(Context context) {
        if (context != null) SpiderHelper.setAppContext(context);
    }

    /** Ends the local-proxy playback that a spider started. */
    public static void stopService() {
        ProxyStreamSpider.stopPlayback();
    }

    /** The play address for the link, or null when no spider takes it or the spider fails. */
    public static String crawl(Context context, String url) {
        if (TextUtils.isEmpty(url)) return null;
        if (context != null && SpiderHelper.getAppContext() == null) SpiderHelper.setAppContext(context);
        try {
            Crawler crawler = SpiderFactory.forUrl(url);
            return crawler == null ? null : crawler.crawl(url);
        } catch (Throwable t) {
            PluginLogger.i("SpiderAgent crawl " + url + " exp:" + t);
            return null;
        }
    }
}
