/*
 * Tracks an in-memory decoder value and a per-stream type, and persists them through
 * DecoderSettings. loadType reads the stored value for a stream id, and the select and toggle
 * methods change the in-memory pair. The save methods write a global decoder or a per-stream entry
 * only when the mode lies in 0..3. The decoder starts at 0 and the type at 1 until loadType or a
 * select method changes them.
 */
package com.quatetec.plugin.decoder;

import android.content.Context;
import android.text.TextUtils;

import com.quatetec.plugin.utils.PluginLogger;

public class DecoderController {

    private static final String TAG = "b";

    public static final int DEFAULT_MODE = 0;

    private final DecoderSettings settings;
    private int decoder = DEFAULT_MODE;
    private int type = 1;

    public DecoderController(Context context) {
        settings = new DecoderSettings(context);
    }

    /**
     * 加载了流的时候，还需要加载流对应的解码器配置
     * 如果该流之前设置过，则根据类型获取到解码器配置，如果没有设置过，还是使用默认的解码器
     */
    public void loadType(String streamId) {
        // An empty or null id leaves the current type unchanged; an id with no stored entry yields
        // the saved global decoder, which is 1 if none was saved.
        if (!TextUtils.isEmpty(streamId)) {
            type = settings.getDecoderForType(streamId);
        }
    }

    public int getType() {
        return type;
    }

    public int getSavedDecoder() {
        return settings.getDecoder();
    }

    public boolean isDecodeConfigured() {
        return settings.isDecodeConfigured();
    }

    public void toggleDecoder() {
        // Flips between 0 and 1 only, so a decoder of 3 also becomes 0.
        decoder = decoder == 0 ? 1 : 0;
        PluginLogger.d(TAG, "switchAnotherDecoder, decoder: " + decoder + ", type: " + type);
    }

    public void selectFirstMode() {
        decoder = 1;
        type = 1;
    }

    public void selectSecondMode() {
        type = 2;
    }

    public void selectThirdMode() {
        decoder = 3;
        type = 3;
    }

    public void resetMode() {
        decoder = DEFAULT_MODE;
        type = DEFAULT_MODE;
    }

    public void saveDecoder(int mode) {
        if (!isInvalidMode(mode)) {
            settings.setDecoder(mode);
        }
    }

    public int getDecoder() {
        return decoder;
    }

    public void saveDecoderType(String streamId, int value) {
        // Both checks must pass; an out-of-range value such as 4 or -1 is dropped without any
        // report.
        if (!TextUtils.isEmpty(streamId) && !isInvalidMode(value)) {
            settings.updateDecoderType(streamId, value);
        }
    }

    public static boolean isInvalidMode(int mode) {
        // Valid modes are 0 to 3 inclusive.
        return mode < 0 || mode > 3;
    }
}
