/*
 * Small static string helpers for blank checks, matching against candidates, Base64 decoding and
 * hex formatting of bytes.
 */
package app.core;

import android.text.TextUtils;
import android.util.Base64;

public class TextCodec {
    public static String nullToEmpty(String string) {
        // Whitespace-only input also becomes "", so "  " returns "".
        return isBlank(string) ? "" : string;
    }

    public static boolean isBlank(String string) {
        return string == null || string.trim().length() == 0;
    }

    public static boolean equalsAny(String string, String... candidates) {
        // Null or empty input, or no candidates, returns false.
        if (!TextUtils.isEmpty(string) && candidates.length > 0) {
            for (String candidate : candidates) {
                if (TextUtils.equals(candidate, string)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static String decodeBase64(String encoded) {
        if (isBlank(encoded)) {
            return "";
        }
        // Flag 0 is Base64.DEFAULT; the decoded bytes become text in the platform's default
        // charset.
        return new String(Base64.decode(encoded, 0));
    }

    public static String toHex(byte[] bytes) {
        return toHexWithSeparator(bytes, null);
    }

    public static String toHexWithSeparator(byte[] data, String separator) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            // 先对 Byte 做 &0xff 运算
            String s = Integer.toHexString(b & 0xff);
            // Pads each byte to two digits: byte 10 gives "0a" and byte -1 gives "ff".
            if (s.length() == 1) sb.append('0');
            sb.append(s);
            if (separator != null) {
                sb.append(separator);
            }
        }
        // Strips the separator after the last byte: {10, -1} with ":" builds "0a:ff:" and returns
        // "0a:ff".
        return separator == null || data.length == 0 ?
                sb.toString() : sb.substring(0, sb.lastIndexOf(separator));
    }

}
