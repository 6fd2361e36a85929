/*
 * Runnable that hands a loaded AdInfo2 to the listener of the loader wrapped by a Loader, which
 * posts it to the main thread.
 */
package com.vallemex.advertsdk.net;

public class CallbackRunnable implements Runnable {
    public final Loader owner;
    public final AdInfo2 result;

    public CallbackRunnable(Loader owner, AdInfo2 result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // The cast requires owner.source to be a BaseAdLoader, and when no listener is set the
        // result is dropped.
        AdLoadListener listener = ((BaseAdLoader) owner.source).listener;
        if (listener != null) {
            listener.onSuccess(result);
        }
    }
}
