/*
 * A bound Android service that hands out a P2PAidl binder whose calls are passed to a
 * P2PServiceManager built in onCreate. The first bind in the process starts the engine, on
 * TaskExecutor when bound on the main thread, and a static flag keeps later binds from starting it
 * again. shutdown stops the engine and then the service.
 */
package com.ralredor.p2p;

import app.core.DeviceUtil;
import app.p2p.P2PServiceManager;
import common.P2PAidl;
import common.P2PStartTask;
import common.TaskExecutor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class P2PService extends Service {

    /**
     * Each call runs on the engine; ping does nothing and returns at once.
     */
    public class P2PBinder extends P2PAidl.Stub {

        @Override
        public void ping() {
        }

        @Override
        public void register(String s) {
            // Passes its string to engine.stopPlay.
            engine.stopPlay(s);
        }

        @Override
        public String resolve(String url) {
            return engine.crawl(url);
        }

        @Override
        public void setTimeout(long timeout) {
            engine.setTimeout(timeout);
        }

        @Override
        public void shutdown() {
            // The engine is shut down before the service stops itself.
            engine.shutDown();
            P2PService.this.stopSelf();
        }
    }

    /**
     * 避免引擎多次初始化
     */
    public static volatile boolean initialized = false;

    /**
     * Built in onCreate, which Android runs before onBind.
     */
    public P2PServiceManager engine;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("Plugin", "P2PService onBind");

        // Each bind gets its own binder over the same engine.
        P2PBinder p2PBinder = new P2PBinder();
        if (!initialized) {
            Log.i("Plugin", "P2PService Init p2p service");
            // keep the engine start off the main thread
            if (DeviceUtil.isMainThread()) {
                TaskExecutor.EXECUTOR.execute(new P2PStartTask(engine));
            } else {
                engine.startUp();
            }
            // Set once the start is scheduled, not when startUp finishes.
            initialized = true;
        }
        return p2PBinder;
    }

    @Override
    public void onCreate() {
        Log.i("Plugin", "P2PService onCreate");
        super.onCreate();
        engine = new P2PServiceManager(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        Log.i("Plugin", "P2PService onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Plugin", "P2PService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("Plugin", "P2PService onUnbind");
        return super.onUnbind(intent);
    }
}
