package com.vallemex.advertsdk.abc;

import com.vallemex.advertsdk.net.AdInfo2;

/** Told the result of loading an ad: the loaded ad or the error. */
public interface ErrorListener {

    void onAdResult(AdInfo2 result);

    void onError(Exception e);
}
