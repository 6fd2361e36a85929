/*
 * Pairs a weakly held ad view with its presenter and its ad data, and subclasses redraw in
 * refresh. getView returns null when the reference was never set or the view has been collected.
 */
package com.vallemex.advertsdk.net;

import android.view.View;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public abstract class AdViewHolder<V extends View, R extends AdInfo2> {

    public WeakReference<V> viewRef;
    public AdViewPresenter<V, R> renderer;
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
