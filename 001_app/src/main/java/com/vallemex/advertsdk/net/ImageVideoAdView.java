/*
 * Ad container for image and video resources. initContainer registers a ViewReleaser for each of
 * AdLoaderType.IMAGE and VIDEO, pairing a FloatAdView with the matching holder and binder. Ad type
 * 2 also gets a 5000 ms timeout. setParentView only defers to BaseAdContainer.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.view.ViewGroup;

import com.vallemex.advertsdk.core.external.IAdContainer;

public class ImageVideoAdView extends BaseAdContainer {

    public ImageVideoAdView(Context context, AdRequest adType, int adId) {
        super(context, adType, adId);
    }

    @Override
    public void initContainer() {
        if (adType == 2) {
            setTimeOut(5000L);
        }
        // Each resource type gets its own FloatAdView instance, so image and video views are never
        // shared.
        ViewReleaser<FloatAdView, ImageAdHolder, ImageAdRenderer> imageReleaser = new ViewReleaser<>(new FloatAdView(),
                new ImageAdHolder(), new ImageAdRenderer());
        ViewReleaser<FloatAdView, VideoCacheLoader, VideoAdBinder> videoReleaser = new ViewReleaser<>(new FloatAdView(),
                new VideoCacheLoader(), new VideoAdBinder());
        putLoader(AdLoaderType.IMAGE, imageReleaser);
        putLoader(AdLoaderType.VIDEO, videoReleaser);
    }

    @Override
    public IAdContainer setParentView(ViewGroup container) {
        return super.setParentView(container);
    }
}
