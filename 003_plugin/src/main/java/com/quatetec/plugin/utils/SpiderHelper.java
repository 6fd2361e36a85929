/*
 * Holds process-wide helpers for the spiders: a stored application Context, a server-time offset
 * kept in the spider_prefs preferences, symmetric cipher wrappers, GMT+08:00 time formatting and a
 * Wi-Fi MAC lookup. setAppContext must run before the preference-based calls. Until then
 * getRegions returns an empty string, saveServerTimeDiff does nothing and currentServerTime falls
 * back to the device clock. The public AES-CBC helpers go through cipherPadded, which forces a
 * 16-byte key, into cipherTransform. The payload helpers use AES-GCM with a hex working key and a
 * base64 layout of ciphertext followed by two 32-byte random blocks.
 */
package com.quatetec.plugin.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SpiderHelper {
    /**
     * Application context shared by every static helper; it stays null until setAppContext is
     * called.
     */
    private static Context appContext = null;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        // Prefers the application context so that the stored reference is not tied to an Activity;
        // a null argument throws a NullPointerException here.
        Context applicationContext = context.getApplicationContext();
        appContext = applicationContext != null ? applicationContext : context;
    }

    public static String getRegions() {
        // Mode 0 opens the private preferences file; the result is empty when the key is unset or
        // no context is stored.
        return appContext != null ? appContext.getSharedPreferences("spider_prefs", 0).getString("regions", "") : "";
    }

    /**
     * Reads the wlan0 MAC address from sysfs through a shell cat. When that yields nothing, or the
     * fixed 02:00:00:00:00:00 value that Android returns when it withholds the real address, it
     * joins NetworkInterface's hardware bytes with colons instead. It returns null when both
     * sources fail.
     */
    private static String readWlanMacAddress() {
        String readLine;
        NetworkInterface networkInterface;
        String str = null;
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            LineNumberReader reader = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            try {
                readLine = reader.readLine();
            } finally {
                // The reader is closed and the process destroyed even when readLine throws.
                reader.close();
                process.destroy();
            }
        } catch (Throwable th) {
            readLine = null;
            th.printStackTrace();
        }
        if (TextUtils.isEmpty(readLine) || "02:00:00:00:00:00".equals(readLine)) {
            try {
                networkInterface = NetworkInterface.getByName("wlan0");
                if (networkInterface != null) {
                    str = StringUtils.join(networkInterface.getHardwareAddress(), ":");
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } else {
            str = readLine;
        }
        return str;
    }

    /**
     * The value is stored as-is, and currentServerTime adds it to the device clock, so it must be
     * server time minus local time in milliseconds. For example, a server at 1,000,500 and a local
     * clock at 1,000,000 means storing 500.
     */
    public static void saveServerTimeDiff(long sourceTime) {
        if (appContext != null) {
            appContext.getSharedPreferences("spider_prefs", 0).edit().putLong("diff_server_time", sourceTime).apply();
        }
    }

    /**
     * AES-CBC with PKCS7 padding: the key is cut or zero-padded to 16 bytes, and the third
     * argument is passed as the IV.
     */
    public static byte[] aesEncryptPkcs7(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        return cipherPadded(bArr, bArr2, bArr3, Cipher.ENCRYPT_MODE, "AES", "CBC", "PKCS7Padding");
    }

    /**
     * The same 16-byte key rule applies, decrypting with PKCS5 padding.
     */
    public static byte[] aesDecryptPkcs5(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        return cipherPadded(bArr, bArr2, bArr3, Cipher.DECRYPT_MODE, "AES", "CBC", "PKCS5Padding");
    }

    /**
     * Triple-DES in ECB mode with no IV; the key goes through unchanged, without the 16-byte
     * adjustment that the AES helpers apply.
     */
    public static byte[] desDecryptEcb(byte[] data, byte[] key) {
        return cipherTransform(data, key, null, Cipher.DECRYPT_MODE, "DESede", "ECB", "PKCS5Padding");
    }

    public static long currentServerTime() {
        // The offset is used only when the key exists, so an unset offset and a stored 0 both give
        // the plain device clock.
        boolean hasDiff = appContext != null ? appContext.getSharedPreferences("spider_prefs", 0).contains("diff_server_time") : false;
        long sourceTime;
        if (hasDiff) {
            sourceTime = (appContext != null ? appContext.getSharedPreferences("spider_prefs", 0).getLong("diff_server_time", 0) : 0) + System.currentTimeMillis();
        } else {
            sourceTime = System.currentTimeMillis();
        }
        return  sourceTime;
    }

    /**
     * Builds the algorithm/mode/padding name, initialises with an IV only when one is given, and
     * returns doFinal's output. Null data or key gives null, and any failure prints the stack
     * trace and also gives null.
     */
    private static byte[] cipherTransform(byte[] data, byte[] key, byte[] ivBytes, int mode, String algorithm, String cipherMode, String padding) {
        byte[] bArr = null;
        if (!(data == null || key == null)) {
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, algorithm);
                Cipher instance = Cipher.getInstance(String.format("%s/%s/%s", new Object[]{algorithm, cipherMode, padding}));
                if (ivBytes == null) {
                    instance.init(mode, secretKeySpec);
                } else {
                    instance.init(mode, secretKeySpec, new IvParameterSpec(ivBytes));
                }
                bArr = instance.doFinal(data);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return bArr;
    }

    /**
     * With no padding, the input length must be a multiple of 16; otherwise doFinal fails and null
     * comes back.
     */
    public static byte[] aesDecryptNoPadding(byte[] bArr, byte[] bArr2, byte[] bArr3) {
        return cipherPadded(bArr, bArr2, bArr3, Cipher.DECRYPT_MODE, "AES", "CBC", "NoPadding");
    }

    /**
     * Empty input is returned unchanged, and on API levels below 21 the result is null. Otherwise
     * the UTF-8 bytes are encrypted with AES-GCM under the hex-decoded working key, with 32 fresh
     * random bytes as the IV and 32 more as associated data, and base64(ciphertext|iv|aad) is
     * returned. For example, a 10-byte text gives 10 + 16 tag bytes, so 26 + 32 + 32 = 90 bytes
     * before base64.
     */
    public static String encryptPayload(String rawText) throws DecoderException, UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String str = null;
        if (!TextUtils.isEmpty(rawText)) {
            if (Build.VERSION.SDK_INT < 21) {
                rawText = str;
            } else {
                String workingKey = "YOUR_WORKING_KEY_HEX";
                if (TextUtils.isEmpty(workingKey)) {
                    throw new IllegalArgumentException("workingKey is null");
                }
                byte[] salt = new byte[32];
                new SecureRandom().nextBytes(salt);
                byte[] iv = new byte[32];
                new SecureRandom().nextBytes(iv);
                byte[] cipherBytes = gcmCipher(rawText.getBytes("utf-8"), Hex.decodeHex(workingKey.toCharArray()), salt, iv, 1);
                ByteBuffer allocate = ByteBuffer.allocate((cipherBytes.length + salt.length) + iv.length);
                allocate.put(cipherBytes);
                allocate.put(salt);
                allocate.put(iv);
                rawText = new String(Base64.encodeBase64(allocate.array()));
            }
        }
        return rawText;
    }

    /**
     * Reverses encryptPayload: the last 64 decoded bytes split into the IV and the associated
     * data, and everything before them is the ciphertext. On API levels below 21 the result is
     * null, and empty input comes back unchanged. Decoded input shorter than 64 bytes gives a
     * negative array size and throws.
     */
    public static String decryptPayload(String encryptedText) throws DecoderException, UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String str = null;
        if (Build.VERSION.SDK_INT < 21) {
            encryptedText = str;
        } else if (!TextUtils.isEmpty(encryptedText)) {
            String workingKey = "YOUR_WORKING_KEY_HEX";
            if (TextUtils.isEmpty(workingKey)) {
                throw new IllegalArgumentException("workingKey is null");
            }
            ByteBuffer wrap = ByteBuffer.wrap(Base64.decodeBase64(encryptedText));
            byte[] cipherPart = new byte[((wrap.limit() - 32) - 32)];
            byte[] saltPart = new byte[32];
            byte[] ivPart = new byte[32];
            wrap.get(cipherPart);
            wrap.get(saltPart);
            wrap.get(ivPart);
            List<byte[]> parts = Arrays.asList(new byte[][]{cipherPart, saltPart, ivPart});
            encryptedText = new String(gcmCipher(parts.get(0), Hex.decodeHex(workingKey.toCharArray()), parts.get(1), parts.get(2), Cipher.DECRYPT_MODE), "utf-8");
        }
        return encryptedText;
    }
    /**
     * 格式化日期时间（GMT+08:00）
     */
    public static String formatTime(long timePeer, String sFormat) {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat(sFormat, Locale.CHINA);
        TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
        dateFormat.setTimeZone(timeZone);
        return dateFormat.format(new Date(timePeer));
    }

    /**
     * Parses in GMT+08:00 and returns epoch milliseconds, or 0 when the text does not fit the
     * pattern or is null.
     */
    public static long parseTime(String text, String format) {
        long result = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.CHINA);
            TimeZone timeZone = TimeZone.getTimeZone("GMT+08:00");
            dateFormat.setTimeZone(timeZone);
            result = dateFormat.parse(text).getTime();
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * Null data or a null key gives null. A key of exactly 16 bytes is used as-is; otherwise its
     * bytes are copied into 16, so a 10-byte key gets 6 trailing zeros and a 24-byte key loses its
     * last 8.
     */
    private static byte[] cipherPadded(byte[] bArr, byte[] input, byte[] ivBytes, int mode, String algorithm, String cipherMode, String padding) {
        byte[] bArr2 = null;
        if (!(bArr == null || input == null)) {
            if (input.length == 16) {
                bArr2 = input;
            } else {
                // pad or truncate the key to 16 bytes
                bArr2 = new byte[16];
                int i = 0;
                while (i < bArr2.length) {
                    bArr2[i] = i < input.length ? input[i] : (byte) 0;
                    i++;
                }
            }
            bArr2 = cipherTransform(bArr, bArr2, ivBytes, mode, algorithm, cipherMode, padding);
        }
        return bArr2;
    }

    /**
     * Runs AES-GCM with a 128-bit tag. The fourth argument is fed in as associated data before
     * doFinal, so decryption needs the same bytes or fails authentication. Below API 21, a plain
     * IvParameterSpec carries the IV.
     */
    @RequiresApi(api = 19)
    private static byte[] gcmCipher(byte[] data, byte[] key, byte[] iv, byte[] aad, int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher instance = Cipher.getInstance("AES/GCM/NoPadding");
        instance.init(mode, new SecretKeySpec(key, "AES"), Build.VERSION.SDK_INT < 21 ? new IvParameterSpec(iv, 0, iv.length) : new GCMParameterSpec(128, iv, 0, iv.length));
        instance.updateAAD(aad);
        return instance.doFinal(data);
    }

    /**
     * Both bounds use yyyyMMddHHmmss in GMT+08:00; the start is inclusive and the end exclusive.
     * An unparsable bound becomes 0, so a bad end always gives false and a bad start leaves only
     * the end check.
     */
    public static boolean isWithinPeriod(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }
        long currentTime = SpiderHelper.currentServerTime();
        return currentTime >= SpiderHelper.parseTime(startTime, "yyyyMMddHHmmss") && currentTime < SpiderHelper.parseTime(endTime, "yyyyMMddHHmmss");
    }

    /**
     * Picks a MAC source by API level. Below 23 it tries WifiManager and falls back to
     * readWlanMacAddress when the result is empty or the fixed 02:00:00:00:00:00 value; exactly 23
     * goes straight to readWlanMacAddress; above 23 it reads wlan0's hardware address. The result
     * is lowercase hex without colons, so AA:BB:CC:00:11:22 becomes aabbcc001122, or an empty
     * string when nothing is found.
     */
    public static String getMacAddress2(Context context) {
        String str = null;
        if (Build.VERSION.SDK_INT < 23) {
            try {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService("wifi");
                if (wifiManager != null) {
                    str = wifiManager.getConnectionInfo().getMacAddress();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            if (TextUtils.isEmpty(str) || "02:00:00:00:00:00".equals(str)) {
                str = readWlanMacAddress();
            }
        } else if (Build.VERSION.SDK_INT == 23) {
            str = readWlanMacAddress();
        } else {
            try {
                NetworkInterface byName = NetworkInterface.getByName("wlan0");
                if (byName != null) {
                    str = StringUtils.join(byName.getHardwareAddress(), ":");
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return TextUtils.isEmpty(str) ? "" : str.replaceAll(":", "").toLowerCase();
    }
}
