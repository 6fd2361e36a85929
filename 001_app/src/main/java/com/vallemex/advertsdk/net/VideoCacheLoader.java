package com.vallemex.advertsdk.net;

/** Loads a video ad: the player streams it from its address. */
public class VideoCacheLoader extends BaseAdLoader<AdInfo2> {

    @Override
    public AdInfo2 loadAd(AdRecord adModel, AdLoadListener<AdInfo2> listener) {
        return new AdInfo2(adModel);
    }
}
