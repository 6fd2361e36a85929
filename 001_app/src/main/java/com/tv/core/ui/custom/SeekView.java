/*
 * Draws a horizontal seek bar with a round indicator and a time label, and turns D-pad keys and
 * touch drags into progress changes reported to a SeekListener. Progress is counted in seconds.
 * onSizeChanged lays out the bar geometry that onDraw and updateProgressFromEvent rely on, so
 * drawing and touch mapping need a measured size first. Presses and drags move progress through
 * adjustProgress or updateProgressFromEvent, each calling onTouchMoving. Key release and touch end
 * call onSeek only when progress differs from committedProgress. Holding an arrow key hands
 * repetition to SeekRepeatHandler on the main looper, which enlarges the step as the hold goes on.
 */
package com.tv.core.ui.custom;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import java.text.SimpleDateFormat;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.tv.core.R;

import java.lang.ref.WeakReference;
import java.util.Date;

public class SeekView extends View {

    public final Paint barPaint;
    public final Paint textPaint;
    public final Paint.FontMetrics fontMetrics;
    public final Date date;
    public final int barBackgroundColor;
    public final int indicatorInnerColor;
    public final String indicatorText;
    public final int normalTextColor;
    public final int focusedTextColor;
    public final int edgePadding;
    public final int textBottomPadding;
    public final int touchSlop;
    public final SeekRepeatHandler handler;
    public int barMax;//滚动条最大值
    public int barLimit;//滚动条可走到的上限，和barMax对应换算
    public int progress;//滚动条实际显示的值
    /**
     * Last progress passed to onSeek; key release and commitSeek skip the callback while progress
     * still equals it, so releasing again at the same spot reports nothing.
     */
    public int committedProgress;
    public int barProgressColor;
    public int indicatorOuterColor;
    public int indicatorInnerRadius;
    public int indicatorOuterRadius;
    public float barLength;
    public float barStartX;
    public float barEndX;
    public float barCenterY;
    /**
     * X coordinate of barLimit on the bar; touches at or right of it snap progress to barLimit.
     */
    public float limitX;
    public float indicatorX;
    public float textBaselineY;
    public float textX;
    public float textHalfWidth;
    public float downX;
    public boolean tracking;
    /**
     * Set on the first arrow key-down and cleared on key-up, so auto-repeated key-down events are
     * ignored while the handler drives the repeat.
     */
    public boolean repeating = false;
    /**
     * Set by every touch event; lets onDraw show the outer ring without focus, and is cleared only
     * when a seek is actually reported.
     */
    public boolean touchActive = false;
    /**
     * When true and progress sits at barLimit, the label shows indicatorText instead of a time and
     * onSeek receives 0.
     */
    public boolean zeroAtLimit = true;
    /**
     * Added to progress times 1000 to turn seconds into the millisecond time used by the label and
     * onSeek.
     */
    public long timeOffsetMillis;
    /**
     * Progress when the current key hold began, or -1 when no hold is running; SeekRepeatHandler
     * measures distance from it.
     */
    public int repeatStartProgress = -1;
    /**
     * Seconds per step: 10 on the first press, then 30 or 90 as chosen by SeekRepeatHandler, and
     * reset to 10 on key-up.
     */
    public int repeatStep = 10;
    public SeekListener seekListener;

    public SeekView(Context context) {
        this(context, null);
    }

    public SeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.fontMetrics = new Paint.FontMetrics();
        this.date = new Date();

