/*
 * Shows the current time as hours and minutes, refreshed once per second. Attaching creates a
 * Handler and a self-reposting Runnable and runs it at once. Each run sets the shared Calendar
 * from TimeUtils' server time, formats it with "kk:mm" and schedules itself at the next whole
 * second of uptime. Detaching stops the loop.
 */
package com.tv.core.ui.custom;

import app.core.TimeUtils;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleTextView;

import java.util.Calendar;

/**
 * {@link DigitalClockView} 的作用：
 * - 每到整秒刷新一次，将自身显示文本更新为当前时间（kk:mm）。
 */
public class DigitalClockView extends ScaleTextView {
    public Handler handler;
    public Runnable tickRunnable;
    public Calendar calendar;
    public volatile boolean detached = false;

    public DigitalClockView(Context context) {
        this(context, null, 0);
    }

    public DigitalClockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DigitalClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        if(calendar == null) {
            calendar = Calendar.getInstance();
        }

    }

    @Override
    public void onAttachedToWindow() {
        // Cleared before anything else so that a view attached again resumes ticking.
        detached = false;
        super.onAttachedToWindow();
        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                // Guards a run that was already dequeued when onDetachedFromWindow removed pending
                // callbacks.
                if(detached) {
                    return;
                }
                // Any failure is printed and the next tick is still posted.
                try {
                    calendar.setTimeInMillis(TimeUtils.getInstance(getContext()).getServerTime());
                    setText(DateFormat.format("kk:mm", calendar));
                    invalidate();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second: at uptime 12345 ms the next run is at 13000,
                // and at exactly 13000 it is 14000.
                long next = now + (1000 - now % 1000);
                handler.postAtTime(tickRunnable, next);
            }
        };

        // Runs synchronously so the time shows at once, not a second later.
        tickRunnable.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
    }
}
