/*
 * Closes the registered TimeShiftDialog after a delay. scheduleAutoHide posts one dismiss message
 * after timeoutMs, cancelAutoHide removes any pending ones, and handleMessage closes the dialog
 * only while its visible flag is true. timeoutMs is a static field shared by all callers, so
 * resetTimeout or disableTimeout changes every later schedule until the other one is called.
 */
package live.timeshift.ui;

import android.os.Handler;
import android.os.Message;

public class AutoHideHandler extends Handler {
    private static final int MSG_DISMISS = 1;
    public static int timeoutMs = 10000;
    public static AutoHideHandler instance = new AutoHideHandler();
    public TimeShiftDialog dialog;

    public static AutoHideHandler getInstance() {
        return instance;
    }

    public static void resetTimeout() {
        timeoutMs = 10000;
    }

    public static void disableTimeout() {
        timeoutMs = 999999;
    }

    public void setDialog(TimeShiftDialog dialog) {
        this.dialog = dialog;
    }

    public void scheduleAutoHide() {
        sendEmptyMessageDelayed(MSG_DISMISS, timeoutMs);
    }

    public void cancelAutoHide() {
        removeMessages(MSG_DISMISS);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == MSG_DISMISS && dialog != null && dialog.visible) {
            dialog.closeDialog();
        }
    }
}
