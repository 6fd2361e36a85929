package common;

import android.net.Uri;

import app.http.ApiEndpoint;
import app.http.ApiManager;

import java.net.InetAddress;

/** Reachability of the program's server, as the live screen's offline panel retries it. */
public class BuildInfo {

    /** The host of the channel-list server. */
    public static String defaultHost() {
        return Uri.parse(ApiManager.getInstance().getUrl(ApiEndpoint.API_CHANNEL)).getHost();
    }

    /**
     * Resolves the server's host off the main thread and reports whether it resolved. The plugin's
     * DNS list, when given, is not used: the system resolver answers.
     */
    public static void resolve(final String[] dnsArray, final NetworkRetryCallback callback) {
        new Thread("BuildInfo.resolve") {
            @Override
            public void run() {
                boolean ok;
                try {
                    InetAddress.getByName(defaultHost());
                    ok = true;
                } catch (Exception e) {
                    ok = false;
                }
                callback.onResult(ok);
            }
        }.start();
    }
}
