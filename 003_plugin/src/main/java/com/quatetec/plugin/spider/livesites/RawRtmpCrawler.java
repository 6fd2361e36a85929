/*
 * Formats the stripped id into both an API address and a referer, fetches JSON with a browser user
 * agent and returns result.raw_rtmp_url. Any exception, including a missing key, gives null.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.StringUtils;

import org.json.JSONObject;

public class RawRtmpCrawler extends BaseSpider {

    /**
     * In crawl, both formats receive the id as their only argument.
     */
    private static final String RTMP_API_FORMAT = StringUtils.decodeBase64("");
    private static final String REFERER_FORMAT = StringUtils.decodeBase64("");

    @Override
    public String crawl(String url) {
        try {
            String id = stripScheme(url);
            String text = HttpRequest.get(String.format(RTMP_API_FORMAT, id))
                    .userAgent(DeviceInfo.getBrowserUserAgent()).referer(String.format(REFERER_FORMAT, id))
                    .followRedirects().execute();
            return new JSONObject(text).getJSONObject("result").getString("raw_rtmp_url");
        } catch (Throwable e) {
        }
        return null;
    }
}
