/*
 * Runs a single 20-second countdown on a Handler and, when it expires, asks the registered
 * fragment to hide. Each start or reset restarts the countdown, and stopTimer cancels it.
 */
package app.core;

import android.os.Handler;
import android.os.Message;

import app.main.BaseBindingFragment;

/**
 * 全局idle计时器，20秒后idle
 */
public class IdleTimer extends Handler {
    public BaseBindingFragment timeoutListener;
    /**
     * Created when the class loads. The no-argument Handler constructor binds to that thread's
     * Looper, so the thread that loads the class needs one.
     */
    public static IdleTimer instance = new IdleTimer();

    public static IdleTimer getInstance() {
        return instance;
    }


    public void resetTimer() {
        startTimer();
    }

    public void setTimeoutListener(BaseBindingFragment listener) {
        timeoutListener = listener;
    }


    public void startTimer() {
        // Removing message 1 first keeps only one timeout pending, so each call pushes the
        // deadline 20,000 ms past the latest call.
        removeMessages(1);
        sendEmptyMessageDelayed(1, 20 * 1000);
    }

    public void stopTimer() {
        removeMessages(1);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            BaseBindingFragment listener = timeoutListener;
            if (listener != null) {
                listener.hideFragment();
            }
        }
    }
}
