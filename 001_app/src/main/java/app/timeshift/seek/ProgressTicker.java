/*
 * A single shared Handler that, once started, calls updateProgress on the attached TimeShiftDialog
 * about once a second.
 */
package app.timeshift.seek;

import android.os.Handler;
import android.os.Message;

import live.timeshift.ui.TimeShiftDialog;

public class ProgressTicker extends Handler {
    private static final int TICK = 1;
    public static ProgressTicker instance = new ProgressTicker();

    public static ProgressTicker getInstance() {
        return instance;
    }

    public TimeShiftDialog controller;

    public void setController(TimeShiftDialog controller) {
        this.controller = controller;
    }

    public void scheduleTick() {
        sendEmptyMessageDelayed(TICK, 1000L);
    }

    public void cancelTick() {
        removeMessages(TICK);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Reschedules only while a controller is set and visible. Once it is hidden the chain
        // stops and scheduleTick must be called again, and each scheduleTick call starts a
        // separate chain.
        if (msg.what == TICK && controller != null && controller.visible) {
            sendEmptyMessageDelayed(TICK, 1000L);
            controller.updateProgress();
        }
    }
}
