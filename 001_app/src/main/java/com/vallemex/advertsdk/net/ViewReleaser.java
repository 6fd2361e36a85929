/*
 * Groups a view container, a loader and a presenter target for one ad type. release tears them
 * down in order: it cancels the countdown task on the main handler, clears the presenter's
 * references, detaches the target from its live view, then clears the container references held by
 * the helper and by the loader's helper.
 */
package com.vallemex.advertsdk.net;

import android.view.View;

import com.vallemex.advertsdk.KkAdManager;

public class ViewReleaser<V extends View, SDKMODEL extends AdInfo2, TARGET extends AdViewPresenter<V, SDKMODEL>> {
    public final AdContainer viewHelper;
    public final BaseAdLoader<SDKMODEL> container;
    public final TARGET target;

    public ViewReleaser(AdContainer adHelper, BaseAdLoader<SDKMODEL> presenter, TARGET target) {
        this.viewHelper = adHelper;
        this.container = presenter;
        this.target = target;
    }

    public void release() {
        if (target.presenter != null) {
            // Any presenter set on the target is treated as a CountdownPresenter; another type
            // would throw ClassCastException here.
            CountdownPresenter presenter = (CountdownPresenter) target.presenter;
            // The pending countdown task is removed before its fields are cleared, so it cannot
            // run against the nulled references.
            KkAdManager.getInstance().mainHandler.removeCallbacks(presenter.countdownTask);
            presenter.viewRef = null;
            presenter.data = null;
            presenter.renderer = null;
        }
        // onDetach runs only while the referenced view is still reachable.
        if (target.viewRef != null && target.viewRef.get() != null) {
            target.onDetach(target.viewRef.get());
        }
        if (viewHelper.containerRef != null) {
            viewHelper.containerRef.clear();
            viewHelper.containerRef = null;
        }
        // The loader's helper reference is nulled after its container reference is cleared, so a
        // later release skips this block.
        if (container.helper != null) {
            if (container.helper.containerRef != null) {
                container.helper.containerRef.clear();
                container.helper.containerRef = null;
            }
            container.helper = null;
        }
    }
}
