/*
 * Abstract task carrying a time and an AdMessage, both set by the constructor; subclasses act in
 * start with a Context.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;

public abstract class AdTask {
    public Long time;

    public AdMessage info;

    public AdTask(Long time, AdMessage info) {
        this.time = time;
        this.info = info;
    }

    public abstract void start(Context context);

}
