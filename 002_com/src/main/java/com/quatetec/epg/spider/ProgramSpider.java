/*
 * Loads a channel's programme guide as protobuf from the host returned by EpgAdmin.getEpgApiHost
 * and caches it as base64 text. loadEpg checks the cache first. It uses EpgStore.loadCache when no
 * root link is given, which is the "cntv" path in getEpg, and getCache otherwise. It then requests
 * the programmes for the date and channel. A non-empty reply is encoded, stored and returned; an
 * empty one falls back to a second cache read and then to an empty string.
 */
package com.quatetec.epg.spider;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import api.live.ProgramOuterClass;

import com.quatetec.epg.EpgAdmin;
import com.quatetec.epg.util.EpgLog;
import com.quatetec.epg.util.EpgRequest;
import com.quatetec.epg.util.EpgStore;
import com.quatetec.epg.util.EpgUtils;

import java.util.Locale;

public class ProgramSpider extends BaseSpider {
    @Override
    public String loadEpg(String channelId, String rootLink, String date) {
        String cacheStr = null;
        try {
            if(TextUtils.isEmpty(rootLink)) {
                cacheStr = EpgStore.loadCache(EpgStore.getContext(), channelId, date);
            } else {
                cacheStr = EpgStore.getCache(EpgStore.getContext(), channelId, date);
            }
            if (!TextUtils.isEmpty(cacheStr)) {
                return cacheStr;
            }
            // The path template takes the date first and the channel id second, and is appended to
            // the configured host.
            String reqUrl = String.format(Locale.CHINA, EpgAdmin.getEpgApiHost() + pathTemplate, date, channelId);
            EpgLog.log("VaciEpgSpider reqUrl===>"+reqUrl);
            ProgramOuterClass.Programs programs = ProgramOuterClass.Programs.parseFrom(EpgRequest.get(reqUrl)
                    .readTimeout(6000)
                    .connectTimeout(6000)
                    .bytes());
            if(programs!=null && !programs.getProgramsList().isEmpty()) {
                // programs are cached as base64 of the protobuf bytes
                cacheStr = Base64.encodeToString(programs.toByteArray(), Base64.DEFAULT);
                EpgStore.putCache(EpgStore.getContext(), cacheStr, channelId, date);
                EpgLog.log("VaciEpgSpider cacheStr===>"+cacheStr);
            } else {
                EpgLog.log("ProgramOuterClass.Programs null/empty...");
                // The cache is read again on an empty reply, with the same root-link rule as the
                // first read.
                if(TextUtils.isEmpty(rootLink)) {
                    cacheStr = EpgStore.loadCache(EpgStore.getContext(), channelId, date);
                } else {
                    cacheStr = EpgStore.getCache(EpgStore.getContext(), channelId, date);
                }
                if(TextUtils.isEmpty(cacheStr)) {
                    cacheStr = "";
                }
            }
        } catch (Throwable e) {
            EpgLog.log("VaciEpgSpider exp===>"+ Log.getStackTraceString(e));
            // Unlike the other spiders, an exception here yields null rather than an empty string.
            cacheStr = null;
        }
        return cacheStr;
    }
    private static final String pathTemplate = EpgUtils.decode("L3Byb2dyYW1zLyVzLyVz");
}
