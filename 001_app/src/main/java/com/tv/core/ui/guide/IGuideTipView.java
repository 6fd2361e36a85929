package com.tv.core.ui.guide;

import android.content.Context;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleFrameLayout;

/** Base of the key guide tip view. */
public abstract class IGuideTipView extends ScaleFrameLayout {

    public IGuideTipView(Context context) {
        this(context, null);
    }

    public IGuideTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IGuideTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
