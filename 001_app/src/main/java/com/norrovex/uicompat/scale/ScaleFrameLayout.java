package com.norrovex.uicompat.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose padding and whose children's sizes and margins, given for the 1920x1080
 * design, are scaled to the screen (each child once, when it is added).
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

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        scaleParams(child);
    }

    static void scaleParams(View child) {
        ScaleSizeUtil util = ScaleSizeUtil.getInstance();
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            return;
        }
        if (params.width > 0) {
            params.width = util.scaleWidth(params.width);
        }
        if (params.height > 0) {
            params.height = util.scaleHeight(params.height);
        }
        if (params instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) params;
            m.setMargins(util.scaleWidth(m.leftMargin), util.scaleHeight(m.topMargin),
                    util.scaleWidth(m.rightMargin), util.scaleHeight(m.bottomMargin));
        }
        child.setLayoutParams(params);
    }
}
