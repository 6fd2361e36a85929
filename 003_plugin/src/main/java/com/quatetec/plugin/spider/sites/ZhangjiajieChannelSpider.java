package com.quatetec.plugin.spider.sites;

import android.text.TextUtils;
import android.util.Log;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.PlayUrlBuilder;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.PluginLogger;

import org.json.JSONArray;

public class ZhangjiajieChannelSpider extends PlayUrlBuilder {

    private String channelListUrl = "http://mobile.zjjrtv.com/zjj/channel.php?app_version=2.1.3&phone_models=M2104K10AC&client_id_android=YOUR_CLIENT_ID&language=Chinese&client_type=android&version=2.1.3&locating_city=%E5%BC%A0%E5%AE%B6%E7%95%8C&system_version=11&appid=4&device_token=YOUR_DEVICE_TOKEN&location_city=%E5%BC%A0%E5%AE%B6%E7%95%8C&package_name=com.hoge.android.zhangjiajie&appkey=YOUR_APP_KEY&count=20";

    @Override
    public String crawl(String url) {
        // The extracted id is compared as a string against each entry's "id" field.
        String channelId = extractId(url);

        try {

            // 请求频道列表
            String body = HttpRequest.get(channelListUrl)
                    .headers(DeviceInfo.getHeaders())
                    .bodyAs("UTF-8");
            JSONArray data = new JSONArray(body);
            // Returns the m3u8 of the first matching id. An entry missing "id" or "m3u8" throws
            // and ends the search with "".
            for (int i = 0; i < data.length(); i++) {
                String id = data.getJSONObject(i).getString("id");
                String m3u8 = data.getJSONObject(i).getString("m3u8");
                if (TextUtils.equals(id, "" + channelId)) {
                    return m3u8;
                }
            }
        } catch (Exception e) {
            PluginLogger.i("fail=" + Log.getStackTraceString(e));
        }

        return "";
    }

}
