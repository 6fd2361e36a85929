/*
 * Resolves bvid&cid through the x/player playurl API at qn=80 and returns the first durl url with
 * user agent and referer attached. Any failure, from a malformed id to a missing JSON path, hands
 * the original, unstripped id to BilibiliPgcSpider. That spider strips the scheme itself and reads
 * the first &-part as its avid.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.PlayUrlBuilder;
import com.quatetec.plugin.utils.HttpRequest;

import org.json.JSONObject;

public class BilibiliPlayurlSpider extends PlayUrlBuilder {

    @Override
    public String crawl(String tvId) {
        String result = null;
        try {
            String[] split = stripScheme(tvId).split("&");
            String bvid = split[0],cid = split[1];
            String userAgent = DeviceInfo.browserUserAgent();
            String referer = String.format(" https://www.bilibili.com/video/%s",bvid);
            String urlFormat = "https://api.bilibili.com/x/player/playurl?bvid=%s&cid=%s&qn=80";
            String response = HttpRequest.get(String.format(urlFormat, bvid, cid))
                    .userAgent(userAgent).referer(referer).trustAllCerts().body();
            String playUrl = (new JSONObject(response)).getJSONObject("data").getJSONArray("durl").getJSONObject(0).getString("url");
            result =  withUserAgentAndReferer(playUrl, userAgent, referer);
        } catch (Throwable e) {
            BilibiliPgcSpider spider = new BilibiliPgcSpider();
            result = spider.crawl(tvId);
        }
        return result;
    }

}
