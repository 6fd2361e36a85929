/*
 * Loads a page under a fixed base address, pulls out the JSON assigned to playerInfo in the page
 * script, and returns the first non-empty playUrl in its urlArray. If every entry is empty, the
 * last value looked at, an empty string, comes back. With an empty array or any exception, the
 * result is null.
 */
package com.quatetec.plugin.spider.livesites;

import android.text.TextUtils;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class QqEgameCrawler extends BaseSpider {

    private static final String BASE_URL = StringUtils.decodeBase64("aHR0cHM6Ly9lZ2FtZS5xcS5jb20v");

    @Override
    public String crawl(String url) {
        try {
            String text = HttpRequest.get(BASE_URL + stripScheme(url)).userAgent(DeviceInfo.getWebUserAgent()).followRedirects().execute();
            String playerInfo = StringUtils.extractGroup(text, "playerInfo\\s*=\\s*(.+);", 1);
            JSONArray urlArray = new JSONObject(playerInfo).getJSONArray("urlArray");
            String result = null;
            for (int i = 0, len = urlArray.length(); i < len; i++) {
                // optJSONObject gives null for a non-object entry; the call on that null then
                // throws, and the catch turns it into a null result.
                result = urlArray.optJSONObject(i).optString("playUrl");
                if (!TextUtils.isEmpty(result))
                    return result;
            }
            return result;
        } catch (Throwable e) {
        }
        return null;
    }
}
