package com.vallemex.advertsdk.net;

import com.vallemex.advertsdk.core.external.ScreenSaverModel;

/** The screensaver's host-side listeners, which the host app hands in, and its pending image. */
public class DefaultAdManager {

    public static final DefaultAdManager instance = new DefaultAdManager();

    public PageListener listener;

    public ScreenSaverListener screenSaverListener;

    public String pendingImage;

    /** Told when the screensaver page closes or fails. */
    public interface PageListener {
        void onPageFinish();

        void onFailed(Throwable e);
    }

    /** Told which screensaver item shows and which one is clicked. */
    public interface ScreenSaverListener {
        void onPageChanged(ScreenSaverModel.ItemModel item, int position);

        void onPageClick(ScreenSaverModel.ItemModel item, int position);
    }
}
