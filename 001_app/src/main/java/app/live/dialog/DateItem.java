package app.live.dialog;

/**
 * One cell of the time-shift date row: weekday label, "MM-dd" text and the "yyyyMMdd" day key.
 */
public class DateItem {
    public final String weekName;
    public final String dateText;
    public final String date;

    public DateItem(String weekName, String dateText, String date) {
        this.weekName = weekName;
        this.dateText = dateText;
        this.date = date;
    }

    public String getWeekName() {
        return weekName;
    }

    public String getDateText() {
        return dateText;
    }

    public String getDate() {
        return date;
    }
}
