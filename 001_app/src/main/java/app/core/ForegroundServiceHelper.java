/*
 * On Android 8.0 and later, promotes a service to the foreground by registering a
 * default-importance notification channel and posting a notification with empty title and text;
 * older versions do nothing.
 */
package app.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class ForegroundServiceHelper {
    public static void startForegroundNotification(Service service) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                String id = "TV_CORE";
                String desc = "TV_CORE";
                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                NotificationChannel mChannel = new NotificationChannel(id, desc, importance);
                NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.createNotificationChannel(mChannel);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(service, id)
                        .setContentTitle("")
                        .setContentText("");
                // Uses notification id 1; any failure is printed and swallowed, so the service is
                // not promoted.
                service.startForeground(1, builder.build());
            } catch (Throwable ignored) {
                ignored.printStackTrace();
            }
        }
    }
}
