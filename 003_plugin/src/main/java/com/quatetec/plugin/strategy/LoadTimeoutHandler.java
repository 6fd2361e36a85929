/*
 * Main-thread Handler that treats message 1 as a load timeout. Each timeout raises a retry count;
 * within the limit it toggles the decoder or replays, and beyond it reports a "loadtimeout" error
 * and switches streams. cancelTimer removes any pending message 1, and reset also clears the
 * count.
 */
package com.quatetec.plugin.strategy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quatetec.plugin.live.LivePlayController;
import com.quatetec.plugin.player.base.BasePlayController;
import com.quatetec.plugin.player.base.PlayerBase;
import com.quatetec.plugin.utils.PluginLogger;

public class LoadTimeoutHandler extends Handler {

    private final PlayerBase player;
    private int retryCount = 0;

    public LoadTimeoutHandler(PlayerBase player) {
        // Bound to the main looper, so handleMessage and the player calls it makes run on the UI
        // thread.
        super(Looper.getMainLooper());
        this.player = player;
    }

    public void cancelTimer() {
        PluginLogger.i("endLoadTimer");
        removeMessages(1);
    }

    public void reset() {
        cancelTimer();
        retryCount = 0;
    }

    @Override
    public void handleMessage(Message msg) {
        // A released player makes the timeout a no-op, and the retry count is left untouched.
        BasePlayController basePlay = (BasePlayController) player;
        if (basePlay.isReleased()) {
            PluginLogger.i("LoadTimeoutStrategy handleMessage return...");
            return;
        }
        if (msg.what == 1) {// loadTimeout
            retryCount += 1;
            int cycleCount = CycleCounter.getCycleCount();
            // The limit is one retry when CycleCounter reports a cycle and zero otherwise. With
            // cycle count 0, the first timeout already exceeds it and changes stream. With cycle
            // count 2, the first timeout toggles (on decoder 2) or replays, and the second changes
            // stream.
            int maxRetryTimes = CycleCounter.getCycleCount() > 0 ? 1 :  0;
            if (retryCount <= maxRetryTimes) {
                if (((LivePlayController) player).getCurrentDecoder() == 2 && cycleCount > 0) {
                    PluginLogger.i("LoadTimeoutStrategy, cycleCount: " + cycleCount + ", retryCount: " + retryCount + ", maxRetryTimes: " + maxRetryTimes + ", toggle player.");
                    ((LivePlayController) player).switchDecoder();
                } else {
                    PluginLogger.i("LoadTimeoutStrategy, cycleCount: " + cycleCount + ", retryCount: " + retryCount + ", maxRetryTimes: " + maxRetryTimes + ", resume.");
                    ((LivePlayController) player).replay();
                }
            } else {
                PluginLogger.i("LoadTimeoutStrategy, cycleCount: " + cycleCount + ", retryCount: " + retryCount + ", maxRetryTimes: " + maxRetryTimes + ", retry excess, change stream.");
                // Clears pending timeouts and the count before moving on, so the next stream
                // starts with a fresh retry budget.
                cancelTimer();
                retryCount = 0;
                ((LivePlayController) player).reportPlayError("loadtimeout");
                ((LivePlayController) player).switchToNextStream("获取节目源超时");
            }
        }
    }
}
