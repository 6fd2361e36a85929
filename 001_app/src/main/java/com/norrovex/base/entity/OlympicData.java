/*
 * Holds one row of an Olympic schedule screen and the static helpers that build rows and read
 * times, names and validity from Olympic protobuf messages. Each row's kind is the type string set
 * by its factory (head, image, schedule, "more" link or recommendation), and canFocus reads that
 * string back. The time helpers return milliseconds, clamped so that a missing or negative time
 * gives 0.
 */
package com.norrovex.base.entity;

import android.text.TextUtils;

import api.live.Olympic;

import e.m.a.c0.b1;
import e.m.a.c0.n0;
import e.m.a.g.a;

import java.util.ArrayList;
import java.util.List;

public class OlympicData {
    public String type;
    public Olympic.OlympicMatchRel head;
    public List<Olympic.OlympicMatchRel> schedules;
    public List<OlympicRecommond> recommonds;
    public String name;
    public int imgIndex = 0;

    /**
     * Rows with no type or an image type never take focus, and a recommendation row takes focus
     * only while it holds items.
     */
    public boolean canFocus() {
        if (TextUtils.isEmpty(type)) {
            return false;
        } else if (TextUtils.equals(type, "type_img")) {
            return false;
        } else if (TextUtils.equals(type, "type_recommend")) {
            return recommonds != null && !recommonds.isEmpty();
        } else {
            return true;
        }
    }

    public static Olympic.OlympicSubject createFill() {
        Olympic.OlympicSubject.Builder builder = Olympic.OlympicSubject.newBuilder();
        // A sort value of -1 marks this subject as filler.
        builder.setPgroupSortf(-1);
        return builder.build();
    }

    public static OlympicData createHead(Olympic.OlympicMatchRel head) {
        // Returns null instead of a row without a pid, so callers must skip null results.
        if (head == null || TextUtils.isEmpty(head.getPid())) {
            return null;
        }
        OlympicData data = new OlympicData();
        data.head = head;
        data.type = "type_head";
        return data;
    }

    public static OlympicData createImgItem(boolean imgIndex) {
        OlympicData data = new OlympicData();
        // The boolean only picks image slot 1 or 0.
        data.imgIndex = imgIndex ? 1 : 0;
        data.type = "type_img";
        return data;
    }

    public static OlympicData createSchedules(List<Olympic.OlympicMatchRel> schedules) {
        if (schedules == null || schedules.isEmpty()) {
            return null;
        }
        OlympicData data = new OlympicData();
        data.schedules = schedules;
        data.type = "type_schedule";
        return data;
    }

    public static OlympicData createSchedulesMore() {
        OlympicData data = new OlympicData();
        data.name = "比赛数据>";
        data.type = "type_schedule_more";
        return data;
    }

    public static OlympicData createRcEntity() {
        OlympicData data = new OlympicData();
        data.name = "推荐";
        data.type = "type_recommend";
        data.recommonds = new ArrayList<>();
        return data;
    }

    /**
     * Groups valid items into rows of at most three, so 7 valid items give rows of 3, 3 and 1.
     * Null or empty input returns null, but input with only invalid items returns an empty list.
     */
    public static List<OlympicData> createRecommonds(List<OlympicRecommond> rcList) {
        if (rcList == null || rcList.isEmpty()) {
            return null;
        }
        List<OlympicData> res = new ArrayList<>();
        OlympicData rc = createRcEntity();
        for (OlympicRecommond item : rcList) {
            if (item == null || !item.valid()) {
                continue;
            }
            // A full row is stored before the current item goes into a fresh one, so no row ever
            // holds more than three.
            if (rc.recommonds != null && rc.recommonds.size() >= 3) {
                res.add(rc);
                rc = createRcEntity();
            }
            rc.recommonds.add(item);
        }
        // Keeps the last partial row and drops an empty one.
        if (rc.recommonds != null && !rc.recommonds.isEmpty()) {
            res.add(rc);
        }
        return res;
    }

    public static long getHighlightTime(Olympic.OlympicHighlightsRel item) {
        if (item == null) {
            return 0;
        }
        // The offset is added only to a positive start, so start 1000 with 30 seconds gives
        // 1030000 ms and start 0 gives 0.
        long time = item.getProgram().getStartTime();
        if (time > 0) {
            time += item.getSeconds();
        }
        if (time < 0) {
            time = 0;
        }
        return time * 1000;
    }

    public static long getMatchRelTime(Olympic.OlympicMatchRel item) {
        if (item == null) {
            return 0;
        }
        long time = item.getStart();
        // The program's start time, when positive, overrides the item's own start.
        if (item.getProgram().getStartTime() > 0) {
            time = item.getProgram().getStartTime();
        }
        if (time > 0) {
            time += item.getSeconds();
        }
        if (time <= 0) {
            time = 0;
        }
        return time * 1000;
    }

    public static String getMatchRelName(Olympic.OlympicMatchRel item) {
        if (item == null) {
            return "";
        }
        String gName = item.getGameName();
        String mName = item.getMatchName();
        // The dash appears only when both parts are present, so "A" and "B" give "A-B" while "A"
        // and "" give "A".
        return gName +
                ((TextUtils.isEmpty(gName) || TextUtils.isEmpty(mName)) ? "" : "-") +
                mName;
    }

    public static String getScheduleShowTime(Olympic.OlympicMatchRel item) {
        // Reads only the item's own start and ignores the program time, so this may differ from
        // getMatchRelTime.
        long time = item != null ? item.getStart() * 1000 : 0;
        return time <= 0 ? "" : b1.j(time);
    }

    public static String getScheduleTime(Olympic.OlympicMatchRel item) {
        long time = getMatchRelTime(item);
        if (time == 0) {
            // A time of 0 falls back to a.i().m().
            time = a.i().m();
        }
        return b1.g(time);
    }

    public static boolean highlightValid(Olympic.OlympicHighlightsRel item) {
        if (item == null || TextUtils.isEmpty(item.getPid())) {
            return false;
        }
        long time = item.getProgram().getStartTime() * 1000;
        // A highlight with no program start time passes; otherwise n0.w must accept the time.
        return time <= 0 || n0.w(time);
    }

    public static boolean matchRelValid(Olympic.OlympicMatchRel item) {
        if (item == null || TextUtils.isEmpty(item.getPid())) {
            return false;
        }
        long programTime = item.getProgram().getStartTime() * 1000;
        if (programTime > 0 && !n0.w(programTime)) {
            return false;
        }
        long startTime = item.getStart() * 1000;
        if (startTime > 0 && !n0.w(startTime)) {
            return false;
        }
        // Each positive time must pass n0.w, and at least one of the two must be positive.
        return programTime > 0 || startTime > 0;
    }

    public String getHeadNameTime() {
        return getMatchRelName(head);
    }

    public String getPlayTime() {
        long time = getMatchRelTime(head);
        if (time == 0) {
            time = a.i().m();
        }
        return b1.j(time);
    }
}
