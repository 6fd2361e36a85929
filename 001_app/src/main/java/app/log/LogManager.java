/*
 * Keeps a registry of log writers keyed by class name and sends messages to them. LogUploader
 * registers the Logcat and XLog writers after LogSetup has built the file logger. The log method
 * then writes through the enabled XLog writer.
 */
package app.log;

import android.text.TextUtils;

import app.log.writer.LogLevel;
import app.log.writer.LogWriter;
import app.log.writer.LogcatLogger;
import app.log.writer.XLogLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LogManager {

    /**
     * Keyed by getKey, so registering a second writer with the same key replaces the first.
     */
    public final Map<String, LogWriter> loggers = new ConcurrentHashMap<>();
    public LogManager() { }
    /**
     * The nested holder defers creating the instance until getInstance is first called, relying on
     * class initialization for thread safety.
     */
    public static class InstanceHolder {
        public static final LogManager INSTANCE = new LogManager();
        public static LogManager get() {
            return INSTANCE;
        }
    }

    public static LogManager getInstance() {
        return LogManager.InstanceHolder.get();
    }

    public void clearLoggers() {
        loggers.clear();
    }

    /**
     * 注册共有日志工具
     */
    public void registerDefaults() {
        register(new LogcatLogger());
        register(new XLogLogger());
    }

    public void register(LogWriter logger) {
        if (logger == null) { return; }
        loggers.put(logger.getKey(), logger);
    }

    /**
     * 重置日志
     */
    public void reset() {
        clearLoggers();
        // LogSetup.release has an empty body, so reset only empties the registry.
        LogSetup.release();
    }

    // Skips disabled writers; only the XLogLogger writer is printed to
    public void log(LogLevel level, String tag, String message) {
        for (LogWriter writer: loggers.values()) {
            if (!writer.isEnabled()) {
                continue;
            }
            if (TextUtils.equals("XLogLogger", writer.getKey())) {
                try {
                    // No throwable is passed, so the ERROR level also takes XLogLogger's branch
                    // without a stack trace; any exception from the writer is swallowed.
                    writer.print(level, tag, message, null);
                } catch (Throwable throwable) {

                }
            }
        }
    }

}
