/*
 * Log writer that sends messages to the file-backed XLog logger built by LogSetup, formatting each
 * line as tag and message. It reports itself as enabled, and its key matches the name that
 * LogManager.log prints to.
 */
package app.log.writer;

import com.elvishew.xlog.Logger;

import app.log.LogSetup;

/**
 * 此类用于保存日志
 */

public class XLogLogger implements LogWriter {

    @Override
    public void print(LogLevel level, String tag, String message, Throwable throwable) {
        Logger xLogger = LogSetup.getXLogger();
        // Messages logged before LogSetup.init are dropped without any error.
        if (xLogger == null) {
            return;
        }
        switch (level) {
            case DEBUG:
                // The throwable is ignored at every level except ERROR.
                xLogger.d("tag: %s, msg: %s", tag, message);
                break;
            case INFO:
                xLogger.i("tag: %s, msg: %s", tag, message);
                break;
            case ERROR:
                if (throwable != null) {
                    // The throwable overload takes a finished message, so the text is formatted
                    // first with String.format.
                    xLogger.e(String.format("tag: %s, msg: %s", tag, message), throwable);
                } else {
                    xLogger.e("tag: %s, msg: %s", tag, message);
                }
                break;
            case WARN:
                xLogger.w("tag: %s, msg: %s", tag, message);
                break;
            case VERBOSE:
                xLogger.v("tag: %s, msg: %s", tag, message);
                break;
        }
    }

    @Override
    public String getKey() {
        return XLogLogger.class.getSimpleName();
    }

    @Override
    public boolean isEnabled() {
        // Always true, so LogManager.log never skips it.
        return true;
    }

}
