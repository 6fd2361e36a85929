package com.vallemex.advertsdk.net;

/** Told when binding or showing an ad view fails. */
public interface AdViewListener {

    void onError(Throwable e);
}
