package app.reminder;

/** The kklive build hides ad channels from its list on every platform it runs on. */
public class PlatformCheck {
    public static boolean isValid() {
        return true;
    }
}
