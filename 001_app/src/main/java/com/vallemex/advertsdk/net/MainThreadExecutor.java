package com.vallemex.advertsdk.net;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread: at once when already there, else posted. */
public final class MainThreadExecutor {

    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
