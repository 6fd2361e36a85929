/*
 * Runs one ad from request to teardown. show() checks the shared AdLifecycle and a cached
 * preference value, then loadAd on the main thread starts a timeout timer, registers a key
 * listener and posts a JSON request whose reply comes back through LoadCallback. onAdResult builds
 * the ad view with the current loader's presenter and attaches it to the parent view or the
 * activity's decor view. Presenter events come in through displayAd, skipAd, finishAd, triggerAd,
 * terminateAd and close, and each one hops to the main thread to notify the OnAdStatusListener and
 * move the lifecycle on. Errors from every stage go through handleError to onLoadFailed, which
 * reports and releases.
 */
package com.vallemex.advertsdk.abc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.vallemex.advertsdk.core.external.AdPosition;
import com.vallemex.advertsdk.core.external.IAdContainer;
import com.vallemex.advertsdk.core.external.listener.OnAdStatusListener;
import com.vallemex.advertsdk.net.AdContainer;
import com.vallemex.advertsdk.net.AdFetchCallback;
import com.vallemex.advertsdk.net.AdInfo;
import com.vallemex.advertsdk.net.AdInfo2;
import com.vallemex.advertsdk.net.AdLifecycle;
import com.vallemex.advertsdk.net.AdLoaderType;
import com.vallemex.advertsdk.net.AdRecord;
import com.vallemex.advertsdk.net.AdRequest;
import com.vallemex.advertsdk.net.AdRequestFactory;
import com.vallemex.advertsdk.net.AdRequestParams;
import com.vallemex.advertsdk.net.AdTimeoutTask;
import com.vallemex.advertsdk.net.AdViewListener;
import com.vallemex.advertsdk.net.AdViewPresenter;
import com.vallemex.advertsdk.net.DebugLog;
import com.vallemex.advertsdk.net.EventLog;
import com.vallemex.advertsdk.net.HttpRequestFactory;
import com.vallemex.advertsdk.net.LoadCallback;
import com.vallemex.advertsdk.net.MainThreadExecutor;
import com.vallemex.advertsdk.net.NetworkException;
import com.vallemex.advertsdk.net.PrefsCache;
import com.vallemex.advertsdk.net.StringTable;
import com.vallemex.advertsdk.net.UrlConfig;
import com.vallemex.advertsdk.net.ViewReleaser;
import com.vallemex.advertsdk.utils.KKLog;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses supply initContainer, which the three-argument constructor calls once the base fields
 * are set.
 */
public abstract class AdController implements IAdContainer, ErrorListener {

    /**
     * Held weakly so the controller does not keep the activity alive; getContext returns null once
     * it has been collected.
     */
    public WeakReference<Context> contextRef;
    public WeakReference<ViewGroup> parentRef;
    public AdPosition adPosition;
    public final AdRequest request;
    public final LoadCallback loadCallback;
    public int adType;
    public String space;

    /**
     * These three values, together with adId, are sent only on the adId branch of loadAd.
     */
    public Integer maxCount;
    public Integer priority;
    public Boolean enabled;

    /**
     * When non-null, loadAd sends a detailed AdInfo body built from this id, enabled, maxCount and
     * priority; when null, it sends a banner body that carries only the request type, adType and
     * space.
     */
    public Long adId;
    public OnAdStatusListener listener;

    public boolean autoClose = true;

    /**
     * Shared lifecycle for this controller: show() proceeds only while its status is -1, and each
     * event handler checks it before acting.
     */
    public AdLifecycle status = null;

    /**
     * Keyed by AdLoaderType.getType(); a second putLoader for the same type replaces the earlier
     * loader.
     */
    public SparseArray<ViewReleaser<?, ?, ?>> loaders;

    /**
     * onAdResult and the event methods read its target and viewHelper; release() releases it and
     * sets it back to null.
     */
    public ViewReleaser<?, ?, ?> currentLoader = null;

    /**
     * Delay in milliseconds before AdTimeoutTask runs. setTimeOut keeps only values of at least
     * 3000, so 2000 leaves 3000 in place and 5000 replaces it.
     */
    public Long timeoutMs = 3 * 1000L;

    /**
     * Created by loadAd only when null and cleared by cancelTimers, so each load arms at most one
     * timer.
     */
    public Timer timer = null;

    public TimerTask timerTask = null;

