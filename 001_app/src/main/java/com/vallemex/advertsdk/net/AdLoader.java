package com.vallemex.advertsdk.net;

import androidx.annotation.WorkerThread;

import java.io.IOException;

public interface AdLoader<T extends AdResult> {

    @WorkerThread
    T loadAd(AdModel adModel, AdLoadListener<AdResult> listener) throws IOException;

}
