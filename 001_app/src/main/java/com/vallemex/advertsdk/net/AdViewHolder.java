package com.vallemex.advertsdk.net;

import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class AdViewHolder<V extends View, R extends AdResult> {

    public WeakReference<V> viewRef;
    public AdViewHandler<V, R> renderer;
    public R data;

    public abstract void refresh();

    @Nullable
    public V getView() {
        if (viewRef == null) {
            return null;
        }
        return viewRef.get();
    }
}
