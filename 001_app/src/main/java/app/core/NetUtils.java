package app.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.quatetec.tvsdk.plugin.PluginManager;

import app.device.DeviceIdManager;
import app.user.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

/**
 * Static HTTP helpers and the shared request header set. Connections use GET only, with response
 * bodies fully buffered in memory.
 */
public class NetUtils {
    /**
     * Only URLs accepted by URLUtil.isNetworkUrl get a connection object. The returned connection
     * is configured but not yet connected.
     */
    public static HttpURLConnection openConnection3(String url, Map<String, String> headers, boolean systemProxy) throws IOException {
        if (!URLUtil.isNetworkUrl(url)) {
            throw new IOException("Create connection failed: url is invalid");
        }
        HttpURLConnection conn;
        // When the flag is true the request goes direct with Proxy.NO_PROXY. When false, the
        // platform's default proxy selection applies.
        if (systemProxy) {
            conn = (HttpURLConnection) new URL(url).openConnection(Proxy.NO_PROXY);
        } else {
            conn = (HttpURLConnection) new URL(url).openConnection();
        }
        conn.setRequestMethod("GET");
        // Times are in milliseconds: 2 s to connect, 4 s of silence allowed between reads.
        conn.setConnectTimeout(2000);
        conn.setReadTimeout(4000);
        conn.setInstanceFollowRedirects(true);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // addRequestProperty appends, so a key set twice is sent with both values.
                conn.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }
        return conn;
    }

    /**
     * Throws IOException for an invalid URL, a non-200 status or a failed read.
     */
    public static byte[] fetchBytes(String url, Map<String, String> headers, boolean useProxy) throws IOException {
        return readResponse(openConnection3(url, headers, useProxy));
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    public static String urlEncode(String input) {
        // Empty or null input becomes the literal text "null", so these headers never carry an
        // empty value.
        if (TextUtils.isEmpty(input)) return "null";
        try {
            return URLEncoder.encode(input, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "null";
        }
    }

    /**
     * All puts share one try block. The first throwing step skips every later header, and the
     * partly filled map is still returned.
     */
    public static Map<String, String> buildHeaders(Context context) {
        Map<String, String> headerMap = new HashMap<>();
        try {
            headerMap.put("User-Agent", "Kkl/Client1.2");
            headerMap.put("generation", context.getPackageName());
            headerMap.put("appVerCode", "" + AppConfig.getVersionCode());
            headerMap.put("VsName", "" + AppConfig.getVersionName());
            headerMap.put("platform", "android");
            headerMap.put("areaCode", urlEncode(app.config.AppConfig.getInstance().getProvincesCode()));
            headerMap.put("AId", urlEncode("" + SystemInfo.getAndroidId(context)));
            headerMap.put("ethMac", urlEncode("" + NetworkUtils.getEthMac()));
            headerMap.put("Mac", urlEncode("" + NetworkUtils.getMac(context)));
            headerMap.put("DVersion", urlEncode(Build.VERSION.SDK_INT + ""));
            headerMap.put("DBrand", urlEncode(Build.BRAND));
            headerMap.put("DModel", urlEncode(Build.MODEL));
            headerMap.put("appid", urlEncode("" + AppConfig.getAppKey()));

            // With a nonzero plugin state the uuid is rebuilt from a new random hash on every
            // call, so it differs per request. The first 4 hash characters appear twice and the
            // first 8 once, and "=" becomes "9" before encoding.
            if (PluginManager.getIsXDeviceState() != 0) {
                //插件设备状态下由随机值拼出 uuid
                String hash = Md5Utils.md5String(UUID.randomUUID().toString() + "-" + System.currentTimeMillis());
                headerMap.put("uuid", urlEncode((hash.substring(0, 4) + "Y3JhY2s=" + hash.substring(0, 4) + "dHZsaXZl" + hash.substring(0, 8)).replaceAll("=", "9")));
            } else {
                headerMap.put("uuid", urlEncode(DeviceIdManager.getInstance(context).getUuid()));
            }
            //渠道
            headerMap.put("marketChannelName", urlEncode(AppConfig2.getMarketChannel()));
            //默认分渠道
            headerMap.put("wcn", urlEncode(AppConfig2.defaultMarketChannel));
            //get 用户获取设备ID
            headerMap.put("DvId", urlEncode(DeviceIdManager.getInstance(context).getHdDeviceId(context)));
            headerMap.put("language", urlEncode(context.getResources().getConfiguration().locale.toString()));
            /**
             * 用户原始信息
             */
            headerMap.put("userid", UserManager.getInstance().getUserId2());
            headerMap.put("vip", String.valueOf(UserManager.getInstance().isMember()));
            headerMap.put("authorization", UserManager.getInstance().getAuthorization2());
            headerMap.put("badDevice", String.valueOf(DeviceInfo.isLegacyDevice()));
            headerMap.put("sessionId", ChannelState.getStreamKey());
        } catch (Throwable ignored) {
        }
        try {
            /**
             * 将参数传回插件模块，让插件可以封装
             */
            Map<String, String> headerMap2 = PluginManager.interceptorHeader(headerMap);
            // The plugin's map replaces ours only when it is non-null and non-empty. An empty
            // result keeps the original headers.
            if (headerMap2 != null && !headerMap2.isEmpty()) {
                headerMap = headerMap2;
            }
        } catch (Throwable ignored) {
        }

        return headerMap;
    }

    public static Map<String, String> buildWebSocketHeaders(Context context) {
        // The handshake headers are added to whichever map buildHeaders returned, including the
        // plugin's map.
        Map<String, String> headers = buildHeaders(context);
        headers.put("Connection", "Upgrade");
        headers.put("Upgrade", "websocket");
        return headers;
    }

    public static byte[] readResponse(HttpURLConnection conn) throws IOException {
        // Any status other than 200, including other 2xx codes, throws.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            throw new IOException("Read connection failed: " + code);
        }

        InputStream inputStream;
        String contentEncoding = conn.getHeaderField("Content-Encoding");
        // This is a case-insensitive substring match on the header.
        if (contentEncoding != null && contentEncoding.toLowerCase().contains("gzip")) {
            inputStream = new GZIPInputStream(conn.getInputStream());
        } else {
            inputStream = conn.getInputStream();
        }

        // If reading throws, disconnect is skipped. The input stream is closed only when
        // readStream finishes.
        byte[] bytes = readStream(inputStream);
        conn.disconnect();

        return bytes;
    }

    /**
     * Reads until end of stream in 8 KB chunks, then closes the input stream, so the caller must
     * not read it again.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = inputStream.read(buf)) != -1) {
            byteArrayOutputStream.write(buf, 0, len);
        }
        byte[] bytes = byteArrayOutputStream.toByteArray();

        closeQuietly(byteArrayOutputStream);
        closeQuietly(inputStream);

        return bytes;
    }

}
