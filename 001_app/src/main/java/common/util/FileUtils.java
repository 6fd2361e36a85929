package common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

import app.core.TextCodec;

/**
 * File helpers of the download code.
 */
public class FileUtils {

    /** Hex MD5 of the file's bytes, or null when it can't be read. */
    public static String md5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            return TextCodec.toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }
}
