/*
 * Formats and parses times in a fixed GMT+08:00 zone with Locale.CHINA, creating a new
 * SimpleDateFormat on each call through createFormat. getDayStart and parseDateTime return -1 when
 * parsing fails.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Description: 时间查询辅助方法类
 */
public class TimeFormatter {
    public static String formatTime(long time, String pattern) {
        return createFormat(pattern).format(new Date(time));
    }

    public static SimpleDateFormat createFormat(String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return simpleDateFormat;
    }

    public static long getDayStart(long time) {
        try {
            SimpleDateFormat format = createFormat("yyyyMMdd");
            // Formatting to yyyyMMdd drops the time of day, and parsing it back yields midnight of
            // that day in GMT+08:00, in epoch milliseconds.
            return format.parse(format.format(new Date(time))).getTime();
        } catch (Throwable e) {
            return -1;
        }
    }

    public static long parseDateTime(String dateTime) {
        try {
            // Expects input like "yyyyMMdd HH:mm", read in GMT+08:00. Any failure, including null
            // input, gives -1.
            return createFormat("yyyyMMdd HH:mm").parse(dateTime).getTime();
        } catch (Throwable e) {
        }
        return -1;
    }
}
