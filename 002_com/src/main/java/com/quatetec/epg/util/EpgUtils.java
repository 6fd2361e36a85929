package com.quatetec.epg.util;

import android.content.Context;
import android.text.TextUtils;

import com.quatetec.epg.config.EpgConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

public class EpgUtils {

    public static long currentTimeMillis(Context context) {
        return System.currentTimeMillis();
    }

    /**
     * Reads an asset of the module's context as UTF-8 text, unzipping it first when gzip is set.
     */
    public static String readAsset(String name, boolean gzip) throws IOException {
        InputStream in = EpgStore.getContext().getAssets().open(name);
        try {
            if (gzip) in = new GZIPInputStream(in);
            return new String(readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * The encoded strings are not decoded here: each one is a key of the EpgConfig settings, whose
     * value replaces it; a string with no setting is returned as it is.
     */
    public static String decode(String str) {
        return EpgConfig.get(str, str);
    }

    public static String userAgent() {
        String agent = System.getProperty("http.agent");
        return TextUtils.isEmpty(agent) ? "Mozilla/5.0 (Linux; Android)" : agent;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
