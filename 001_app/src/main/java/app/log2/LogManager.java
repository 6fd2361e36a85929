package app.log2;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class LogManager {

    public static LogManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public final Map<String, Logger> loggers;

    public LogManager() {
        super();
        loggers = new LinkedHashMap<>();
    }

    public void addDefaultLogger() {
        LogcatLogger logger = new LogcatLogger();
        loggers.put(LogcatLogger.class.getSimpleName(), logger);
    }

    public void addLogger(Logger logger) {
        loggers.put(logger.getClass().getSimpleName(), logger);
    }

    public void log(LogLevel level, String tag, String msg, Throwable throwable) {
        if (loggers.isEmpty()) {
            return;
        }
        Collection<Logger> loggers = this.loggers.values();
        for (Logger log : loggers) {
            if (!log.isEnabled()) {
                continue;
            }
            try {
                log.log(level, tag, msg, throwable);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
    }

    public static class InstanceHolder {
        public static final LogManager instance = new LogManager();

        public static LogManager getInstance() {
            return instance;
        }
    }
}
