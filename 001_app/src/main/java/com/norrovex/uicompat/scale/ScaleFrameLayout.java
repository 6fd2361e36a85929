package com.norrovex.uicompat.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose padding, given for the 1920x1080 design, is scaled to the screen (its
 * content is scaled by whoever builds it, through ScaleSizeUtil).
 */
public class ScaleFrameLayout extends FrameLayout {

    public ScaleFrameLayout(Context context) {
        this(context, null);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScaleSizeUtil util = ScaleSizeUtil.getInstance();
        setPadding(util.scaleWidth(getPaddingLeft()), util.scaleHeight(getPaddingTop()),
                util.scaleWidth(getPaddingRight()), util.scaleHeight(getPaddingBottom()));
    }
}
