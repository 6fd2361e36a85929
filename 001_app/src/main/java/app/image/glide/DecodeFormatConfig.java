/*
 * Holds one shared decode format: DEFAULT until refreshDecodeFormat runs, then PREFER_RGB_565 on
 * legacy devices and DEFAULT otherwise.
 */
package app.image.glide;

import com.bumptech.glide.load.DecodeFormat;

import app.core.DeviceInfo;

public class DecodeFormatConfig {
    public static DecodeFormat decodeFormat = DecodeFormat.DEFAULT;

    public static void refreshDecodeFormat() {
        if (DeviceInfo.isLegacyDevice()) {
            decodeFormat = DecodeFormat.PREFER_RGB_565;
        } else {
            decodeFormat = DecodeFormat.DEFAULT;
        }
    }
}
