package common;

import api.live.Channel;

/** The channel on air as the live screen of the other shell shows it, read from a channel-list pin. */
public class ChannelInfo {
    public final String id;
    public final String name;
    public final int number;
    /** Catch-up of past programmes is possible. */
    public final boolean timeShift;
    /** Playing ahead of the live point is possible (never, in this channel list). */
    public final boolean advance;
    /** The pin type's number; types 1 to 4 have no programme guide. */
    public final int type;

    public ChannelInfo(Channel.PinDao pin) {
        this.id = pin.getPid();
        this.name = pin.getPName();
        this.number = pin.getPNumber();
        this.timeShift = pin.getCanReview();
        this.advance = false;
        this.type = pin.getPTypeValue();
    }
}
