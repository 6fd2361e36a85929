package app.plugin.support;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

/**
 * GET request of the plugin upgrade check.
 */
public class HttpRequest {
    private final String url;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private Map<String, String> headers;

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(url);
    }

    public HttpRequest connectTimeout(int ms) {
        connectTimeout = ms;
        return this;
    }

    public HttpRequest readTimeout(int ms) {
        readTimeout = ms;
        return this;
    }

    public HttpRequest requestHeaders(Map<String, String> map) {
        headers = map;
        return this;
    }

    /** The response body; throws on a failed request or an error status. */
    public byte[] getBytes() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
        }
        try {
            if (conn.getResponseCode() >= 400) throw new IOException("HTTP " + conn.getResponseCode());
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StringDecoder.copy(in, out);
            StringDecoder.closeQuietly(in);
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
