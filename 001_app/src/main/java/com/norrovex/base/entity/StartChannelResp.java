package com.norrovex.base.entity;

/**
 * Answer of the start-channel request: {code, data: ["<channel>", ...]}.
 */
public class StartChannelResp {
    public String[] data;

    public String[] getData() {
        return data;
    }
}
