package app.image.glide;

import app.core.DeviceInfo;

public class DecodeFormatConfig {
    /**
     * Stays DEFAULT until refreshDecodeFormat runs, and each run overwrites it either way.
     */
    public static d.b.a.p.b_2 decodeFormat = d.b.a.p.b_2.DEFAULT;

    public static void refreshDecodeFormat() {
        if (DeviceInfo.isLegacyDevice()) {
            decodeFormat = d.b.a.p.b_2.PREFER_RGB_565;
        } else {
            decodeFormat = d.b.a.p.b_2.DEFAULT;
        }
    }
}
