/*
 * Dismisses the registered SideMenuDialog when delayed message 1 arrives, through one shared
 * handler whose static delay callers switch between 10000 ms and a longer value before scheduling.
 */
package app.menu.panel;

import android.os.Handler;
import android.os.Message;

public class MenuTimeoutHandler extends Handler {
    public static MenuTimeoutHandler instance = new MenuTimeoutHandler();
    /**
     * Static and shared, so a value set by either setter stays in force for every later
     * scheduleTimeout until the other setter runs.
     */
    public static int timeoutMs = 10000;
    public SideMenuDialog menu;

    public static MenuTimeoutHandler getInstance() {
        return instance;
    }

    public static void setShortTimeout() {
        timeoutMs = 10 * 1000;
    }

    public static void setLongTimeout() {
        timeoutMs = 999999;
    }

    public void setMenu(SideMenuDialog menu) {
        this.menu = menu;
    }

    public void scheduleTimeout() {
        sendEmptyMessageDelayed(1, timeoutMs);
    }

    public void cancelTimeoutMessages() {
        removeMessages(1);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int i = message.what;
        if (i == 1) {
            SideMenuDialog current = this.menu;
            if (current != null && current.isShowing) {
                current.dismissMenu();
            }
        }
    }
}
