/*
 * Turns a numeric room id into a play URL by posting it as JSON to the site's room-info endpoint
 * and reading data.playUrls.ud from the reply; any failure yields null.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;

import org.json.JSONObject;

public class JjMatchCrawler extends BaseSpider {

    @Override
    public String crawl(String url) {
        try {
            // Long.valueOf throws for a non-numeric id, so such input returns null before any
            // request is sent.
            Long roomId = Long.valueOf(stripScheme(url));
            String text = HttpRequest.post("https://api.live.jjmatch.com:21102/outer-action/matchRoomInfo").followRedirects().referer("http://live.jj.cn/").contentType("application/json", (String) null)
                    .userAgent(DeviceInfo.getDefaultUserAgent()).body(String.format("{\"roomId\":%s}", roomId))
                    .execute();
            return new JSONObject(text).getJSONObject("data").getJSONObject("playUrls").getString("ud");
        } catch (Throwable e) {
        }
        return null;
    }
}
