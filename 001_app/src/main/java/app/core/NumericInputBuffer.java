/*
 * Collects remote-control digit keys into a number of up to four digits and reports it after a
 * pause, using itself as the delayed Runnable on TaskRunner2's handler. Each digit reposts the
 * commit, so the number arrives 3 s after the last key, or 1 s after the fourth; keys 1 then 2
 * followed by silence yield onNumberEntered(12).
 */
package app.core;

import android.text.TextUtils;
import android.view.KeyEvent;

public class NumericInputBuffer implements Runnable {
    private static volatile NumericInputBuffer instance;

    public static NumericInputBuffer getInstance() {
        if (instance == null) {
            synchronized (NumericInputBuffer.class) {
                if (instance == null) {
                    instance = new NumericInputBuffer();
                }
            }
        }
        return instance;
    }

    public interface NumericInputListener {
        void onDigitsChanged(String digits);

        void onNumberEntered(int number);
    }

    private String digits = "";
    private NumericInputListener listener = null;

    public void reset() {
        digits = "";
        if (listener != null) {
            listener.onDigitsChanged("");
        }
        TaskRunner2.getInstance().getHandler().removeCallbacks(this);
    }

    public boolean inputDigit(int keyCode) {
        if (listener == null) {
            return false;
        }
        // Once four digits are held, further keys return false until run or reset clears the
        // buffer.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && digits.length() < 4) {
            TaskRunner2.getInstance().getHandler().removeCallbacks(this);
            digits = digits + String.valueOf(keyCode - KeyEvent.KEYCODE_0);
            listener.onDigitsChanged(digits);
            if (digits.length() >= 4) {
                TaskRunner2.getInstance().getHandler().postDelayed(this, 1000);
            } else {
                TaskRunner2.getInstance().getHandler().removeCallbacks(this);
                TaskRunner2.getInstance().getHandler().postDelayed(this, 3000);
            }
            return true;
        }
        return false;
    }

    public void setListener(NumericInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(digits)) {
            return;
        }
        try {
            // Leading zeros are lost, so "0012" is reported as 12; the buffer is then cleared
            // without an onDigitsChanged call.
            int num = Integer.parseInt(digits);
            listener.onNumberEntered(num);
        } catch (Exception ignored) {

        }
        digits = "";
    }
}
