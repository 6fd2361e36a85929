/*
 * Reacts to a player error by toggling the decoder once when the current decoder is 2 and
 * CycleCounter reports at least one cycle; otherwise it switches to the next stream. The toggled
 * flag alternates the two outcomes: after a toggle, the next error switches streams and clears the
 * flag.
 */
package com.quatetec.plugin.strategy;

import com.quatetec.plugin.live.LivePlayController;
import com.quatetec.plugin.player.base.BasePlayController;
import com.quatetec.plugin.player.base.PlayerBase;
import com.quatetec.plugin.utils.PluginLogger;

public class ErrorStrategy {

    private static final String TAG = "c";

    private PlayerBase player;

    private boolean toggled = false;

    public ErrorStrategy(PlayerBase playerBase) {
        player = playerBase;
    }

    /**
     * 播放器失败回调
     * 1 当前解码器为 2、播放周期超过0 且尚未切换过时，切换一次解码
     * 2 其它情况直接切换一条流
     */
    public void handleError() {
        BasePlayController basePlay = (BasePlayController) player;
        if (basePlay.isReleased()) {
            return;
        }
        int cycleCount = CycleCounter.getCycleCount();
        // With decoder 2 and cycle count 1, the first error toggles and the second changes stream;
        // with cycle count 0, every error changes the stream.
        if (((LivePlayController) player).getCurrentDecoder() == 2 && !toggled && cycleCount > 0) {
            PluginLogger.d(TAG, "ErrorStrategy, cycleCount: " + cycleCount + ", toggle decoder");
            toggled = true;
            ((LivePlayController) player).switchDecoder();
        } else {
            PluginLogger.d(TAG, "ErrorStrategy, cycleCount: " + cycleCount + ", change stream");
            toggled = false;
            ((LivePlayController) player).switchToNextStream("播放器失败回调");
        }
    }

    public void reset() {
        toggled = false;
    }
}
