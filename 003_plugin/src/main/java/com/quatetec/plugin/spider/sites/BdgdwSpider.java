package com.quatetec.plugin.spider.sites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.SpiderHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class BdgdwSpider extends BaseSpider {

    @Override
    public String crawl(String hdLiveUrl) {
        try {
            String liveId = stripScheme(hdLiveUrl);
            String 请求节目列表 = String.format("http://mapi.bdgdw.com/mxu/program.php?appid=1&appkey=YOUR_APP_KEY&zone=0&channel_id=%s", liveId);
            String body = HttpRequest.get(请求节目列表)
                    .headers(DeviceInfo.getHeaders())
                    .referer(String.format("http://share.bdgdw.com/pages/live/index.html?id=%s&from=singlemessage&isappinstalled=0", liveId))
                    .body();

            JSONArray data = new JSONArray(body);
            int total = data.length();
            // Server time is used, so a wrong device clock cannot select the wrong programme.
            long t = SpiderHelper.currentServerTime();
            for (int i = 0; i < total; i++) {
                JSONObject item = data.optJSONObject(i);
                String dates = item.optString("dates");
                String start = item.optString("start");
                String end = item.optString("end");

                long sTime = SpiderHelper.parseTime(dates + " " + start, "yyyy-MM-dd HH:mm");
                long eTime = SpiderHelper.parseTime(dates + " " + end, "yyyy-MM-dd HH:mm");
                // The interval is half-open, so at a boundary the next programme wins. For
                // example, 20:00 selects the 20:00–21:00 entry, not 19:00–20:00.
                if (t >= sTime && t < eTime) {
                    return item.optString("m3u8");
                }
            }
        } catch (Throwable ignored) {}
        // Returns "" when no programme covers the current time or the request fails.
        return "";
    }


}
