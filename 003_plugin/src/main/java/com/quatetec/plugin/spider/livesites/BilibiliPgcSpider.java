/*
 * Resolves avid&cid through the pgc playurl API, asking for DASH-capable formats with fnval=4048
 * and fourk=1. It first reads the url of the first durl entry. If that JSON path is missing, it
 * falls back to the first backup URL of the first DASH video stream. The result is returned with
 * user agent and referer attached; any other failure returns null. The other play-url spiders here
 * call it as their last fallback.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.PlayUrlBuilder;
import com.quatetec.plugin.utils.HttpRequest;

import org.json.JSONObject;

public class BilibiliPgcSpider extends PlayUrlBuilder {

    @Override
    public String crawl(String tvId) {
        String result = null;
        try {
            tvId = stripScheme(tvId);
            String[] split = tvId.split("&");
            String avid = split[0], cid = split[1];
            String userAgent = DeviceInfo.browserUserAgent();
            // The referer format starts with a space, so the header value carries a leading space.
            String referer = String.format(" https://www.bilibili.com/video/%s",avid);
            String urlFormat = "https://api.bilibili.com/pgc/player/web/playurl?avid=%s&cid=%s&qn=0&fnver=0&fnval=4048&fourk=1";
            String response = HttpRequest.get(String.format(urlFormat, avid, cid))
                    .userAgent(userAgent).referer(referer).body();
            String playUrl;
            try {
                playUrl = (new JSONObject(response)).getJSONObject("result").getJSONArray("durl").getJSONObject(0).getString("url");
            } catch (Exception e) {
                // The response is parsed a second time here; if this path is missing as well, the
                // outer catch leaves the result null.
                playUrl = (new JSONObject(response)).getJSONObject("result").getJSONObject("dash")
                        .getJSONArray("video").getJSONObject(0).getJSONArray("backupUrl").getString(0);
            }
            result = withUserAgentAndReferer(playUrl, userAgent, referer);
        } catch (Throwable ignored) {
        }
        return result;
    }

}
