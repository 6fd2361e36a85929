package com.norrovex.uicompat.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView whose padding and spacing, given for the 1920x1080 design, are scaled to the screen.
 */
public class ScaleGridView extends GridView {

    public ScaleGridView(Context context) {
        this(context, null);
    }

    public ScaleGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ScaleSizeUtil util = ScaleSizeUtil.getInstance();
        setPadding(util.scaleWidth(getPaddingLeft()), util.scaleHeight(getPaddingTop()),
                util.scaleWidth(getPaddingRight()), util.scaleHeight(getPaddingBottom()));
        setHorizontalSpacing(util.scaleWidth(getHorizontalSpacing()));
        setVerticalSpacing(util.scaleHeight(getVerticalSpacing()));
    }
}
