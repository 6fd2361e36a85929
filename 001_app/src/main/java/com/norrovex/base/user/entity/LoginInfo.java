package com.norrovex.base.user.entity;

/**
 * Answer of the QR login poll: {code, data: {userId, authorization}} once the user has signed in.
 */
public class LoginInfo {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String userId;
        public String authorization;

        public String getUserId() {
            return userId;
        }

        public String getAuthorization() {
            return authorization;
        }
    }
}
