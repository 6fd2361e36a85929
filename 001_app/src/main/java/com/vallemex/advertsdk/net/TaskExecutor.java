/*
 * Provides one shared cached thread pool whose threads are named from a prefix plus a running
 * counter and report uncaught exceptions. The pool creates threads on demand and reuses idle ones,
 * so tasks do not queue behind busy ones.
 */
package com.vallemex.advertsdk.net;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TaskExecutor {

    public final ExecutorService executor = Executors.newCachedThreadPool(new NamedThreadFactory(StringDecoder.decode("", "")));

    public static final TaskExecutor INSTANCE = new TaskExecutor();

    public static class NamedThreadFactory implements ThreadFactory {
        public final String namePrefix;
        public final AtomicInteger counter = new AtomicInteger();
        public final Thread.UncaughtExceptionHandler exceptionHandler;

        public NamedThreadFactory(String namePrefix) {
            this.namePrefix = namePrefix;
            // Only exceptions that escape a thread reach this handler, such as those thrown by
            // tasks passed to execute; submit keeps them in the Future instead. Each exception is
            // printed and sent to EventLog with its stack trace.
            this.exceptionHandler = (t, e) -> {
                e.printStackTrace();
                EventLog.postEvent(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), "", Log.getStackTraceString(e));
            };
        }

        @Override
        public Thread newThread(Runnable r) {
            // The counter starts at zero and is incremented first, so the first thread gets number
            // 1.
            Thread thread = new Thread(r, namePrefix + StringDecoder.decode("", "") + counter.incrementAndGet() + StringDecoder.decode("", ""));
            thread.setUncaughtExceptionHandler(exceptionHandler);
            return thread;
        }
    }
}
