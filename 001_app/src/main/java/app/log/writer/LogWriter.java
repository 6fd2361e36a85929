package app.log.writer;

public interface LogWriter {

    /**
     * 打印日志
     *
     * @param level 日志级别
     * @param tag 日志tag
     * @param message 日志消息
     * @param throwable throwable
     */
    void print(LogLevel level, String tag, String message, Throwable throwable);

    /**
     * @return 日志工具类，日志类名
     */
    String getKey();

    boolean isEnabled();

}
