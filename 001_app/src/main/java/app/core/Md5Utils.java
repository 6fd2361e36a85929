/*
 * Computes MD5 digests as hex strings through TextCodec.toHex, returning "" when hashing throws;
 * md5String encodes text with the platform default charset.
 */
package app.core;

import java.security.MessageDigest;

/**
 * MD5 工具类
 */
public class Md5Utils {
    public static String md5String(String source) {
        return md5Hex(source.getBytes());
    }

    public static String md5Hex(byte[] data) {
        String output = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            output = TextCodec.toHex(digest.digest());
        } catch (Throwable e) {
            // ignore
        }
        return output;
    }
}
