/*
 * Base renderer for one ad view. attach keeps the view weakly with its AdInfo2, creates the
 * AdViewHolder through createPresenter and calls bind. bind wires click handling when clickTrigger
 * is 1, then calls the subclass's bindData. onShown tells the AdController, reached through the
 * listener cast to AdController.ErrorCallback, that the ad is displayed unless its status is
 * already past display. It then gives the holder the model, the renderer and the view, and calls
 * refresh. Clicks become controller triggers, the back key can skip, and failures in attach or
 * refresh go to onError.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.vallemex.advertsdk.abc.AdController;
import com.vallemex.advertsdk.utils.KKLog;

import java.lang.ref.WeakReference;

public abstract class AdViewPresenter<V extends View, M extends AdInfo2> {

    /**
     * A weak reference, so the renderer does not keep a released view alive.
     */
    public WeakReference<V> viewRef;
    public AdViewHolder<V, M> presenter;
    public M model;
    public AdViewListener listener;


    public final void bind(V view, M model) {

        // The view is made focusable and focused so it can take key presses as well as taps.
        if (model.clickTrigger == 1) {
            view.setFocusableInTouchMode(true);
            view.setFocusable(true);
            view.requestFocus();

            view.setOnClickListener(v ->
                    handleClick(view, model, v)
            );
        }
        bindData(view, model);
    }

    public abstract void bindData(V v, M model);

    @MainThread
    public abstract V createView(@NonNull Context context, AdContainer container);

    public abstract AdViewHolder<V, M> createPresenter();

    public abstract void onDetach(V view);



    public void onShown() {
        if (listener != null) {
            // The listener must be an AdController.ErrorCallback. This cast is outside the try, so
            // any other listener type throws ClassCastException to the caller.
            AdController container = ((AdController.ErrorCallback) listener).controller;
            if (container.status.isAfterDisplay()) {
                KKLog.i(StringDecoder.decode("", ""));
            } else {
                KKLog.i(StringDecoder.decode("", ""));
                // Timers are cancelled before displayAd. An AdRequestRunnable for the current
                // loader's model is then queued on the shared executor.
                container.cancelTimers();
                container.displayAd();
                TaskExecutor taskExecutor = TaskExecutor.INSTANCE;
                AdRequestRunnable task = new AdRequestRunnable(container.currentLoader.target.model);
                taskExecutor.executor.execute(task);
            }
        }
        try {
            if (presenter != null) {
                presenter.data = model;
                presenter.renderer = this;
                presenter.viewRef = viewRef;
                presenter.refresh();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                NetworkException exception = new NetworkException(StringDecoder.decode("", ""), e);
                ((AdController.ErrorCallback) listener).onError(exception);
            }
        }
    }

    public final void attach(View view, AdInfo2 adInfo2) {
        // These casts are unchecked. A view or model of the wrong type fails only later, where
        // members of V or M are used.
        viewRef = new WeakReference<>((V) view);
        model = (M) adInfo2;
        try {
            presenter = createPresenter();
            bind(viewRef.get(), model);
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                ((AdController.ErrorCallback) listener).onError(e);
            }
        }
    }

    private void handleClick(View view, AdInfo2 adInfo2, View v) {
        AdViewListener callback = listener;
        Context context = view.getContext();
        AdMessage config = adInfo2.triggerConf;

        AdController container = ((AdController.ErrorCallback) callback).controller;
        // The id comes from the controller's current loader, not from the adInfo2 passed in.
        Long id = container.currentLoader.target.model.adModel.id;
        container.triggerAd();

        AdTask adTask = null;
        // Trigger type 0 starts an AdActivityTask, 1 a WebViewTask and 2 an AppOpenTask. Any other
        // type starts nothing, although triggerAd has already run.
        switch (config.type) {
            case 0:
                adTask = new AdActivityTask(id, config);
                break;
            case 1:
                adTask = new WebViewTask(id, config);
                break;
            case 2:
                adTask = new AppOpenTask(id, config);
                break;
            default:
                break;
        }
        if (adTask != null) {
            adTask.start(context);
        }
    }

    /**
     * Consumes only a back-key release, and only when the holder is a CountdownPresenter whose
     * canSkip is true. consumed is set inside the condition, so it stays true even when there is
     * no listener to skip the ad.
     */
    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP
                && presenter instanceof CountdownPresenter
                && (consumed = ((CountdownPresenter) presenter).canSkip())
                && listener != null) {
            ((AdController.ErrorCallback) listener).controller.skipAd();
        }
        return consumed;
    }
}
