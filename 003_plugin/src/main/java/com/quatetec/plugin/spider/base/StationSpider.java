package com.quatetec.plugin.spider.base;

import android.text.TextUtils;

import com.quatetec.plugin.cache.ApiConfig;
import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.StringUtils;

import org.json.JSONObject;

/**
 * Base of the spiders of TV stations' sites (scheme://channel links): the station's play API
 * {stream_sites}/live/{scheme}?id={channel} answers {url[, headers]}, where {stream_sites} is the setting
 * "stream_sites" of the host's domain table (prefs "api.prefs").
 */
public abstract class StationSpider extends BaseSpider {
    @Override
    public String crawl(String url) {
        String sites = ApiConfig.getApiValue("stream_sites", "");
        int index = url.indexOf("://");
        if (TextUtils.isEmpty(sites) || index <= 0) return null;
        try {
            String api = sites + "/live/" + url.substring(0, index) + "?id=" + StringUtils.urlEncode(stripScheme(url));
            JSONObject json = new JSONObject(HttpRequest.get(api).headers(DeviceInfo.getHeaders()).body());
            String playUrl = json.optString("url");
            if (TextUtils.isEmpty(playUrl)) return null;
            return json.has("headers") ? json.toString() : playUrl;
        } catch (Throwable e) {
            return null;
        }
    }
}
