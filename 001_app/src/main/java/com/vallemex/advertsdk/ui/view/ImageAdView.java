/*
 * Supplies an image ad view. The base ad view asks for its extra content through createExtraView,
 * which builds one ImageView stretched to fill the parent. The getter and setter then reach that
 * view, while the constructors and initViews only defer to the base class.
 */
package com.vallemex.advertsdk.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vallemex.advertsdk.net.AdContainer;
import com.vallemex.advertsdk.ui.XmlBaseAdView;

public class ImageAdView extends XmlBaseAdView {
    /**
     * Null until createExtraView runs; each run replaces it with a new ImageView.
     */
    public ImageView imageView;

    public ImageAdView(Context context , AdContainer data) {
        super(context , data);
    }

    @Override
    public void initViews(Context context) {
        super.initViews(context);
    }

    public ImageView getAdImageView() {
        return imageView;
    }

    public void setAdImageBitmap(Bitmap bitmap) {
        // A bitmap passed before the image view exists is dropped, not kept for later.
        if (imageView != null)
            imageView.setImageBitmap(bitmap);
    }

    public ImageAdView(Context context , AttributeSet attrs) {
        super(context , attrs);
    }

    @Override
    public View createExtraView(Context context , LayoutInflater inflater) {
        imageView = new ImageView(context);
        // FIT_XY stretches the bitmap to the view's bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        return imageView;
    }

    public ImageAdView(Context context , AttributeSet attrs , int defStyleAttr) {
        super(context , attrs , defStyleAttr);
    }
}