    /**
     * Does not call initContainer. It creates the LoadCallback and a fresh AdLifecycle, then logs
     * code 100 with the lifecycle uuid and the request name.
     */
    public AdController(Context context, AdRequest request, AdPosition position, int type) {
        this.adPosition = position;
        this.request = request;
        this.adType = type;
        this.contextRef = new WeakReference<>(context);
        this.loadCallback = new LoadCallback(this);
        this.status = new AdLifecycle();
        EventLog.logCode(100, null, StringTable.decode("", "") + this.status.getUuid() + StringTable.decode("", "") + request.name());
    }

    /**
     * Fills in AdPosition.DEFAULT before initContainer runs, so the subclass already sees context,
     * request and type.
     */
    public AdController(Context context, AdRequest request, int adType) {
        this(context, request, AdPosition.DEFAULT, adType);
        initContainer();
    }

    public abstract void initContainer();

    public void putLoader(AdLoaderType type, ViewReleaser<?, ?, ?> loader) {
        if (null == loaders) {
            this.loaders = new SparseArray<>();
        }
        this.loaders.put(type.getType(), loader);
    }

    /**
     * Logs code 202, then wraps the exception with its message so it reaches the same main-thread
     * failure path as every other error.
     */
    public void reportError(final Exception e) {
        EventLog.logCodeWithError(202, null, e.getMessage(), e);
        final NetworkException ne = new NetworkException(StringTable.decode("", "") + e.getMessage(), e);
        handleError(ne);
    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return contextRef.get();
    }

    public ViewGroup getParentView() {
        if (null == parentRef) {
            return null;
        }
        return parentRef.get();
    }

    /**
     * 设置自定义容器
     */
    @Override
    public IAdContainer setParentView(ViewGroup parentView) {
        // A null parent is rejected here. If no parent is ever set, getParentView stays null and
        // attachView falls back to the decor view.
        if (null == parentView) {
            throw new NetworkException(StringTable.decode("", ""));
        }
        this.parentRef = new WeakReference<>(parentView);
        // The logged width and height are those at call time, which are 0 if the parent has not
        // been laid out yet.
        EventLog.logCodeWithError(101, null, StringTable.decode("", "") + this.status.getUuid() + String.format(Locale.CHINA, StringTable.decode("", ""), parentView.getWidth(), parentView.getHeight()), null);
        return this;
    }

    /**
     * 设置广告位置
     */
    @Override
    public IAdContainer setAdPosition(AdPosition position) {
        // Copied into viewConfig.position inside onAdResult, so it must be set before the result
        // arrives to take effect.
        this.adPosition = position;
        return this;
    }

