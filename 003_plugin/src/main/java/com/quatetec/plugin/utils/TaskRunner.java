package com.quatetec.plugin.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The plugin's shared background executor (stream-list requests, asset loading).
 */
public class TaskRunner {
    public static class ExecutorHolder {
        public static final Executor EXECUTOR = Executors.newCachedThreadPool();
    }
}
