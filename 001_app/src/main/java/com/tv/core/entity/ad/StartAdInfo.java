package com.tv.core.entity.ad;

/** The boot advert shown on the splash; jump is where a click leads (null for none). */
public class StartAdInfo {
    public Object jump;

    public Object getJump() {
        return jump;
    }
}
