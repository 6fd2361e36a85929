package common;

import android.content.Intent;

import api.live.Channel;
import app.channel.ChannelManager;
import app.core.ChannelCache;

import com.tv.core.main.LiveActivity;

/**
 * Start of the live screen: loads the channel list, starts playback of the intent's channel or
 * the start channel, takes remote keys, and removes the splash.
 */
public class LaunchHandler {
    private final LiveActivity activity;
    private final Intent intent;

    /** The screen that a launch starts. */
    public interface Listener {
    }

    public LaunchHandler(LiveActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void start() {
        ChannelCache.getInstance(activity).loadChannels(new ChannelCache.OnChannelsLoaded() {
            @Override
            public void onChannelsLoaded(final Channel.Plist plist) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        ChannelManager.getInstance().load(plist);
                        PlaybackManager.instance.start(activity, intent);
                        if (activity.keyHandler == null) {
                            activity.keyHandler = new KeyHandler(activity);
                        }
                        activity.liveMode = true;
                        if (activity.splashView != null) {
                            activity.splashView.dismiss();
                        }
                    }
                });
            }
        });
    }
}
