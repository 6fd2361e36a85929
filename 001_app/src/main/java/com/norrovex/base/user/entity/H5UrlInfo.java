package com.norrovex.base.user.entity;

/**
 * Answer of the H5 pay-page request: {code, data: {url}}.
 */
public class H5UrlInfo {
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public String url;

        public String getUrl() {
            return url;
        }
    }
}
