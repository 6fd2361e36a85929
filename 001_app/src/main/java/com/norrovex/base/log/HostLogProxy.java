package com.norrovex.base.log;

import app.log.Logger;

/**
 * Log sink that the player service's logger finds by name (SPlayerLog): its lines go to the
 * app's log.
 */
public class HostLogProxy {

    public static void log(String tag, String message) {
        Logger.d(tag, message);
    }
}
