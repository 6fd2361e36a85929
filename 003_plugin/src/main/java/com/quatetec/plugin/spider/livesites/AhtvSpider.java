/*
 * Turns an id of the form channel#date into a direct MP4 link. It fetches the channel's
 * whole-programme page for that date and finds the first value attribute that ends in .mp4 within
 * 80 characters. It then cuts out the part from http to mp4 and returns it with every https turned
 * into http. Any failure, including an id without a # part, prints a trace and returns null.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.HttpRequest;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AhtvSpider extends BaseSpider {

    @Override
    public String crawl(String tvId) {
        try {
            tvId = stripScheme(tvId);
            String[] split = tvId.split("#");
            String channel = split[0];
            // An id with no # makes split[1] throw, which lands in the catch and yields null.
            String date = split[1];
            String tvUrl = String.format(Locale.CHINA,"https://www.ahtv.cn/pindao/ahjs/%s/whole/%s.html",channel,date);
            String programInfo = HttpRequest.get(tvUrl).trustAllCerts().body();
            Pattern pattern = Pattern.compile("value=\"[\\s\\S]{0,80}.mp4\"");
            Matcher programMatcher = pattern.matcher(programInfo.trim());
            String videoUrl;
            if (!programMatcher.hitEnd() && programMatcher.find()) {
                videoUrl = programMatcher.group().trim();
                videoUrl = videoUrl.substring(videoUrl.indexOf("http"),videoUrl.lastIndexOf("mp4")+3);
                PluginLogger.i("videoUrl="+videoUrl);
                return videoUrl.replace("https", "http");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
