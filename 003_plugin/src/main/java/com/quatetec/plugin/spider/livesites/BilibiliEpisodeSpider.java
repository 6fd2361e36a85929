/*
 * Does the same episode lookup as the simpler variant: avid&cid&epId goes to the pgc playurl API,
 * and the first durl url is returned through withUserAgentAndReferer. The difference is that both
 * header values are trimmed and then prefixed with one space before they are attached.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.PlayUrlBuilder;
import com.quatetec.plugin.utils.HttpRequest;

import org.json.JSONObject;

public class BilibiliEpisodeSpider extends PlayUrlBuilder {

    @Override
    public String crawl(String tvId) {
        try {
            tvId = stripScheme(tvId);
            String[] split = tvId.split("&");
            String avid = split[0], cid = split[1] , epId = split[2];
            String userAgent = DeviceInfo.browserUserAgent();
            String referer = String.format("https://www.bilibili.com/bangumi/play/ep%s?theme=movie&spm_id_from=333.337.0.0",epId);
            String urlFormat = "https://api.bilibili.com/pgc/player/web/playurl?avid=%s&cid=%s&qn=0&ep_id=%s";
            String response = HttpRequest.get(String.format(urlFormat, avid,cid,epId))
                    .userAgent(userAgent).referer(referer)
                    .trustAllCerts().body();
            JSONObject jsonObject = new JSONObject(response);
            String playUrl = jsonObject.getJSONObject("result").getJSONArray("durl").getJSONObject(0).optString("url");
            // Each header value becomes a single space followed by the trimmed text; for example "
            // abc " becomes " abc". Any exception above returns null.
            return withUserAgentAndReferer(playUrl, " " + userAgent.trim(), " " + referer.trim());
        } catch (Throwable ignored) {
        }
        return null;
    }

}
