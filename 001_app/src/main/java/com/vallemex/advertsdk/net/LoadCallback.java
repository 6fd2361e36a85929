package com.vallemex.advertsdk.net;

import com.vallemex.advertsdk.abc.AdController;

/** Hands a loaded ad, or the error that stopped it, back to its ad container. */
public class LoadCallback implements AdLoadListener<AdInfo2> {

    public final AdController container;

    public LoadCallback(AdController container) {
        this.container = container;
    }

    @Override
    public void onSuccess(AdInfo2 result) {
        container.onAdResult(result);
    }

    @Override
    public void onError(Exception e) {
        container.onError(e);
    }
}
