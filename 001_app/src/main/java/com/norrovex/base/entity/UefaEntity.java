/*
 * Serializable row model for a UEFA screen, holding a match, a schedule list or a list of
 * recommended matches chosen by the type string. Focus follows the same type rules as the Olympic
 * rows.
 */
package com.norrovex.base.entity;

import android.text.TextUtils;

import api.live.Uefa;

import java.io.Serializable;
import java.util.List;

public class UefaEntity implements Serializable {

    public String name;
    public int imgIndex = 0;
    public String type;
    public SubjectMatch match;
    public List<Uefa.Schedule> schedules;
    public List<SubjectMatch> recommonds;

    /**
     * Pairs a match relation with a highlight relation; either may be null.
     */
    public static class SubjectMatch implements Serializable {
        public Uefa.SubjectMatchRel match;
        public Uefa.SubjectHighlightsRel highlight;
    }

    public boolean canFocus() {
        if (TextUtils.isEmpty(type)) {
            return false;
        } else if (TextUtils.equals(type, "type_img")) {
            return false;
        } else if (TextUtils.equals(type, "type_recommend")) {
            // A recommendation row takes focus only while it has items.
            return recommonds != null && !recommonds.isEmpty();
        } else {
            return true;
        }
    }
}
