/*
 * Synchronously downloads the body of a URL as bytes after RedirectHelper rewrites its host, and
 * returns null for an empty URL or any failure.
 */
package app.http;

import android.text.TextUtils;

import app.main.GlobalContext;
import lib.network.NetworkClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UrlBytesFetcher {

    public static byte[] fetchBytes(String url, long connectTimeoutMs, long readTimeoutMs, String reserved) {
        if (TextUtils.isEmpty(url)) return null;
        String resolved = RedirectHelper.getInstance().rewriteHost(url);
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(resolved);
            builder.get();
            Request request = builder.build();
            Response response;
            // A dedicated client with these timeouts is built only when both are positive; for
            // example, (0, 5000) falls back to the shared NetworkClient.
            if (readTimeoutMs > 0 && connectTimeoutMs > 0) {
                OkHttpClient client = HttpHelper.buildClient(GlobalContext.appContext, connectTimeoutMs, readTimeoutMs);
                response = client.newCall(request).execute();
            } else {
                response = NetworkClient.getInstance().execute(request);
            }
            // The body is returned whatever the HTTP status, so the bytes of an error page come
            // back as data.
            return response.body().bytes();
        } catch (Exception e) {
            return null;
        }
    }

}
