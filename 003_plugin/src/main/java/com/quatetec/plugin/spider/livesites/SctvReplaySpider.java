/*
 * Finds a replay address for channel#date. It loads the channel's date list, picks entries whose
 * id equals the date, fetches that entry's programme list, and returns the first programmeUrl with
 * https turned into http. A failure on one matching entry is printed and the scan continues; other
 * failures print a trace and return null.
 */
package com.quatetec.plugin.spider.livesites;

import android.text.TextUtils;

import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SctvReplaySpider extends BaseSpider {

    @Override
    public String crawl(String tvId) {
        try {
            tvId = stripScheme(tvId);
            String[] split = tvId.split("#");
            String channel = split[0];
            String date = split[1];
            // The current time in milliseconds is sent as timeStamp on both requests.
            String timeUrl = String.format(Locale.CHINA,"https://kscgc.sctv-tf.com//sctv/lookback/%s/date.json?timeStamp=%s",channel,System.currentTimeMillis());
            String result = HttpRequest.get(timeUrl).trustAllCerts().body();
            JSONArray jsonArray = (new JSONObject(result)).getJSONObject("data").getJSONArray("programmeArray");
            // Every entry is checked, so a later entry with the same id is tried when an earlier
            // one fails.
            for (int index = 0, size = jsonArray.length(); index < size; index++) {
                JSONObject object = jsonArray.getJSONObject(index);
                String id = object.optString("id");
                String programmeListUrl = object.optString("programmeListUrl");
                if (TextUtils.equals(date, id)) {
                    timeUrl = String.format(Locale.CHINA,"https://kscgc.sctv-tf.com/%s?timeStamp=%s",programmeListUrl,System.currentTimeMillis());
                    try {
                        result = HttpRequest.get(timeUrl).trustAllCerts().body();
                        // optString gives an empty string when programmeUrl is absent, and that
                        // empty string is returned rather than null.
                        return new JSONObject(result).getJSONObject("data").getJSONArray("programmeList").getJSONObject(0).optString("programmeUrl").replace("https", "http");
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

}
