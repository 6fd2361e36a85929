/*
 * Keeps a global decoder in the "LIVE_CONFIG" store, defaulting to 1, and per-stream overrides
 * keyed by stream id in the "DECODE_CONFIG" store. A stream with no override falls back to the
 * global value.
 */
package com.quatetec.plugin.decoder;

import android.content.Context;

import com.quatetec.plugin.cache.PrefsStore;

class DecoderSettings {

    private PrefsStore decodeConfig;
    private PrefsStore liveConfig;

    DecoderSettings(Context context) {
        liveConfig = new PrefsStore(context, "LIVE_CONFIG");
        decodeConfig = new PrefsStore(context, "DECODE_CONFIG");
    }

    int getDecoderForType(String streamId) {
        int fallback = getDecoder();
        return decodeConfig.getIntOrDefault(streamId, fallback);
    }

    boolean isDecodeConfigured() {
        return decodeConfig.hasEntries();
    }

    int getDecoder() {
        return liveConfig.getIntOrDefault("decoder", 1);
    }

    void setDecoder(int decoderType) {
        liveConfig.putInt("decoder", decoderType);
    }

    void updateDecoderType(String streamId, int decoderType) {
        // Stores only values that differ from the global decoder. With global 1, saving 1 removes
        // the override and saving 2 writes it, so hasEntries reports whether any differing
        // override exists.
        if (decoderType == getDecoder()) {
            decodeConfig.removeKey(streamId);
        } else {
            decodeConfig.putInt(streamId, decoderType);
        }
    }
}
