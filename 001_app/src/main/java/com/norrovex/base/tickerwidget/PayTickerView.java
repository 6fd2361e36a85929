package com.norrovex.base.tickerwidget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.norrovex.uicompat.scale.ScaleSizeUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Price text that rolls from the shown price to a new one: the number counts over 600 ms with as
 * many decimals as the new price has.
 */
public class PayTickerView extends AppCompatTextView {
    private static final long DURATION_MS = 600;

    private ValueAnimator animator;
    private Animator.AnimatorListener animationListener;
    private String targetText;

    public PayTickerView(Context context) {
        this(context, null);
    }

    public PayTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleSizeUtil.getInstance().scaleTextSize(48));
        setActive(false, false);
    }

    public void setAnimationListener(Animator.AnimatorListener listener) {
        this.animationListener = listener;
    }

    /** Focused price in full white, unfocused dimmed; animated fades between them. */
    public void setActive(boolean active, boolean animated) {
        int color = active ? Color.WHITE : 0xB2FFFFFF;
        if (animated) {
            animate().alpha(active ? 1f : 0.7f).setDuration(200).start();
        } else {
            setAlpha(active ? 1f : 0.7f);
        }
        setTextColor(color);
    }

    public void setPriceText(final String price, boolean animate) {
        finish();
        BigDecimal from = parse(getText().toString());
        final BigDecimal to = parse(price);
        if (!animate || from == null || to == null) {
            setText(price);
            return;
        }
        targetText = price;
        final int scale = Math.max(0, to.scale());
        animator = ValueAnimator.ofFloat(from.floatValue(), to.floatValue());
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                setText(new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString());
            }
        });
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setText(price);
            }
        });
        if (animationListener != null) {
            animator.addListener(animationListener);
        }
        animator.start();
    }

    /** Stops a running roll; the new price stays shown. */
    public void finish() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
            setText(targetText);
        }
    }

    private static BigDecimal parse(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            return null;
        }
    }
}
