package com.vallemex.advertsdk.net;

/** The kind of ad slot a request asks the ad server for. */
public enum AdRequest {
    FULL_SCREEN(1);

    private final int type;

    AdRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AdRequest getAdType(Integer type) {
        for (AdRequest request : values()) {
            if (type != null && request.type == type) {
                return request;
            }
        }
        return null;
    }
}
