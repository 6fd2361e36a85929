/*
 * Wraps one recommendation that is backed either by a match relation or by a highlight relation.
 * The highlight wins when sort value and start time are read, while the match wins for the click
 * target and for preloading. Times come from OlympicData's helpers, converted back to seconds
 * where needed.
 */
package com.norrovex.base.entity;

import android.text.TextUtils;

import api.live.Olympic;

import e.m.a.c0.n0;
import e.m.a.g.a;

public class OlympicRecommond {
    public Olympic.OlympicMatchRel matchRel;
    public Olympic.OlympicHighlightsRel highlightsRel;

    public OlympicRecommond(Olympic.OlympicMatchRel matchRel) {
        this.matchRel = matchRel;
    }

    public OlympicRecommond(Olympic.OlympicHighlightsRel highlightsRel) {
        this.highlightsRel = highlightsRel;
    }

    public boolean valid() {
        return matchRel != null || highlightsRel != null;
    }

    public long getSortf() {
        // 100 is returned when neither relation is set.
        long sortf = 100;
        if (highlightsRel != null) {
            sortf = highlightsRel.getSortf();
        } else if (matchRel != null) {
            sortf = matchRel.getSortf();
        }
        return sortf;
    }

    public long getStartTime() {
        long startTime = 0;
        if (highlightsRel != null) {
            startTime = OlympicData.getHighlightTime(highlightsRel) / 1000;
        } else if (matchRel != null && !TextUtils.isEmpty(matchRel.getPid())) {
            startTime = OlympicData.getMatchRelTime(matchRel) / 1000;
        }
        return startTime;
    }

    public long getCompareTime() {
        long curTimeMs = a.i().m();
        // Absolute distance in seconds, so 60 seconds before or after the start both give 60.
        long compareTime = Math.abs(curTimeMs / 1000 - getStartTime());
        return compareTime;
    }

    public Olympic.OlympicMatchRel getClickRel() {
        if (matchRel != null) {
            return matchRel;
        } else if (highlightsRel != null) {
            // Copies pid, offset, program and ID into a new match relation so highlight clicks
            // take the same path as match clicks.
            Olympic.OlympicMatchRel.Builder builder = Olympic.OlympicMatchRel.newBuilder();
            builder.setPid(highlightsRel.getPid());
            builder.setSeconds(highlightsRel.getSeconds());
            builder.setProgram(highlightsRel.getProgram());
            builder.setID(highlightsRel.getID());
            return builder.build();
        }
        return null;
    }

    public void preloadProgram() {
        if (!valid()) {
            return;
        }
        String pid = "";
        long programTime = 0;
        if (matchRel != null) {
            pid = matchRel.getPid();
            programTime = OlympicData.getMatchRelTime(matchRel);
        } else {
            pid = highlightsRel.getPid();
            programTime = OlympicData.getHighlightTime(highlightsRel);
        }
        if (TextUtils.isEmpty(pid)) {
            return;
        }
        // The time passed here is in milliseconds.
        n0.e().o(pid, programTime);
    }
}
