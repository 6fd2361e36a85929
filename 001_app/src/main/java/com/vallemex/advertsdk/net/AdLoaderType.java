package com.vallemex.advertsdk.net;

/** The resource type of an ad (ContentRecord.type), which picks its loader and view. */
public enum AdLoaderType {
    IMAGE(1),
    VIDEO(2);

    private final int type;

    AdLoaderType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AdLoaderType getAdResourceType(int type) {
        for (AdLoaderType loaderType : values()) {
            if (loaderType.type == type) {
                return loaderType;
            }
        }
        return null;
    }
}
