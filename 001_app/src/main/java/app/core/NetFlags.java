/*
 * Holds two process-wide switches, tracking and logging, both off until set. The public static
 * fields can be read or written directly, as well as through these accessors.
 */
package app.core;

public class NetFlags {
    public static boolean trackingEnabled = false;
    public static boolean loggingEnabled = false;

    public static boolean getLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean getTrackingEnabled() {
        return trackingEnabled;
    }

    public static void setTrackingEnabled(boolean enabled) {
        trackingEnabled = enabled;
    }

}
