/*
 * Overrides the two focus-styling hooks of CommonFocusProductTextView, choosing a drawable and a
 * text color from the focus state.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.itv.live.R;

public class LxProductRightsTv extends CommonFocusProductTextView {
    public LxProductRightsTv(Context context) {
        this(context, null);
    }

    public LxProductRightsTv(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LxProductRightsTv(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getBackgroundRes(boolean hasFocus) {
        // Focused uses bg_item_rightsbtn_6px, and unfocused uses bg_item_commonwhite20_radiu6.
        return hasFocus? R.drawable.bg_item_rightsbtn_6px:R.drawable.bg_item_commonwhite20_radiu6;
    }

    @Override
    public void applyFocusColor(boolean hasFocus) {
        // The text is color_crumb when focused and white_80 otherwise.
        setTextColor(getResources().getColor(hasFocus? R.color.color_crumb:R.color.white_80));
    }

}
