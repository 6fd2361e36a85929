package app.core;

/**
 * Which colour set the VIP texts use.
 */
public class ThemeHelper {

    /**
     * The audiovisual and kklive brands draw VIP texts in the item colours.
     */
    public static boolean isItemVipTheme() {
        return AppConfig2.isAudiovisualApp() || AppConfig2.isKkliveOrPremium();
    }
}
