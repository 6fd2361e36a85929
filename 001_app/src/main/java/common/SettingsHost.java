package common;

import app.live.dialog.MenuDialog;

import java.util.List;

/**
 * The settings dialog of the live screen (MENU key): the program's own menu (sources, aspect
 * ratio, decoder) on the live screen's player, given the state the screen knows.
 */
public class SettingsHost extends MenuDialog implements AppDialog {
    public List<StreamItem> streams;
    public int currentIndex;
    public ChannelInfo currentChannel;
    public RemoteDeviceInfo device;
    public int playMode;
    public int displayMode;
    public String appId;
    public String region;

    public SettingsHost() {
        super(PlaybackManager.instance.player);
    }

    @Override
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }
}
