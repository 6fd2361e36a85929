package app.log2;

public interface Logger {

    boolean isEnabled();

    void log(LogLevel level, String key, String msg, Throwable throwable);
}
