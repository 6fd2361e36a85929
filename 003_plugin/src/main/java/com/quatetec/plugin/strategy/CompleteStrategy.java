/*
 * Decides what to do when playback completes. It counts completions in a 60-second window and
 * replays while at most three have occurred; after that it either toggles the decoder once or
 * moves to the next stream. The count, window start and switched flag persist across calls and are
 * cleared by reset or by a stream change, while the cycle count comes from CycleCounter. The
 * player is cast to both BasePlayController and LivePlayController, so it must be both.
 */
package com.quatetec.plugin.strategy;

import com.quatetec.plugin.live.LivePlayController;
import com.quatetec.plugin.player.base.BasePlayController;
import com.quatetec.plugin.player.base.PlayerBase;
import com.quatetec.plugin.utils.PluginLogger;

public class CompleteStrategy {

    private static final String TAG = "b";

    private PlayerBase player;

    private int completeCount = 0;
    private long windowStart = 0L;
    private boolean switched = false;

    public CompleteStrategy(PlayerBase playerBase) {
        player = playerBase;
    }

    /**
     * 播放完成
     * <p>
     * 60 秒内播放完成不超过 3 次时继续播放；
     * 超过后，若当前解码器为 2、周期数大于 0 且尚未切换过，则切换一次解码，否则切换到下一条流
     */
    public void handleComplete() {
        BasePlayController basePlay = (BasePlayController) player;
        if (basePlay.isReleased()) {
            return;
        }
        int cycleCount = CycleCounter.getCycleCount();
        // A window older than 60 s restarts counting. For example, completions at 0 s, 10 s and 20
        // s replay, and a fourth at 30 s exceeds the limit, while a completion at 70 s starts over
        // at 1.
        if (System.currentTimeMillis() - windowStart > 60000L) {
            completeCount = 0;
        }
        completeCount += 1;
        int completeRetryTimes = 3;
        PluginLogger.d(TAG, "CompleteStrategy, cycleCount: " + cycleCount + ", completeCount: " + completeCount + ", completeRetryTimes: " + completeRetryTimes);
        // The window starts at the first completion only, so it is fixed rather than sliding.
        if (completeCount == 1) {
            windowStart = System.currentTimeMillis();
        }
        if (completeCount <= completeRetryTimes) {
            PluginLogger.d(TAG, "CompleteStrategy, complete not excess, resume");
            ((LivePlayController) player).replay();
        } else {
            // The decoder toggle is tried once per excess run. The next excess completion, with
            // switched set, moves to the next stream and clears all state.
            if (((LivePlayController) player).getCurrentDecoder() == 2 && !switched && cycleCount > 0) {
                PluginLogger.d(TAG, "CompleteStrategy, complete excess, case1, toggle decoder");
                switched = true;
                ((LivePlayController) player).switchDecoder();
            } else {
                PluginLogger.d(TAG, "CompleteStrategy, complete excess, case2, change stream");
                switched = false;
                completeCount = 0;
                windowStart = 0L;
                ((LivePlayController) player).switchToNextStream("播放完成超限");
            }
        }
    }

    public void reset() {
        completeCount = 0;
        windowStart = 0L;
        switched = false;
    }
}
