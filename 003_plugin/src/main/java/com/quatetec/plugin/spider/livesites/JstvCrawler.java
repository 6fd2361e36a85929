/*
 * Fetches a video page by its code and returns the first mp4 address found within 80 characters
 * after videoUrl, with https replaced by http. It returns null when there is no match or the
 * request fails.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.PluginLogger;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JstvCrawler extends BaseSpider {

    @Override
    public String crawl(String url) {
        try {
            String code = stripScheme(url);
            String text = HttpRequest.get(String.format(Locale.CHINA, "http://v.jstv.com/a/%s.shtml", code)).followRedirects().execute();
            Matcher matcher = Pattern.compile("videoUrl[\\s\\S]{0,80}.mp4").matcher(text.trim());
            if (!matcher.hitEnd() && matcher.find()) {
                String value = matcher.group().trim();
                // Cuts from the first http to the end of the last mp4, which drops the videoUrl
                // key and any quoting in between.
                value = value.substring(value.indexOf("http"), value.lastIndexOf("mp4") + 3);
                PluginLogger.i("videoUrl: " + value);
                return value.replace("https", "http");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
