package common;

import app.channel.ChannelManager;

/** Settings that depend on where the box is: re-applied when its IP information is synced. */
public class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    public volatile int lastReason;

    /** Reason 2: IP information synced. The region filter of the channel list is applied again. */
    public void update(int reason) {
        lastReason = reason;
        ChannelManager.getInstance().updateRegionFilter();
    }
}
