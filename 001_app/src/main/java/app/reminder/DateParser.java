package app.reminder;

import android.text.TextUtils;

import app.config.AppConfig;
import app.core.TimeUtils;
import app.ui.maincontent.presenter.ProgramDateItems;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the programme-guide date column over the guide's seven days: four days back, the given
 * day (index 4) and two days ahead.
 */
public class DateParser {
    public static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * The day is "yyyy-MM-dd" or "yyyyMMdd"; empty or unreadable means today by server time.
     */
    public static List<ProgramDateItems.DateEntry> buildDates(String day) {
        long base = AppConfig.getInstance().getServerTime();
        if (!TextUtils.isEmpty(day)) {
            String pattern = day.contains("-") ? "yyyy-MM-dd" : "yyyyMMdd";
            try {
                base = new SimpleDateFormat(pattern, Locale.CHINA).parse(day).getTime() + DAY_MS / 2;
            } catch (Exception ignored) {
            }
        }
        List<ProgramDateItems.DateEntry> dates = new ArrayList<>();
        for (int i = -4; i <= 2; i++) {
            long time = base + i * DAY_MS;
            dates.add(new ProgramDateItems.DateEntry(TimeUtils.getWeekdayName(time), TimeUtils.formatMonthDay(time), time));
        }
        return dates;
    }

    public static List<ProgramDateItems.DateEntry> parseDates(String day) {
        return buildDates(day);
    }
}
