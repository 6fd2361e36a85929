/*
 * Fills macro placeholders in ad content with device and session values. parseContent maps decoded
 * keys to a zero, the hashed Android ID, the MD5 of the upper-cased device ID, the session id, the
 * current time in milliseconds and a percent-escaped user agent. It logs the map as JSON, then
 * replaces each key found in the content with its value.
 */
package com.vallemex.advertsdk.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

public class MacroReplacer extends AdSender {


    public MacroReplacer(int adSource) {
        super(adSource);
    }

    @Override
    public String parseContent(String content) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode("", ""), String.valueOf(0));
        params.put(StringDecoder.decode("", ""), AndroidIdProvider.getAndroidId());
        String deviceKey = StringDecoder.decode("", "");
        String deviceId = DeviceInfo.getDeviceId(AppContextHolder.getAppContext());
        // A null or empty device ID maps to an empty string, which the replacement loop later
        // skips.
        params.put(deviceKey, TextUtils.isEmpty(deviceId) ? "" : HashUtils.md5(deviceId.toUpperCase()));
        params.put(StringDecoder.decode("", ""), AppUtils.sessionId);
        params.put(StringDecoder.decode("", ""), String.valueOf(System.currentTimeMillis()));
        String uaKey = StringDecoder.decode("", "");
        String ua = "";
        try {
            // Below KitKat a temporary WebView supplies the user agent and is destroyed right
            // after; from KitKat on the static default is read without creating a view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                WebView webView = new WebView(AppContextHolder.getAppContext());
                ua = webView.getSettings().getUserAgentString();
                webView.destroy();
            } else {
                ua = WebSettings.getDefaultUserAgent(AppContextHolder.getAppContext());
            }
        } catch (Exception e) {
            // On failure ua keeps its empty value, so the escaped value is empty and that macro is
            // left unreplaced.
            AdLogger.error(StringDecoder.decode("", "") + Log.getStackTraceString(e));
        }
        String escapedUa;
        if (ua == null) {
            escapedUa = null;
        } else {
            // Percent-escape the user agent, using %uXXXX for chars above ASCII
            StringBuffer buffer = new StringBuffer();
            int length = ua.length();
            for (int i = 0; i < length; i++) {
                char ch = ua.charAt(i);
                // ASCII letters, digits and the characters * + - / _ . @ are copied unchanged.
                if ('A' <= ch && ch <= 'Z') {
                    buffer.append(ch);
                } else if ('a' <= ch && ch <= 'z') {
                    buffer.append(ch);
                } else if ('0' <= ch && ch <= '9') {
                    buffer.append(ch);
                } else if (ch != '*' && ch != '+' && ch != '-' && ch != '/' && ch != '_'
                        && ch != '.' && ch != '@') {
                    // Other characters up to 0x7f become % plus the HexTable entry for the char;
                    // higher ones become %u plus entries for the high and low bytes, e.g. 0x4E2D
                    // uses indexes 0x4E and 0x2D, so every index stays within 0 to 255.
                    if (ch <= '\u007f') {
                        buffer.append('%');
                        buffer.append(HexTable.HEX_DIGITS[ch]);
                    } else {
                        buffer.append('%');
                        buffer.append('u');
                        buffer.append(HexTable.HEX_DIGITS[ch >>> 8]);
                        buffer.append(HexTable.HEX_DIGITS[ch & 0xff]);
                    }
                } else {
                    buffer.append(ch);
                }
            }
            escapedUa = buffer.toString();
        }
        params.put(uaKey, escapedUa);

        String paramStr = null;
        try {
            // The JSON is only for the debug log; a Gson failure leaves paramStr null and does not
            // stop the replacement below.
            paramStr = GsonProvider.GSON.toJson(params);
        } catch (Exception e) {
            AdLogger.error(Log.getStackTraceString(e));
        }
        AdLogger.debug(StringDecoder.decode("", "") + paramStr);

        String finalContent = content;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with an empty key or value are skipped, leaving that macro unchanged in the
            // content.
            if (TextUtils.isEmpty(entry.getKey()) || TextUtils.isEmpty(entry.getValue())) continue;
            // replaceAll treats each key as a regular expression and each value as a replacement
            // string, so a dollar sign or backslash in a value is interpreted rather than copied.
            finalContent = finalContent.replaceAll(entry.getKey(), entry.getValue());
        }
        return finalContent;
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode("", "");
    }
}
