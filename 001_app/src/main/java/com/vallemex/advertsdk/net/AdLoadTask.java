package com.vallemex.advertsdk.net;

/** Loads an ad's resource off the main thread. */
public class AdLoadTask implements Runnable {

    public final BaseAdLoader<?> loader;
    public final AdRecord model;

    public AdLoadTask(BaseAdLoader<?> loader, AdRecord model) {
        this.loader = loader;
        this.model = model;
    }

    @Override
    public void run() {
        try {
            new Loader(loader).load(model);
        } catch (Exception e) {
            MainThreadExecutor.INSTANCE.runOnMainThread(() -> loader.listener.onError(e));
        }
    }
}
