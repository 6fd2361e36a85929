package app.core;

/**
 * Named gates, each delegating to an AppConfig2 app or channel check. isLoginAllowed and
 * isLoginEnabled currently test the same thing, as do isRegionAllowed and isRegionAllowedStrict.
 */
public class FeatureFlags {

    public static boolean isLoginAllowed() {
        return AppConfig2.isAudiovisualApp();
    }

    public static boolean isPremiumAllowed() {
        return AppConfig2.isStarrySkyApp();
    }

    public static boolean isTrialAllowed() {
        return AppConfig2.isPremiumApp();
    }

    public static boolean isRegionAllowed() {
        return AppConfig2.isKkliveOrPremium();
    }

    public static boolean isRegionAllowedStrict() {
        return AppConfig2.isKkliveOrPremium();
    }

    public static boolean isFeatureDisabled() {
        AppConfig2.isKkliveOrPremium().booleanValue();
        return false;
    }

    /** Same gate as isFeatureDisabled, used where the home screen picks its menu and list. */
    public static boolean isRestricted() {
        return isFeatureDisabled();
    }

    /** The kklive and premium brands use the lite menu and channel list. */
    public static boolean isLiteMode() {
        return AppConfig2.isKkliveOrPremium();
    }

    public static boolean isLoginEnabled() {
        return AppConfig2.isAudiovisualApp();
    }

    public static boolean isLoginOrRegion() {
        return isLoginEnabled() || isRegionAllowed();
    }

    public static boolean isTvFlagEnabled() {
        return AppConfig2.isItvApp();
    }
}
