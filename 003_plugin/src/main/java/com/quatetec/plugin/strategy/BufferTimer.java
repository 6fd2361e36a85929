package com.quatetec.plugin.strategy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.quatetec.plugin.live.LivePlayController;
import com.quatetec.plugin.player.base.BasePlayController;
import com.quatetec.plugin.player.base.PlayerBase;
import com.quatetec.plugin.utils.PluginLogger;

/**
 * Buffering timeout: a stream that stays buffering for BUFFER_TIMEOUT ms is reported and the
 * next source is played, as LoadTimeoutHandler does for a load.
 */
public class BufferTimer extends Handler {
    static final long BUFFER_TIMEOUT = 15000;
    private static final int MSG_BUFFER_TIMEOUT = 1;
    private final PlayerBase player;

    public BufferTimer(PlayerBase player) {
        super(Looper.getMainLooper());
        this.player = player;
    }

    public void startTimer() {
        removeMessages(MSG_BUFFER_TIMEOUT);
        sendEmptyMessageDelayed(MSG_BUFFER_TIMEOUT, BUFFER_TIMEOUT);
    }

    public void stopTimer() {
        removeMessages(MSG_BUFFER_TIMEOUT);
    }

    public void reset() {
        stopTimer();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_BUFFER_TIMEOUT || ((BasePlayController) player).isReleased()) {
            return;
        }
        PluginLogger.i("BufferTimer, buffering timeout, change stream.");
        ((LivePlayController) player).reportPlayError("buffertimeout");
        ((LivePlayController) player).switchToNextStream("缓冲超时");
    }
}
