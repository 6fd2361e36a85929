package com.norrovex.base.entity;

import android.text.TextUtils;

import api.live.Special;

import java.io.Serializable;
import java.util.List;

/**
 * Row model of the special (sports) page, with the same type rules as UefaEntity, built on
 * Special messages.
 */
public class SpecialEntity implements Serializable {

    public String name;
    public int imgIndex = 0;
    public String type;
    public SubjectMatch match;
    public List<Special.Schedule> schedules;
    public List<SubjectMatch> recommonds;

    /**
     * A match or a highlight of the subject.
     */
    public static class SubjectMatch implements Serializable {
        public Special.SubjectMatchRel match;
        public Special.SubjectHighlightsRel highlight;
    }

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
}
