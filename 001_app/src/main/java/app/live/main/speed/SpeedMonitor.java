package app.live.main.speed;

import android.os.Handler;
import android.os.Looper;

import app.core.TrafficMonitor;
import app.main.GlobalContext;

/**
 * Shows the download speed while a channel loads: TrafficMonitor samples the received bytes, and
 * its text is handed to the listener on the main thread once a second until stop().
 */
public class SpeedMonitor implements Runnable {
    public interface SpeedListener {
        void onSpeed(String text);
    }

    public final SpeedListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SpeedMonitor(SpeedListener listener) {
        this.listener = listener;
    }

    /** immediate: report the current text at once instead of after the first second. */
    public void start(boolean immediate) {
        TrafficMonitor.startMonitor(GlobalContext.appContext);
        handler.removeCallbacks(this);
        if (immediate) {
            run();
        } else {
            handler.postDelayed(this, 1000);
        }
    }

    public void stop() {
        handler.removeCallbacks(this);
        TrafficMonitor.stopMonitor();
    }

    @Override
    public void run() {
        listener.onSpeed(TrafficMonitor.getSpeedText());
        handler.postDelayed(this, 1000);
    }
}
