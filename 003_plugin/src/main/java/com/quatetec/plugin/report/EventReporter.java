package com.quatetec.plugin.report;

import com.quatetec.plugin.net.DeviceInfo;
import com.quatetec.plugin.utils.PluginLogger;
import com.quatetec.plugin.utils.SpiderHelper;
import com.quatetec.plugin.utils.StringUtils;

import java.util.Map;

/**
 * Analytics events of the plugin, uploaded through the host's static uploadUm(Context, String,
 * Map) of a class loaded by its (hidden) name.
 */
public class EventReporter {

    private static final String tag = "a";
    private static Class<?> analyticsClass;
    private static final String analyticsClassName = StringUtils.decode("");

    public static void init() {
        if (analyticsClass == null) {
            try {
                analyticsClass = SpiderHelper.getAppContext().getClassLoader().loadClass(analyticsClassName);
            } catch (Throwable e) {
                PluginLogger.e(tag, "VaciAnalysis loadClass exp", e);
            }
        }
    }

    /**
     * Uploads an event through the reflectively loaded analytics class.
     * init must have been executed first.
     */
    public static void onEvent(String event, Map<String, Object> params) {
        try {
            DeviceInfo.invokeMethod(null, analyticsClass, "uploadUm", new Object[]{SpiderHelper.getAppContext(), event, params});
        } catch (Throwable e) {
            PluginLogger.e("uploadUm exp", e);
        }
    }
}
