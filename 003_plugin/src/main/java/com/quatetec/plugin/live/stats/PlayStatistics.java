package com.quatetec.plugin.live.stats;

/**
 * Source switches of the current play session. The status is 1 once the plugin has switched
 * source by itself (a failure or timeout) in this session, 0 otherwise; the local proxy passes it
 * on as "es".
 */
public class PlayStatistics {
    private static int status;

    public static void startNewSession() {
        status = 0;
    }

    /** @param type 1 for an automatic switch, 0 for one the user asked for */
    public static void recordSourceSwitch(int type) {
        if (type == 1) status = 1;
    }

    public static int getStatus() {
        return status;
    }
}
