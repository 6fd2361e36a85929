/*
 * Makes a focusable, clickable text button with no background while unfocused and a highlight
 * drawable while focused. The drawable depends on FeatureFlags.isLoginOrRegion(), and every focus
 * change also plays AnimationUtil.playSurprise on the button.
 */
package com.quatetec.starryskylive.ui.special;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.itv.live.R;

import app.core.AnimationUtil;
import app.core.FeatureFlags;

/**
 * 特别关注按键
 */
public class SpecialBtn extends TextView {
    public SpecialBtn(Context context) {
        this(context, null);
    }

    public SpecialBtn(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpecialBtn(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focusable in touch mode as well, so the button can take focus and switch its background
        // in either input mode.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
        setBackgroundResource(pickBackground(false));
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setBackgroundResource(pickBackground(hasFocus));
                AnimationUtil.playSurprise(v, hasFocus);
            }
        });
    }

    /**
     * Returns 0 when unfocused, and setBackgroundResource(0) removes the background. When focused
     * it returns one of two drawables, chosen by the flag each time.
     */
    public int pickBackground(boolean hasFocus) {
        if (hasFocus) {
            return (FeatureFlags.isLoginOrRegion()) ? R.drawable.bg_titleitem_special : R.drawable.bg_item_maincontent;
        } else {
            return 0;
        }
    }
}
