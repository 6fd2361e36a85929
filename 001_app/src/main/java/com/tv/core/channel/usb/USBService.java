package com.tv.core.channel.usb;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.upload.server.WifiUploadServer;
import common.IntentActions;

import java.io.File;

/**
 * Imports self-built ("DIY") channels from a USB stick: every .txt file at the root of the mounted
 * path (extra "mounted_path") is read as a channel file, as the WiFi upload reads one; when any
 * channel was read, the live screen hears USB_DIY.
 */
public class USBService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String path = intent == null ? null : intent.getStringExtra("mounted_path");
        if (TextUtils.isEmpty(path)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        new Thread("USBService") {
            @Override
            public void run() {
                importChannels(new File(path));
                stopSelf(startId);
            }
        }.start();
        return START_NOT_STICKY;
    }

    public void importChannels(File root) {
        WifiUploadServer server = WifiUploadServer.getInstance(this);
        File[] files = root.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().toLowerCase().endsWith(".txt")) {
                WifiUploadServer.readChannelFile(file);
            }
        }
        if (server.channels != null && !server.channels.isEmpty()) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(IntentActions.USB_DIY));
        }
    }
}