    /**
     * 广告状态监听
     */
    @Override
    public IAdContainer setAdStatusListener(OnAdStatusListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public IAdContainer setTimeOut(final Long timeOut) {
        EventLog.logCodeWithError(102, null, StringTable.decode("", "") + this.status.getUuid() + StringTable.decode("", "") + timeOut, null);
        // Non-null values below 3000 ms are ignored and the current timeout is kept.
        if (timeOut >= 3 * 1000L) {
            this.timeoutMs = timeOut;
        }
        return this;
    }

    /**
     * 自动关闭广告
     */
    @Override
    public IAdContainer setAutoClose(boolean auto) {
        this.autoClose = auto;
        return this;
    }

    @Override
    public IAdContainer setSpace(String space) {
        this.space = space;
        return this;
    }

    @Override
    public IAdContainer show() {
        // Read on the calling thread before the status check; an empty value makes loadAd fail
        // instead of requesting.
        final String veritySecret = PrefsCache.getInstance().prefs.getString(StringTable.decode("", ""), "");
        // Any status other than -1 means show already ran, so a repeated call only reports a
        // failure to the listener and returns.
        if (this.status.getStatus() != -1) {
            KKLog.e(StringTable.decode("", ""));
            if (this.listener != null) {
                final NetworkException ne = new NetworkException(StringTable.decode("", ""));
                this.listener.onFailed(ne);
            }
            return this;
        }
        // Moves the status off -1 before posting, so a second show() made before loadAd runs is
        // already rejected.
        status.initializeStatus();
        EventLog.logCodeWithError(112, null, StringTable.decode("", "") + this.status.getUuid(), null);
        MainThreadExecutor.INSTANCE.runOnMainThread(() -> {
            loadAd(veritySecret);
        });
        return this;
    }

    /**
     * 加载广告
     */
    private void loadAd(String veritySecret) {
        // With an empty value no timer, listener or request is set up; the error goes straight to
        // handleError.
        if (!TextUtils.isEmpty(veritySecret)) {
            // Registered in the global registry; it is removed by release() or by the listener
            // itself once a key is consumed or the ad has ended.
            ListenerRegistry.getInstance().listeners.add(keyListener);
            if (null == this.timer) {
                this.timer = new Timer();
                this.timerTask = new AdTimeoutTask(this);
                this.timer.schedule(this.timerTask, this.timeoutMs);
            }
            LoadCallback loadCallback = this.loadCallback;
            try {
                AdFetchCallback responseCallback = new AdFetchCallback(loadCallback);
                AdController container = loadCallback.container;
                Long adId = container.adId;
                // Picks the request body: the detailed body when an adId was set, otherwise the
                // banner body, each posted to its own API path.
                if (adId != null) {
                    AdInfo body = AdRequestFactory.buildAdRequest(adId, container.enabled, container.maxCount, container.priority, container.request.getType(), container.adType, container.space);
                    HttpRequestFactory.postJson(UrlConfig.buildApiUrl(StringTable.decode("", "")), body).addAuthHeader().enqueue(responseCallback);
                } else {
                    AdRequestParams body = AdRequestFactory.buildBannerRequest(container.request.getType(), container.adType, container.space);
                    HttpRequestFactory.postJson(UrlConfig.buildApiUrl(StringTable.decode("", "")), body).addAuthHeader().enqueue(responseCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                loadCallback.container.reportError(e);
            }
        } else {
            final NetworkException ne = new NetworkException(StringTable.decode("", ""));
            handleError(ne);
        }
    }

    /**
     * Errors can come before any loader is chosen, so the ad model is looked up only when the
     * whole currentLoader chain is present. The method logs code 205 and then runs onLoadFailed on
     * the main thread.
     */
    public void handleError(Throwable e) {
        AdRecord adModel = null;
        if (null != currentLoader && currentLoader.target != null && currentLoader.target.model != null) {
            adModel = currentLoader.target.model.adModel;
        }
        EventLog.logCodeWithError(205, adModel, StringTable.decode("", "") + this.status.toString(), e);
        DebugLog.debug(StringTable.decode("", "") + this.status.toString() + StringTable.decode("", "") + e);
        MainThreadExecutor.INSTANCE.runOnMainThread(() -> onLoadFailed(e));
    }

    @Override
    public void onAdResult(final AdInfo2 result) {
        try {
            // A result that arrives once the lifecycle reports isAfterDisplay is dropped, so a
            // late response cannot replace an ad.
            if (this.status.isAfterDisplay()) {
                return;
            }
            AdRecord adModel = result.adModel;
            EventLog.logCodeWithError(118, adModel, StringTable.decode("", "") + this.adPosition.name(), null);
            this.status.convertStatus();
            Context context = getContext();
            // Throwing here lands in the catch below, which turns a missing network into the
            // normal failure path.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                throw new NetworkException(StringTable.decode("", ""));
            }
            // Hands the shared lifecycle to the result so the presenter works on the same status
            // object.
            result.adStatus = this.status;
            AdViewPresenter viewHandler = this.currentLoader.target;
            // Routes presenter errors into handleError through the inner ErrorCallback.
            viewHandler.listener = new ErrorCallback();
            AdContainer viewConfig = currentLoader.viewHelper;
            View view = viewHandler.createView(context, viewConfig);
            //添加视图脱离窗口的监听
            final View.OnAttachStateChangeListener attachStateChange = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    //广告移出屏幕进行关闭逻辑处理
                    terminateAd();
                }
            };
            // Stored as the tag so release() can find and remove this exact listener before it
            // detaches the view.
            view.setTag(attachStateChange);
            view.addOnAttachStateChangeListener(attachStateChange);
            viewConfig.position = this.adPosition;
            // Binding happens before attachView, and the presenter's attach runs last, once the
            // view is in the hierarchy.
            viewConfig.bindView(view, this.adType, getParentView(), result);
            attachView(context, view, getParentView());
            viewHandler.attach(view, result);
        } catch (Throwable e) {
            e.printStackTrace();
            final NetworkException ne = new NetworkException(StringTable.decode("", "") + e.getMessage(), e);
            handleError(ne);
        }
    }

