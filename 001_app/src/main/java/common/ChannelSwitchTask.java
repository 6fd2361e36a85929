package common;

import com.tv.core.main.LiveActivity;

import java.util.TimerTask;

/** Switches to the typed channel number, then clears the entry and its overlay. */
public class ChannelSwitchTask extends TimerTask {
    private final KeyHandler handler;
    private final PlaybackManager playbackManager;

    public ChannelSwitchTask(KeyHandler handler, PlaybackManager playbackManager) {
        this.handler = handler;
        this.playbackManager = playbackManager;
    }

    @Override
    public void run() {
        final int number = handler.channelNumber;
        handler.channelNumber = 0;
        handler.switchTask = null;
        final LiveActivity activity = handler.activity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // LiveView's showLoading hides the channel-number overlay.
                activity.liveView.showLoading();
                playbackManager.selectChannelByNumber(number);
            }
        });
    }
}
