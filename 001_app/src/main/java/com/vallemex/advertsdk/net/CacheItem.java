/*
 * Groups a key, a value, a file and a target. The constructor stores each argument as given,
 * including nulls.
 */
package com.vallemex.advertsdk.net;

import java.io.File;

public class CacheItem {


    public String key;

    public String value;

    public File file;

    public CacheTarget listener;


    public CacheItem(String key, String value, File file, CacheTarget listener) {
        this.key = key;
        this.value = value;
        this.file = file;
        this.listener = listener;
    }
}
