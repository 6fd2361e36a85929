/*
 * Shows an advertising image from a channel's PinDao as a banner anchored to the bottom of a
 * FrameLayout. attachTo empties the container and inserts the banner with a placeholder height of
 * 1 pixel; bindAd then sizes, reveals and loads it, or hides it. The last loaded URL is kept in
 * the view's tag_url_view tag, so binding the same image again does nothing.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import api.live.Channel;

import app.image.glide.GlideImageLoader;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

public class ShopBannerView extends ImageView {
    public ShopBannerView(Context context) {
        super(context);
    }

    public ShopBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ShopBannerView attachTo(FrameLayout layout) {
        if (layout == null) {
            return null;
        }
        // Clearing first leaves the banner as the container's only child.
        layout.removeAllViews();
        ShopBannerView shopBannerView = new ShopBannerView(layout.getContext());
        shopBannerView.setScaleType(ScaleType.FIT_XY);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layout.addView(shopBannerView, params);
        return shopBannerView;
    }

    public void bindAd(Channel.PinDao pinDao) {
        // Resetting the tag to an empty string means the next non-empty URL is loaded again, even
        // one that was shown before.
        if (pinDao == null || TextUtils.isEmpty(pinDao.getAdImage())) {
            setVisibility(GONE);
            setTag(R.id.tag_url_view, "");
            return;
        }
        String adUrl = pinDao.getAdImage();
        Object urlTag = getTag(R.id.tag_url_view);
        if (urlTag != null) {
            try {
                if (TextUtils.equals(urlTag.toString(), adUrl)) {
                    return;
                }
            } catch (Exception e) {

            }
        }
        // The cast relies on the parent being a FrameLayout, as attachTo sets up.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        // Missing or non-positive sizes fall back to 1920 by 260 design units, which ScaleSizeUtil
        // converts to screen pixels.
        int width = pinDao.getAdImageWidth() > 0 ? pinDao.getAdImageWidth() : 1920;
        int height = pinDao.getAdImageHeight() > 0 ? pinDao.getAdImageHeight() : 260;
        layoutParams.width = ScaleSizeUtil.getInstance().scaleWidth(width);
        layoutParams.height = ScaleSizeUtil.getInstance().scaleHeight(height);
        setLayoutParams(layoutParams);
        setVisibility(VISIBLE);
        GlideImageLoader.loadWithPlaceholder(getContext(), adUrl, this, null);
        setTag(R.id.tag_url_view, adUrl);
    }

}
