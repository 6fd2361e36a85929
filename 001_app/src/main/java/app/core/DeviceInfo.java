/*
 * Gives quick readings of device resources and capability checks as static helpers.
 * getDeviceInfoSummary joins free memory, total memory and free external storage, each as a size
 * string from Formatter. isLegacyDevice and isLmvDisabled decide device-tier behaviour from Build
 * values and AppConfig, and isLmvDisabled caches its answer in lmvFlag. triggerGc throttles
 * background garbage collection through lastGcTime, which the background task updates when it
 * finishes.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;

import app.main.GlobalContext;
import app.config.AppConfig;

import java.text.DecimalFormat;

public class DeviceInfo
{
    public static final String[] lowEndModels = {
            "MAGICBOX_M16C",
            "M321",
            "EC6108V9",
            "M330",
            "MIBOX_MINI",
            "MITV4-ANSM0",
            "MITV4A",
            "HITV-M1",
            "M8SPROW",
            "UNT413A5_GD",
            "mibox4se"
    };
    public static DecimalFormat integerFormat = new DecimalFormat("#0");
    /**
     * Keeps one or two fraction digits, so 3.456 formats as "3.46" and 3 as "3.0"; integerFormat
     * rounds to a whole number.
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("#0.0#");
    /**
     * Holds -1 until isLmvDisabled first runs, then the cached answer: 0 means disabled, and any
     * other value comes from the "Key_LMV" setting.
     */
    public static int lmvFlag = -1;
    /**
     * Wall-clock millis of the last finished System.gc run, or 0 if none has run, which lets the
     * first triggerGc pass the throttle.
     */
    public static long lastGcTime = 0L;

    public static String getAvailMemory(Context c)
    {
        ActivityManager am = (ActivityManager)c.getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        long n = mi.availMem;
        return Formatter.formatFileSize(c, n);
    }

    public static String getDeviceInfoSummary()
    {
        // Produces "avail/total_storage", for example "1.2 GB/2.0 GB_8.5 GB"; the storage part is
        // empty when getAvailStorage fails.
        return getAvailMemory(GlobalContext.appContext) + "/" + getTotalMemory(GlobalContext.appContext) + "_" + getAvailStorage(GlobalContext.appContext);
    }

    public static String getAvailStorage(Context c)
    {
        try
        {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            StatFs fs = new StatFs(path);

            if (Build.VERSION.SDK_INT >= 18) {
                long availableBlocks = fs.getAvailableBlocksLong();
                long blockSize = fs.getBlockSizeLong();

                long n = availableBlocks * blockSize;
                return Formatter.formatFileSize(c, n);
            }

            // Before API 18 only the int getters exist, so both values are widened to long before
            // multiplying: 1,000,000 blocks of 4096 bytes is 4,096,000,000, which would overflow
            // an int product (max 2,147,483,647).
            int availableBlocks_int = fs.getAvailableBlocks();
            long availableBlocks = (long)availableBlocks_int;
            int blockSize_int = fs.getBlockSize();
            long blockSize = (long)blockSize_int;

            long n = availableBlocks * blockSize;
            return Formatter.formatFileSize(c, n);
        }
        catch (Exception e) {
            // Any failure, such as missing or unmounted external storage, yields an empty string
            // rather than an exception.
            return "";
        }
    }

    public static String getTotalMemory(Context c)
    {
        long totalMemory = 0L;
        ActivityManager am = (ActivityManager)c.getSystemService("activity");
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();

        // If the service is unavailable, totalMemory stays 0 and the result is the formatted size
        // of zero bytes.
        if (am != null) {
            am.getMemoryInfo(mi);
            totalMemory = mi.totalMem;
        }

        return Formatter.formatFileSize(c, totalMemory);
    }

    public static boolean isLegacyDevice()
    {
        return (AppConfig.getInstance().isLowDevice()) || (Build.VERSION.SDK_INT <= 19);
    }

    public static boolean isLmvDisabled()
    {
        // Cached after the first call; 0 means disabled
        if (lmvFlag == -1) {
            String brand = Build.BRAND;
            String model = Build.MODEL;
            int sdk = Build.VERSION.SDK_INT;

            // Two specific brand, model and SDK combinations are always treated as disabled,
            // whatever the setting says.
            if (TextUtils.equals(brand, "TMB") && TextUtils.equals(model, "MagicBox1s_Pro") && sdk <= 17) {
                lmvFlag = 0;
            } else if (TextUtils.equals(brand, "SKYWORTH") && TextUtils.equals(model, "E900V22D") && sdk == 28) {
                lmvFlag = 0;
            } else {
                if (sdk < 21) {
                    lmvFlag = 0;
                } else {
                    // From API 21 on, the stored "Key_LMV" setting decides, defaulting to 1
                    // (enabled); it is read only once per process because of the cache.
                    lmvFlag = AppConfig.getInstance().getOtherInt("Key_LMV", 1);
                }
            }
        }

        return lmvFlag == 0;
    }

    public static long setLastGcTime(long t)
    {
        return lastGcTime = t;
    }

    public static void triggerGc() {
        // Only devices that the config marks as low on memory get explicit collections.
        if (!AppConfig.getInstance().isLowMemory()) return;

        long now = System.currentTimeMillis();
        // Calls are throttled to one collection per 60 seconds, measured from when the previous
        // background run finished.
        if (now - lastGcTime < 60000L) return;

        Runnable task = new Runnable() {
            @Override
            public void run() {
                System.gc();
                DeviceInfo.setLastGcTime(System.currentTimeMillis());
            }

        };
        TaskRunner2.getInstance().runInBackground(task);
    }
}
