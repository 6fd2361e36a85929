/*
 * Severity levels, from most verbose to most severe, passed to log writers.
 */
package app.log.writer;

public enum LogLevel {
    VERBOSE,
    DEBUG,
    INFO,
    WARN,
    ERROR,
}
