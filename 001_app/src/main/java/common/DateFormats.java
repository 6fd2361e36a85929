package common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import app.core.QrCodeUtil;
import app.reminder.InstallHelper;
import app.http.ApiEndpoint;
import app.http.ApiManager;

import java.io.File;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Helpers of the other shell: reflection on plugin classes, services, dates and QR codes. */
public class DateFormats {

    /** Calls the method of that name and argument count on target (null for a static one). */
    public static Object invoke(Object target, Class<?> cls, String name, Object[] args) throws Exception {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name);
    }

    public static Object invokeStatic(Object target, Class<?> cls, String name, Object[] args) throws Exception {
        return invoke(target, cls, name, args);
    }

    public static void startService(Context context, Intent intent) {
        context.startService(intent);
    }

    /** Today as yyyyMMdd, the date form of the programme guide. */
    public static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
    }

    public static Bitmap createQrCode(String content, int size, int margin) {
        return QrCodeUtil.createQrBitmapSimple(content, size, margin);
    }

    /** What the invalid/limited-channel panel's QR code opens: the membership page. */
    public static String getQrContent() {
        return ApiManager.getInstance().getUrl(ApiEndpoint.API_PPAGE);
    }

    public static Bitmap createQrBitmap(String content, int size, int margin) {
        return QrCodeUtil.createQrBitmapSimple(content, size, margin);
    }

    /** Hands the APK to the installer through the app's file provider; false when that fails. */
    public static boolean canInstallFromUri(Context context, File apk) {
        try {
            InstallHelper.install(context, apk.getAbsolutePath());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Hands the APK to the installer as a file: URI (before Android 7); false when that fails. */
    public static boolean canInstallFromFile(Context context, File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
