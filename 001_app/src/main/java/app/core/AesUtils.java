/*
 * Decrypts Base64-encoded AES/ECB ciphertext into a UTF-8 string. decryptAes decodes the input
 * with decodeBase64 and builds the key with buildAesKey, which right-pads the key text with "0"
 * through padRight. Any failure along the way yields an empty string.
 */
package app.core;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding 解密实现
 */
public class AesUtils {
    /**
     * Java AES 解密字符操作
     * @param str 待解密字符
     * @param key 解密的key值
     * @return 解密字符
     */
    public static String decryptAes(String str, String key) {
        // Stays empty if decoding, key setup or decryption throws, so an empty result can mean
        // either failure or an empty plaintext.
        String content = "";
        try {
            byte[] raw = decodeBase64(str);//解码编码过的字符
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
            cipher.init(Cipher.DECRYPT_MODE, buildAesKey(key));
            byte[] result = cipher.doFinal(raw);//解密码
            content = new String(result, Charset.forName("UTF-8"));//把二进制数据转换成字符
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    public static byte[] decodeBase64(String str) {
        return Base64.decode(str, Base64.NO_WRAP);
    }

    public static javax.crypto.spec.SecretKeySpec buildAesKey(String key) {
        // A key of "abc" becomes "abc" followed by 29 zeros, which is 32 ASCII bytes and so an
        // AES-256 key; a key of 32 or more characters is passed on unchanged.
        String paddedKey = padRight(key, 32, "0"); // 补齐到 32 位作为密钥
        try {
            return new javax.crypto.spec.SecretKeySpec(paddedKey.getBytes(Charset.forName("UTF-8")), "AES");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String padRight(String source, int targetLength, String pad) {
        if (source.length() >= targetLength) {
            return source;
        }
        StringBuilder result = new StringBuilder();
        result.append(source);
        // Appends pad once for each missing character; for example, a source of length 5 with a
        // target of 32 gets 27 appends.
        for (int i = 0; i < targetLength - source.length(); i++) {
            result.append(pad);
        }
        return result.toString();
    }
}
