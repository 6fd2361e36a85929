package com.quatetec.plugin.net;

import android.os.Build;
import android.text.TextUtils;

import com.quatetec.plugin.cache.ApiConfig;
import com.quatetec.plugin.utils.HttpRequest;
import com.quatetec.plugin.utils.StringUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests of the plugin to its stream-list service, and the device's request identity (user
 * agents, headers). The stream list of a channel comes from {streams}/streams/{channelId}, where
 * {streams} is the setting "streams" in the host's domain table (prefs "api.prefs"); the reply is
 * a Common.Respone holding a Stream.SourceList.
 */
public class DeviceInfo {
    private static final String BROWSER_UA = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
    private static final String MOBILE_UA = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";

    /** The stream list of a channel as protobuf bytes, or null without the setting or on failure. */
    public static byte[] sendRequest(String channelId) {
        String host = ApiConfig.getApiValue("streams", "");
        if (isEmpty(host) || isEmpty(channelId)) return null;
        byte[] data = HttpRequest.get(host + "/streams/" + StringUtils.urlEncode(channelId))
                .headers(getHeaders()).connectTimeout(5000).readTimeout(5000).bytes();
        return data.length == 0 ? null : data;
    }

    public static byte[] getStreams(String channelId) {
        return sendRequest(channelId);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent());
        return headers;
    }

    /** The platform's own HTTP agent. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return TextUtils.isEmpty(agent) ? "Dalvik/2.1.0 (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")" : agent;
    }

    public static String getDefaultUserAgent() {
        return getUserAgent();
    }

    public static String apiUserAgent() {
        return getUserAgent();
    }

    public static String requestUserAgent() {
        return getUserAgent();
    }

    public static String cookieUserAgent() {
        return getUserAgent();
    }

    public static String browserUserAgent() {
        return BROWSER_UA;
    }

    public static String getBrowserUserAgent() {
        return BROWSER_UA;
    }

    public static String getWebUserAgent() {
        return MOBILE_UA;
    }

    public static String getHuyaUserAgent() {
        return MOBILE_UA;
    }

    public static String getZhanqiUserAgent() {
        return MOBILE_UA;
    }

    /** Calls the method of that name and arity on the class (static when target is null). */
    public static Object invokeMethod(Object target, Class<?> cls, String name, Object[] args) throws Exception {
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
