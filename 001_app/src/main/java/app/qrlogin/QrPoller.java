/*
 * Polls a URL repeatedly until the listener accepts a response or a deadline passes. Requests run
 * on a private HandlerThread through pollingHandler, and timeoutHandler fires the deadline on the
 * main thread; the shared atomic running flag lets either side stop the other. After start, the
 * first request waits one interval. Each response the listener does not accept schedules the next,
 * an IOException retries after the interval, and any other error calls onError and stops.
 * QrPollerBuilder validates settings before construction.
 */
package app.qrlogin;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import app.core.NetUtils;

import com.quatetec.tvsdk.plugin.PluginManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class QrPoller {
    private final TimeoutHandler timeoutHandler;
    private final PollingHandler pollingHandler;
    private final String url;
    private final Map<String, String> params;
    private final boolean encrypted;
    private final long timeoutMillis;
    private final long intervalMillis;
    private final PollResponseListener listener;
    private final int primaryCount = 1;
    private final int secondaryCount = 1;
    /**
     * Gates poll and start; cleared by stop from either thread.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Holds the poller weakly so queued messages do not keep a discarded poller alive; message 1
     * runs one request on the worker thread.
     */
    private static class PollingHandler extends Handler {
        final WeakReference<QrPoller> ownerRef;

        PollingHandler(QrPoller owner, Looper looper) {
            super(looper);
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (ownerRef == null) {
                return;
            }
            QrPoller owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            if (msg.what == 1) {
                owner.poll();
            }
        }
    }

    /**
     * Same weak-reference scheme on the main looper; message 1 means the deadline has passed.
     */
    private static class TimeoutHandler extends Handler {

        final WeakReference<QrPoller> ownerRef;

        TimeoutHandler(QrPoller owner) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (ownerRef == null) {
                return;
            }
            QrPoller owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            if (msg.what == 1) {
                owner.notifyTimeout();
            }
        }
    }

    private QrPoller(QrPollerBuilder builder) {
        // Each poller starts its own thread, which only release quits.
        HandlerThread thread = new HandlerThread("HxPollingThread");
        thread.start();
        pollingHandler = new PollingHandler(this, thread.getLooper());
        timeoutHandler = new TimeoutHandler(this);
        url = builder.getUrl();
        params = builder.getHeaders();
        encrypted = builder.isEncrypted();
        // Builder values are seconds: 180 and 3 give a 180,000 ms deadline and 3,000 ms spacing.
        timeoutMillis = 1000L * builder.getPollingTime();
        intervalMillis = 1000L * builder.getPollingInterval();
        listener = builder.getListener();
    }

    public String getKey() {
        // QrLoginManager compares this url plus listener string to decide whether to reuse the
        // poller.
        return url + (listener == null ? "" : listener.toString());
    }

    private String resolveUrl(String url) {
        String replaced = null;
        try {
            // The plugin may rewrite the address on every poll; a throw or an empty result falls
            // back to the configured URL.
            replaced = PluginManager.interceptorUrl(url);
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(replaced)) {
            replaced = url;
        }
        return replaced;
    }

    public boolean isRunning() {
        return running.get();
    }

    @WorkerThread
    private void poll() {
        // A message already queued when stop ran is dropped here.
        if (!running.get()) return;
        byte[] response;
        try {
            response = NetUtils.fetchBytes(resolveUrl(url), params, encrypted);
            // The listener returning true ends polling; false keeps it going.
            boolean stoped = listener.onResponse(response);
            if (!stoped) {
                // Clearing first keeps at most one poll message pending.
                pollingHandler.removeMessages(1);
                pollingHandler.sendEmptyMessageDelayed(1, intervalMillis);
                // Re-checked because stop may run on the main thread between the earlier check and
                // this send, which would otherwise leave a poll queued after stopping.
                if (!running.get()) {
                    pollingHandler.removeMessages(1);
                }
            } else {
                stop();
            }
        } catch (IOException e) {
            // Network failures count as transient: polling continues at the same interval until
            // the deadline.
            e.printStackTrace();
            pollingHandler.removeMessages(1);
            pollingHandler.sendEmptyMessageDelayed(1, intervalMillis);
            if (!running.get()) {
                pollingHandler.removeMessages(1);
            }
        } catch (Throwable e) {
            // Any other failure, including one thrown by the listener, is reported once and ends
            // polling.
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
            stop();
        }
    }

    public void start() {
        if (running.get()) return;
        // Clears leftover messages from an earlier run, so the deadline restarts from now.
        stop();
        running.set(true);
        timeoutHandler.sendEmptyMessageDelayed(1, timeoutMillis);
        // The first request comes one interval after start, not immediately.
        pollingHandler.sendEmptyMessageDelayed(1, intervalMillis);
    }

    public void stop() {
        running.set(false);
        // Passing null removes every pending message and callback on each handler.
        timeoutHandler.removeCallbacksAndMessages(null);
        pollingHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops and quits the worker thread, for a poller that is replaced and not started again.
     */
    public void release() {
        stop();
        // quitSafely lets messages already due finish, then ends the worker thread.
        pollingHandler.getLooper().quitSafely();
    }

    // 超时处理
    @UiThread
    private void notifyTimeout() {
        // Runs on the main thread; the listener hears onExpired before polling stops.
        if (listener != null) {
            listener.onExpired();
        }
        stop();
    }

    public static class QrPollerBuilder {

        /**
         * Defaults in seconds, a five-minute deadline and a three-second interval, used when the
         * matching setter is not called.
         */
        private final int defaultTimeout = 5 * 60;
        private final int defaultInterval = 3;

        private String url;
        private boolean encrypted;
        private Map<String, String> headers;
        private int pollingTime = defaultTimeout;
        private int pollingInterval = defaultInterval;
        private PollResponseListener listener;

        public QrPollerBuilder() {
        }

        private String getUrl() {
            return url;
        }

        private Map<String, String> getHeaders() {
            return headers;
        }

        private boolean isEncrypted() {
            return encrypted;
        }

        private int getPollingTime() {
            return pollingTime;
        }

        private int getPollingInterval() {
            return pollingInterval;
        }

        private PollResponseListener getListener() {
            return listener;
        }

        public QrPollerBuilder setEncrypted(boolean encrypted) {
            this.encrypted = encrypted;
            return this;
        }

        public QrPollerBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public QrPollerBuilder setPollingInterval(int pollingInterval) {
            if (pollingInterval <= 0) {
                throw new IllegalArgumentException("Illegal pollingInterval");
            }
            this.pollingInterval = pollingInterval;
            return this;
        }

        public QrPollerBuilder setListener(PollResponseListener listener) {
            if (listener == null) {
                throw new IllegalArgumentException("Illegal listener");
            }
            this.listener = listener;
            return this;
        }

        public QrPollerBuilder setPollingTime(int pollingTime) {
            if (pollingTime <= 0) {
                throw new IllegalArgumentException("Illegal pollingTime");
            }
            this.pollingTime = pollingTime;
            return this;
        }

        public QrPollerBuilder setUrl(String url) {
            // Only http and https addresses pass.
            if (!URLUtil.isNetworkUrl(url)) {
                throw new IllegalArgumentException("Illegal url");
            }
            this.url = url;
            return this;
        }

        public QrPoller build() {
            if (url == null) {
                throw new IllegalArgumentException("Url is null");
            }
            // Headers and encryption are optional; a longer interval than deadline is rejected
            // because the deadline would fire before the first request.
            if (pollingInterval > pollingTime) {
                throw new IllegalArgumentException("Polling interval is bigger than polling time");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Listener is null");
            }
            return new QrPoller(this);
        }

    }
}
