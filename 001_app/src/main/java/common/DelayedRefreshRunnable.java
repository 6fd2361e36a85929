package common;

import com.tv.core.main.LiveActivity;

/** REFRESH_LIVE: plays the current channel again once the live screen is still there. */
public class DelayedRefreshRunnable implements Runnable {
    private final LiveActivity activity;

    public DelayedRefreshRunnable(LiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            PlaybackManager.instance.resetPlayback();
        }
    }
}
