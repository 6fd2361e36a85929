/*
 * Runs tasks one after another on a single HandlerThread named "moneyball". startThread must be
 * called before post or postDelayed; until then getHandler returns null and tasks are silently
 * dropped. Each startThread call makes a new thread, and later posts go to that thread.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

/** 基于单个 HandlerThread 串行执行任务 */
public class TaskRunner {
    public static volatile TaskRunner instance;
    public LooperThread workerThread;

    public static TaskRunner getInstance() {
        if (instance == null) {
            synchronized (TaskRunner.class) {
                if (instance == null) {
                    instance = new TaskRunner();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            Handler handler = getHandler();
            if (handler == null) {
                return;
            }
            // A delay of zero or less queues the task to run right away, after tasks already in
            // the queue.
            if (delayMillis > 0) {
                handler.postDelayed(runnable, delayMillis);
            } else {
                handler.post(runnable);
            }
        }
    }

    public final Handler getHandler() {
        if (workerThread != null) {
            return workerThread.getHandler();
        } else {
            return null;
        }
    }

    public void startThread() {
        workerThread = new LooperThread("moneyball");
        workerThread.start();
    }

    public static class LooperThread extends HandlerThread {
        public Handler handler;

        public LooperThread(String threadName) {
            super(threadName);
        }

        /** Waits until the thread has made its handler, so a task posted right after startThread runs. */
        public synchronized Handler getHandler() {
            // isAlive ends the wait if the thread has not started or has ended. An interrupt
            // restores the flag and returns null, so the post is dropped.
            while (handler == null && isAlive()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            return handler;
        }

        @Override
        public synchronized void onLooperPrepared() {
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    Object obj = msg.obj;
                    // Runs only Runnables sent as msg.obj; runnables given to post() carry their
                    // own callback, which Handler runs without calling handleMessage.
                    if (obj instanceof Runnable) {
                        ((Runnable) obj).run();
                    }
                }
            };
            notifyAll();
        }
    }
}
