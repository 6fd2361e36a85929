/*
 * Serves electronic program guide text for a channel id and a yyyyMMdd date, and is the entry
 * point to the spiders. getEpg picks a spider from the channel id. Ids starting with "mgweb-" go
 * straight to a new MiguSpider, and ids starting with "cntv" go to a new ProgramSpider with no
 * root link. All other ids are looked up in MAPPINGS, which is loaded once from the bundled "ids"
 * asset; their root links are tried in order through SpiderRegistry until one yields content. init
 * hands the Android context to EpgStore, which getEpg, setDebug and the spiders read back through
 * EpgStore.getContext().
 */
package com.quatetec.epg;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.quatetec.epg.base.EpgSpider;
import com.quatetec.epg.config.EpgConfig;
import com.quatetec.epg.spider.MiguSpider;
import com.quatetec.epg.spider.ProgramSpider;
import com.quatetec.epg.util.EpgLog;
import com.quatetec.epg.util.EpgRequest;
import com.quatetec.epg.util.EpgStore;
import com.quatetec.epg.util.EpgUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class EpgAdmin {
    /**
     * Changed only through setProxyBlock, which also passes the new value on to EpgRequest.
     */
    private static boolean proxyBlock = true;
    // channel id -> root links of the spiders that may serve it
    private static final Map<String, List<String>> MAPPINGS = new HashMap<>();

    /**
     * Returns an empty string when channelId is empty or when no spider on the mapped path yields
     * data.
     */
    public static String getEpg(String channelId, String date) {
        EpgLog.log("EpgAdmin getEpg,channelId:" + channelId + ",date:" + date);
        String epgContent = "";
        if (!TextUtils.isEmpty(channelId)) {
            // A null or empty date becomes the current day from EpgUtils.currentTimeMillis,
            // formatted yyyyMMdd in GMT+08:00, so the spider caches get the same key shape as for
            // an explicit date.
            if (TextUtils.isEmpty(date)) {
                long date_ms = EpgUtils.currentTimeMillis(EpgStore.getContext());
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
                sf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                date = sf.format(new Date(date_ms));
            }
            if (channelId.startsWith("mgweb-")) {
                String rootLink = channelId.replace("-", "://");
                epgContent = new MiguSpider().loadEpg(channelId, rootLink, date);
            } else if (channelId.startsWith("cntv")) {
                // A null root link is passed, which ProgramSpider takes as the cue to read
                // EpgStore.loadCache instead of getCache.
                epgContent = new ProgramSpider().loadEpg(channelId, null, date);
            } else {
                // The mapping is loaded on the first lookup of an id without a known prefix; if
                // loading throws or adds nothing, the map stays empty and the next call tries
                // again.
                if (MAPPINGS.isEmpty()) {
                    try {
                        String encodedStr = EpgUtils.readAsset("ids", true);
                        EpgLog.log("loadIdMatcher idsContent gzip ======>\n" + encodedStr);
                        String content = EpgUtils.decode(encodedStr);
                        EpgLog.log("loadIdMatcher idsContent parsed======>\n" + content);
                        JSONArray jsonArray = new JSONArray(content);
                        int len = jsonArray.length();
                        JSONObject jsonObj;
                        JSONArray jsonArr;
                        for (int i = 0; i < len; i++) {
                            jsonObj = jsonArray.optJSONObject(i);
                            if (jsonObj != null) {
                                // the last key of each entry is taken as the channel id
                                Iterator<String> keys = jsonObj.keys();
                                String channel = "";
                                while (keys.hasNext()) channel = keys.next();
                                jsonArr = jsonObj.optJSONArray(channel);
                                // Entries whose value is not a non-empty array are skipped, so
                                // every stored list holds at least one root link.
                                if (jsonArr != null) {
                                    int l = jsonArr.length();
                                    if (l > 0) {
                                        List<String> plans = new ArrayList<>(l);
                                        for (int m = 0; m < l; m++) {
                                            plans.add(jsonArr.get(m).toString());
                                        }
                                        // A later entry with the same channel key replaces an
                                        // earlier one.
                                        MAPPINGS.put(channel, plans);
                                    }
                                }
                            }
                        }
                        EpgLog.log("loadIdMatcher MAPPINGS size======>" + MAPPINGS.size());
                    } catch (Throwable e) {
                        EpgLog.log("loadIdMatcher exp======>" + Log.getStackTraceString(e));
                    }
                }
                List<String> plans = MAPPINGS.get(channelId);
                if (plans != null && !plans.isEmpty()) {
                    // Links are tried in the asset's order and the first non-empty result wins:
                    // with links [a, b], where a's spider returns "" and b's returns JSON, b's
                    // JSON is returned.
                    for (String rootLink : plans) {
                        EpgSpider spider = SpiderRegistry.spiderFor(rootLink);
                        epgContent = "";
                        // A link whose prefix SpiderRegistry does not recognise gives a null
                        // spider and counts as empty.
                        if (spider != null) epgContent = spider.loadEpg(channelId, rootLink, date);
                        EpgLog.log("EpgAdmin getEpgContent,spider:" + spider + ",rootLink:" + rootLink + ",epg:" + epgContent);
                        // Turns a null result into "", so this path never returns null.
                        if (TextUtils.isEmpty(epgContent)) epgContent = "";
                        EpgLog.log("EpgAdmin getEpgContent,epg:" + epgContent);
                        EpgLog.log("MAPPINGS getEpgContent:" + epgContent);
                        if (!TextUtils.isEmpty(epgContent)) break;
                    }
                } else {
                    EpgLog.log("MAPPINGS no has data with channelId:" + channelId);
                }
            }
        }
        return epgContent;
    }

    public static String getEpgApiHost() {
        String programHost = "aHR0cDovL3Byb2dyYW1zLnlheGJweC5jb20=";
        // Looks up the "program" key through EpgConfig.get, passing the decoded literal as the
        // default; ProgramSpider builds its request URL by appending its path to this host.
        return EpgConfig.get("program", EpgUtils.decode(programHost));
    }

    public static void init(Context context) {
        EpgStore.init(context);
    }

    public static void setProxyBlock(boolean block) {
        proxyBlock = block;
        // The local flag read by isProxyBlock and EpgRequest's setting are updated together.
        EpgRequest.setProxyBlock(proxyBlock);
    }

    public static void setDebug(boolean debug) {
        EpgLog.setDebug(EpgStore.getContext(), debug);
    }

    public static boolean isProxyBlock() {
        return proxyBlock;
    }
}
