package com.norrovex.base.entity;

import api.live.ProgramOuterClass;

import app.core.EpgCache;

/**
 * One programme of the time-shift programme row, with its look-back rights: member-only or
 * login-only, as EpgCache.checkProgramStatus rates it for the channel.
 */
public class ContentEntity {
    private String title;
    private long startTime;
    private long endTime;
    private ProgramOuterClass.Program program;
    private boolean levelOne;
    private boolean vip;
    private boolean login;

    public void setProgram(ProgramOuterClass.Program program, String channelId, boolean levelOne) {
        this.program = program;
        reInitState(channelId, levelOne);
    }

    public void reInitState(String channelId, boolean levelOne) {
        this.levelOne = levelOne;
        int status = EpgCache.getInstance().checkProgramStatus(program, channelId);
        vip = status == 1;
        login = status == -1;
    }

    public ProgramOuterClass.Program getProgram() {
        return program;
    }

    public boolean isVip() {
        return vip;
    }

    public boolean isLogin() {
        return login;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
