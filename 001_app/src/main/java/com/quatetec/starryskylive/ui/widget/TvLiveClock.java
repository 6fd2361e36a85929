/*
 * Shows a clock in a scaled text view that ticks once per second on a Handler, reading server time
 * rather than the device clock. onAttachedToWindow creates the handler and the ticker Runnable,
 * registers a system-settings observer and, unless the KEY_Time_Screen setting is false, starts
 * ticking; onDetachedFromWindow stops it. pause and resume gate the ticker through the volatile
 * paused flag, and setPlayback switches the text to the time followed by a smaller playback label.
 * resume uses the handler and ticker, so it needs the view to have been attached first.
 */
package com.quatetec.starryskylive.ui.widget;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleSizeUtil;
import com.norrovex.uicompat.scale.ScaleTextView;

import app.config.AppConfig;
import app.core.TimeUtils;

import java.util.Calendar;

public class TvLiveClock extends ScaleTextView {
    public String timeFormat;
    public Calendar calendar;
    public Handler handler;
    public  Runnable ticker;
    private SettingsObserver settingsObserver;

    public TvLiveClock(Context context) {
        super(context);
        init(context);
    }

    public TvLiveClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Keeps an existing calendar and then picks the time pattern; the ticker draws nothing while
     * either is missing.
     */
    public final void init(Context mContext) {

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }

        updateFormat();
    }

    /**
     * Since get24HourMode returns true, the pattern is always "k:mm", where k gives hours 1 to 24.
     */
    public final void updateFormat() {
        if (get24HourMode()) {
            timeFormat = "k:mm";
        } else {
            timeFormat = "h:mm";
        }
    }

    private boolean get24HourMode() {
        return  true;
    }

    /**
     * Watches all of Settings.System, descendants included, and re-picks the pattern on any
     * change; it is registered on attach and unregistered on detach.
     */
    public class SettingsObserver extends ContentObserver {
        public SettingsObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            updateFormat();
        }
    }

    public boolean replay = false;
    public long shiftTime;
    /**
     * Only stores the values, which the next tick reads; shiftTime is compared with AppConfig's
     * server time to choose the label.
     */
    public void setPlayback(boolean vod, long shiftTime) {
        this.replay = vod;
        this.shiftTime = shiftTime;
    }

    public volatile boolean paused = false;
    /**
     * Drops any pending tick before running the ticker, so two chains of ticks do not post each
     * other at once.
     */
    public void resume() {
        paused = false;
        handler.removeCallbacks(ticker);
        ticker.run();
    }

    public void pause() {
        paused = true;
    }

    @Override
    public void onAttachedToWindow() {
        paused = false; // 避免被定时器暂停后，无法再启动定时器
        super.onAttachedToWindow();
        // Registered at most once per attachment; detach unregisters it and nulls the field so the
        // next attach registers again.
        if (settingsObserver == null) {
            settingsObserver = new SettingsObserver();
            getContext().getContentResolver().registerContentObserver(
                    Settings.System.CONTENT_URI, true,
                    settingsObserver);
        }
        // A fresh handler and ticker are built on each attach; detach removes the pending tick of
        // the current pair.
        handler = new Handler();
        ticker = new Runnable() {
            @Override
            public void run() {
                // These early returns, like the paused check and the null-text return, end the
                // chain because no next tick is posted; only resume or a new attach starts it
                // again.
                if (calendar == null || TextUtils.isEmpty(timeFormat)){
                    return;
                }
                if (paused) {
                    return;
                }
                try {
                    calendar.setTimeInMillis(TimeUtils.getInstance(getContext()).getServerTime());
                    final CharSequence newTime = DateFormat.format(timeFormat, calendar);
                    if (null == newTime) return;
                    final SpannableString sbTimetext = SpannableString.valueOf("");
                    if (replay) {
                        SpannableString shiftTimeRes;
                        long serverTime = AppConfig.getInstance().getServerTime();
                        // A shift time ahead of the server time picks the "(抢先看)" label, otherwise
                        // "(回看中)"; both are five characters long.
                        if (shiftTime > serverTime) {
                            shiftTimeRes = new SpannableString( newTime + "  (抢先看)");
                        } else {
                            shiftTimeRes = new SpannableString( newTime + "  (回看中)");
                        }
                        // The span covers the last five characters, the bracketed label, at a
                        // scaled size of 28; the two spaces before it keep the normal size.
                        final int waterTextDateCount = 5;// "(回看中)"
                        shiftTimeRes.setSpan(new AbsoluteSizeSpan((int) ScaleSizeUtil.getInstance().scaleTextSize(28.0F))
                                , shiftTimeRes.length() - waterTextDateCount, shiftTimeRes.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        setText(shiftTimeRes);
                    } else {
                        setText(newTime);
                    }
                    invalidate();
                } catch (Throwable ex) {
                    // A failure while formatting or setting text is printed, and the tick below is
                    // still scheduled.
                    ex.printStackTrace();
                }
                long now = SystemClock.uptimeMillis();
                // Aligns the next tick to the next whole second of uptime: now = 12345 gives next
                // = 13000, and now = 13000 gives 14000.
                long next = now + (1000 - now % 1000);
                handler.postAtTime(ticker, next);
            }
        };
        // With the setting false the ticker exists but is not started, so the text stays as it is
        // until resume runs it.
        if (!AppConfig.getInstance().getBoolean("KEY_Time_Screen",
                true)) {
            return;
        }
        ticker.run();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Setting paused makes a tick already dispatched return without scheduling another.
        paused = true;
        if (handler != null) {
            handler.removeCallbacks(ticker);
        }
        if (settingsObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }
}
