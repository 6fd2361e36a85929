package app.log2;

import android.util.Log;

public class LogcatLogger implements Logger {

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void log(LogLevel level, String tag, String msg, Throwable throwable) {
        switch (level) {
            case MEMO_LOGCAT_VERBOSE:
                Log.v(tag, msg, throwable);
                break;
            case MEMO_LOGCAT_DEBUG:
                Log.d(tag, msg, throwable);
                break;
            case MEMO_LOGCAT_INFO:
                Log.i(tag, msg, throwable);
                break;
            case MEMO_LOGCAT_WARN:
                Log.w(tag, msg, throwable);
                break;
            case MEMO_LOGCAT_ERROR:
                Log.e(tag, msg, throwable);
                break;
            case DISK:
                break;
        }
    }
}
