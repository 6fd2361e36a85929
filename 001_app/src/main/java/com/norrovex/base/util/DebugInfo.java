package com.norrovex.base.util;

import app.core.SystemInfo;

/**
 * The text of the hidden debug panel: app, device and plugin versions (SystemInfo).
 */
public class DebugInfo {

    public static CharSequence getText() {
        return SystemInfo.buildInfoString();
    }
}
