/*
 * Loads one ad for an AdRecord on a worker thread, given a listener typed to AdInfo2, and may
 * throw IOException.
 */
package com.vallemex.advertsdk.net;

import androidx.annotation.WorkerThread;

import java.io.IOException;

public interface AdLoader<T extends AdInfo2> {

    @WorkerThread
    T loadAd(AdRecord adModel, AdLoadListener<AdInfo2> listener) throws IOException;

}
