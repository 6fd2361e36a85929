/*
 * Supplies the shared extra keys and the channel-change action names; each action name is built
 * once, at class load, by putting AppConfig.getAppSecret() in front of a fixed suffix.
 */
package app.channel2;

import app.core.AppConfig;

public class ChannelActions {

    // Action keys
    public static String channelIdKey = "channel_id";
    public static String channelNumKey = "channel_num";
    public static String channelNameKey = "channel_name";

    // Action definitions
    public static String actionChangePre = String.format("%s.action.CHANGE_CHANNEL_PRE", AppConfig.getAppSecret());
    public static String actionChangeNext = String.format("%s.action.CHANGE_CHANNEL_NEXT", AppConfig.getAppSecret());
    public static String actionChangeById = String.format("%s.action.CHANGE_CHANNEL_BY_ID", AppConfig.getAppSecret());
    public static String actionChangeByNum = String.format("%s.action.CHANGE_CHANNEL_BY_NUM", AppConfig.getAppSecret());
    public static String actionChangeByName = String.format("%s.action.CHANGE_CHANNEL_BY_NAME", AppConfig.getAppSecret());
}
