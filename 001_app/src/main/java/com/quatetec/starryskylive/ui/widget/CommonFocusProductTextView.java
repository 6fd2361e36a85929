/*
 * A text view that is focusable, clickable and touch-focusable, with focus styling. The
 * constructor scales the text size once and applies the unfocused look. Its focus listener then
 * switches the background, plays AnimationUtil.playSurprise and changes the text color. Focused
 * text uses color_crumb under the strict-region flag and white otherwise; unfocused text is always
 * white_80. Replacing the focus listener from outside removes all of this styling.
 */
package com.quatetec.starryskylive.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.itv.live.R;
import com.norrovex.uicompat.scale.ScaleSizeUtil;

import app.core.AnimationUtil;
import app.core.FeatureFlags;

public class CommonFocusProductTextView extends AppCompatTextView {
    public CommonFocusProductTextView(Context context) {
        this(context, null);
    }

    public CommonFocusProductTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonFocusProductTextView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // getTextSize is in pixels and the int cast drops any fraction before scaling. For
        // example, 28.6 px is scaled as 28.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleSizeUtil.getInstance().scaleHeight((int) getTextSize()));
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        // Applies the unfocused look up front so the view matches before it ever gets focus.
        int bgRes = getBackgroundRes(false);
        setBackgroundResource(bgRes);
        applyFocusColor(false);
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setBackgroundResource(getBackgroundRes(hasFocus));
                AnimationUtil.playSurprise(v, hasFocus);
                applyFocusColor(hasFocus);
            }
        });
    }

    public void applyFocusColor(boolean hasFocus) {
        int textColor = FeatureFlags.isRegionAllowedStrict() ? R.color.color_crumb : R.color.white;
        setTextColor(hasFocus ? getResources().getColor(textColor) : getResources().getColor(R.color.white_80));
    }

    /**
     * Public and non-final, so a subclass can change both backgrounds. It is read during
     * construction as well as on every focus change.
     */
    public int getBackgroundRes(boolean hasFocus) {
        return hasFocus ? R.drawable.bg_item_maincontent : R.drawable.bg_item_commonwhite10;
    }
}
