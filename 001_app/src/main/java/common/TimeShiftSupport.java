package common;

import api.live.Channel;
import app.channel.ChannelManager;
import app.core.OfflineManager;

/** Whether catch-up is refused for a channel: it is refused for channels the offline list blocks. */
public class TimeShiftSupport {
    public static final TimeShiftSupport instance = new TimeShiftSupport();

    public boolean isBlocked(ChannelInfo channel) {
        Channel.PinDao pin = ChannelManager.getInstance().findPinByPid(channel.id);
        return pin != null && OfflineManager.getInstance().isPinBlocked(pin);
    }
}
