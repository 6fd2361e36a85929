package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import api.live.Advertisement;

import app.image.glide.GlideImageLoader;

/** The right-key ad panel: shows the ad's image (RightAdType url) at the right of the screen. */
public class KeyRightView extends ImageView {

    public KeyRightView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void bindAd(Advertisement.RightAd ad) {
        if (ad == null || ad.getAdtype() == null) {
            return;
        }
        setTag(ad.getCode());
        GlideImageLoader.loadSimple(getContext(), ad.getAdtype().getUrl(), this);
    }
}
