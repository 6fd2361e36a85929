package common;

import api.live.Channel;

/** A channel category of the live screen: a group of the channel list. */
public class Category {
    public final String id;
    public final String name;

    public Category(Channel.PGroup group) {
        this.id = group.getGId();
        this.name = group.getGName();
    }
}
