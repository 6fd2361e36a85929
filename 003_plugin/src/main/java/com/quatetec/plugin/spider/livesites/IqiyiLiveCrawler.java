/*
 * Resolves a live-channel id into a TS stream URL by calling a signed JSON endpoint and taking the
 * last entry of its stream list. Each attempt signs the request with an MD5 over a fixed key and
 * SpiderHelper.currentServerTime(), so the stored server-time offset feeds the signature. Up to
 * three attempts are made, and null comes back when all fail.
 */
package com.quatetec.plugin.spider.livesites;

import android.text.TextUtils;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.SpiderHelper;
import com.quatetec.plugin.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class IqiyiLiveCrawler extends BaseSpider {

    /**
     * The format has three %s slots, filled in order by the channel id, the time and the
     * signature.
     */
    private static final String URL_FORMAT = StringUtils.decodeBase64("aHR0cDovL2NhY2hlLnZpZGVvLmlxaXlpLmNvbS9saXZlbi8lcz9zcmM9MDQwMjIwMDEwMTAwMDAwMDAwMDAmcGY9OSZtPTUzMSZxeWlkPXR2X2MxODI5ZjA0ZmExNTFmMDhjOTE5ODYzNWMxMWNhMTNlXyVzJnZmPSVz");

    @Override
    public String crawl(String url) {
        try {
            String id = stripScheme(url);
            // up to three attempts to get a response containing TS streams
            for (int i = 0; i < 3; i++) {
                try {
                    long time = SpiderHelper.currentServerTime();
                    // The signature is rebuilt on each attempt because the time changes between
                    // attempts.
                    String sign = StringUtils.md5("YOUR_SIGN_KEY" + time);
                    String jsonText = HttpRequest.get(String.format(URL_FORMAT, id, time, sign)).userAgent(DeviceInfo.getDefaultUserAgent()).connectTimeout(5 * 1000).readTimeout(5 * 1000).execute();
                    // These text checks skip JSON parsing when the body lacks the data object, the
                    // stream array or a TS entry, and continue starts the next attempt instead of
                    // giving up.
                    if (TextUtils.isEmpty(jsonText) || !jsonText.contains("\"data\":{") || !jsonText.contains("\"streams\":[") || !jsonText.contains("\"formatType\":\"TS\""))
                        continue;
                    JSONObject jsonObject = new JSONObject(jsonText);
                    JSONArray streams = jsonObject.getJSONObject("data").getJSONArray("streams");
                    // An empty streams array gives index -1, which throws; the inner catch then
                    // moves on to the next attempt.
                    JSONObject jObj = streams.getJSONObject(streams.length() - 1);
                    return jObj.getString("url");
                } catch (Throwable e) {
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
