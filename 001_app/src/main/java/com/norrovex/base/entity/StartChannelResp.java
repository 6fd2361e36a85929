package com.norrovex.base.entity;

/**
 * Answer of the start-channel request: {code, data: ["<channel>", ...]}.
 */
public class StartChannelResp {
    public int code;
    public String[] data;

    public int getCode() {
        return code;
    }

    public String[] getData() {
        return data;
    }
}
