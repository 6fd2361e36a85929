/*
 * Wraps an AdLoader and moves its outcomes to the main thread. Successes and errors reported
 * through the listener, and a result that loadAd returns directly, are posted as CallbackRunnable
 * or FailureNotifier.
 */
package com.vallemex.advertsdk.net;

import java.io.IOException;

public class Loader {
    public final AdLoader source;


    public Loader(AdLoader delegate) {
        this.source = delegate;
    }

    public final void load(final AdRecord adRecord) throws IOException {
        // A null record, or one without res, throws the unchecked NetworkException before loadAd
        // is ever called.
        if (adRecord == null || adRecord.res == null) {
            throw new NetworkException(StringDecoder.decode("", ""));
        }
        AdLoadListener<AdInfo2> listener = new AdLoadListener<AdInfo2>() {
            @Override
            public void onSuccess(AdInfo2 result) {
                MainThreadExecutor.INSTANCE.runOnMainThread(new CallbackRunnable(Loader.this, result));
            }

            @Override
            public void onError(Exception error) {
                MainThreadExecutor.INSTANCE.runOnMainThread(new FailureNotifier(Loader.this, error));
            }
        };
        AdInfo2 result = source.loadAd(adRecord, listener);
        if (result != null) {
            MainThreadExecutor.INSTANCE.runOnMainThread(new CallbackRunnable(this, result));
        }

    }

}
