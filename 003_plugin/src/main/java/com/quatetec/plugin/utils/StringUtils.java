package com.quatetec.plugin.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * String helpers of the plugin. The strings the plugin hides from a reader (constant URLs,
 * the channel-list address, the encoded assets) stay as they are: decode, decodeBase64,
 * decodeData and buildUrl hand their argument back unchanged. base64ToText decodes Base64 that
 * a site's response carries.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    /** Hidden string: kept as it is. */
    public static String decode(String s) {
        return s;
    }

    /** Hidden string: kept as it is. */
    public static String decodeBase64(String s) {
        return s;
    }

    /** Hidden asset content: kept as it is. */
    public static String decodeData(String s) {
        return s;
    }

    /** Hidden address: kept as it is. */
    public static String buildUrl(String s) {
        return s;
    }

    /** Base64 text from a response, decoded as UTF-8. */
    public static String base64ToText(String base64) {
        if (TextUtils.isEmpty(base64)) return "";
        try {
            return new String(Base64.decode(base64, Base64.DEFAULT), "UTF-8");
        } catch (Throwable t) {
            return "";
        }
    }

    /** The given group of the first match, or "" when nothing matches. */
    public static String extractGroup(String text, String regex, int group) {
        if (text == null) return "";
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group(group) : "";
    }

    public static String matchGroup(String text, String regex, int group) {
        return extractGroup(text, regex, group);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes. */
    public static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Throwable t) {
            return "";
        }
    }

    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Throwable t) {
            return s;
        }
    }

    /** Bytes as two-digit hex joined by the separator (MAC address form). */
    public static String join(byte[] bytes, String separator) {
        if (bytes == null) return null;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(String.format("%02x", bytes[i] & 0xff));
        }
        return sb.toString();
    }

    public static String readData(String assetName, boolean gzip) {
        return readAsset(assetName, gzip);
    }

    /** An asset of the host app as text, gunzipped when gzip is set; "" when it can't be read. */
    public static String readAsset(String assetName, boolean gzip) {
        Context context = SpiderHelper.getAppContext();
        if (context == null) return "";
        try (InputStream raw = context.getAssets().open(assetName);
             InputStream in = gzip ? new GZIPInputStream(raw) : raw) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Throwable t) {
            return "";
        }
    }
}
