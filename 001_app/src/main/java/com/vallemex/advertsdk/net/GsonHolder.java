/*
 * Holds one Gson instance that the SDK reuses for JSON conversion instead of creating new ones.
 */
package com.vallemex.advertsdk.net;

import com.google.gson.Gson;

/** Gson */
public class GsonHolder {

    public static final Gson GSON = new Gson();
}
