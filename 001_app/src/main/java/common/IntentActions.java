package common;

/**
 * Local broadcast actions of the live screen (com.tv.core.main.LiveActivity registers them on the
 * local broadcast manager; com.tv.core.main.LiveService sends the channel ones).
 */
public class IntentActions {
    private static final String PREFIX = "com.tv.core.action.";
    public static final String CHANNEL_UP = PREFIX + "CHANNEL_UP";
    public static final String CHANNEL_DOWN = PREFIX + "CHANNEL_DOWN";
    public static final String CHANGE_CHANNEL_BY_ID = PREFIX + "CHANGE_CHANNEL_BY_ID";
    public static final String CHANGE_CHANNEL_BY_NUMBER = PREFIX + "CHANGE_CHANNEL_BY_NUMBER";
    public static final String CHANGE_CHANNEL_BY_NAME = PREFIX + "CHANGE_CHANNEL_BY_NAME";
    public static final String APK_UPDATE = PREFIX + "APK_UPDATE";
    public static final String USB_DIY = PREFIX + "USB_DIY";
    public static final String LOGIN_TO_BIND = PREFIX + "LOGIN_TO_BIND";
    public static final String LOGIN_EXPIRED = PREFIX + "LOGIN_EXPIRED";
    public static final String LOGIN_KICKED_OUT = PREFIX + "LOGIN_KICKED_OUT";
    public static final String ACTIVATE_EXPIRED = PREFIX + "ACTIVATE_EXPIRED";
    public static final String ACTIVATE_WILL_EXPIRE = PREFIX + "ACTIVATE_WILL_EXPIRE";
    public static final String SHOW_AD = PREFIX + "SHOW_AD";
    public static final String REFRESH_LIVE = PREFIX + "REFRESH_LIVE";
    public static final String CONFIG_CHANGED = PREFIX + "CONFIG_CHANGED";
    public static final String DEVICE_CHANGED = PREFIX + "DEVICE_CHANGED";
}
