/*
 * Log writer that maps each LogLevel to the matching android.util.Log call, passing the throwable
 * along. It reports itself as disabled.
 */
package app.log.writer;

import android.util.Log;

/**
 * 此类直接用来获取DDMS等
 */

public class LogcatLogger implements LogWriter {

    @Override
    public void print(LogLevel level, String tag, String message, Throwable throwable) {
        // A level not handled by any case logs nothing, since there is no default branch.
        switch (level) {
            case DEBUG:
                Log.d(tag,message,throwable);
                break;
            case INFO:
                Log.i(tag,message,throwable);
                break;
            case ERROR:
                Log.e(tag,message,throwable);
                break;
            case WARN:
                Log.w(tag,message,throwable);
                break;
            case VERBOSE:
                Log.v(tag,message,throwable);
                break;
        }
    }

    @Override
    public String getKey() {
        return LogcatLogger.class.getSimpleName();
    }

    @Override
    public boolean isEnabled() {
        // Always false, so LogManager.log skips this writer.
        return false;
    }
}
