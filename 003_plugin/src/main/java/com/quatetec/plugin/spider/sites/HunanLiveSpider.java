package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.StringUtils;

import org.json.JSONObject;

public class HunanLiveSpider extends BaseSpider {
    @Override
    public String crawl(String url) {
        String playUrl = null;
        try {
            String channelId = stripScheme(url);
            String key = "YOUR_SIGN_KEY";
            String type = "3";
            String c = "1";
            String v = "109";
            // The signed string lists the parameters in a fixed order with key last. Changing the
            // order or any value changes the MD5 sign.
            String raw = String.format("c=%s&channelId=%s&type=%s&v=%s&key=%s", c, channelId, type, v, key);
            String sign = StringUtils.md5(raw);
            String api = String.format("https://apiapp.hunancatv.com/api/live/playAddress?type=%s&channelId=%s", type, channelId);
            String resp = HttpRequest.get(api).param("c", c).param("v", v).param("sign", sign).execute();
            JSONObject json = new JSONObject(resp);
            JSONObject d = json.optJSONObject("d");
            playUrl = d.optString("playAddress");
        } catch (Throwable ignored) {}
        // Returns null, not "", when the request, JSON parsing or reading "d" fails.
        return playUrl;
    }
}
