package com.norrovex.uicompat.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text size and padding, given for the 1920x1080 design, are scaled to the screen.
 */
public class ScaleTextView extends AppCompatTextView {

    public ScaleTextView(Context context) {
        super(context);
        scale();
    }

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale();
    }

    private void scale() {
        ScaleSizeUtil util = ScaleSizeUtil.getInstance();
        setTextSize(TypedValue.COMPLEX_UNIT_PX, util.scaleTextSize(getTextSize()));
        setPadding(util.scaleWidth(getPaddingLeft()), util.scaleHeight(getPaddingTop()),
                util.scaleWidth(getPaddingRight()), util.scaleHeight(getPaddingBottom()));
    }
}
