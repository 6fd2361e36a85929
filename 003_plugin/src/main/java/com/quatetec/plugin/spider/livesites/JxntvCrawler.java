/*
 * Looks up a video id on a JSON player API and returns file.sd with https turned into http.
 * optString gives an empty string when sd is missing, so the result can be empty rather than null.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;

import org.json.JSONObject;

public class JxntvCrawler extends BaseSpider {

    @Override
    public String crawl(String url) {
        try {
            String jsonText = HttpRequest.get(String.format("http://app.yun.jxntv.cn/video/player/video?sid=10001&vid=%s&type=video", stripScheme(url))).followRedirects().execute();
            return new JSONObject(jsonText).getJSONObject("file").optString("sd").replace("https", "http");
        } catch (Throwable e) {
        }
        return null;
    }
}
