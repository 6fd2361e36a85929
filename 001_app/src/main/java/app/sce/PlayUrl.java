/*
 * Builds loopback URLs for a local player service: the constructor fixes a template holding the
 * port, Base64-encodes the source URL and assembles the extra query once, and getStopUrl fills
 * that template with the stop path.
 */
package app.sce;

import android.text.TextUtils;
import android.util.Base64;

import java.net.URLEncoder;

import app.sce.util.Logger;

public class PlayUrl {

    private final String localHost = "http://127.0.0.1:";

    private final String urlTemplate;

    private String stopUrl;

    private String query;
    private final String encodedSource;

    public PlayUrl(long port, String cloudUrl, String taskId, String extParamStr) {

        urlTemplate = localHost + port + "/%s?enc=base64&url=%s&%s";

        // The m3u8 marker adds mediatype=m3u8 only when found after the first character; an empty
        // cloud URL leaves just the extra parameters.
        query = TextUtils.isEmpty(cloudUrl) ? extParamStr : extParamStr + ((cloudUrl.indexOf("m3u8") > 0) ? ("&mediatype=m3u8") : "");

        if (!TextUtils.isEmpty(taskId)) {
            query += ("&taskid=" + URLEncoder.encode(taskId));
        }

        encodedSource = Base64.encodeToString(("" + cloudUrl).getBytes(), Base64.NO_WRAP);
    }

    public String getStopUrl() {
        stopUrl = String.format(urlTemplate, "play/stop", encodedSource, query);
        Logger.logDebug("[PlayUrl.getStop] stop url:" + stopUrl);
        return stopUrl;
    }
}
