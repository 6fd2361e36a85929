package com.vallemex.advertsdk.net;

/** Tells a loader's listener that loading failed. */
public class FailureNotifier implements Runnable {
    public final Loader owner;
    public final Exception error;

    public FailureNotifier(Loader owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        AdLoadListener listener = ((BaseAdLoader) owner.source).listener;
        if (listener != null) {
            listener.onError(error);
        }
    }
}
