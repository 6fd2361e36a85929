package com.vallemex.advertsdk.net;

import okhttp3.Request;
import okhttp3.Response;

/** Calls an ad's monitoring addresses. */
public class AdConfigDispatcher implements Runnable {
    public final AdConfig config;
    public final String sid;

    public AdConfigDispatcher(AdConfig config, String sid) {
        this.config = config;
        this.sid = sid;
    }

    @Override
    public void run() {
        for (ReportItem item : config.list) {
            try (Response ignored = HttpClientManager.getInstance().client.newCall(new Request.Builder().url(item.url).build()).execute()) {
                DebugLog.info(sid + " " + item.url);
            } catch (Exception e) {
                DebugLog.error(item.url + " " + e);
            }
        }
    }
}
