package com.vallemex.advertsdk.net;

/**
 * Stand-in for the SDK's missing string decoder. It does NOT decode: decode returns its input
 * unchanged, so the SDK's hidden strings stay hidden.
 */
public final class StringDecoder {

    public static String decode(String str, String key) {
        return str;
    }
}
