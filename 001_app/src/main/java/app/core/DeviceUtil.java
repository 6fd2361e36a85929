/*
 * Static device helpers: formatting a hundredths value, finding the current process name, checking
 * whether the device has normal RAM, and delivering synthetic key presses. sendKeyEvent hands a
 * key to the static listener on the main thread when one is registered, and otherwise falls back
 * to sendKeyDownUp. sendKeyDownUp injects a real down/up pair through Instrumentation on a
 * TaskRunner2 background task.
 */
package app.core;

import android.app.ActivityManager;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.view.KeyEvent;


import java.text.DecimalFormat;
import java.util.List;

/**
 * 设备辅助类
 */
public class DeviceUtil {
    /**
     * Shared static hook, read on every sendKeyEvent call; while it is null, keys go through
     * Instrumentation injection instead.
     */
    public static KeyEventListener listener;
    /**
     * Keeps one or two decimals and at least one digit on each side of the point.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#0.0#");
    public static long lastKeyTime = 0;
    public static long lastKeyDownTime = 0;

    /**
     * Down time and event time are both the current uptime, with repeat count 0.
     */
    public static KeyEvent createKeyEvent(int key) {
        long curTime = SystemClock.uptimeMillis();
        return new KeyEvent(curTime, curTime, KeyEvent.ACTION_DOWN, key, 0);
    }

    /**
     * The value is read as hundredths: 1234 gives "12.34", 1250 gives "12.5", 1200 gives "12.0"
     * and 5 gives "0.05".
     */
    public static String formatRatio(int value) {
        return decimalFormat.format(value / 100.0);
    }

    /**
     * Matches this process's pid against the running app processes. Returns "Unknown" when the
     * service is missing, the list is null or empty, or no entry matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        if (mActivityManager == null) {
            return "Unknown";
        }

        List<ActivityManager.RunningAppProcessInfo> list = mActivityManager.getRunningAppProcesses();
        if (list == null || list.isEmpty()) {
            return "Unknown";
        }

        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }

        return "Unknown";
    }

    /**
     * Decides by the thread name "main" rather than by comparing loopers.
     */
    public synchronized static boolean isMainThread() {
        Thread current = Thread.currentThread();
        boolean result = current.getName().equals("main");
        return result;
    }

    public static boolean hasNormalRam(Context context) {
        // From API 26 on, this returns true without checking any feature.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return true;
        }

        if (context == null) {
            return false;
        }

        // Looks for the normal-RAM system feature
        FeatureInfo[] allFeatures = context.getPackageManager().getSystemAvailableFeatures();
        for (FeatureInfo actualSystemFeature : allFeatures) {
            if (actualSystemFeature.name != null && actualSystemFeature.name.equals(PackageManager.FEATURE_RAM_NORMAL)) {
                return true;
            }
        }

        return false;
    }

    public interface KeyEventListener {
        void onKeyEvent(int keyCode, KeyEvent keyEvent);
    }

    /**
     * The KeyEvent is built at call time, so its timestamps mark the request, not the delivery.
     */
    public static void sendKeyEvent(final int keyCode) {
        if (listener != null) {
            final KeyEvent keyEvent = createKeyEvent(keyCode);
            if (isMainThread()) {
                listener.onKeyEvent(keyCode, keyEvent);
            } else {
                TaskRunner2.getInstance().postToMain(() -> {
                    // The listener is read again inside the posted task because it may have been
                    // cleared before the task runs; in that case injection is used instead.
                    KeyEventListener current = listener;
                    if (current != null) {
                        current.onKeyEvent(keyCode, keyEvent);
                    } else {
                        sendKeyDownUp(keyCode);
                    }
                });
            }
        } else {
            sendKeyDownUp(keyCode);
        }
    }

    public static void sendKeyDownUp(final int keyCode) {
        // The synchronous injection waits until the event is handled, so it runs off the caller's
        // thread. Any exception it throws is printed and dropped.
        TaskRunner2.getInstance().runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
