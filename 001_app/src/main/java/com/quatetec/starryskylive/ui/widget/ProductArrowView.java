package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Name plate of a product card, filled with a left-to-right gradient.
 */
public class ProductArrowView extends FrameLayout {

    public ProductArrowView(Context context) {
        this(context, null);
    }

    public ProductArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateColors(int startColor, int endColor, boolean selected) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{startColor, endColor});
        drawable.setCornerRadius(8f);
        setBackground(drawable);
        setSelected(selected);
    }
}