    /**
     * Acts only for an Activity context; a null parent means the view was added to the decor view,
     * matching attachView. Failures while removing from the decor view are printed and ignored.
     */
    public void detachView(@Nullable Context context, @Nullable View view, @Nullable ViewGroup parentView) {
        if (null != context && context instanceof Activity) {
            if (null == parentView) {
                try {
                    ((ViewGroup) ((Activity) context).getWindow().getDecorView()).removeView(view);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                parentView.removeView(view);
            }
        }
    }

    /**
     * Needs an Activity context. A null parent defaults to the decor view, and a view that already
     * sits in a ViewGroup is moved to the new parent. Any other kind of ViewParent throws.
     */
    public final void attachView(Context context, View view, ViewGroup parentView) {
        if (null == context) {
            throw new NetworkException(StringTable.decode("", ""));
        }
        if (!(context instanceof Activity)) {
            throw new NetworkException(StringTable.decode("", ""));
        }
        ViewGroup decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        if (parentView == null) {
            parentView = decorView;
        }
        ViewParent oldParent = view.getParent();
        if (null == oldParent) {
            parentView.addView(view);
        } else if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(view);
            parentView.addView(view);
        } else {
            throw new NetworkException(StringTable.decode("", "") + oldParent + StringTable.decode("", "") + view);
        }
    }

    /**
     * Logs code 119 and notifies on the main thread; unlike the ending events, it does not
     * release.
     */
    public final void displayAd() {
        EventLog.logCodeWithError(119, currentLoader.target.model.adModel, null, null);
        MainThreadExecutor.INSTANCE.runOnMainThread(() -> onAdDisplaying());
    }

    private void onAdDisplaying() {
        if (this.listener != null) {
            this.listener.onDisplaying();
        }
        // The listener hears onDisplaying before the status changes to displaying.
        this.status.displayStatus();
    }

    public final void finishAd() {
        EventLog.logCodeWithError(121, currentLoader.target.model.adModel, null, null);
        MainThreadExecutor.INSTANCE.runOnMainThread(() -> onAdFinished());
    }

    /**
     * Runs only while the status is before display; otherwise the finish is ignored and nothing is
     * released.
     */
    private void onAdFinished() {
        if (this.status.isBeforeDisplay()) {
            if (this.listener != null) {
                this.listener.onFinished();
            }
            this.status.finishStatus();
            release();
        }
    }

    /**
     * Always notifies and releases. The failed status is set only once, so repeated errors do not
     * move it again.
     */
    private void onLoadFailed(final Throwable e) {
        if (this.listener != null) {
            this.listener.onFailed(e);
        }
        if (!status.isFailedStatus())
            this.status.failedStatus();
        release();
    }

    /**
     * Logs code 120; the skip takes effect only while the ad is displaying.
     */
    public final void skipAd() {
        EventLog.logCodeWithError(120, currentLoader.target.model.adModel, null, null);
        MainThreadExecutor.INSTANCE.runOnMainThread(() -> onAdSkipped());
    }

    private void onAdSkipped() {
        if (status.isDisplay()) {
            if (this.listener != null) {
                this.listener.onSkipped();
            }
            this.status.skippedStatus();
            release();
        }
    }

    /**
     * Does nothing when no loader is current, for example before a result or after release. It
     * logs the same code 121 as finish.
     */
    @Override
    public IAdContainer close() {
        if (null != currentLoader) {
            EventLog.logCodeWithError(121, currentLoader.target.model.adModel, null, null);
            MainThreadExecutor.INSTANCE.runOnMainThread(() -> onAdClosed());
        }
        return this;
    }

    /**
     * Unlike finish and skip, closing does not check the status before notifying and releasing.
     */
    private void onAdClosed() {
        if (this.listener != null) {
            this.listener.onClosed();
        }
        this.status.closeStatus();
        release();//关闭
    }

    /**
     * Uses the same null-guarded model lookup as handleError, because it can be reached from the
     * detach listener.
     */
    public final void terminateAd() {
        AdRecord adModel = null;
        if (null != currentLoader && currentLoader.target != null && currentLoader.target.model != null) {
            adModel = currentLoader.target.model.adModel;
        }
        final String msg = StringTable.decode("", "");
        DebugLog.info(StringTable.decode("", ""));
        EventLog.logCodeWithError(121, adModel, msg, null);
        MainThreadExecutor.INSTANCE.runOnMainThread(() -> onAdTerminated());
    }

    private void onAdTerminated() {
        if (status.isBeforeDisplay()) {
            if (this.listener != null) {
                this.listener.onTerminated();
            }
            this.status.terminated();
            release();
        }
    }

    /**
     * Logs code 122 with the trigger type from the model's trigger configuration.
     */
    public final void triggerAd() {
        AdRecord adModel = currentLoader.target.model.adModel;
        EventLog.logCodeWithError(122, adModel, adModel.triggerConf.type, null);
        MainThreadExecutor.INSTANCE.runOnMainThread(() -> onTriggered(adModel));
    }

