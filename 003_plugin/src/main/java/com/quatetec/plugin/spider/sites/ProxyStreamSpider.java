package com.quatetec.plugin.spider.sites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.quatetec.plugin.cache.PrefsStore;
import com.quatetec.plugin.params.TrackingParams;
import com.quatetec.plugin.live.stats.PlayStatistics;
import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.PackageWhitelist;
import com.quatetec.plugin.utils.SpiderHelper;
import com.quatetec.plugin.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <pre>
 *     <b>Description</b>
 *     本地代理使用的爬虫，不仅返回会播放地址，还通知可以停止上一个播放地址。
 * </pre>
 */
public class ProxyStreamSpider extends BaseSpider {

    /**
     * Default port of the local proxy. crawl replaces it with sceServicePort when that value
     * parses to a positive int, and stopPlayback uses whatever value is current.
     */
    private static int servicePort = 6990;

    /**
     * Base64 of the last URL handed to the proxy. stopPlayback sends it back so the proxy can stop
     * that stream; null or empty means nothing has been played yet.
     */
    private static String lastEncodedUrl;
    public static String playUrl = "";

    /**
     * Process-wide caches. Plain entries are matched as substrings, and the Exp lists hold regular
     * expressions matched against the whole URL.
     */
    private static List<String> liveDomains;
    private static List<String> vodDomains;
    private static List<String> liveExpDomains;
    private static List<String> vodExpDomains;

