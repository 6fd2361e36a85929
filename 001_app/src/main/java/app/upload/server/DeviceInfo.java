/*
 * Builds a multi-line text summary of the device brand, model and Android version, followed by the
 * app's first-install and last-update times formatted by formatTime.
 */
package app.upload.server;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceInfo {

    /**
     * Formats epoch milliseconds in the default time zone, e.g. 0 gives "1970-01-01 00:00:00"
     * under UTC; a new SimpleDateFormat per call avoids sharing that non-thread-safe class.
     */
    public static String formatTime(long currentTime) {
        String timeFormat = "yyyy-MM-dd HH:mm:ss";
        Date date = new Date(currentTime);
        SimpleDateFormat format = new SimpleDateFormat(timeFormat);
        return format.format(date);
    }

    public static String buildDeviceInfo(Context context) {
        StringBuilder deviceInfo = new StringBuilder("设备信息:");
        deviceInfo.append("品牌：" + Build.BRAND + "  型号：" + Build.MODEL);
        deviceInfo.append("\r\n");
        deviceInfo.append("系统版本：" + "android_" + Build.VERSION.RELEASE + "_("
                + Build.VERSION.SDK_INT + ")");
        // If the package lookup fails, the result ends after the version line and one CRLF,
        // without the times or the HTML tags.
        try {
            deviceInfo.append("\r\n");
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            long firstInstallTime = packInfo.firstInstallTime;
            long lastUpdateTime = packInfo.lastUpdateTime;
            deviceInfo.append("安装时间:" + formatTime(firstInstallTime) +"\r\n" + "更新时间:" + formatTime(lastUpdateTime));
            deviceInfo.append("\r\n");
            deviceInfo.append("\r\n");
            // The output mixes CRLF breaks between lines with a trailing HTML break and rule.
            deviceInfo.append("<br>");
            deviceInfo.append("<hr>");
        } catch (PackageManager.NameNotFoundException e) {}
        return deviceInfo.toString();
    }

}
