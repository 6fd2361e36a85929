package com.quatetec.plugin.spider.sites;

import android.text.TextUtils;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.PlayUrlBuilder;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.StringUtils;

import java.util.Map;

import org.json.JSONArray;

public class DingtooLiveSpider extends PlayUrlBuilder {

    /**
     * Both addresses are stored Base64-encoded and decoded only when used.
     */
    String channelListUrl = "aHR0cDovL2Nkbi5nYW9xaW5nZGlhbnNoaS5jb20vYXNzZXRzL21vYmlsZS90ZW1wX3Rrcy9odWFpaHVhLmpzb24=";
    String streamUrlPrefix = "aHR0cDovL3YyLjkxa2RzLmNuL2I5L2huaGh0di5tM3U4P2lkPQ==";

    @Override
    public String crawl(String url) {

        try {
            // 请求频道列表
            HttpRequest httpRequest = HttpRequest.get(StringUtils.decodeBase64(channelListUrl) + "?ts=" + (System.currentTimeMillis() / 1000));
            httpRequest.headers(DeviceInfo.getHeaders());
            String body = httpRequest.body();

            String channelId = extractId(url);
            String extra = "";
            JSONArray data = new JSONArray(body);
            for (int i = 0; i < data.length(); i++) {
                String id = data.getJSONObject(i).getString("id");
                // There is no break, so the last matching entry wins. Its "url" field is
                // Base64-decoded and appended as extra query text.
                if (TextUtils.equals(id, channelId)) {
                    extra = "&" + StringUtils.decodeBase64(data.getJSONObject(i).getString("url"));
                }
            }
            String freeUrl = StringUtils.decodeBase64(streamUrlPrefix) + channelId + extra;

            // The redirect target is accepted only when it starts with one of the two expected
            // prefixes. Otherwise "" is returned.
            String playUrl = getLocation(freeUrl, (Map) null);
            if (playUrl.startsWith("http://zhonghe1.cdn.dingtoo.com/AppName/StreamName.m3u8?auth_key=")
                    || playUrl.startsWith("http://gonggong1.cdn.dingtoo.com/AppName/StreamName.m3u8?auth_key=")) {
                // The result carries a fixed user agent, attached through withUserAgent.
                playUrl = withUserAgent(playUrl, "Lavf/57.83.100");
                return playUrl;
            }
        } catch (Throwable ignored) {}

        return "";
    }

}
