package com.vallemex.advertsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallemex.advertsdk.core.external.IAdContainer;
import com.vallemex.advertsdk.net.AdRequest;
import com.vallemex.advertsdk.net.VideoImageAdContainer;

/** The ad SDK's entry: its main-thread handler and the ad containers it makes. */
public final class KkAdManager {

    private static final KkAdManager INSTANCE = new KkAdManager();

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static KkAdManager getInstance() {
        return INSTANCE;
    }

    /** A full-screen image or video ad slot. */
    public IAdContainer createFullScreenAdContainer(Context context) {
        return new VideoImageAdContainer(context, AdRequest.FULL_SCREEN);
    }
}
