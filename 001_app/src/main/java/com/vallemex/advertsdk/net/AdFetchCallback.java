package com.vallemex.advertsdk.net;

import android.util.SparseArray;
import android.view.ViewGroup;

import com.vallemex.advertsdk.core.external.listener.OnAdStatusListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

import okhttp3.Call;

public class AdFetchCallback extends ResponseCallback3 {

    public final LoadCallback controller;


    public AdFetchCallback(LoadCallback controller) {
        this.controller = controller;
    }


    @Override
    public void onSuccess(Object o) {
        AdRecord model = (AdRecord) o;
        BaseAdContainer adContainer = controller.adContainer;
        AdComponents components = null;
        try {
            if (model == null || model.res == null) {
                EventLog.postAdEvent(203, model, null, null);
                throw new NetworkException(StringDecoder.decode("", ""));
            }
            EventLog.postAdEvent(113, model,
                    StringDecoder.decode("", "") + adContainer.status.getUuid()
                    + StringDecoder.decode("", "") + model.sid, null);
            OnAdStatusListener statusListener = adContainer.adStatusListener;
            if (statusListener != null) {
                statusListener.onFetch();
            }
            adContainer.status.fetchStatus();
            int type = model.res.type;
            SparseArray adTypeMap = adContainer.adTypeMap;
            if (adTypeMap != null) {
                components = (AdComponents) adTypeMap.get(type);
            }
            adContainer.currentComponents = components;
            AdContainer container = components.container;
            ViewGroup parent = adContainer.getParentView();
            container.parentRef = new WeakReference<>(parent);
            AdLoader loader = components.loader;
            loader.container = container;
            loader.adContainer = adContainer;
            // 首次使用时创建图片磁盘缓存
            if (AdLoader.diskCache == null) {
                try {
                    AdLoader.diskCache = new ImageDiskCache(AppContext.getAppContext());
                } catch (IOException e) {
                    throw new NetworkException(e);
                }
            }
            Constants.DEFAULT_POSITION.executor.execute(new AdLoadTask(loader, model));
        } catch (Exception e) {
            e.printStackTrace();
            adContainer.handleError(new NetworkException(StringDecoder.decode("", "") + e.getMessage(), e));
        }
    }


    @Override
    public void onError(Call call, Exception e) {
        ErrorLogger.Holder.INSTANCE.logError(StringDecoder.decode("", ""), e);
        controller.adContainer.reportError(e);
    }


}
