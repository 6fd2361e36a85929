/*
 * Fetches a channel's programmes for one day from a JSON web API and reshapes them into the cached
 * {id, content} form. loadEpg returns a cached entry for the channel and date if one exists.
 * Otherwise it builds the request from the root link's host and the date, reads the programmes
 * from the first element of body.program, and stores the result in EpgStore before returning it.
 * getEpg calls it directly for "mgweb-" ids, and SpiderRegistry hands out a shared instance for
 * matching root links.
 */
package com.quatetec.epg.spider;

import android.text.TextUtils;

import com.quatetec.epg.util.EpgRequest;
import com.quatetec.epg.util.EpgStore;
import com.quatetec.epg.util.EpgUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MiguSpider extends BaseSpider {
    @Override
    public String loadEpg(String channelId, String rootLink, String date) {
        try {
            String cacheStr = EpgStore.getCache(EpgStore.getContext(), channelId, date);
            if (!TextUtils.isEmpty(cacheStr)) return cacheStr;
            String host = extractHost(rootLink);
            String url = String.format(Locale.CHINA, urlTemplate, host, date);
            String json =
                    EpgRequest.get(url)
                            .userAgent(EpgUtils.userAgent())
                            .acceptGzip()
                            .uncompress()
                            .connectTimeout(5 * 1000)
                            .readTimeout(5 * 1000)
                            .body();
            if (TextUtils.isEmpty(json)) return "";
            // A body that does not contain the root link text is treated as no data.
            if (!json.contains(rootLink)) return "";
            // A missing body, program array or first program object throws, and the catch below
            // turns that into an empty string.
            JSONObject jsonObject = new JSONObject(json).optJSONObject("body");
            JSONArray program = jsonObject.optJSONArray("program");
            // Only the content list of the first program entry is read.
            JSONArray jsonArray = program.optJSONObject(0).optJSONArray("content");
            int count = jsonArray.length();
            if (count <= 0) return "";
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < count; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                String title = object.optString("contName");
                // Items without a contName are skipped; startTime and endTime are copied as given
                // with no unit change, and startHours becomes playTime.
                if (TextUtils.isEmpty(title)) continue;
                String playTime = object.optString("startHours");
                long startTime = object.optLong("startTime");
                long endTime = object.optLong("endTime");
                JSONObject newObject = new JSONObject();
                newObject.put("title", title);
                newObject.put("playTime", playTime);
                newObject.put("startTime", startTime);
                newObject.put("endTime", endTime);
                newArray.put(newObject);
            }
            // An empty result is not cached, so the next call fetches again.
            if (newArray.length() == 0) return "";
            JSONObject cacheObj = new JSONObject();
            cacheObj.put("id", channelId);
            cacheObj.put("content", newArray);
            String cache = cacheObj.toString();
            EpgStore.putCache(EpgStore.getContext(), cache, channelId, date);
            return cache;
        } catch (Throwable e) {
            return "";
        }
    }

    private static final String urlTemplate =
            EpgUtils.decode("aHR0cDovL3dlYmFwaS5taWd1dmlkZW8uY29tL2dhdGV3YXkvbGl2ZS92Mi90di1wcm9ncmFtcy1kYXRhLyVzLyVzCiA=");
}
