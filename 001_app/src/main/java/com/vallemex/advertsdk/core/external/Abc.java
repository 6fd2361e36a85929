package com.vallemex.advertsdk.core.external;

/** The package name the host app reports to the ad server instead of its own. */
public final class Abc {

    public static String p;

    public static String getP() {
        return p;
    }
}
