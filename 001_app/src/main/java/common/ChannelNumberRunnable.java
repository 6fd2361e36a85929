package common;

import com.tv.core.main.LiveActivity;

/** Shows the digits typed so far in the live screen's channel-number overlay. */
public class ChannelNumberRunnable implements Runnable {
    private final LiveActivity activity;
    private final int channelNumber;

    public ChannelNumberRunnable(LiveActivity activity, int channelNumber) {
        this.activity = activity;
        this.channelNumber = channelNumber;
    }

    @Override
    public void run() {
        // LiveView's setPlayerType shows its int in the channel-number overlay.
        activity.liveView.setPlayerType(channelNumber);
    }
}
