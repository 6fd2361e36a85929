package com.quatetec.tvsdk.plugin;

/**
 * The decoder the host offers: the system player, ijk with hardware decoding, ijk with software
 * decoding. The ordinals match the plugin's DecoderType.
 */
public enum DecoderMode {
    DECODER_SYSTEM(0),
    DECODER_HARDWARE(1),
    DECODER_SOFTWARE(2);

    private final int value;

    DecoderMode(int value) {
        this.value = value;
    }

    public int toInt() {
        return value;
    }

    /** The mode of that number; DECODER_SYSTEM for an unknown one. */
    public static DecoderMode valueOf(int value) {
        for (DecoderMode mode : values()) {
            if (mode.value == value) return mode;
        }
        return DECODER_SYSTEM;
    }
}
