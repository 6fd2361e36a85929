package com.vallemex.advertsdk.net;

/** The SDK's version, sent with its requests. */
public final class SdkConstants {
    public static final int versionCode = 1;
}
