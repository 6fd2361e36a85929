package com.vallemex.advertsdk.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    public static String md5(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode("", ""));
            digest.reset();
            byte[] digestBytes = digest.digest(input.getBytes(StandardCharsets.UTF_8));
            return toHex(digestBytes);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    public static String toHex(byte[] array) {
        StringBuilder builder = new StringBuilder();
        for (byte b : array) {
            int value = (b < 0) ? (256 + b) : b;
            if (value < 16) {
                builder.append(StringDecoder.decode("", ""));
            }
            builder.append(Integer.toHexString(value));
        }
        return builder.toString();
    }

    public static String fileMd5(File file) {
        byte[] digestBytes = null;
        DigestInputStream dis = null;
        try {
            if (file != null) {
                FileInputStream fis = new FileInputStream(file);
                MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode("", ""));
                dis = new DigestInputStream(fis, digest);
                byte[] buffer = new byte[256 * 1024];
                while (dis.read(buffer) > 0) ;
                digestBytes = dis.getMessageDigest().digest();
            }
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return digestBytes == null ? null : toHex(digestBytes);
    }
}
