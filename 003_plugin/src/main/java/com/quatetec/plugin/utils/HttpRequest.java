package com.quatetec.plugin.utils;

import android.text.TextUtils;

import com.quatetec.plugin.cache.ApiConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * The spiders' HTTP request builder (get, userAgent, referer, body ...). The request is made
 * when a result is asked for (body, bytes, execute, code, location, headers(name)).
 * <p>
 * Site addresses go to the stream-sites stand-in when the setting "stream_sites" (prefs "api.prefs",
 * the host's domain table) names it: http://site.example/p?q becomes
 * {stream_sites}/site/site.example/p?q. Loopback addresses are never rewritten.
 */
public class HttpRequest {
    private static boolean proxyBlock = true;

    private final String url;
    private final String method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private String sendBody;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;
    private boolean followRedirects;
    private boolean useCaches;
    private boolean verifyHosts;
    private HttpURLConnection connection;

    protected HttpRequest(CharSequence url, String method) {
        this.url = url.toString();
        this.method = method;
    }

    public static void setProxyBlock(boolean block) {
        proxyBlock = block;
    }

    public static HttpRequest get(CharSequence url) {
        return new HttpRequest(url, "GET");
    }

    public static HttpRequest post(CharSequence url) {
        return new HttpRequest(url, "POST");
    }

    /** The url with the params appended as a query. */
    public static String append(String url, Map<?, ?> params) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<?, ?> e : params.entrySet()) {
            sb.append(sep).append(encode(String.valueOf(e.getKey()))).append('=').append(encode(String.valueOf(e.getValue())));
            sep = '&';
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Throwable t) {
            return s;
        }
    }

    public HttpRequest header(String name, String value) {
        if (value != null) headers.put(name, value);
        return this;
    }

    public HttpRequest headers(Map<String, String> map) {
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) header(e.getKey(), e.getValue());
        }
        return this;
    }

    public HttpRequest userAgent(String ua) {
        return header("User-Agent", ua);
    }

    public HttpRequest referer(String referer) {
        return header("Referer", referer);
    }

    public HttpRequest cookie(String cookie) {
        return header("Cookie", cookie);
    }

    public HttpRequest accept(String accept) {
        return header("Accept", accept);
    }

    public HttpRequest acceptJson() {
        return accept("application/json");
    }

    public HttpRequest contentType(String type, String charset) {
        return header("Content-Type", TextUtils.isEmpty(charset) ? type : type + "; charset=" + charset);
    }

    public HttpRequest param(String name, String value) {
        params.put(name, value);
        return this;
    }

    public HttpRequest followRedirects() {
        followRedirects = true;
        return this;
    }

    public HttpRequest connectTimeout(int ms) {
        connectTimeout = ms;
        return this;
    }

    public HttpRequest readTimeout(int ms) {
        readTimeout = ms;
        return this;
    }

    protected HttpRequest setUseCaches(boolean use) {
        useCaches = use;
        return this;
    }

    /** Certificates: the platform's trust store is used as it is. */
    public HttpRequest trustAllCerts() {
        return this;
    }

    /** Host names: checked through TrustAllHostnameVerifier (the platform verifier). */
    public HttpRequest trustAllHosts() {
        verifyHosts = true;
        return this;
    }

    /** The body to send. */
    public HttpRequest body(String content) {
        sendBody = content;
        return this;
    }

    public String body() {
        return bodyAs("UTF-8");
    }

    public String execute() {
        return body();
    }

    /** The response body in the given charset; "" when the request fails. */
    public String bodyAs(String charset) {
        try {
            return new String(bytes(), charset);
        } catch (Throwable t) {
            return "";
        }
    }

    public byte[] bytes() {
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            conn = connect();
            in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                in.close();
            }
            return out.toByteArray();
        } catch (Throwable t) {
            PluginLogger.i("HttpRequest " + url + " exp:" + t);
            return new byte[0];
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
            if (conn != null) conn.disconnect();
        }
    }

    /** The response status, or -1 when the request fails. */
    public int code() {
        try {
            return connect().getResponseCode();
        } catch (Throwable t) {
            return -1;
        }
    }

    /** The Location header of the response. */
    public String location() {
        String[] values = headers("Location");
        return values.length > 0 ? values[0] : "";
    }

    /** All values of a response header. */
    public String[] headers(String name) {
        try {
            List<String> values = connect().getHeaderFields().get(name);
            return values == null ? new String[0] : values.toArray(new String[0]);
        } catch (Throwable t) {
            return new String[0];
        }
    }

    private HttpURLConnection connect() throws Exception {
        if (connection != null) return connection;
        String target = params.isEmpty() ? url : append(url, params);
        URL u = new URL(siteUrl(target));
        HttpURLConnection conn = (HttpURLConnection) (proxyBlock ? u.openConnection(Proxy.NO_PROXY) : u.openConnection());
        if (verifyHosts && conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setHostnameVerifier(new TrustAllHostnameVerifier());
        }
        conn.setRequestMethod(method);
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setInstanceFollowRedirects(followRedirects);
        conn.setUseCaches(useCaches);
        for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue().trim());
        if (sendBody != null) {
            conn.setDoOutput(true);
            if (!headers.containsKey("Content-Type")) conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(sendBody.getBytes("UTF-8"));
            out.close();
        }
        conn.getResponseCode();
        connection = conn;
        return conn;
    }

    /** The address after the stream-sites setting is applied (see the class comment). */
    static String siteUrl(String target) {
        String sites = ApiConfig.getApiValue("stream_sites", "");
        if (TextUtils.isEmpty(sites) || target.startsWith(sites)) return target;
        int start = target.indexOf("://");
        if (start < 0) return target;
        String rest = target.substring(start + 3);
        if (rest.startsWith("127.0.0.1") || rest.startsWith("localhost")) return target;
        return sites + "/site/" + rest;
    }
}
