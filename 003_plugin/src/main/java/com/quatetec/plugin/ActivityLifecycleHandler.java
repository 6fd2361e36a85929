package com.quatetec.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.quatetec.plugin.utils.PluginLogger;

/**
 * Registered by attachApp: logs the host's activity lifecycle in the plugin's log.
 */
class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        PluginLogger.d("lifecycle", "created " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PluginLogger.d("lifecycle", "resumed " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PluginLogger.d("lifecycle", "destroyed " + activity.getClass().getSimpleName());
    }
}
