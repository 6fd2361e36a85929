package com.quatetec.plugin.decoder;

/**
 * Decoder choices, by ordinal (LivePlayController.switchDecoderMode): the system player, the
 * hardware decoder, the software decoder, and AUTO which keeps the current decoder.
 */
public enum DecoderType {
    SYSTEM,
    HARDWARE,
    SOFTWARE,
    AUTO
}
