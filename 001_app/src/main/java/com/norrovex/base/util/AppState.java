package com.norrovex.base.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import app.main.GlobalContext;

/**
 * Whether the app's process is the one the user sees.
 */
public class AppState {

    public static boolean isForeground() {
        Context context = GlobalContext.appContext;
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
