package com.quatetec.tvsdk.epg;

import android.content.Context;
import android.text.TextUtils;

import com.quatetec.epg.EpgAdmin;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's side of the programme-guide module: forwards to EpgAdmin and runs each lookup on a
 * worker thread, answering on that thread.
 */
public class EpgManager {
    private static volatile EpgManager instance;

    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static EpgManager getInstance() {
        if (instance == null) {
            synchronized (EpgManager.class) {
                if (instance == null) instance = new EpgManager();
            }
        }
        return instance;
    }

    public void init(Context context) {
        EpgAdmin.init(context);
    }

    /**
     * Looks up the guide of the channel for the day (yyyyMMdd). An empty answer (the module has no
     * guide for it) is reported as a failure.
     */
    public void getEpg(final String channelId, final String day, final EpgLoaderCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String epg;
                try {
                    epg = EpgAdmin.getEpg(channelId, day);
                } catch (Throwable e) {
                    if (callback != null) callback.onFail(e);
                    return;
                }
                if (callback == null) return;
                if (TextUtils.isEmpty(epg)) {
                    callback.onFail(new IllegalStateException("no epg for " + channelId + " on " + day));
                } else {
                    callback.onSuccess(epg);
                }
            }
        });
    }
}
