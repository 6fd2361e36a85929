/*
 * Turns channel#date into an MP4 link by fetching the programme page for that channel and date. It
 * extracts the first data-src attribute that ends in .mp4 within 120 characters. The link is
 * returned with https turned into http. Failures, including an id without #, print a trace and
 * return null.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.HttpRequest;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnrtvSpider extends BaseSpider {

    @Override
    public String crawl(String tvId) {
        try {
            tvId = stripScheme(tvId);
            String[] split = tvId.split("#");
            String channel = split[0];
            String date = split[1];
            String timeUrl = String.format(Locale.CHINA,"http://www.snrtv.com/snr_%s/a/%s.html",channel,date);
            String timeInfo = HttpRequest.get(timeUrl).trustAllCerts().body();
            Pattern pattern = Pattern.compile("data-src=\"[\\s\\S]{0,120}.mp4\"");
            Matcher programMatcher = pattern.matcher(timeInfo.trim());
            String videoUrl;
            if (!programMatcher.hitEnd() && programMatcher.find()) {
                videoUrl = programMatcher.group().trim();
                // Cuts from the first http to the end of the last mp4 in the match, which drops
                // data-src=" and the closing quote.
                videoUrl = videoUrl.substring(videoUrl.indexOf("http"),videoUrl.lastIndexOf("mp4")+3);
                PluginLogger.i("videoUrl---> "+videoUrl);
                return videoUrl.replace("https", "http");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
