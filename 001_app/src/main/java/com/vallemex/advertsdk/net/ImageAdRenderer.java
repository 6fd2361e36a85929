/*
 * Presenter for image ads. It creates an ImageAdView tied to the container, sets the result's
 * bitmap on it and signals shown. A failure while binding goes to the listener's onError, when a
 * listener is set, and onShown is skipped.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.vallemex.advertsdk.abc.AdController;
import com.vallemex.advertsdk.ui.view.ImageAdView;

public class ImageAdRenderer extends AdViewPresenter {

    @Override
    public AdViewHolder<ImageAdView, BitmapResult> createPresenter() {
        return new CountdownPresenter<>();
    }


    @Override
    public void onDetach(View view) {
        // Clearing the bitmap and texts drops the view's references, so the image can be freed
        // after detach.
        ImageAdView iv = (ImageAdView) view;
        if (iv != null) {
            iv.countdownTipsText = null;
            iv.advertTagText = null;
            iv.skipTipsText = null;
            iv.skipTipsDividerText = null;
            iv.setAdImageBitmap(null);
        }
    }


    @Override
    public void bindData(View view, AdInfo2 info) {
        ImageAdView iv = (ImageAdView) view;
        BitmapResult bitmapInfo = (BitmapResult) info;
        try {
            iv.setAdImageBitmap(bitmapInfo.bitmap);
            onShown();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }


    @Override
    public View createView(@NonNull Context context, AdContainer helper) {
        return new ImageAdView(context, helper);
    }
}
