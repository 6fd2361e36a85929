/*
 * Provides one shared main-thread Handler and a single background thread. Background tasks run one
 * at a time in submission order. Main-thread posts go through getHandler, and the replacing
 * variants cancel a pending copy of the same Runnable before posting, so it is queued at most
 * once.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner2 {
    private static volatile TaskRunner2 instance;
    private Handler mainHandler = null;
    private ExecutorService executor;

    public TaskRunner2() {
        mainHandler = new Handler(Looper.getMainLooper());
        executor = Executors.newSingleThreadExecutor();
    }

    public static TaskRunner2 getInstance() {
        if (instance == null) {
            synchronized (TaskRunner2.class) {
                if (instance == null) {
                    instance = new TaskRunner2();
                }
            }
        }
        return instance;
    }

    public void runInBackground(Runnable task) {
        if (task != null && executor != null) {
            executor.execute(task);
        }
    }

    public Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public void postToMain(Runnable task) {
        if (task == null) {
            return;
        }
        getHandler().post(task);
    }

    public void postDelayed2(Runnable task, long delayMillis) {
        if (task == null) {
            return;
        }
        Handler handler = getHandler();
        handler.postDelayed(task, delayMillis);
    }

    /**
     * removeCallbacks matches by Runnable identity, so only the same instance is replaced; a null
     * task does nothing.
     */
    public void postReplacingDelayed(Runnable task, long delayMillis) {
        cancel(task);
        postDelayed2(task, delayMillis);
    }

    public void postReplacing(Runnable task) {
        cancel(task);
        postToMain(task);
    }

    public void cancel(Runnable task) {
        if (task != null) {
            Handler handler = getHandler();
            handler.removeCallbacks(task);
        }
    }
}
