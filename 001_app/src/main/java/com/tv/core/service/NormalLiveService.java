/*
 * Started, unbindable service that turns an incoming intent into a channel switch through
 * LiveService. A numeric channelId extra is routed as a channel number. Otherwise, a channelName
 * extra is normalised and routed as a channel name. On Android O and above, onCreate also creates
 * a low-importance notification channel and moves the service to the foreground with a bare
 * notification.
 */
package com.tv.core.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.tv.core.main.LiveService;

public class NormalLiveService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
        // The notification is still built and posted even if channel creation throws, because that
        // failure is only logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 设置前台服务
            try {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel("NormalLiveService", "NormalLiveService", NotificationManager.IMPORTANCE_LOW);
                //  设置提醒的灯光
                notificationChannel.enableLights(true);
                //  设置是否显示角标
                notificationChannel.setShowBadge(true);
                notificationManager.createNotificationChannel(notificationChannel);
            } catch (Exception e){
                e.printStackTrace();
            }

            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(android.R.mipmap.sym_def_app_icon);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId("NormalLiveService");
            }
            Notification notification = builder.build();

            // The class hashCode serves as the notification id, so it stays the same for every
            // start within one process.
            startForeground(NormalLiveService.class.hashCode(), notification);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent == null) {
            // The system passes a null intent when it recreates a sticky service; that case is
            // ignored and the service is not kept sticky.
            return START_NOT_STICKY;
        }
        String channelId = "";
        try {
            channelId = intent.getStringExtra("channelId");
        } catch (Exception e) {
        }
        String channelName = "";
        try {
            channelName = intent.getStringExtra("channelName");
        } catch (Exception e) {
        }

        // The id takes precedence, and the name is consulted only when the id is null or empty,
        // because TextUtils.isEmpty covers both.
        if(!TextUtils.isEmpty(channelId)) {
            int channelNum;
            try {
                // A non-numeric id such as "12a" ends the command without routing anything; "012"
                // parses to 12 and is forwarded as "12".
                channelNum = Integer.parseInt(channelId);
            } catch (NumberFormatException e) {
                return START_NOT_STICKY;
            }
            Intent channelNumIntent = new Intent();
            channelNumIntent.putExtra("channel_num", channelNum + "");
            LiveService.routeChannelNum(getApplicationContext(), channelNumIntent);
            return START_NOT_STICKY;
        }

        if(!TextUtils.isEmpty(channelName)) {
            String newName = channelName;
            // 将 CCTVXX 形式变换成 CCTV-XX
            if (channelName.startsWith("CCTV") && !channelName.startsWith("CCTV-")) {
                newName = channelName.replace("CCTV", "CCTV-");
            } else if ("中国教育4".equals(channelName)) {  // 中国教育4 = CETV-4
                newName = "CETV-4";
            }
            Intent nameIntent = new Intent();
            nameIntent.putExtra("channel_name", newName);
            LiveService.routeChannelName(getApplicationContext(), nameIntent);
            // The name path returns START_STICKY, while the id path returns START_NOT_STICKY.
            return START_STICKY;
        }
        return START_STICKY;
    }


}
