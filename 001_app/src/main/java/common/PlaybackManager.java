package common;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import api.live.Channel;
import app.channel.ChannelManager;
import app.lifecycle.LivePlayer;

import com.quatetec.tvsdk.plugin.PluginManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The live screen's playback: runs the program's player (app.lifecycle.LivePlayer) in the screen's
 * player container, switches channels of the channel list, and tells its listener (the screen)
 * when playback starts, restarts or fails.
 */
public class PlaybackManager implements LivePlayer.PlayerView {
    public static final PlaybackManager instance = new PlaybackManager();
    public static final PlaybackManager INSTANCE = instance;
    public static volatile ChannelInfo currentChannel;
    public static volatile List<Category> categories;

    public Listener listener;
    public ViewGroup playerContainer;
    public LivePlayer player;
    public final ChannelState channelState = new ChannelState();

    public interface Listener {
        void refreshLiveView();

        void reloadLiveView();

        void stopLiveView();
    }

    /** Display settings of the session; displayMode is the player's aspect-ratio mode. */
    public static class ChannelState {
        public final Session session = new Session();

        public static class Session {
            public final Settings settings = new Settings();
        }

        public static class Settings {
            public int displayMode;
        }
    }

    /** Starts the player in the container, then plays the intent's channel or the start channel. */
    public void start(Context context, Intent intent) {
        if (player == null) {
            player = new LivePlayer(context, playerContainer);
            player.setView(this);
        }
        List<Category> list = new ArrayList<>();
        for (Channel.PGroup group : ChannelManager.getInstance().getGroups()) {
            list.add(new Category(group));
        }
        categories = list;
        player.playDefaultChannel(intent);
    }

    /** The time-shift offset in ms; 0 while live. */
    public long getPosition() {
        return player == null ? 0L : player.getTimeShiftOffset();
    }

    /** Plays the current channel again, live. */
    public void resetPlayback() {
        if (player != null && player.getCurrentChannel() != null) {
            player.restartCurrent();
        }
    }

    public void channelUp() {
        if (player != null) {
            player.switchChannel(true);
        }
    }

    public void channelDown() {
        if (player != null) {
            player.switchChannel(false);
        }
    }

    public boolean selectChannelById(String id) {
        return play(id == null ? null : ChannelManager.getInstance().findPinByPid(id));
    }

    public boolean selectChannelByNumber(int number) {
        return play(ChannelManager.getInstance().findPinByNumber(number));
    }

    public boolean selectChannelByName(String name) {
        return play(name == null ? null : ChannelManager.getInstance().findPinByNameContains(name));
    }

    public void switchToChannel(String id) {
        selectChannelById(id);
    }

    private boolean play(Channel.PinDao pin) {
        if (pin == null || player == null) {
            return false;
        }
        return player.playChannelInGroup(pin, ChannelManager.getInstance().findGroupOfPin(pin));
    }

    /** The invalid-channel panel counted down: the next channel plays. */
    public void onChannelInvalidTimeout() {
        channelUp();
    }

    /** The sources of the channel on air, named by their line number. */
    public List<StreamItem> getStreamItems() {
        List<StreamItem> items = new ArrayList<>();
        Map<String, List<String>> streams = PluginManager.getCurrentStreams();
        if (streams != null) {
            for (List<String> urls : streams.values()) {
                for (String url : urls) {
                    items.add(new StreamItem(String.valueOf(items.size() + 1), url));
                }
            }
        }
        return items;
    }

    /** 1 while catching up (time-shift), 0 while live. */
    public int getSourceType() {
        return getPosition() != 0L ? 1 : 0;
    }

    public void releasePlayer() {
        if (player != null) {
            player.stopAndRelease();
        }
    }

    public void shutdown() {
        player = null;
        currentChannel = null;
    }

    @Override
    public void onChannelSelected(Channel.PinDao channel) {
        currentChannel = channel == null ? null : new ChannelInfo(channel);
    }

    @Override
    public void onChannelChanged(Channel.PinDao channel, boolean changed) {
        onChannelSelected(channel);
    }

    @Override
    public void onPlayPrepare() {
    }

    /** A channel passed its checks and plays: the panels of a failed channel go. */
    @Override
    public void onPlayStarted() {
        if (listener != null) {
            listener.reloadLiveView();
        }
    }

    /** The first picture is on screen. */
    @Override
    public void onRenderStart() {
        if (listener != null) {
            listener.refreshLiveView();
        }
    }

    /** Catch-up failed and live plays again (the player says so itself). */
    @Override
    public void onPlayFailed() {
    }

    /** Login is needed for the channel: it does not play. */
    @Override
    public void onPlayForbidden() {
        stopped();
    }

    /** Membership is needed for the channel: it does not play. */
    @Override
    public void onVipRequired() {
        stopped();
    }

    /** show: the offline list blocks the channel, so it does not play. */
    @Override
    public void onNoSignal(Channel.PinDao channel, boolean show) {
        if (show) {
            stopped();
        }
    }

    private void stopped() {
        if (listener != null) {
            listener.stopLiveView();
        }
    }

    @Override
    public boolean isPlaybackObscured() {
        return false;
    }

    @Override
    public void onBufferProgress(int progress) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
    }
}
