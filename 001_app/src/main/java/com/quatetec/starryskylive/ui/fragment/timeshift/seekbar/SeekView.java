package com.quatetec.starryskylive.ui.fragment.timeshift.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import api.live.ProgramOuterClass;

/**
 * Seek bar of the time-shift panel. It spans one programme (start to end, in ms) with the playing
 * position on it; the position can not pass the latest playable time. LEFT / RIGHT move a seek
 * point in 30 s steps, OK plays from the seek point, or pauses / resumes when no seek is pending.
 */
public class SeekView extends View {
    public static final long STEP_MS = 30 * 1000L;

    public interface OnSeekListener {
        void onReset();
        void onError(String msg, long playPoint);
        void onSeek(long positionMs);
        void onReplay();
    }

    /** True while a seek point has been moved and not yet played. */
    public boolean seekReady;
    public long start, end, max, position, seekPosition;
    public boolean play = true;
    public boolean focused;
    public ProgramOuterClass.Program program;
    private OnSeekListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekView(Context context) {
        this(context, null);
    }

    public SeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.listener = listener;
    }

    public void setPlay(boolean play) {
        this.play = play;
        invalidate();
    }

    public long getmBarProgressValue() {
        return seekReady ? seekPosition : position;
    }

    public void clearSeek() {
        seekReady = false;
        invalidate();
    }

    public void setProgressState(long start, long end, long max, long position, int zoomLevel) {
        this.start = start;
        this.end = end;
        this.max = max;
        this.position = position;
        invalidate();
    }

    public void setShowProgram(ProgramOuterClass.Program program) {
        this.program = program;
        invalidate();
    }

    public void setFocusState(boolean focused) {
        this.focused = focused;
        if (!focused) seekReady = false;
        invalidate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            long from = seekReady ? seekPosition : position;
            long to = from + (keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -STEP_MS : STEP_MS);
            seekPosition = Math.max(start, Math.min(to, Math.min(end, max)));
            seekReady = true;
            if (listener != null) listener.onReset();
            invalidate();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (seekReady) {
                seekReady = false;
                position = seekPosition;
                if (listener != null) listener.onSeek(seekPosition);
            } else if (listener != null) {
                listener.onReplay();
            }
            invalidate();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), cy = getHeight() / 2f;
        paint.setColor(0x66FFFFFF);
        paint.setStrokeWidth(6);
        canvas.drawLine(0, cy, w, cy, paint);
        if (end > start) {
            float x = w * Math.max(0, Math.min(1, (getmBarProgressValue() - start) / (float) (end - start)));
            paint.setColor(focused ? Color.YELLOW : Color.WHITE);
            canvas.drawLine(0, cy, x, cy, paint);
            canvas.drawCircle(x, cy, focused ? 12 : 8, paint);
        }
    }
}
