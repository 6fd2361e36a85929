/*
 * Resolves a programme id to a video address in one of two ways, chosen by an optional prefix. An
 * id of the form hsl#date walks the programme index page and follows the link whose file name
 * equals the date, handling a 301 redirect. It then pulls the first src or value attribute that
 * ends in .mp4. Any other id is sent whole to the playJson API, and the ali field of its last
 * dispatch entry's last url entry is used. Results have https turned into http, and failures print
 * a trace and return null.
 */
package com.quatetec.plugin.spider.livesites;

import android.text.TextUtils;

import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.HttpRequest;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CztvSpider extends BaseSpider {

    @Override
    public String crawl(String tvId) {
        try {
            tvId = stripScheme(tvId);
            String rid = tvId;

            String rType = null;
            // rType stays null unless the id splits into exactly two parts, so a#b#c goes whole to
            // the playJson branch as rid.
            if (tvId.contains("#")) {
                String[] split = tvId.split("#");
                if (split.length == 2) {
                    rType= split[0];
                    rid = split[1];
                }
            }
            if (TextUtils.equals("hsl",rType)) {
                String indexUrl = "https://tv.hoolo.tv/xhmz/hsl/";
                String timeInfo = HttpRequest.get(indexUrl).trustAllCerts().body();
                Pattern pattern = Pattern.compile("<p><a href=\"http://tv.hoolo.tv/xhmz/hsl/[\\s\\S]{0,16}.html[\\s\\S]{0,60}</a></p>");
                Matcher matcher = pattern.matcher(timeInfo);
                matcher.groupCount();
                // Scans the index links in page order. The loop ends when find fails or when a
                // previous search reached the end of the input, and it returns at the first video
                // found.
                while (!matcher.hitEnd() && matcher.find()) {
                    String programStr = matcher.group();
                    String videoListUrl = programStr.substring(programStr.indexOf("http"),programStr.indexOf("html")+4);
                    int i = programStr.indexOf("hsl/");
                    String date = programStr.substring(i + 4, programStr.indexOf(".html"));
                    if (TextUtils.equals(date,rid)) {
                        HttpRequest request = HttpRequest.get(videoListUrl)
                                .trustAllCerts();
                        int code = request.code();
                        String detailUrl = request.location();
                        String videoInfo;
                        // A 301 that has a Location header is followed by hand once. Any other
                        // code reads the body of the first response.
                        if (code == 301 && !TextUtils.isEmpty(detailUrl)) {
                            videoInfo = HttpRequest.get(detailUrl).trustAllCerts().body();
                        } else {
                            videoInfo = request.body();
                        }
                        Pattern apiPattern = Pattern.compile("(?:src|value)=\"[\\s\\S]{0,80}.mp4\"");
                        Matcher programMatcher = apiPattern.matcher(videoInfo);
                        String videoUrl;
                        if (!programMatcher.hitEnd() && programMatcher.find()) {
                            videoUrl = programMatcher.group();
                            // The end is taken after the first mp4 in the match, so a URL
                            // containing mp4 earlier in its path would be cut there.
                            videoUrl = videoUrl.substring(videoUrl.indexOf("http"),videoUrl.indexOf("mp4")+3);
                            PluginLogger.i("hwVideoUrl------> "+videoUrl);
                            return videoUrl.replace("https", "http");
                        }
                    }
                }
            } else {
                String stmUrl = "https://apicms.cztv.com/mms/out/video/playJson?id=%s&splatid=111&domain=www.letv.com&platid=1002&pt=3&at=1&_=%s";
                // The current time in milliseconds fills the _ query parameter.
                String checkUrl = String.format(Locale.CHINA, stmUrl, rid, System.currentTimeMillis());
                String response = HttpRequest.get(checkUrl).trustAllCerts().body();
                JSONObject jsonObject = (new JSONObject(response)).getJSONObject("playurl");
                JSONArray array = jsonObject.getJSONArray("dispatch");
                // Takes the last dispatch entry and then the last entry of its url array; an empty
                // array gives index -1, which throws into the catch.
                JSONObject object = array.getJSONObject(array.length()-1);
                JSONArray url = object.getJSONArray("url");
                JSONObject urlInfo = url.getJSONObject(url.length()-1);
                String hwVideoUrl = urlInfo.optString("ali");
                PluginLogger.i("hwVideoUrl------> "+hwVideoUrl);
                return hwVideoUrl.replace("https", "http");
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
