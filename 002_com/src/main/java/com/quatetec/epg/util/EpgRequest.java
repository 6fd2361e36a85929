package com.quatetec.epg.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * A GET request built step by step; body() and bytes() send it and read the answer (the body of
 * an error answer too). While proxies are blocked, requests go out directly, past any proxy set
 * on the device.
 */
public class EpgRequest {
    private static boolean proxyBlock = false;

    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean uncompress;
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;

    private EpgRequest(String url) {
        this.url = url;
    }

    public static EpgRequest get(CharSequence url) {
        return new EpgRequest(url.toString());
    }

    public static void setProxyBlock(boolean block) {
        proxyBlock = block;
    }

    public EpgRequest userAgent(String userAgent) {
        headers.put("User-Agent", userAgent);
        return this;
    }

    public EpgRequest acceptGzip() {
        headers.put("Accept-Encoding", "gzip");
        return this;
    }

    /** A gzip-encoded answer is unzipped when read. */
    public EpgRequest uncompress() {
        uncompress = true;
        return this;
    }

    public EpgRequest connectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    public EpgRequest readTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public byte[] bytes() throws IOException {
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) (proxyBlock ? u.openConnection(Proxy.NO_PROXY) : u.openConnection());
        try {
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
            InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in == null) return new byte[0];
            try {
                if (uncompress && "gzip".equalsIgnoreCase(conn.getContentEncoding())) in = new GZIPInputStream(in);
                return EpgUtils.readAll(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    public String body() throws IOException {
        return new String(bytes(), StandardCharsets.UTF_8);
    }
}
