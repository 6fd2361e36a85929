package lib.utils;

import app.core.Md5Utils;

public class FileUtils {

    /**
     * Hex MD5 of the text, used as a session / cache key.
     */
    public static String hash(String text) {
        return Md5Utils.md5String(text == null ? "" : text);
    }
}
