/*
 * Tracks one ad's lifecycle as a numeric status plus the wall-clock time each stage was last
 * entered, under a random UUID fixed at construction. The ten setters move status to 1 through 10
 * and stamp the matching field. Nothing enforces their order, so a later call overwrites status
 * whatever it was. The query methods compare status against display (4): failed, finished, closed,
 * terminated, skipped and triggered all count as ended. toString lists only stages whose timestamp
 * was set, followed by the current state label.
 */
package com.vallemex.advertsdk.net;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

public class AdLifecycle implements Serializable {
    private final String uuid = UUID.randomUUID().toString();
    /**
     * -1 means no stage has been entered yet; it counts as before display and as not displayed.
     */
    private int status = -1;
    private long initializeTm;
    private long fetchTm;
    private long convertTm;
    private long displayTm;
    private long failedTm;
    private long finishTm;
    private long closedTm;
    private long terminatedTm;
    private long skippedTm;
    private long triggeredTm;

    public void initializeStatus() {
        status = 1;
        initializeTm = System.currentTimeMillis();
    }

    public void fetchStatus() {
        status = 2;
        fetchTm = System.currentTimeMillis();
    }

    public void convertStatus() {
        status = 3;
        convertTm = System.currentTimeMillis();
    }

    public void displayStatus() {
        status = 4;
        displayTm = System.currentTimeMillis();
    }

    public void failedStatus() {
        status = 5;
        failedTm = System.currentTimeMillis();
    }

    public void finishStatus() {
        status = 6;
        finishTm = System.currentTimeMillis();
    }

    public void closeStatus() {
        status = 7;
        closedTm = System.currentTimeMillis();
    }

    public void terminated() {
        status = 8;
        System.currentTimeMillis();
        terminatedTm = System.currentTimeMillis();
    }

    public void skippedStatus() {
        status = 9;
        skippedTm = System.currentTimeMillis();
    }

    public void triggeredStatus() {
        status = 10;
        triggeredTm = System.currentTimeMillis();
    }

    /**
     * True for display and every later code from 5 to 10, including failure, so it does not mean
     * the ad was actually shown.
     */
    public boolean isAfterDisplay() {
        return status >= 4;
    }

    /**
     * Includes -1 and display itself, so at status 4 both this and isAfterDisplay are true.
     */
    public boolean isBeforeDisplay() {
        return status <= 4;
    }

    public boolean isNotDisplay() {
        return status < 4;
    }

    public boolean isDisplay() {
        return status == 4;
    }

    public boolean isFailedStatus() {
        return status == 5;
    }

    /**
     * Any code above display ends the lifecycle, so a failure (5) that happens before display also
     * counts as ended.
     */
    public boolean isEnd() {
        return status > 4;
    }

    /**
     * Codes outside 1 to 10, such as the initial -1, fall through to the default label.
     */
    public String getStateText() {
        switch (status) {
            case 1:
                return StringTable.decode("", "");
            case 2:
                return StringTable.decode("", "");
            case 3:
                return StringTable.decode("", "");
            case 4:
                return StringTable.decode("", "");
            case 5:
                return StringTable.decode("", "");
            case 6:
                return StringTable.decode("", "");
            case 7:
                return StringTable.decode("", "");
            case 8:
                return StringTable.decode("", "");
            case 9:
                return StringTable.decode("", "");
            case 10:
                return StringTable.decode("", "");
            default:
                return StringTable.decode("", "");
        }
    }

    public int getStatus() {
        return status;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Unset stages hold 0 and print nothing; toString boxes the long fields into Long when it
     * passes them here.
     */
    public final String formatTime(String label, Long time) {
        if (time == null || time == 0L) {
            return "";
        }
        final SimpleDateFormat format = new SimpleDateFormat(StringTable.decode("", ""), Locale.CHINA);
        return StringTable.decode("", "") + label + StringTable.decode("", "") + format.format(time);
    }

    @Override
    public String toString() {
        return StringTable.decode("", "") + uuid + '\'' +
                formatTime(StringTable.decode("", ""), initializeTm) +
                formatTime(StringTable.decode("", ""), fetchTm) +
                formatTime(StringTable.decode("", ""), convertTm) +
                formatTime(StringTable.decode("", ""), displayTm) +
                formatTime(StringTable.decode("", ""), failedTm) +
                formatTime(StringTable.decode("", ""), finishTm) +
                formatTime(StringTable.decode("", ""), closedTm) +
                formatTime(StringTable.decode("", ""), terminatedTm) +
                formatTime(StringTable.decode("", ""), skippedTm) +
                formatTime(StringTable.decode("", ""), triggeredTm) +
                StringTable.decode("", "") + getStateText()  + '}';
    }
}
