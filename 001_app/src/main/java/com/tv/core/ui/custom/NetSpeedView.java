/*
 * Shows the device-wide receive rate as text such as "512Kb/s" or "2Mb/s". SpeedHandler runs on
 * the main looper and holds the view only weakly. Message 1 makes it call updateSpeed, which
 * samples TrafficStats, sets the text and sends message 1 again after 1000 ms. So one delivered
 * message keeps the loop running while the view is reachable.
 */
package com.tv.core.ui.custom;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import com.norrovex.uicompat.scale.ScaleTextView;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class NetSpeedView extends ScaleTextView  {
    public static final int DEFAULT_VALUE = 0;

    /**
     * 数据网络信息保存
     */
    public long lastTime = 0;
    public long lastRxKb = 0;
    public SpeedHandler speedHandler;

    public NetSpeedView(Context context) {
        this(context, null, 0);
    }

    public NetSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);

        speedHandler = new SpeedHandler(this);
    }

    public static class SpeedHandler extends Handler {
        public final WeakReference<NetSpeedView> viewRef;

        public SpeedHandler(NetSpeedView view) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            NetSpeedView speedView = viewRef.get();
            // Other message codes, or a view that has been garbage-collected, are ignored and end
            // the loop.
            if (msg.what != 1 || speedView == null) {
                return;
            }
            speedView.updateSpeed();
        }
    }

    public final void updateSpeed() {
        long now = System.currentTimeMillis();
        long allRxKb = (TrafficStats.getTotalRxBytes()/1024);
        long speed = 0;
        // No rate is computed on the first sample, while either previous value is zero, or when no
        // time has passed; the text then reads 0Kb/s.
        if (lastTime > 0 && lastRxKb > 0 && now != lastTime) {
            // Kilobytes gained per millisecond, scaled to per second: 2048 more over 1000 ms gives
            // 2048, which the integer division below shows as "2Mb/s".
            speed = (allRxKb - lastRxKb) * 1000 / (now - lastTime);
        }
        lastTime = now;
        lastRxKb = allRxKb;
        setText(speed > 1024 ? String.format(Locale.CHINA, "%dMb/s", speed/1024) : String.format(Locale.CHINA, "%dKb/s", speed));
        if (speedHandler != null) {
            speedHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }



}
