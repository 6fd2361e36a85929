/*
 * Handles the reply to an ad fetch. For a record with a resource, it notifies the listener and
 * marks the status as fetched. It then picks the loader registered for the resource type, wires
 * that loader to the parent view and this load callback, and queues an AdLoadTask on the shared
 * executor. Every failure on that path becomes a NetworkException passed to handleError. Transport
 * errors are logged and go to reportError.
 */
package com.vallemex.advertsdk.net;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.vallemex.advertsdk.abc.AdController;
import com.vallemex.advertsdk.core.external.listener.OnAdStatusListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;

public class AdFetchCallback extends ResponseCallback3<AdRecord> {

    public final LoadCallback controller;


    public AdFetchCallback(LoadCallback controller) {
        this.controller = controller;
    }


    @Override
    public void onSuccess(AdRecord model) {
        AdController adContainer = controller.container;
        ViewReleaser components = null;
        try {
            // A null record or resource posts event 203 and then throws, so the catch below
            // reports it like any other failure.
            if (model == null || model.res == null) {
                EventLog.postAdEvent(203, model, null, null);
                throw new NetworkException(StringDecoder.decode("", ""));
            }
            EventLog.postAdEvent(113, model,
                    StringDecoder.decode("", "") + adContainer.status.getUuid()
                    + StringDecoder.decode("", "") + model.sid, null);
            OnAdStatusListener statusListener = adContainer.listener;
            if (statusListener != null) {
                statusListener.onFetch();
            }
            adContainer.status.fetchStatus();
            int type = model.res.type;
            SparseArray adTypeMap = adContainer.loaders;
            if (adTypeMap != null) {
                components = (ViewReleaser) adTypeMap.get(type);
            }
            adContainer.currentLoader = components;
            AdContainer container = components.viewHelper;
            ViewGroup parent = adContainer.getParentView();
            // The parent view is held through a WeakReference, so this reference alone does not
            // keep it alive.
            container.containerRef = new WeakReference<>(parent);
            BaseAdLoader loader = components.container;
            loader.helper = container;
            loader.listener = controller;
            // 首次使用时创建图片磁盘缓存
            if (BaseAdLoader.diskCache == null) {
                // The disk cache is a static field shared by all loaders and is created on first
                // use. An IOException here is rethrown as NetworkException and handled by the
                // outer catch.
                try {
                    BaseAdLoader.diskCache = new ImageDiskCache(AppContextHolder.getAppContext());
                } catch (IOException e) {
                    throw new NetworkException(e);
                }
            }
            // Loading runs on the executor, so onSuccess returns before the ad is loaded. Results
            // reach the controller through loader.listener.
            Constants.DEFAULT_POSITION.executor.execute(new AdLoadTask(loader, model));
        } catch (Exception e) {
            e.printStackTrace();
            adContainer.handleError(new NetworkException(StringDecoder.decode("", "") + e.getMessage(), e));
        }
    }


    @Override
    public void onError(Call call, Exception e) {
        ErrorLogger.Holder.INSTANCE.logError(StringDecoder.decode("", ""), e);
        controller.container.reportError(e);
    }


}
