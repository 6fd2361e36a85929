/*
 * Builds the "pid:name" key under which FavoriteManager stores a favourite channel.
 */
package app.core;

import api.live.Channel;

public class ChannelKeys {

    public static String toKey(Channel.PinDao pin) {
        return pin.getPid() + ":" + pin.getPName();
    }
}
