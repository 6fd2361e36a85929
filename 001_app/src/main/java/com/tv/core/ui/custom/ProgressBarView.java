/*
 * Draws a horizontal bar as two thick round-capped lines: a full-width background track and, over
 * it, a progress line whose length is progressValue/maxValue of the track. The maximum, starting
 * value and both colors come from XML attributes, with defaults 100, 0, green and gray.
 * onSizeChanged derives the geometry from the view size, onDraw uses it, and setProgress clamps
 * the value and redraws.
 */
package com.tv.core.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tv.core.R;

/**
 * 水平的进度条
 * <p/>
 * -- barProgressColor，进度条的颜色
 * -- barBackgroundColor，底部条的颜色
 * -- barMaxValue，进度条的最大值
 * -- barProgressValue，进度条当前的值
 */
public class ProgressBarView extends View {
    /**
     * setProgress(int progress)只能由主线程调用
     */
    public int progressValue = 0;
    /**
     * 进度条可调整的范围
     */
    public final int maxValue;

    public final int progressColor;
    public final int backgroundColor;

    public float endX;
    public float startX;

    public float centerY;
    public float barLength;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressBarView(Context context) {
        this(context, null, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr is not passed here, so only the layout's attributes and the defaults below
        // apply.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarView);
        maxValue = array.getInteger(R.styleable.ProgressBarView_barMaxValue, 100);

        progressValue = array.getInteger(R.styleable.ProgressBarView_barProgressValue, 0);
        // 默认是绿色的
        progressColor = array.getColor(R.styleable.ProgressBarView_barProgressColor, Color.GREEN);
        // 默认是灰色的
        backgroundColor = array.getColor(R.styleable.ProgressBarView_barBackgroundColor, 0xff888888);
        array.recycle();

        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);
        canvas.drawLine(startX, centerY, endX, centerY, paint);

        paint.setColor(progressColor);
        // Float division keeps fractions: progress 50 of 100 on a 190-pixel track ends at 5 + 95 =
        // 100.
        canvas.drawLine(startX, centerY, startX + (progressValue * 1f) / (maxValue) * barLength, centerY, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is as thick as the view, and round caps extend half of it past each end. The
        // line is therefore inset by h/2 to keep the caps inside: w=200, h=10 gives startX 5, endX
        // 195 and barLength 190.
        startX = h / 2f;
        endX = w - startX;

        barLength = endX - startX;

        centerY = h / 2f;
        paint.setStrokeWidth(h);
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped, so with the default maximum -5 becomes 0 and 150 becomes
        // 100.
        if (progress < 0) {
            progress = 0;
        } else if (progress > maxValue) {
            progress = maxValue;
        }
        // An unchanged value skips invalidate, so repeated identical updates cause no redraw.
        if (progressValue == progress) return;

        progressValue = progress;
        invalidate();
    }
}
