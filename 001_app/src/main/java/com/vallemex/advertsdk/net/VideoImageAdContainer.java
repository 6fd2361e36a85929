/*
 * Ad controller that registers a video loader and an image loader, each with its own DefaultAdView
 * container, and sets a timeout of 5000.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.view.ViewGroup;

import com.vallemex.advertsdk.abc.AdController;
import com.vallemex.advertsdk.core.external.IAdContainer;

public class VideoImageAdContainer extends AdController {

    public VideoImageAdContainer(Context context, AdRequest adRequest) {
        super(context, adRequest, 2);
    }

    @Override
    public void initContainer() {
        setTimeOut(5000L);
        //video and image use the same container view
        putLoader(AdLoaderType.VIDEO, new ViewReleaser(new DefaultAdView(), new VideoCacheLoader(), new VideoAdBinder()));
        putLoader(AdLoaderType.IMAGE, new ViewReleaser(new DefaultAdView(), new ImageAdHolder(), new ImageAdRenderer()));
    }

    @Override
    public IAdContainer setParentView(ViewGroup parentView) {
        // Returns this so the call can be chained through the IAdContainer type.
        super.setParentView(parentView);
        return this;
    }
}
