/*
 * Resolves a room id to a stream address. It requests a URL built from one encoded format, sending
 * a browser user agent and a referer built from a second encoded format. It then returns the first
 * run of text from http up to a double quote. Failures return null.
 */
package com.quatetec.plugin.spider.livesites;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.spider.base.BaseSpider;
import com.quatetec.plugin.utils.StringUtils;
import com.quatetec.plugin.utils.HttpRequest;

public class YyRedirectSpider extends BaseSpider {

    private static final String searchRequestFormat = StringUtils.decode("aHR0cDovL2ludGVyZmFjZS55eS5jb20vaGxzL25ldy9nZXQvJXMvJXMvMTIwMD9zb3VyY2U9d2FweXkmY2FsbGJhY2s9anNvbnAz");

    private static final String mobilePageFormat = StringUtils.decode("aHR0cDovL3dhcC55eS5jb20vbW9iaWxld2ViLyVz");

    @Override
    public String crawl(String tvId) {
        try {
            tvId = stripScheme(tvId);
            String requestId = tvId;
            // The id is passed as two separate format arguments.
            String searchUrl = String.format(searchRequestFormat, requestId, requestId);
            String response = HttpRequest.get(searchUrl).userAgent(DeviceInfo.browserUserAgent())
                    .referer(String.format(mobilePageFormat, requestId)).trustAllCerts().body();
            // The lazy .+? stops at the first following double quote, and group 1 leaves that
            // quote out.
            String streamUrl = StringUtils.matchGroup(response, "(http.+?)\"", 1);
            return streamUrl;
        } catch (Throwable ignored) {
        }
        return null;
    }

}
