package com.vallemex.advertsdk.net;

/** Told the server time carried by each API response. */
public interface TimeCallback {
    void onTick(long time);
}
