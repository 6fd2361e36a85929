package app.log2;

public enum LogLevel {
    /** Logcat verbose level. */
    MEMO_LOGCAT_VERBOSE,
    /** Logcat debug level. */
    MEMO_LOGCAT_DEBUG,
    /** Logcat info level. */
    MEMO_LOGCAT_INFO,
    /** Logcat warning level. */
    MEMO_LOGCAT_WARN,
    /** Logcat error level. */
    MEMO_LOGCAT_ERROR,

    /** Disk log level. */
    DISK;
}
