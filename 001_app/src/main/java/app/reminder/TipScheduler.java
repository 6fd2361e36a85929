package app.reminder;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.main.GlobalContext;

/**
 * Clock and delayed broadcasts for the tutorial tips. The clock runs from the first use and
 * restarts when the same stream stalls again; the restart also queues the buffering menu tip
 * (ACTION_BUFFERTMENU) that the home screen listens for.
 */
public class TipScheduler extends Handler {
    public static final long BUFFER_TIP_DELAY_MS = 5000L;
    public static TipScheduler instance;
    public long startMillis = SystemClock.elapsedRealtime();

    public TipScheduler() {
        super(Looper.getMainLooper());
    }

    public static synchronized TipScheduler getInstance() {
        if (instance == null) instance = new TipScheduler();
        return instance;
    }

    public void restartTimer() {
        startMillis = SystemClock.elapsedRealtime();
        rescheduleTip((int) (BUFFER_TIP_DELAY_MS / 1000), "ACTION_BUFFERTMENU");
    }

    public long getElapsedMillis() {
        return SystemClock.elapsedRealtime() - startMillis;
    }

    /** Queues the action's broadcast unless one is already waiting. */
    public void scheduleTip(int seconds, String action) {
        if (hasCallbacks(action)) return;
        postDelayed(action, seconds * 1000L);
    }

    public void rescheduleTip(int seconds, String action) {
        removeCallbacksAndMessages(action);
        postDelayed(action, seconds * 1000L);
    }

    private boolean hasCallbacks(String action) {
        return hasMessages(0, action);
    }

    private void postDelayed(String action, long delayMs) {
        sendMessageDelayed(obtainMessage(0, action), delayMs);
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (GlobalContext.appContext != null && msg.obj instanceof String) {
            GlobalContext.appContext.sendBroadcast(new Intent((String) msg.obj));
        }
    }
}
