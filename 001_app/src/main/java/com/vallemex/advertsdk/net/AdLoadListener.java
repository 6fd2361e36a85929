/*
 * Ad load callback: success is marked for the main thread, errors for any thread.
 */
package com.vallemex.advertsdk.net;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;

public interface AdLoadListener<T extends AdInfo2> {

    @MainThread
    void onSuccess(T result);

    @AnyThread
    void onError(Exception e);

}
