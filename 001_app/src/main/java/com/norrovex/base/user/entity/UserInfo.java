package com.norrovex.base.user.entity;

/**
 * Answer of the user-info request: {code, data: {userId, nickName, avatar, equityTime}};
 * equityTime is the membership end in seconds (0: none).
 */
public class UserInfo {
    public int code;
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String userId;
        public long equityTime;

        public String getUserId() {
            return userId;
        }

        public long getEquityTime() {
            return equityTime;
        }
    }
}
