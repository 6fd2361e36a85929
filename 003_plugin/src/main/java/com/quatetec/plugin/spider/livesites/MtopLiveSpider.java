/*
 * Fetches a live stream name through a signed API request and formats it into a stream URL. A
 * token and a cookie header are fetched once and kept in static fields shared by all instances,
 * and later calls reuse them. Any failure clears both, so the next call fetches them again. Each
 * request is signed with the md5 of the token, the server time, the app key and the request body.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.StringUtils;
import com.quatetec.plugin.utils.TimeUtils;
import com.quatetec.plugin.utils.HttpRequest;

import org.json.JSONObject;

public class MtopLiveSpider extends BaseSpider {

    /**
     * Both fields are set together and must both be non-null to skip the cookie fetch.
     */
    private static String mtopToken, cookieHeader;
    private static final String tokenRequestUrl = StringUtils.decode("");
    private static final String streamUrlFormat = StringUtils.decode("");
    private static final String signedRequestFormat = StringUtils.decode("");
    private static final String bodyFormat = StringUtils.decode("");

    @Override
    public String crawl(String tvId) {
        String finalUrl = null;
        try {
            if (mtopToken == null || cookieHeader == null) {
                String[] cookies = HttpRequest.get(tokenRequestUrl)
                        .userAgent(DeviceInfo.cookieUserAgent()).headers("Set-Cookie");
                // When there are no Set-Cookie headers, this returns an empty string, not null,
                // and caches nothing.
                if (cookies == null) return "";
                StringBuilder cookieBuilder = new StringBuilder();
                for (String cookie : cookies) {
                    // The token is the 32 characters after the 9-character _m_h5_tk= prefix; a
                    // shorter cookie throws and clears the cache.
                    if (cookie.startsWith("_m_h5_tk=")) mtopToken = cookie.substring(9, 41);
                    // Each cookie keeps just its name=value part before the first ;.
                    cookieBuilder.append(cookie.split(";")[0]).append(";");
                }
                cookieHeader = cookieBuilder.toString();
            }
            tvId = stripScheme(tvId);
            long t = TimeUtils.currentServerTime();
            String data = String.format(bodyFormat,tvId);
            // The same t goes into both the signature and the request, and into the stream URL
            // below.
            String signString = String.format("%s&%s&%s&%s", mtopToken, t, "YOUR_APP_KEY", data);
            String sign = StringUtils.md5(signString);
            String params = String.format(signedRequestFormat,t,sign,StringUtils.urlEncode(data));
            String response = HttpRequest.get(tokenRequestUrl + params)
                    .userAgent(DeviceInfo.requestUserAgent()).cookie(cookieHeader).body();
            JSONObject jsonObject = (new JSONObject(response)).getJSONObject("data").getJSONObject("data");
            finalUrl = String.format(streamUrlFormat,jsonObject.getJSONArray("stream").getJSONObject(0).getString("streamName"),t);
        } catch (Throwable e) {
            mtopToken = null;
            cookieHeader = null;
        }
        return finalUrl;
    }

}
