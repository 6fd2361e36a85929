package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Playing indicator: three bars that rise and fall while the open animation runs. setColor takes
 * the drawable (colour selector) shown behind the bars.
 */
public class RhythmView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private int frame;

    public RhythmView(Context context) {
        this(context, null);
    }

    public RhythmView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
    }

    public void setColor(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    public void setOpenAnimation(boolean open) {
        animating = open;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        float bar = w / 5f;
        for (int i = 0; i < 3; i++) {
            float level = animating ? 0.3f + 0.7f * Math.abs(((frame + i * 3) % 10) - 5) / 5f : 0.6f;
            canvas.drawRect(bar * (2 * i), h * (1 - level), bar * (2 * i + 1), h, paint);
        }
        if (animating && isShown()) {
            frame++;
            postInvalidateDelayed(100);
        }
    }
}
