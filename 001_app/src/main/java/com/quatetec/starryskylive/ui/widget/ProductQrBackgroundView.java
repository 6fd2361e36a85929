package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame behind a product's pay QR: shown for the chosen product, highlighted while it has focus.
 */
public class ProductQrBackgroundView extends FrameLayout {

    public ProductQrBackgroundView(Context context) {
        this(context, null);
    }

    public ProductQrBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setState(boolean selected, boolean focused) {
        setSelected(selected);
        setActivated(focused);
        setAlpha(selected ? 1f : 0.6f);
    }
}
