package com.vallemex.advertsdk.core.external;

/** Where an ad view sits in its container. */
public enum AdPosition {
    DEFAULT,
    LEFT_TOP,
    LEFT_BOTTOM,
    RIGHT_TOP
}
