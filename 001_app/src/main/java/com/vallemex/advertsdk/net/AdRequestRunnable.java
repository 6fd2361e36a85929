/*
 * Sends the report for an ad. If the record carries a non-empty monitoring list, an
 * AdConfigDispatcher for that list and the sid is queued on the shared executor first. The report
 * body is then built and posted as JSON, with AdReportCallback handling the reply. Any throwable
 * raised while building or enqueueing is posted as an event instead of propagating.
 */
package com.vallemex.advertsdk.net;

import android.util.Log;

import java.util.List;

public class AdRequestRunnable implements Runnable {

    public final AdInfo2 ad;

    public AdRequestRunnable(AdInfo2 ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad == null) {
            return;
        }
        AdRecord adModel = ad.adModel;
        if (adModel != null) {
            AdConfig monitored = adModel.monitored;
            if (monitored != null) {
                List<ReportItem> list = monitored.list;
                if (!CollectionUtils.isEmpty(list)) {
                    Constants.DEFAULT_POSITION.executor.execute(new AdConfigDispatcher(adModel.monitored, adModel.sid));
                }
            }
        }
        try {
            DeviceInfo2 requestBody = AdRequestFactory.buildReportRequest(ad);
            HttpRequestFactory.postJson(UrlConfig.buildApiUrl(StringDecoder.decode("", "")), requestBody).enqueue(new AdReportCallback(this));
        } catch (Throwable e) {
            EventLog.postEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), e.getMessage(), Log.getStackTraceString(e), "");
        }
    }
}
