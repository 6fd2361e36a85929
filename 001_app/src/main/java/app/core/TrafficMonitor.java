/*
 * Estimates download speed from received-byte counters in a static, process-wide monitor.
 * startMonitor takes a baseline and starts a one-second Timer whose task samples only on even
 * ticks, so the speed refreshes about every two seconds. getSpeedText formats the latest value for
 * display. stopMonitor cancels the timer and clears it so a later startMonitor can begin again.
 */
package app.core;

import android.content.Context;
import android.net.TrafficStats;

import java.util.Timer;
import java.util.TimerTask;

public class TrafficMonitor {

    public static Timer timer;
    public static Context appContext;

    public static long lastRxKb;
    public static long speedKbps;

    public static long lastSampleTime;
    public static int failCount = 1;
    public static int retryLimit = 4;

    /** 当前秒计数器 */
    public static int tickCount = 0;

    public static int dotCount = 0;

    public static int getTickCount() {
        return tickCount;
    }

    public static int nextTick() {
        return tickCount++;
    }

    public static void sampleSpeed() {
        updateSpeed();
    }

    public static String getSpeedText() {
        // Above 512 Kb/s a loading message replaces the number, and a numeric text is returned
        // unchanged. For the message, unless isKkliveOrPremium, successive calls append ".", "..",
        // then "..." and reset the counter.
        String msg = speedKbps > 512 ? "努力加载中..." : (speedKbps + "Kb/s");
        if (AppConfig2.isKkliveOrPremium()) return msg;
        if (msg.contains("Kb/s")) return msg;
        dotCount++;
        if (dotCount == 1) return msg + ".";
        if (dotCount == 2) return msg + "..";
        if (dotCount == 3) {
            dotCount = 0;
            return msg + "...";
        }
        return msg;
    }

    /**
     * Returns 0 when per-UID statistics are unsupported. Otherwise returns the device's total
     * received bytes in KiB, by integer division.
     */
    public static long readTotalRxKb() {
        int uid = appContext.getApplicationInfo().uid;
        if (TrafficStats.getUidRxBytes(uid) == TrafficStats.UNSUPPORTED) {
            return 0L;
        }
        return TrafficStats.getTotalRxBytes() / 1024;
    }

    public static void updateSpeed() {
        try {
            long currentRxKb = readTotalRxKb();
            long now = System.currentTimeMillis();

            // Kilobytes per second. For example, 300 KiB received over 2000 ms gives 300 * 1000 /
            // 2000 = 150.
            speedKbps = (currentRxKb - lastRxKb) * 1000L / (now - lastSampleTime);

            lastSampleTime = now;
            lastRxKb = currentRxKb;

        } catch (Exception e) {
            // count the failure and stop the timer once the limit is reached
            failCount++;
            // failCount starts at 1 and retryLimit is 4, so the third failed sample stops the
            // timer.
            if (failCount >= retryLimit) {
                stopMonitor();
            }
        }
    }

    public static void startMonitor(Context context) {
        appContext = context;
        try {
            // A running timer is left as is, so repeated calls don't stack timers, though
            // appContext is still replaced on each call.
            if (timer == null) {

                lastRxKb = readTotalRxKb();
                lastSampleTime = System.currentTimeMillis();

                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        int t = getTickCount();
                        if (t % 2 == 0) {
                            sampleSpeed();
                        }
                        nextTick();
                    }
                }, 1000, 1000);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void stopMonitor() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Throwable ignored) {
        }
    }
}
