/*
 * Scaled text view that holds countdown settings read from XML: a total in seconds (default 6),
 * the digit width of that total, and a suffix. It also keeps a remaining count, which is reset
 * whenever the total changes. The timer field is only cancelled, by setCountdownTime and
 * cancelCountdown; this class never creates a timer itself.
 */
package com.tv.core.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleTextView;
import com.tv.core.R;

/**
 * 有倒计时功能的文本显示控件<br>
 */
public class CountdownTextView extends ScaleTextView {
    public int countdownTime;
    public int textLength;
    public CountDownTimer timer;
    public int remainingSeconds;
    public String suffix = "";

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountdownTextView);

        countdownTime = a.getInteger(R.styleable.CountdownTextView_textCountdownTime, 6);
        // Number of digits in the total; for example, 6 gives 1 and 10 gives 2.
        textLength = String.valueOf(countdownTime).length();

        // getString returns null when the attribute is absent, which replaces the empty-string
        // initialiser.
        suffix = a.getString(R.styleable.CountdownTextView_textSuffix);

        a.recycle();

        remainingSeconds = countdownTime;
    }

    public void setCountdownTime(int countdownTime) {
        // Setting the same value is a no-op, so any timer in the field keeps running.
        if (this.countdownTime != countdownTime) {
            this.countdownTime = countdownTime;
            textLength = String.valueOf(countdownTime).length();
            if (this.timer != null) {
                this.timer.cancel();
                // The old timer is cancelled and dropped, since its duration no longer matches the
                // new total.
                this.timer = null;
            }
            remainingSeconds = this.countdownTime;
            invalidate();
        }
    }

    public void cancelCountdown() {
        if (this.timer != null) {
            // Cancelling keeps the timer object in the field.
            this.timer.cancel();
        }
    }

}