    /**
     * Returns early only when both plain lists are non-empty, so missing regex lists alone never
     * trigger a reload. A reload appends to the existing lists, and addDomain drops duplicates.
     */
    private static void loadDomainConfig() {
        if (liveDomains != null && !liveDomains.isEmpty() && vodDomains != null && !vodDomains.isEmpty()) {
            return;
        }
        JSONArray liveArray = null;
        JSONArray vodArray = null;
        JSONArray liveExpArray = null;
        JSONArray vodExpArray = null;
        try {
            PrefsStore store = new PrefsStore(SpiderHelper.getAppContext(), "LIVE_CONFIG", 0);
            String raw1 = store.getString("sceLiveDomain", "");
            String raw2 = store.getString("sceLiveDomainRegex", "");
            String raw3 = store.getString("sceVodDomain", "");
            String raw4 = store.getString("sceVodDomainRegex", "");
            if (!TextUtils.isEmpty(raw1)) {
                liveArray = new JSONArray(raw1);
            }
            if (!TextUtils.isEmpty(raw3)) {
                vodArray = new JSONArray(raw3);
            }
            if (!TextUtils.isEmpty(raw2)) {
                liveExpArray = new JSONArray(raw2);
            }
            if (!TextUtils.isEmpty(raw4)) {
                vodExpArray = new JSONArray(raw4);
            }
        } catch (Throwable e) {
        }
        // Fall back to the bundled domain list when the stored config is incomplete
        if (liveArray == null || vodArray == null) {
            // If the asset parses, all four arrays come from its keys, overriding anything read
            // from prefs. A key it lacks leaves that array null. If parsing fails, the prefs
            // values stay.
            String fallback = StringUtils.readAsset("sce_format.gz", true);
            try {
                JSONObject fb = new JSONObject(fallback);
                liveArray = fb.optJSONArray("sceLiveDomain");
                liveExpArray = fb.optJSONArray("sceLiveExpDomain");
                vodArray = fb.optJSONArray("sceVodDomain");
                vodExpArray = fb.optJSONArray("sceVodExpDomain");
            } catch (Throwable e) {
            }
        }
        try {
            if (liveArray != null) {
                for (int i = 0; i < liveArray.length(); i++) {
                    String d = liveArray.optString(i, "");
                    if (!TextUtils.isEmpty(d)) {
                        liveDomains = addDomain(liveDomains, d);
                    }
                }
            }
            if (liveExpArray != null) {
                for (int i = 0; i < liveExpArray.length(); i++) {
                    String d = liveExpArray.optString(i, "");
                    if (!TextUtils.isEmpty(d)) {
                        liveExpDomains = addDomain(liveExpDomains, d);
                    }
                }
            }
            if (vodArray != null) {
                for (int i = 0; i < vodArray.length(); i++) {
                    String d = vodArray.optString(i, "");
                    if (!TextUtils.isEmpty(d)) {
                        vodDomains = addDomain(vodDomains, d);
                    }
                }
            }
            if (vodExpArray != null) {
                for (int i = 0; i < vodExpArray.length(); i++) {
                    String d = vodExpArray.optString(i, "");
                    if (!TextUtils.isEmpty(d)) {
                        vodExpDomains = addDomain(vodExpDomains, d);
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Creates the list on first use and skips empty or already present entries. Callers must keep
     * the returned reference, because a new list may be returned.
     */
    private static List<String> addDomain(List<String> list, String domain) {
        if (!TextUtils.isEmpty(domain)) {
            if (list == null) {
                list = new ArrayList<>();
            }
            if (!list.contains(domain)) {
                list.add(domain);
            }
        }
        return list;
    }

    /**
     * String.matches succeeds only when the regex covers the entire URL, not just part of it.
     */
    public static boolean matchesDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        loadDomainConfig();
        if (liveDomains != null) {
            for (String d : liveDomains) {
                if (url.contains(d)) {
                    return true;
                }
            }
        }
        if (liveExpDomains != null) {
            for (String regex : liveExpDomains) {
                if (url.matches(regex)) {
                    return true;
                }
            }
        }
        if (vodDomains != null) {
            for (String d : vodDomains) {
                if (url.contains(d)) {
                    return true;
                }
            }
        }
        if (vodExpDomains != null) {
            for (String regex : vodExpDomains) {
                if (url.matches(regex)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The request runs on a background thread because Android does not allow network calls on the
     * main thread. Nothing is sent until crawl has stored an encoded URL.
     */
    public static void stopPlayback() {
        if (TextUtils.isEmpty(lastEncodedUrl) || !PackageWhitelist.isWhitelisted(SpiderHelper.getAppContext())) {
            return;
        }
        final String encodedUrl = lastEncodedUrl;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same query shape as the play URL built in crawl, so the proxy can identify
                    // the stream by its encoded url.
                    HttpRequest.get(String.format("http://127.0.0.1:%s/%s?enc=base64&url=%s&mediatype=m3u8", servicePort, "play/stop", encodedUrl)).body();
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Wraps sourceUrl in a local proxy play URL. It also updates servicePort, lastEncodedUrl and
     * playUrl, and returns "" if anything throws.
     */
    @Override
    @SuppressLint("NewApi")
    public String crawl(String sourceUrl) {
        String result = "";
        try {
            // A non-numeric or non-positive port is ignored and the previous value is kept.
            String port = TrackingParams.get("sceServicePort");
            if (!TextUtils.isEmpty(port)) {
                try {
                    int iPort = Integer.parseInt(port);
                    if (iPort > 0) {
                        servicePort = iPort;
                    }
                } catch (Throwable thr) {
                    thr.printStackTrace();
                }
            }
            // Only the vod lists are checked here. URLs classed as VOD skip the token, uid, hc and
            // rc parameters below.
            boolean isVodSource = false;
            if (!TextUtils.isEmpty(sourceUrl)) {
                loadDomainConfig();
                if (vodDomains != null) {
                    for (String d : vodDomains) {
                        if (sourceUrl.contains(d)) {
                            isVodSource = true;
                            break;
                        }
                    }
                }
                if (!isVodSource && vodExpDomains != null) {
                    for (String regex : vodExpDomains) {
                        if (sourceUrl.matches(regex)) {
                            isVodSource = true;
                            break;
                        }
                    }
                }
            }
            if (!isVodSource) {
                // Drops an empty token/uid pair so the checks below append real values. For
                // example, "a?x=1&token=&uid=" becomes "a?x=1&token=abc&uid=42".
                sourceUrl = sourceUrl.replace("&token=&uid=", "");
                if (!sourceUrl.contains("token=") && !TextUtils.isEmpty(TrackingParams.get("authorization"))) {
                    sourceUrl += "&token=" + TrackingParams.get("authorization");
                }
                if (!sourceUrl.contains("uid=") && !TextUtils.isEmpty(TrackingParams.get("userid"))) {
                    sourceUrl += "&uid=" + TrackingParams.get("userid");
                }
                if (!sourceUrl.contains("hc=")) {
                    String hc = TrackingParams.get("hc");
                    if (!TextUtils.isEmpty(hc)) {
                        sourceUrl += "&hc=" + hc;
                    }
                }
                if (!sourceUrl.contains("rc=")) {
                    String rc = TrackingParams.get("rc");
                    if (!TextUtils.isEmpty(rc)) {
                        sourceUrl += "&rc=" + rc;
                    }
                }
            }
            if (!TextUtils.isEmpty(sourceUrl)) {
                sourceUrl += sourceUrl.contains("?") ? "&" : "?";
                sourceUrl += "es=" + (PlayStatistics.getStatus() == 0 ? "0" : "1");
            }
            // NO_WRAP keeps the encoding on one line so it can sit inside a single query
            // parameter.
            lastEncodedUrl = Base64.encodeToString(sourceUrl.getBytes(), Base64.NO_WRAP);
            result = String.format("http://127.0.0.1:%s/%s?enc=base64&url=%s&mediatype=m3u8", servicePort, "play", lastEncodedUrl);
            playUrl = result;
            Context context = SpiderHelper.getAppContext();
            // Tells other components to stop current playback before the new proxy URL is used.
            if (context != null && !TextUtils.isEmpty(lastEncodedUrl)) {
                context.sendBroadcast(new Intent("com.quatetec.tv.stopTvBus"));
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return result;
    }
}
