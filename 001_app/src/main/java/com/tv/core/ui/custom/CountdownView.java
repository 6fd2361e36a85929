/*
 * View that draws a countdown as a ring plus a number. The ring's progress arc grows clockwise
 * from the top, and a zero-padded count of remaining seconds sits centred inside it.
 * startCountdown runs a CountDownTimer that ticks every second; each tick updates
 * remainingSeconds, triggers a redraw and notifies a CountdownListener. setCountdownTime changes
 * the total, drops the timer and resets the count. onSizeChanged computes the centre and arc
 * bounds that onDraw relies on.
 */
package com.tv.core.ui.custom;

import com.norrovex.uicompat.scale.ScaleSizeUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.tv.core.R;

/**
 * 有倒计时功能的进度显示控件<br>
 */
public class CountdownView extends View {
    public final int ringColor;
    public final int progressColor;
    /**
     * A width of 0 means no ring is drawn and the value is never scaled.
     */
    public int ringWidth;
    /**
     * Inset by half the stroke width, so the full stroke stays inside the view.
     */
    public RectF arcBounds;

    public final Rect textBounds = new Rect();
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int countdownTime;
    /**
     * Digit count of the total, used to pad the drawn number to a fixed width.
     */
    public int textLength;
    public float centerX;
    public float centerY;
    public CountDownTimer timer;
    /**
     * Counts down from countdownTime to 0, and is set on each tick and on finish.
     */
    public int remainingSeconds;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountdownView);

        // 解析进度条相关xml属性
        ringWidth = a.getDimensionPixelSize(R.styleable.CountdownView_ringWidth, 0);
        ringColor = a.getColor(R.styleable.CountdownView_ringColor, Color.GRAY);
        progressColor = a.getColor(R.styleable.CountdownView_progressColor, Color.BLUE);

        // 解析文本相关xml属性
        countdownTime = a.getInteger(R.styleable.CountdownView_countdownTime, 6);
        textLength = String.valueOf(countdownTime).length();
        int textSize = a.getDimensionPixelSize(R.styleable.CountdownView_textSize, 50);
        int textColor = a.getColor(R.styleable.CountdownView_textColor, Color.RED);
        boolean useBoldText = a.getBoolean(R.styleable.CountdownView_useBoldText, false);

        a.recycle();

        ScaleSizeUtil scaler = ScaleSizeUtil.getInstance();
        // 初始化进度条画笔
        if (ringWidth != 0) {
            // The XML width is scaled to the screen width before it is used as the stroke width.
            ringWidth = scaler.scaleWidth(ringWidth);
            ringPaint.setStrokeWidth(ringWidth);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        // 初始化文本画笔
        textPaint.setColor(textColor);
        textPaint.setTextSize(scaler.scaleTextSize(textSize));
        textPaint.setFakeBoldText(useBoldText);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 倒计时相关参数
        remainingSeconds = countdownTime;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = getWidth() / 2.0f;
        centerY = getHeight() / 2.0f;
        // Example: a 100 by 100 view with ringWidth 10 gets bounds from 5 to 95 on each axis.
        arcBounds = new RectF(ringWidth / 2.0f, ringWidth / 2.0f, getWidth() - ringWidth / 2.0f, getHeight()
                - ringWidth / 2.0f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制进度条（如果宽度为0则不绘制）
        if (ringWidth != 0) {
            // 绘制背景
            ringPaint.setColor(ringColor);
            // First the full 360-degree background circle is drawn in ringColor, then the progress
            // arc is painted over it.
            canvas.drawArc(arcBounds, 0.0f, 360.0f, false, ringPaint);

            // 绘制进度
            ringPaint.setColor(progressColor);
            // The cast to float comes before the division, so the result is a fraction rather than
            // integer division. Example: a total of 6 with 4 remaining gives (6 - 4) / 6 * 360 =
            // 120 degrees, drawn from -90, which is the top.
            float sweepAngle = (float) (countdownTime - remainingSeconds) / countdownTime * 360.0f;
            canvas.drawArc(arcBounds, -90.0f, sweepAngle, false, ringPaint);
        }

        // 绘制文本
        String text = String.valueOf(remainingSeconds);
        int textLength = text.length();
        if (textLength < this.textLength) {
            StringBuilder builder = new StringBuilder();
            // Left-pads with zeros up to the digit width of the total; for example, a total of 10
            // with 5 remaining draws "05".
            for (int i = 0, paddingZeroCount = this.textLength - textLength; i < paddingZeroCount; ++i) {
                builder.append("0");
            }
            builder.append(text);
            text = builder.toString();
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Shifts the baseline so the glyph bounds are vertically centred. Example: top -30 and
        // bottom 5 give (30 - 5) / 2 = 12 in integer division, so the baseline is centerY + 12.
        canvas.drawText(text, centerX, centerY + (-textBounds.top - textBounds.bottom) / 2, textPaint);

    }

    public void setCountdownTime(int countdownTime) {
        // The same value is a no-op; a different one drops the timer so the next start builds one
        // with the new duration.
        if (this.countdownTime != countdownTime) {
            this.countdownTime = countdownTime;
            textLength = String.valueOf(this.countdownTime).length();
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            remainingSeconds = this.countdownTime;
            invalidate();
        }
    }

    /**
     * 开始倒计时<br>
     * 
     * @param listener 监听倒计时是否结束
     */
    public void startCountdown(final CountdownListener listener) {
        // The timer is built only once. The listener is captured at creation, so a later call with
        // a different listener still reports to the first one until setCountdownTime drops the
        // timer.
        if (timer == null) {

            // 倒计时控制类
            timer = new CountDownTimer(1000l * countdownTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Division truncates, so 5999 ms left is shown as 5.
                    remainingSeconds = (int) (millisUntilFinished / 1000L);
                    invalidate();
                    if (listener != null) {
                        listener.onCountdownTick(remainingSeconds);
                    }
                }

                @Override
                public void onFinish() {
                    // onFinish forces the count to 0, whatever the last tick showed.
                    remainingSeconds = 0;
                    invalidate();
                    if (listener != null) {
                        listener.onCountdownFinished();
                    }
                }
            };
        }
        // Cancelling before starting makes every call restart from the full duration instead of
        // stacking runs.
        timer.cancel();
        timer.start();

    }

    public void cancelCountdown() {
        // The timer object is kept, so the next startCountdown restarts it from the full duration.
        if (timer != null) {
            timer.cancel();
        }
    }

    public interface CountdownListener {
        /**
         * 倒计时结束时回调
         */
        public void onCountdownFinished();

        /**
         * 倒计时每秒回调
         * 
         * @param remainingSeconds 剩余的秒数
         */
        public void onCountdownTick(int remainingSeconds);
    }
}
