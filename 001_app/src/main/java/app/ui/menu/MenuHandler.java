/*
 * Holds one process-wide Handler that closes the attached menu after a period with no activity,
 * with message code 1 acting as the timer.
 */
package app.ui.menu;

import android.os.Handler;
import android.os.Message;

public class MenuHandler extends Handler {
    public MenuFragment menuFragment;
    public static MenuHandler INSTANCE = new MenuHandler();

    public static MenuHandler getInstance() {
        return INSTANCE;
    }
    public static int DELAY_MS =30000;
    public static void resetDelay() {
        DELAY_MS = 30000;
    }
    public void attach(MenuFragment menuFragment) {
        this.menuFragment = menuFragment;
    }
    public void startTimer() {
        // Removing first keeps at most one pending timeout, so each call restarts the full delay.
        removeMessages(1);
        sendEmptyMessageDelayed(1, DELAY_MS);
    }
    public void stopTimer() {
        removeMessages(1);
    }

    // Closes the attached menu when the inactivity timer fires while it is shown.
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (menuFragment != null && menuFragment.isVisibleToUser)
                    menuFragment.dismissDialog();
                break;
        }

    }
}
