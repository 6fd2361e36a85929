package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.PlayUrlBuilder;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.StringUtils;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class BilibiliWbiSpider extends PlayUrlBuilder {
    private String fetchSignedPlayUrl(String avid, String bvid, String cid) throws JSONException {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeSeconds = currentTimeMillis / 1000;
        String session = StringUtils.d("YOUR_BUVID3" + currentTimeMillis);
        LinkedHashMap params = new LinkedHashMap();
        params.put("avid", avid);
        params.put("bvid", bvid);
        params.put("cid", cid);
        params.put("fnval", "4048");
        params.put("fnver", "0");
        params.put("fourk", "1");
        params.put("gaia_source", "");
        params.put("qn", "0");
        params.put("session", session);
        params.put("wts", currentTimeSeconds + "");
        StringBuilder sb = new StringBuilder();
        for (String key : (Set<String>) params.keySet()) {
            sb.append(key);
            sb.append("=");
            sb.append((String) params.get(key));
            sb.append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        String wRid = StringUtils.d(sb.append("YOUR_WBI_MIXIN_KEY").toString());
        String userAgent = DeviceInfo.getUserAgent();
        String referer = String.format(" https://www.bilibili.com/video/%s", bvid);
        String response = HttpRequest.a((CharSequence) String.format(Locale.CHINA, "https://api.bilibili.com/x/player/wbi/playurl?avid=%s&bvid=%s&cid=%s&qn=0&fnver=0&fnval=4048&fourk=1&gaia_source=&session=%s&w_rid=%s&wts=%d", new Object[]{avid, bvid, cid, session, wRid, Long.valueOf(currentTimeSeconds)})).k(userAgent).j(referer).k().l().b();
        JSONObject video = new JSONObject(response).getJSONObject("data").getJSONObject("dash").getJSONArray("video").getJSONObject(0);
        return appendPlayerHeaders(video.getString("baseUrl"), " " + userAgent.trim(), " " + referer.trim());
    }

    @Override
    public String crawl(String id) {
        String playUrl;
        try {
            String[] videoIds = stripScheme(id).split("&");
            String bvid = videoIds[0];
            String cid = videoIds[1];
            String avid = videoIds[2];
            playUrl = fetchSignedPlayUrl(avid, bvid, cid);
        } catch (Throwable unused) {
            playUrl = new BilibiliPgcSpider().crawl(id);
        }
        return playUrl;
    }
}
