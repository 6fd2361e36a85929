/*
 * Fetches one day's programme list for a channel from a JSON web API and reshapes it into the
 * cached form. loadEpg first returns any cached entry for the channel and date. Otherwise it
 * requests the URL built from the root link's host and the date, keeps the programmes found under
 * the root link key, and writes the result back to EpgStore before returning it. Every failure
 * path returns an empty string.
 */
package com.quatetec.epg.spider;

import android.text.TextUtils;

import com.quatetec.epg.util.EpgRequest;
import com.quatetec.epg.util.EpgStore;
import com.quatetec.epg.util.EpgUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CboxSpider extends BaseSpider {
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
            // The raw body must contain the root link text, because the programmes sit in an
            // object keyed by that exact link.
            if (!json.contains(rootLink)) return "";
            JSONObject jsonObject = new JSONObject(json).optJSONObject(rootLink);
            JSONArray jsonArray = jsonObject == null ? null : jsonObject.optJSONArray("program");
            if (jsonArray == null) return "";
            int count = jsonArray.length();
            if (count <= 0) return "";
            JSONArray newArray = new JSONArray();
            for (int i = 0; i < count; i++) {
                JSONObject object = jsonArray.optJSONObject(i);
                if (object == null) continue;
                // Entries lacking a title, start or end are dropped; showTime is optional and
                // becomes "" when absent.
                if (!object.has("t") || !object.has("st") || !object.has("et")) continue;
                String title = object.optString("t");
                String playTime = object.optString("showTime");
                // times come in seconds
                long startTime = object.optLong("st") * 1000;
                long endTime = object.optLong("et") * 1000;
                // Each output item holds title, playTime, startTime and endTime; an st of
                // 1700000000 becomes a startTime of 1700000000000 ms.
                JSONObject newObject = new JSONObject();
                newObject.put("title", title);
                newObject.put("playTime", playTime);
                newObject.put("startTime", startTime);
                newObject.put("endTime", endTime);
                newArray.put(newObject);
            }
            // Nothing is cached when every entry was dropped, so a later call requests again.
            if (newArray.length() == 0) return "";
            // Cached and returned as {"id": channelId, "content": [items]}, the same shape
            // MiguSpider produces.
            JSONObject cacheObj = new JSONObject();
            cacheObj.put("id", channelId);
            cacheObj.put("content", newArray);
            String cache = cacheObj.toString();
            EpgStore.putCache(EpgStore.getContext(), cache, channelId, date);
            return cache;
        } catch (Throwable e) {
            // Network, JSON and store errors all end here as an empty string, which getEpg treats
            // as a miss.
            return "";
        }
    }

    private static final String urlTemplate =
            EpgUtils.decode("aHR0cDovL2FwaS5jbnR2LmNuL2VwZy9lcGdpbmZvP3NlcnZpY2VJZD1jYm94JmM9JXMmZD0lcw==");
}
