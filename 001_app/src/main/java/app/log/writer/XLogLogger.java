package app.log.writer;

import d.c.a.d_2;

import app.log.LogSetup;

/**
 * 此类用于保存日志
 */

public class XLogLogger implements LogWriter {

    @Override
    public void print(LogLevel level, String tag, String message, Throwable throwable) {
        d_2 xLogger = LogSetup.getXLogger();
        if (xLogger == null) {
            return;
        }
        switch (level) {
            case DEBUG:
                xLogger.a("tag: %s, msg: %s", tag, message);
                break;
            case INFO:
                xLogger.d("tag: %s, msg: %s", tag, message);
                break;
            case ERROR:
                xLogger.b("tag: %s, msg: %s", tag, message);
                break;
            case WARN:
                xLogger.h("tag: %s, msg: %s", tag, message);
                break;
            case VERBOSE:
                xLogger.g("tag: %s, msg: %s", tag, message);
                break;
        }
    }

    @Override
    public String getKey() {
        return XLogLogger.class.getSimpleName();
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

}
