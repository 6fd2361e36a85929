/*
 * Formats and parses timestamps in the device's default time zone and checks whether the current
 * server time falls inside HH:mm ranges. The singleton also estimates a server clock: construction
 * starts a background request, and its HTTP Date header minus the local clock becomes the offset
 * that getServerTime adds. Until that request succeeds the offset is 0, so getServerTime equals
 * the local clock. The range checks read time from AppConfig, not from this offset.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import app.config.AppConfig;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeUtils {
    private static volatile TimeUtils instance;
    /**
     * Milliseconds added to the local clock; volatile because the sync thread writes it.
     */
    private volatile long serverOffset = 0;

    public static TimeUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (TimeUtils.class) {
                if (instance == null) {
                    instance = new TimeUtils(context);
                }
            }
        }
        return instance;
    }

    private Context context;

    private TimeUtils(Context context) {
        this.context = context;
        // The sync runs once, when the first instance is built; later getInstance calls ignore
        // their context.
        syncServerTime();
    }

    /**
     * 格式化给定的时长
     */
    public static String formatDuration(int size) {
        // Takes seconds: 125 gives "02:05"; minutes are not wrapped into hours, so 3725 gives
        // "62:05".
        int second = size % 60;
        int minute = (size - second) / 60;
        return (minute < 10 ? "0" : "") +
                minute +
                ":" +
                (second < 10 ? "0" : "") +
                second;
    }

    public static String formatMonthDay(long time) {
        SimpleDateFormat mFormatter;
        mFormatter = new SimpleDateFormat("MM-dd");
        return mFormatter.format(new Date(time));
    }

    /**
     * 格式化给定时间
     */
    public static String formatDateTime(long dateTime) {
        SimpleDateFormat mFormatter = new SimpleDateFormat("MM-dd HH:mm");
        return mFormatter.format(new Date(dateTime));
    }

    /**
     * 截取时间到天
     *
     * @param time 毫秒时间戳
     */
    public static long truncateToDay(long time) {
        // Formats then re-parses the date, yielding local midnight of that day; if parsing fails
        // the input is returned unchanged.
        String dateStr = formatDate(time);
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            time = mFormatter.parse(dateStr).getTime();
        } catch (Exception ignored) {
        }
        return time;
    }

    /**
     * 格式化时间戳到天（yyyy-MM-dd）
     */
    public static String formatDate(long timeValue) {
        SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
        return mFormatter.format(new Date(timeValue));
    }

    /**
     * 格式化给定的时刻（HH:mm）
     */
    public static String formatHourMinute(Long time) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        date.setTime(time);
        String timeVal = "";
        try {
            timeVal = simpleDateFormat.format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return timeVal;
    }

    public static String getWeekdayName(long datetime) {
        String dayName = "未知";
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        calendar.setTimeInMillis(datetime);
        // Calendar numbers days from 1 for Sunday to 7 for Saturday.
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        switch (weekday) {
            case 1:
                dayName = "周日";
                break;
            case 2:
                dayName = "周一";
                break;
            case 3:
                dayName = "周二";
                break;
            case 4:
                dayName = "周三";
                break;
            case 5:
                dayName = "周四";
                break;
            case 6:
                dayName = "周五";
                break;
            case 7:
                dayName = "周六";
                break;
        }
        return dayName;
    }

    /**
     * 解析字符串时间
     *
     * @param strValue 如 2021-01-03 11:30
     */
    public static long parseDateTime(String strValue) {
        SimpleDateFormat mFormatter;
        mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            return mFormatter.parse(strValue).getTime();
        } catch (Exception e) {
            // 0 marks a failed parse, which isInTimeRange rejects through its positive checks.
            return 0L;
        }
    }

    /**
     * 判断当前时间是否在给定时间段内
     *
     * @param startTime HH:mm
     * @param endTime   HH:mm
     */
    public static boolean isInTimeRange(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime))
            return false;
        long now = AppConfig.getInstance().getServerTime();
        String dateStr = formatDate(now);
        // Both bounds are today's date plus the given time, so the start is inclusive and the end
        // exclusive: 01:30 to 03:30 matches from 01:30:00 until just before 03:30. A range whose
        // end precedes its start, such as 23:00 to 01:00, never matches.
        long firstPoint = parseDateTime(dateStr + " " + startTime);
        long secondPoint = parseDateTime(dateStr + " " + endTime);
        return firstPoint > 0 && secondPoint > 0 && firstPoint <= now && secondPoint > now;
    }

    /**
     * 判断当前时间是否在给定时间段内
     *
     * @param timeRanges 时间段，如：01:30,03:30
     */
    public static boolean anyInTimeRange(List<String> timeRanges) {
        if (timeRanges == null || timeRanges.isEmpty()) {
            return false;
        }
        for (String timeRange : timeRanges) {
            try {
                // Each entry must be "start,end"; a null entry or one without a comma throws and
                // is skipped, so the remaining entries are still checked.
                String[] times = timeRange.split(",");
                if (isInTimeRange(times[0], times[1])) {
                    return true;
                }
            } catch (Exception ignored) {

            }
        }
        return false;
    }

    public long getServerTime() {
        return System.currentTimeMillis() + serverOffset;
    }

    private void syncServerTime() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL("https://www.baidu.com");
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    // The offset is the server's Date header minus the local clock when the
                    // response arrives; the header has one-second resolution.
                    serverOffset = urlConnection.getDate() - System.currentTimeMillis();
                } catch (Exception ignored) {
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
            }
        }).start();
    }
}
