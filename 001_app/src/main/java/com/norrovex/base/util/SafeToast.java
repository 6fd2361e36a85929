package com.norrovex.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toasts that may be shown from any thread: they are posted to the main thread, and a failure to
 * show one is ignored.
 */
public class SafeToast {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    private static void show(final Context context, final String text, final int duration) {
        if (context == null || text == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(context.getApplicationContext(), text, duration).show();
                } catch (Throwable ignored) {
                }
            }
        });
    }
}
