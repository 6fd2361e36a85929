package com.vallemex.advertsdk.net;

/** A system setting's value. */
public class AppSettingItem {
    public String value;
}
