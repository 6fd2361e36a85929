/*
 * Turns channel#date into an MP4 link. It reads the channel index page and keeps the a-tag strings
 * from findTagAttributes that look like programme links for that channel and date. For the first
 * kept link whose date part equals the requested date, it fetches the page and extracts the first
 * src ending in .mp4 within 135 characters. The link is returned with https turned into http;
 * failures print a trace and return null.
 */
package com.quatetec.plugin.spider.livesites;

import android.text.TextUtils;

import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.HttpRequest;

import java.util.Iterator;
import java.util.Locale;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IqiluSpider extends BaseSpider {

    @Override
    public String crawl(String tvId) {
        try {
            tvId = stripScheme(tvId);
            String[] split = tvId.split("#");
            String channel = split[0];
            String date = split[1];
            String timeUrl = String.format(Locale.CHINA,"http://v.iqilu.com/%s/index.html",channel);
            String timeInfo = HttpRequest.get(timeUrl).trustAllCerts().body();
            TreeSet<String> treeSet = findTagAttributes(timeInfo,"a");
            for (Iterator<String> iterator = treeSet.iterator(); iterator.hasNext(); ) {
                String info = iterator.next();
                // A candidate is removed unless it is non-empty, has href, title, .html and the
                // channel name, and contains the date. For a channel containing yfjs the date test
                // is skipped, and the text must instead contain 2018 or 2017.
                if (TextUtils.isEmpty(info)
                        || !info.contains("href")
                        || !info.contains("title")
                        || !(info.contains(date) || channel.contains("yfjs"))
                        || !(info.contains("2018") || info.contains("2017") || !channel.contains("yfjs"))
                        || !info.contains(".html")
                        || !info.contains(channel)) {
                    // Removing through the iterator is what lets the set be pruned during this
                    // loop.
                    iterator.remove();
                }
            }
            for (String program : treeSet) {
                program = program.trim();
                String programUrl = program.substring(program.indexOf("http"),program.indexOf("html")+4);
                int startIndex = program.indexOf(channel);
                // The date is the text from just after the channel name and one separator
                // character up to the last dot; for example, …/channel/abc.html gives abc.
                String programDate = program.substring(startIndex + channel.length() + 1, program.lastIndexOf("."));
                if (TextUtils.equals(programDate,date)) {
                    String programInfo = HttpRequest.get(programUrl).trustAllCerts().body();
                    Pattern pattern = Pattern.compile("src=\"[\\s\\S]{0,135}.mp4\"");
                    Matcher programMatcher = pattern.matcher(programInfo.trim());
                    String videoUrl;
                    if (!programMatcher.hitEnd() && programMatcher.find()) {
                        videoUrl = programMatcher.group().trim();
                        videoUrl = videoUrl.substring(videoUrl.indexOf("http"),videoUrl.lastIndexOf("mp4")+3);
                        PluginLogger.i("videoUrl----> "+videoUrl);
                        return videoUrl.replace("https", "http");
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
