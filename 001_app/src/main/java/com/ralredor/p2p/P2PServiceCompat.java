/*
 * A bound Android service whose P2PAidl binder passes its calls to a P2PServiceManager created in
 * onCreate. The first bind in the process starts the engine, through TaskExecutor when bound on
 * the main thread and directly otherwise, and this class's static initialized flag stops later
 * binds from starting it again. shutdown stops the engine and then the service.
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

public class P2PServiceCompat extends Service {

    /**
     * Each call runs on the engine; ping returns at once without work.
     */
    public class P2PCompatBinder extends P2PAidl.Stub {

        @Override
        public void ping() {
        }

        @Override
        public void register(String s) {
            // Hands its string to engine.stopPlay.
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
            // The engine shuts down before stopSelf ends the service.
            engine.shutDown();
            P2PServiceCompat.this.stopSelf();
        }
    }

    /**
     * 避免引擎多次初始化
     */
    public static volatile boolean initialized = false;

    /**
     * Created in onCreate, which Android calls before onBind.
     */
    public P2PServiceManager engine;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("Plugin", "P2PServiceCompat onBind");

        // A new binder per bind, all sharing this service's engine.
        P2PCompatBinder p2PCompatBinder = new P2PCompatBinder();
        if (!initialized) {
            Log.i("Plugin", "P2PServiceCompat Init p2p service");
            // keep the engine start off the main thread
            if (DeviceUtil.isMainThread()) {
                TaskExecutor.EXECUTOR.execute(new P2PStartTask(engine));
            } else {
                engine.startUp();
            }
            // Set as soon as the start is scheduled, before startUp has finished.
            initialized = true;
        }
        return p2PCompatBinder;
    }

    @Override
    public void onCreate() {
        Log.i("Plugin", "P2PServiceCompat onCreate");
        super.onCreate();
        engine = new P2PServiceManager(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        Log.i("Plugin", "P2PServiceCompat onDestroy");
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("Plugin", "P2PServiceCompat onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("Plugin", "P2PServiceCompat onUnbind");
        return super.onUnbind(intent);
    }
}
