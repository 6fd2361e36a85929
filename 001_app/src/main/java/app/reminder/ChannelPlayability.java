/*
 * Decides whether a channel can play: it must allow review or its pid must pass
 * PluginManager.isSupportTs; a null channel never can.
 */
package app.reminder;

import api.live.Channel;

import com.quatetec.tvsdk.plugin.PluginManager;

public class ChannelPlayability {

    public static boolean canPlayChannel(Channel.PinDao channel) {
        if (channel == null) return false;

        return channel.getCanReview() || PluginManager.isSupportTs(channel.getPid());
    }
}
