/*
 * Looks up a video by id on its web page and finds the curVideoMeta JSON embedded there. It
 * returns the url of the last clarityUrl entry with https turned into http. Failures print a trace
 * and return null.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.HttpRequest;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class HaokanSpider extends BaseSpider {

    @Override
    public String crawl(String tvId) {
        try {
            tvId = stripScheme(tvId);
            String tvUrl = String.format(Locale.CHINA,"https://haokan.baidu.com/v?vid=%s",tvId);
            String tvInfo = HttpRequest.get(tvUrl).trustAllCerts().body();
            // The greedy [\s\S]* runs to the last "};" in the page, so the match can reach past
            // the object. The cut below keeps the text from the first { to the last } before
            // parsing.
            Pattern pattern = Pattern.compile("\"curVideoMeta\":\\{[\\s\\S]*\\};");
            Matcher matcher = pattern.matcher(tvInfo.trim());
            if (!matcher.hitEnd() && matcher.find()) {
                String programStr = matcher.group().trim();
                String videoUrl;
                programStr = programStr.substring(programStr.indexOf("{"),programStr.lastIndexOf("}")+1);
                JSONArray jsonArray = new JSONObject(programStr).getJSONArray("clarityUrl");
                // The last clarityUrl entry is taken; an empty array gives index -1 and throws
                // into the catch.
                videoUrl = jsonArray.getJSONObject(jsonArray.length()-1).optString("url");
                PluginLogger.i("-----> highVideoUrl: "+videoUrl);
                return videoUrl.replace("https", "http");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
