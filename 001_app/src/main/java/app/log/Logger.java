package app.log;

import app.log.writer.LogLevel;

/**
 * Static entry to the app's log writers (logcat and the xLog file).
 */
public class Logger {

    public static void d(String tag, String message) {
        LogManager.getInstance().log(LogLevel.DEBUG, tag, message);
    }

    public static void e(String tag, String message) {
        LogManager.getInstance().log(LogLevel.ERROR, tag, message);
    }
}
