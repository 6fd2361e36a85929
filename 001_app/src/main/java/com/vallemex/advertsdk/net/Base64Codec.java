package com.vallemex.advertsdk.net;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the SDK's missing codec behind its hidden strings (StringTable). It does NOT
 * decode: decode returns the input's bytes unchanged.
 */
public final class Base64Codec {

    public static byte[] decode(String str, int flags) {
        return str == null ? new byte[0] : str.getBytes(StandardCharsets.UTF_8);
    }
}
