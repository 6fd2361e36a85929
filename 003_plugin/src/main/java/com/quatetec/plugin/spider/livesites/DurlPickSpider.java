package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.StringUtils;
import com.quatetec.plugin.utils.HttpRequest;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class DurlPickSpider extends BaseSpider {

    private static final String apiUrlFormat = StringUtils.decode("");

    @Override
    public String crawl(String tvId) {
        String result = null;
        try {
            tvId = stripScheme(tvId);
            String[] split = tvId.split("#");
            String rid = split[0];
            HttpRequest request = HttpRequest.get(String.format(apiUrlFormat,rid))
                    .userAgent(DeviceInfo.apiUserAgent());
            String response = request.body();
            JSONArray array = (new JSONObject(response)).getJSONObject("data").getJSONArray("durl");
            //获取index
            int preIndex = (new Random()).nextInt(array.length());
            // The random index is drawn even when an explicit one is given, so an empty durl array
            // makes nextInt throw. An explicit index out of range gives a null entry whose
            // optString call throws, which also ends in null.
            int index = split.length==2 ? Integer.parseInt(split[1]) : preIndex;
            String playUrl = array.optJSONObject(index).optString("url");
            playUrl = playUrl.replace("https://","http://");
            result = playUrl;
        } catch (Throwable ignored) {
        }
        return result;
    }

}
