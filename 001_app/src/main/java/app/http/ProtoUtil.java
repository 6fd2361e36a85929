/*
 * Converts between Base64 text and protobuf messages carried in a Common.Respone envelope whose
 * data field is an Any; every decode failure yields null rather than throwing.
 */
package app.http;

import android.text.TextUtils;
import android.util.Base64;

import api.Common;

import com.google.protobuf.Any;
import com.google.protobuf.Message;

public class ProtoUtil {

    public static String encodeBase64(byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            // Base64.DEFAULT wraps the output with line breaks; null or empty input yields an
            // empty string.
            return Base64.encodeToString(bytes, Base64.DEFAULT);
        }
        return "";
    }

    public static <T extends Message> T parseResponse(Class<T> type, byte[] bytes) {
        if (bytes != null && bytes.length > 0) {
            try {
                Common.Respone respone = Common.Respone.parseFrom(bytes);
                Any data = respone.getData();
                // unpack throws when the Any holds a different message type, and the catch turns
                // that into null.
                return data.unpack(type);
            } catch (Exception ignored) { }
        }
        return null;
    }

    public static <T extends Message> T decodeBase64Proto(Class<T> type, String value) {
        if (TextUtils.isEmpty(value)) return null;
        try {
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            return parseResponse(type, bytes);
        } catch (Exception ignored) { }
        return null;
    }
}