    /**
     * The listener is told regardless of status. Only while displaying does the status change, and
     * release is skipped when totalDuration is -1, so such an ad stays shown.
     */
    private void onTriggered(AdRecord adModel) {
        if (this.listener != null) {
            this.listener.onTriggered();
        }
        if (status.isDisplay()) {
            this.status.triggeredStatus();
            if (adModel.conf.totalDuration != -1) {
                release();
            }
        }
    }

    /**
     * While displaying, keys go to the presenter; a consumed key unregisters this listener and
     * returns true. Once the ad has ended, the listener unregisters itself. Every other case
     * returns false so the key passes on.
     */
    public final KeyListener keyListener = new KeyListener() {
        @Override
        public boolean onKey(int keyCode, KeyEvent event) {
            if (null != status) {
                if (status.isDisplay() && currentLoader.target != null) {
                    if (currentLoader.target.onKeyEvent(keyCode, event)) {
                        ListenerRegistry.getInstance().listeners.remove(AdController.this.keyListener);
                        return true;
                    }
                } else if (status.isEnd()) {
                    ListenerRegistry.getInstance().listeners.remove(AdController.this.keyListener);
                }
            }
            return false;
        }
    };

    /**
     * Teardown order: cancel the timers, unregister the key listener, then release the loader. The
     * view is captured first so it can still be cleaned up in finally, even if an earlier step
     * throws.
     */
    @MainThread
    public void release() {
        View view = null;
        try {
            KKLog.i(status.toString());
            cancelTimers();
            ListenerRegistry.getInstance().listeners.remove(keyListener);
            if (null != this.currentLoader) {
                // Taken before currentLoader is released and set to null, because afterwards the
                // view is no longer reachable from it.
                view = currentLoader.target.viewRef != null && currentLoader.target.viewRef.get() != null ? (View) currentLoader.target.viewRef.get() : null;
                this.currentLoader.release();
                this.currentLoader = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            DebugLog.error(StringTable.decode("", "") + e.getMessage());
        } finally {
            if (null != view) {
                // Removing the attach listener first stops the detach below from calling
                // terminateAd again.
                if (null != view.getTag() && view.getTag() instanceof View.OnAttachStateChangeListener) {
                    view.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) view.getTag());
                }
                // The view is left in place when isAttachedToAd finds a matching class in the
                // parent's ancestor chain.
                if (!isAttachedToAd(getParentView())) {
                    detachView(getContext(), view, getParentView());
                }
            }
        }
    }

    /**
     * Cancels both the timer and its task and nulls them, so the next loadAd can create a fresh
     * timer.
     */
    public final void cancelTimers() {
        if (null != this.timer) {
            this.timer.cancel();
            this.timer = null;
        }
        if (null != this.timerTask) {
            this.timerTask.cancel();
            this.timerTask = null;
        }
    }

    /**
     * Walks up from the given group's parent one level per recursive call and compares each
     * parent's class name with three names from StringTable. It returns true on the first match
     * and false at the top of the hierarchy or on a non-ViewGroup parent.
     */
    public boolean isAttachedToAd(ViewGroup viewGroup) {
        if (null != viewGroup) {
            final ViewParent viewParent = viewGroup.getParent();
            if (null != viewParent) {
                if (StringTable.decode("", "").equals(viewParent.getClass().getName())
                        || StringTable.decode("", "").equals(viewParent.getClass().getName())
                        || StringTable.decode("", "").equals(viewParent.getClass().getName())
                ) {
                    return true;
                }
                if (viewParent instanceof ViewGroup) {
                    return isAttachedToAd((ViewGroup) viewParent);
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    //每个过程间可能出现的名错，直接结束广告的显示
    public class ErrorCallback implements AdViewListener {
        /**
         * Explicit handle on the enclosing controller for code that receives this callback.
         */
        public final AdController controller = AdController.this;

        @Override
        public void onError(Throwable e) {
            // Wraps the presenter error and feeds it into the controller's common failure path.
            final NetworkException ne = new NetworkException(StringTable.decode("", ""), e);
            handleError(ne);
        }
    }

    @Override
    public void onError(final Exception e) {
        // Prefixes the message and uses the same failure path as reportError, but without the code
        // 202 log entry.
        final NetworkException ne = new NetworkException(StringTable.decode("", "") + e.getMessage(), e);
        handleError(ne);
    }

}
