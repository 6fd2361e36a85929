package com.quatetec.plugin.analytics;

import com.quatetec.plugin.player.data.ChannelDataLoader;
import com.quatetec.plugin.utils.AppContext;
import com.quatetec.plugin.utils.CodecUtils;
import com.quatetec.plugin.utils.PluginLogger;

import java.util.Map;

public class UmAnalytics {

    private static final String tag = "a";
    private static Class<?> analyticsClass;
    private static final String analyticsClassName = CodecUtils.decode("");

    public static void loadAnalyticsClass() {
        if (analyticsClass == null) {
            try {
                analyticsClass = AppContext.getContext().getClassLoader().loadClass(analyticsClassName);
            } catch (Throwable e) {
                PluginLogger.e(tag, "VaciAnalysis loadClass exp", e);
            }
        }
    }

    /**
     * Uploads an event through the reflectively loaded analytics class.
     * loadAnalyticsClass must have been executed first.
     */
    public static void uploadEvent(String event, Map<String, Object> params) {
        try {
            ChannelDataLoader.invokeMethod(null, analyticsClass, "uploadUm", new Object[]{AppContext.getContext(), event, params});
        } catch (Throwable e) {
            PluginLogger.e("uploadUm exp", e);
        }
    }
}
