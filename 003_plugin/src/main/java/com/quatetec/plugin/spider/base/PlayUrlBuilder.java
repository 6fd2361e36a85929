package com.quatetec.plugin.spider.base;

import android.text.TextUtils;

import com.quatetec.plugin.utils.HttpRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the spiders whose addresses must be played with request headers: the result is the
 * JSON {url, headers{}} that the play controller reads.
 */
public abstract class PlayUrlBuilder extends BaseSpider {

    protected String withUserAgent(String url, String userAgent) {
        return withUserAgentAndReferer(url, userAgent, null);
    }

    protected String withUserAgentAndReferer(String url, String userAgent, String referer) {
        if (TextUtils.isEmpty(url)) return null;
        try {
            JSONObject headers = new JSONObject();
            if (!TextUtils.isEmpty(userAgent)) headers.put("User-Agent", userAgent.trim());
            if (!TextUtils.isEmpty(referer)) headers.put("Referer", referer.trim());
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("headers", headers);
            return json.toString();
        } catch (Throwable t) {
            return null;
        }
    }

    protected String appendPlayerHeaders(String url, String userAgent, String referer) {
        return withUserAgentAndReferer(url, userAgent, referer);
    }

    /** The id of a link: the part after "scheme://" and before any "#". */
    protected String extractId(String url) {
        String id = stripScheme(url);
        int index = id.indexOf(defaultValue);
        return index < 0 ? id : id.substring(0, index);
    }

    /** The redirect target of the address (its Location header), "" when it does not redirect. */
    protected String getLocation(String url, Map<String, String> headers) {
        return HttpRequest.get(url).headers(headers).location();
    }
}
