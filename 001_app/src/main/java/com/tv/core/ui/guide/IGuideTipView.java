package com.tv.core.ui.guide;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleFrameLayout;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

/** Base of the key guide tip view: the remote keys of the live screen, on a dark ground. */
public abstract class IGuideTipView extends ScaleFrameLayout {

    public IGuideTipView(Context context) {
        this(context, null);
    }

    public IGuideTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IGuideTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xCC000000);
        TextView keys = new TextView(context);
        keys.setText(R.string.guide_tip_keys);
        keys.setTextColor(Color.WHITE);
        keys.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleSizeUtil.getInstance().scaleTextSize(40));
        keys.setGravity(Gravity.CENTER);
        addView(keys, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