        // Defaults when an attribute is absent: max and limit 100, bar size 10px, radii 10 and
        // 20px, text size 30px, before scaling.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SeekView);
        this.barMax = a.getInt(R.styleable.SeekView_barMaxValue, 100);
        this.barLimit = a.getInt(R.styleable.SeekView_barLimitValue, 100);
        this.progress = a.getColor(R.styleable.SeekView_barProgressValue, 0);
        int barSize = a.getDimensionPixelSize(R.styleable.SeekView_barSize, 10);
        this.barProgressColor = a.getColor(R.styleable.SeekView_barProgressColor, Color.RED);
        this.barBackgroundColor = a.getColor(R.styleable.SeekView_barBackgroundColor, Color.GRAY);
        this.indicatorInnerColor = a.getColor(R.styleable.SeekView_indicatorInnerColor, Color.WHITE);
        this.indicatorOuterColor = a.getColor(R.styleable.SeekView_indicatorOuterColor, Color.RED);
        this.indicatorInnerRadius = a.getDimensionPixelSize(R.styleable.SeekView_indicatorInnerRadius, 10);
        this.indicatorOuterRadius = a.getDimensionPixelSize(R.styleable.SeekView_indicatorOuterRadius, 20);
        this.indicatorText = a.getString(R.styleable.SeekView_indicatorText);
        int indicatorTextSize = a.getDimensionPixelSize(R.styleable.SeekView_indicatorTextSize, 30);
        this.normalTextColor = a.getColor(R.styleable.SeekView_indicatorNormalTextColor, Color.WHITE);
        this.focusedTextColor = a.getColor(R.styleable.SeekView_indicatorFocusedTextColor, Color.WHITE);
        a.recycle();

        // Scales the raw sizes for the screen; bar thickness, radii and bottom padding by height,
        // edgePadding by width.
        ScaleSizeUtil s = ScaleSizeUtil.getInstance();
        barSize = s.scaleHeight(barSize);
        indicatorInnerRadius = s.scaleHeight(indicatorInnerRadius);
        indicatorOuterRadius = s.scaleHeight(indicatorOuterRadius);
        int scaledTextSize = (int) s.scaleTextSize(indicatorTextSize);

        Resources res = getResources();
        this.edgePadding = s.scaleWidth((int) res.getDimension(R.dimen.p_12));
        this.textBottomPadding = s.scaleHeight((int) res.getDimension(R.dimen.p_15));

