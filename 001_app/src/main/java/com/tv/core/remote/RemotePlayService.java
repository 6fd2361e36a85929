/*
 * Media service that reacts to player state changes in one of two ways. The first time, it runs a
 * startup chain: register this device, discover remote devices, start a remote host, configure the
 * session and play the last channel. Once that chain has completed, every later state change
 * simply replays the last channel. The remoteReady and isStarting fields are the shared state that
 * decides which branch runs. getPlayerType separately chooses type 0 for three fixed brand and
 * model pairs and type 1 for every other device.
 */
package com.tv.core.remote;

import app.core.PrefsHelper;
import app.core.SystemInfo;
import app.player.PlayerBridge;
import common.DeviceRegistry;
import common.RemoteDeviceInfo;
import common.RemoteReadyCallback;
import common.RemoteSessionManager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norrovex.player.ijkwidget.MediaService;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class RemotePlayService extends MediaService {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /**
     * Becomes true only at the end of the startup callback chain and is never reset in this class.
     */
    public boolean remoteReady = false;
    /**
     * Guard that lets only one startup chain be in flight; it is cleared only in onReady, so if
     * discovery or host start never calls back, later state changes do nothing.
     */
    public final AtomicBoolean isStarting = new AtomicBoolean(false);

    @Override
    public void onCreate() {
        super.onCreate();
        // One bridge backs both the static host and all four listeners, so remote commands and
        // player callbacks act on the same instance.
        new PlayerBridge(this).register();
    }

    public final void playLastChannel() {
        // Reads the last channel id from the settings preferences file; a missing or empty value
        // falls back to the fixed default id.
        PrefsHelper sp = new PrefsHelper(this.getApplicationContext(), "settings.prefs", 4);
        String lastChannel = sp.prefs.getString("last_channel_id", null);
        if (TextUtils.isEmpty(lastChannel)) {
            lastChannel = "cctv1";
        }
        RemoteSessionManager.playChannel(lastChannel);
    }

    @Override
    public int getPlayerType() {
        String manufacture = Build.BRAND;
        String deviceModel = Build.MODEL;
        // If either build field is null, the result is type 1, the same as for an unmatched
        // device.
        if (deviceModel == null || manufacture == null) {
            return 1;
        }
        boolean isRockChipsAndSkyWorth = "rockchip".equals(manufacture) && "OTT_RK3128".equals(deviceModel);
        boolean isHuaWei = "HUAWEI".equals(manufacture) && deviceModel.startsWith("EC6108V9");
        boolean isSkyWorth = "SKYWORTH".equals(manufacture) && deviceModel.startsWith("S905L");
        // All comparisons are exact and case-sensitive, and two of the three model checks are
        // prefix matches. For example, a model starting with the second pattern under its exact
        // brand gives 0, while the same model reported under a differently cased brand gives 1.
        int playerType = (isRockChipsAndSkyWorth || isHuaWei || isSkyWorth) ? 0 : 1;
        return playerType;
    }

    @Override
    public void onPlayerStateChanged() {
        if (remoteReady) {
            playLastChannel();
        } else if (isStarting.compareAndSet(false, true)) {
            final Context context = this.getApplicationContext();
            DeviceRegistry registry = DeviceRegistry.INSTANCE;
            registry.register(context);
            RemoteSessionManager.discoverDevices(context,
                    registry.getDevices(),
                    SystemInfo.getAndroidId(context),
                    true,
                    new RemoteSessionManager.SessionCallback() {
                        @Override
                        public void onDevicesFound(List<RemoteDeviceInfo> dev) {
                            RemoteSessionManager.startRemoteHost(context, "com.norrovex.base.remote.RemotePlayHost",
                                    new RemoteReadyCallback() {
                                        @Override
                                        public void onReady(int port) {
                                            RemoteSessionManager.setDeviceName(Build.MODEL);
                                            RemoteSessionManager.setReconnect(false);
                                            RemoteSessionManager.setServerEnabled(true);
                                            playLastChannel();
                                            // Playback is requested before remoteReady is set, and
                                            // isStarting is cleared last, so no new chain can
                                            // begin between the two assignments.
                                            remoteReady = true;
                                            isStarting.set(false);
                                        }
                                    });
                        }
                    });
        }
    }
}
