package common;

import java.util.List;

/** The settings dialog of the live screen (MENU key), given the state it shows. */
public class SettingsHost extends AppDialog {
    public List<StreamItem> streams;
    public int currentIndex;
    public ChannelInfo currentChannel;
    public RemoteDeviceInfo device;
    public int playMode;
    public int displayMode;
    public String appId;
    public String region;
}
