package com.quatetec.starryskylive.ui.maincontent.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The strike line over a product's original price: drawn across while highlighted, grown by an
 * animation when the product gains focus.
 */
public class PriceLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float progress = 1f;
    private boolean show = true;

    public PriceLineView(Context context) {
        this(context, null);
    }

    public PriceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(2f);
    }

    public void setHighlight(boolean highlight) {
        stop();
        if (highlight) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
            animator.addUpdateListener(a -> {
                progress = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        }
    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        progress = 1f;
        invalidate();
    }

    public void setShow(boolean show) {
        this.show = show;
        invalidate();
    }

    public void setFocused(boolean focused) {
        paint.setAlpha(focused ? 255 : 180);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!show) return;
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth() * progress, y, paint);
    }
}