        barPaint.setStrokeWidth(barSize);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        // onFocusChanged keeps this colour in step with focus afterwards.
        textPaint.setColor(isFocused() ? focusedTextColor : normalTextColor);
        textPaint.setTextSize(scaledTextSize);
        // Distance a move must exceed before ACTION_MOVE starts tracking when tracking is not
        // already on.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The handler keeps only a weak reference, so pending repeat messages do not hold the view
        // in memory.
        handler = new SeekRepeatHandler(this);
    }

    // 进度（秒）换算为毫秒时间戳
    public final long progressToTimeMillis(int progress) {
        return (long) progress * 1000L + timeOffsetMillis;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        barPaint.setColor(barBackgroundColor);
        canvas.drawLine(barStartX, barCenterY, barEndX, barCenterY, barPaint);
        barPaint.setColor(barProgressColor);
        // Position is progress/barMax of barLength; with width 540 and outer radius 20, barStartX
        // is 20 and barLength 500, so progress 50 of 100 puts the indicator at 270.
        indicatorX = barStartX + (barLength * ((float) progress / barMax));
        canvas.drawLine(barStartX, barCenterY, indicatorX, barCenterY, barPaint);
        // The outer ring appears only while focused or touched; the inner circle is always drawn
        // over it.
        if (isFocused() || touchActive) {
            barPaint.setColor(indicatorOuterColor);
            canvas.drawCircle(indicatorX, barCenterY, indicatorOuterRadius, barPaint);
        }
        barPaint.setColor(indicatorInnerColor);
        canvas.drawCircle(indicatorX, barCenterY, indicatorInnerRadius, barPaint);
        String text;
        if (progress == barLimit && zeroAtLimit) {
            text = indicatorText;
        } else {
            // Same time as progressToTimeMillis, shown as hours, minutes and seconds in the
            // default time zone.
            date.setTime((long) progress * 1000L + timeOffsetMillis);
            text = new SimpleDateFormat("HH:mm:ss").format(date);
        }
        textHalfWidth = textPaint.measureText(text) / 2;
        textX = indicatorX;
        // A label that would spill past the bar start is left-aligned at the indicator and moved
        // edgePadding left; one spilling past the end is right-aligned and moved edgePadding
        // right; otherwise it is centred.
        if (textX - textHalfWidth < barStartX) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            textX -= edgePadding;
        } else if (textX + textHalfWidth > barEndX) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            textX += edgePadding;
        } else {
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
        canvas.drawText(text, textX, textBaselineY, textPaint);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Disabled views leave all keys to the default handling.
        if (!isEnabled()) return super.onKeyDown(keyCode, event);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Already at the start: the key is consumed with no movement and no repeat.
                if (progress <= 0) {
                    return true;
                }
                if (repeating) {
                    return true;
                }
                repeating = true;
                repeatStartProgress = progress;
                // Clears any pending repeat, schedules fast repeating after 500 ms, then moves one
                // step at once.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(SeekRepeatHandler.REPEAT_FAST_LEFT, 500L);
                adjustProgress(-repeatStep);
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (progress >= barLimit) {
                    return true;
                }
                if (repeating) {
                    return true;
                }
                repeating = true;
                repeatStartProgress = progress;
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(SeekRepeatHandler.REPEAT_FAST_RIGHT, 500L);
                adjustProgress(repeatStep);
                return true;

            // Down is consumed here and goes no further.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return true;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                    || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // Stops the repeat and resets hold state so the next press starts again at a
                // 10-second step.
                handler.removeCallbacksAndMessages(null);
                repeating = false;
                repeatStartProgress = -1;
                repeatStep = 10;
                if (seekListener != null && progress != committedProgress) {
                    // At barLimit with zeroAtLimit the listener receives 0 instead of a time.
                    long time = progress == barLimit && zeroAtLimit ? 0 : progressToTimeMillis(progress);
                    seekListener.onSeek(time);
                    if (touchActive) {
                        touchActive = false;
                        invalidate();
                    }
                    committedProgress = progress;
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
                if (seekListener != null) {
                    seekListener.onPlayPause();
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int width = getWidth();
        int height = getHeight();
        // The bar is inset by the outer radius on each side so the whole indicator circle fits,
        // and sits one radius above the bottom edge.
        barLength = width - indicatorOuterRadius * 2f;
        barCenterY = height - indicatorOuterRadius;
        barStartX = indicatorOuterRadius;
        barEndX = width - indicatorOuterRadius;
        // Example: barLimit 80 of 100 with radius 20 and barLength 500 gives 20 + 400 = 420.
        limitX = indicatorOuterRadius + ((float) barLimit / barMax) * barLength;
        textPaint.getFontMetrics(fontMetrics);
        // The label baseline comes from the font metrics plus textBottomPadding and does not
        // depend on the view height.
        textBaselineY = -fontMetrics.top - fontMetrics.bottom + textBottomPadding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        // Set before the switch, so even a cancel marks the view as touched.
        touchActive = true;
        ViewParent parent;
        switch (ev.getAction()) {
            // Tracking starts at once on down, and the parent is asked not to intercept so a
            // scrolling container cannot take over the drag.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                setPressed(true);
                tracking = true;
                updateProgressFromEvent(ev);
                parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    updateProgressFromEvent(ev);
                    return true;
                }
                // Only a move wider than touchSlop starts tracking here.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    setPressed(true);
                    tracking = true;
                    updateProgressFromEvent(ev);
                    parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                return true;

            // Lifting always moves progress to the lift point and then commits it.
            case MotionEvent.ACTION_UP:
                if (!tracking) {
                    tracking = true;
                    updateProgressFromEvent(ev);
                    commitSeek();
                    return true;
                }
                updateProgressFromEvent(ev);
                commitSeek();
                setPressed(false);
                return true;

            // Cancel commits the current progress without reading the event position.
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    commitSeek();
                    setPressed(false);
                    return true;
                }
                return true;

            default:
                break;
        }
        return true;
    }

    /**
     * Example: barStartX 20, barLength 500, barMax 100 and x 145 give (125/500)*100 = 25. A touch
     * at or right of limitX gives barLimit, at or left of barStartX gives 0. An unchanged value
     * returns with no redraw or callback.
     */
    public final void updateProgressFromEvent(MotionEvent ev) {
        float x = ev.getX();
        int p;
        if (x >= limitX) {
            p = barLimit;
        } else if (x <= barStartX) {
            p = 0;
        } else {
            p = (int) (((x - barStartX) / barLength) * barMax);
        }
        if (progress == p) {
            return;
        }
        progress = p;
        invalidate();
        if (seekListener != null) {
            seekListener.onTouchMoving();
        }
    }

    /**
     * Clamps the target to 0..barLimit; e.g. progress 95, limit 100, delta 10 gives 100. Once
     * clamped at an end, further calls change nothing and fire no callback.
     */
    public final void adjustProgress(int delta) {
        int target = progress + delta;
        if (target > barLimit) {
            target = barLimit;
        } else if (target < 0) {
            target = 0;
        }
        if (progress == target) {
            return;
        }
        progress = target;
        invalidate();
        if (seekListener != null) {
            seekListener.onTouchMoving();
        }
    }

    /**
     * Ends tracking and reports the position only if a listener exists and progress changed since
     * the last report; committedProgress moves only when onSeek fires.
     */
    public final void commitSeek() {
        tracking = false;
        if (seekListener != null && progress != committedProgress) {
            long time = progress == barLimit && zeroAtLimit ? 0 : progressToTimeMillis(progress);
            seekListener.onSeek(time);
            if (touchActive) {
                touchActive = false;
                invalidate();
            }
            committedProgress = progress;
        }
    }

    public void setBarProgressColor(int color) {
        this.barProgressColor = color;
    }

    public void setIndicatorOuterColor(int color) {
        this.indicatorOuterColor = color;
    }

    public void setOnSeekListener(SeekListener listener) {
        this.seekListener = listener;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Label colour follows focus.
        textPaint.setColor(gainFocus ? focusedTextColor : normalTextColor);
        invalidate();
    }

    /**
     * onTouchMoving fires on each live progress change, onSeek with the committed time in
     * milliseconds, and onPlayPause on Centre or Enter release.
     */
    public interface SeekListener {
        void onTouchMoving();


        void onSeek(long timeMillis);

        void onPlayPause();
    }

    /**
     * Drives key-hold repetition on the main looper: each message moves the view one step and
     * schedules the next until onKeyUp removes all messages.
     */
    public static class SeekRepeatHandler extends Handler {
        private static final int REPEAT_FAST_LEFT = 0;
        private static final int REPEAT_FAST_RIGHT = 1;
        public final WeakReference<SeekView> viewRef;

        public SeekRepeatHandler(SeekView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            SeekView v = viewRef.get();
            if (v == null) return;
            // 长按移动距离较大后加大步进
            if (v.repeatStartProgress != -1 && Math.abs(v.repeatStartProgress - v.progress) > 15 * 60) {
                v.repeatStep = 90;
            } else {
                v.repeatStep = 30;
            }
            switch (msg.what) {
                case REPEAT_FAST_LEFT:
                    v.adjustProgress(-v.repeatStep);
                    // Re-arms itself every 50 ms; only onKeyUp stops the loop.
                    sendEmptyMessageDelayed(REPEAT_FAST_LEFT, 50L);
                    break;
                case REPEAT_FAST_RIGHT:
                    v.adjustProgress(v.repeatStep);
                    sendEmptyMessageDelayed(REPEAT_FAST_RIGHT, 50L);
                    break;
                default:
                    break;
            }
        }
    }
}
