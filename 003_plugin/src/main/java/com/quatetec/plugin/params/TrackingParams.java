package com.quatetec.plugin.params;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters the host hands to the plugin: lasting ones (addParam / initParams: "userid",
 * "authorization", "sceServicePort" ...), the tracking values of the channel about to play
 * (setTrackParams) and custom streams for it (setCustomStreams). get() reads the lasting ones
 * first, then the tracking values.
 */
public class TrackingParams {
    private static final Map<String, String> params = new HashMap<>();
    private static Map<String, String> trackParams;
    private static Map<String, List<String>> customStreams;

    public static synchronized void addParam(String key, String value) {
        params.put(key, value);
    }

    public static synchronized void initParams(Map<String, String> map) {
        params.putAll(map);
    }

    public static synchronized void setTrackParams(Map<String, String> map) {
        trackParams = map;
    }

    public static synchronized void setCustomStreams(Map<String, List<String>> streams) {
        customStreams = streams;
    }

    public static synchronized Map<String, List<String>> getCustomStreams() {
        return customStreams;
    }

    public static synchronized String get(String key) {
        String value = params.get(key);
        if (value == null && trackParams != null) value = trackParams.get(key);
        return value;
    }
}
