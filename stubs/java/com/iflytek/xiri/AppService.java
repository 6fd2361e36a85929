package com.iflytek.xiri;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the iFlytek Xiri TV voice SDK's AppService (the SDK and the TV's voice system that
 * binds it can't be had here). It only holds the listener that the voice system would call; a host
 * or test calls that listener directly.
 */
public abstract class AppService extends Service {

    public interface ITVLiveListener {
        void onNextChannel();

        void onPrevChannel();

        void onOpen();

        void onChangeChannel(String name, String windowId);

        void onChangeChannel(int num);
    }

    private static ITVLiveListener tvLiveListener;

    public static void setTVLiveListener(ITVLiveListener listener) {
        tvLiveListener = listener;
    }

    /**
     * Tells the voice system which channel the app shows (the SDK's own, obfuscated method name;
     * the other shell's LiveActivity reports leaving a channel with false). No voice system is
     * bound here, so nothing is told.
     */
    public static void ؠ(Object xiriContext, String channelId, Boolean playing) {
    }

    public abstract void onInit();

    @Override
    public IBinder onBind(Intent intent) {
        onInit();
        return null;
    }
}
