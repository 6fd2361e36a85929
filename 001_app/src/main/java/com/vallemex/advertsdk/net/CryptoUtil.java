/*
 * Byte-level encryption helpers that read their keys from the shared HttpClientManager config on
 * every call, so a changed config applies from the next call on. Two symmetric methods encrypt and
 * decrypt with the primary key, and another decrypts with the alternate key. The hybrid method
 * encrypts a payload with a symmetric key and wraps that key with an RSA public key. hexToBytes
 * turns each hex key string into raw key bytes.
 */
package com.vallemex.advertsdk.net;

import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    /**
     * Inverse of encryptAes: both build the cipher and key spec the same way from primaryKeyHex,
     * so data only round-trips while that key stays unchanged.
     */
    public static byte[] decryptAes(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] keyBytes = hexToBytes(HttpClientManager.getInstance().config.primaryKeyHex);
        Cipher cipher = Cipher.getInstance(StringDecoder.decode("", ""));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, StringDecoder.decode("", "")));
        return cipher.doFinal(data);
    }

    public static byte[] encryptAes(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] keyBytes = hexToBytes(HttpClientManager.getInstance().config.primaryKeyHex);
        Cipher cipher = Cipher.getInstance(StringDecoder.decode("", ""));
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, StringDecoder.decode("", "")));
        return cipher.doFinal(data);
    }

    /**
     * Encrypts the data with the symmetric key and prepends that key, encrypted with the RSA public key.
     */
    public static byte[] encryptHybridRsa(byte[] data) throws Exception {
        AppConfig appConfig = HttpClientManager.getInstance().config;
        String aesKeyHex = appConfig.aesKeyHex;
        byte[] aesKeyBytes = hexToBytes(aesKeyHex);

        Cipher aesCipher = Cipher.getInstance(StringDecoder.decode("", ""));
        aesCipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKeyBytes, StringDecoder.decode("", "")));
        byte[] encryptedData = aesCipher.doFinal(data);

        // The key bytes are decoded again from the same hex, so the RSA step wraps exactly the key
        // used for the payload above.
        byte[] plainAesKey = hexToBytes(aesKeyHex);

        RSAPublicKey publicKey;
        String base64Key = appConfig.rsaPublicKeyBase64;
        try {
            byte[] keyBytes = Base64.decode(base64Key, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(StringDecoder.decode("", ""));
            publicKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
        }catch (NoSuchAlgorithmException e) {
            throw new Exception(StringDecoder.decode("", ""));
        } catch (InvalidKeySpecException e) {
            throw new Exception(StringDecoder.decode("", ""));
        } catch (NullPointerException e) {
            throw new Exception(StringDecoder.decode("", ""));
        }
        Cipher rsaCipher = Cipher.getInstance(StringDecoder.decode("", ""));
        rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // RSA output is as long as the key modulus, for example 256 bytes for a 2048-bit key,
        // which lets a receiver split the merged array at that length.
        byte[] encryptedAesKey = rsaCipher.doFinal(plainAesKey);
        if (encryptedData != null) {
            // The wrapped key comes first and the ciphertext follows. With a 256-byte wrapped key
            // and 48 bytes of ciphertext the result is 304 bytes, and the ciphertext starts at
            // index 256.
            byte[] mergedData = new byte[encryptedAesKey.length + encryptedData.length];
            System.arraycopy(encryptedAesKey, 0, mergedData, 0, encryptedAesKey.length);
            System.arraycopy(encryptedData, 0, mergedData, encryptedAesKey.length, encryptedData.length);
            return mergedData;
        }
        throw new Exception(StringDecoder.decode("", ""));
    }

    /**
     * Reads two hex digits per byte, in either case. Null input, or input shorter than two
     * characters, yields an empty array. An odd trailing digit is ignored, and a non-hex pair
     * throws NumberFormatException. For example, "ff10" gives {-1, 16} and "0aF" gives {10}.
     */
    public static byte[] hexToBytes(String hexStr) {
        if (hexStr == null || hexStr.length() < 2) {
            return new byte[0];
        }
        String hex = hexStr.toLowerCase();
        int len = hex.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            result[i] = (byte) (Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16) & 0xff);
        }
        return result;
    }

    /**
     * Same cipher setup as decryptAes, but keyed by altKeyHex instead of primaryKeyHex.
     */
    public static byte[] decryptWithAltKey(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] keyBytes = hexToBytes(HttpClientManager.getInstance().config.altKeyHex);
        Cipher cipher = Cipher.getInstance(StringDecoder.decode("", ""));
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, StringDecoder.decode("", "")));
        return cipher.doFinal(data);
    }
}
