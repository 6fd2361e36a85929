/*
 * Holds the app's settings in four preference stores (live, main, other and decode) behind one
 * shared instance, with typed get and put calls, and caches a few device checks. init must run
 * before most accessors, because they dereference the stores directly. Only isDecoderInit,
 * putOtherInt and getOtherInt check for a null store. Each call to init also writes a fixed set of
 * flags. The CPU and memory checks are computed on their first call and cached in AtomicBoolean
 * fields for the rest of the process.
 */
package app.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.main.GlobalContext;
import app.core.CpuUtils;
import app.core.PrefsHelper;
import app.core.TimeUtils;

import device.DeviceState;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppConfig {

    /**
     * This is the store behind most named settings and behind the generic putX and getX calls.
     */
    public PrefsHelper liveConfig;
    public PrefsHelper config;
    public PrefsHelper otherConfig;
    public PrefsHelper decodeConfig;
    /**
     * Created eagerly when the class loads, but its stores stay null until init is called.
     */
    public static AppConfig instance = new AppConfig();
    public static AppConfig getInstance() {
        return instance;
    }
    public void setUpdateFreq(int freq) {
        liveConfig.putInt("KEY_UPDATE_FREQ", freq);
    }
    public int getUpdateFreq() {
        // Returns 1005 when no frequency has been stored.
        return liveConfig.getInt("KEY_UPDATE_FREQ", 1005);
    }
    public void setAutoStart(boolean autoStart) {
        liveConfig.putBoolean("auto_start", autoStart);
    }
    public boolean isAutoStart(Context context) {
        return liveConfig.getBooleanOr("auto_start", false);
    }
    public void setDisplayMode(int displayMode) {
        config.putInt("display_mode", displayMode);
    }
    public int getDisplayMode() {
        return config.getInt("display_mode", 0);
    }

    public void enableDecoderInit() {
        config.putBoolean("init_decoder", true);
    }
    public boolean isDecoderInit() {
        // Returns false instead of throwing when init has not run yet.
        return config != null && config.getBoolean("init_decoder");
    }

    public void setCityCode(String cityCode) {
        liveConfig.putString("CITY_CODE", cityCode);
    }
    public void setProvincesCode(String provincesCode) {
        liveConfig.putString("PROVINCES_CODE", provincesCode);
    }
    public String getProvincesCode() {
        return liveConfig.getStringOr("PROVINCES_CODE", "");
    }
    public void setUserCity(String userCity) {
        liveConfig.putString("KEY_USER_CITY", userCity);
    }
    public String getUserCity() {
        return liveConfig.getStringOr("KEY_USER_CITY", "");
    }

    public void setOpenConfig(boolean openConfig) {
        liveConfig.putBoolean("open_config", openConfig);
    }
    public boolean isOpenConfig() {
        // Counts as enabled until something stores false.
        return liveConfig.getBooleanOr("open_config", true);
    }

    public long getServerTime() {
        // Needs GlobalContext.appContext to be set before it is called.
        return TimeUtils.getInstance(GlobalContext.appContext).getServerTime();
    }

    /** The server time under its older name, which the membership expiry and trial-day checks call. */
    public long getFreeSpace() {
        return getServerTime();
    }

    public boolean isStartCn() {
        return liveConfig.getBooleanOr("KEY_START_CN", true);
    }

    /**
     * Each store is opened only when it is null, so calling init again keeps the existing stores.
     * The kk store and the four flags, however, are opened and written on every call.
     */
    public void init(Context context) {
        if (liveConfig == null) {
            liveConfig = new PrefsHelper(context, "LIVE_CONFIG");
        }
        if (config == null) {
            config = new PrefsHelper(context, "CONFIG");
        }
        if (otherConfig == null) {
            otherConfig = new PrefsHelper(context, "CONFIG_orther");
        }
        if (decodeConfig == null) {
            decodeConfig = new PrefsHelper(context, "DECODE_CONFIG");
        }
        PrefsHelper kkConfig = new PrefsHelper(context, "kk");
        kkConfig.putBoolean("processv1", true);
        kkConfig.putBoolean("processv2", true);
        liveConfig.putBoolean("renmelix", true);
        liveConfig.putBoolean("requestD", false);
    }

    /**
     * This is the only accessor that calls init itself when the live store is missing.
     */
    public PrefsHelper getLiveConfig(Context context) {
        if (liveConfig == null) {
            init(context);
        }
        return liveConfig;
    }

    public void putBoolean(String key, boolean value) {
        liveConfig.putBoolean(key, value);
    }
    public boolean getBoolean(String key, boolean defValue) {
        return liveConfig.getBooleanOr(key, defValue);
    }
    public void putOtherBoolean(String key, boolean value) {
        // TextUtils.isEmpty treats null like "", so a null or empty key is silently ignored.
        if (TextUtils.isEmpty(key)) return;
        otherConfig.putBoolean(key, value);
    }
    public boolean getOtherBoolean(String key) {
        if (TextUtils.isEmpty(key))return false;
        return otherConfig.getBooleanOr(key, false);
    }
    public boolean getOtherBoolean(String key, boolean value) {
        // An empty key returns false, not the caller's default value.
        if (TextUtils.isEmpty(key))return false;
        return otherConfig.getBooleanOr(key, value);
    }
    public void putOtherString(String key, String value) {
        if (TextUtils.isEmpty(key)) return;
        // A null value is stored as "", so reading it back never gives null.
        if (TextUtils.isEmpty(value)) value="";
        otherConfig.putString(key, value);
    }
    public String getOtherString(String key, String def) {
        // An empty key returns "" instead of def.
        if (TextUtils.isEmpty(key))return "";
        return otherConfig.getStringOr(key, def);
    }
    public void putOtherInt(String key, int value) {
        if (TextUtils.isEmpty(key))return;
        // Before init this write is dropped without any error.
        if (otherConfig!=null)
            otherConfig.putInt(key, value);
    }
    public int getOtherInt(String key, int def) {
        if (TextUtils.isEmpty(key))return def;
        return otherConfig != null ? otherConfig.getInt(key, def) :def;
    }
    public void putInt(String key, int value) {
        liveConfig.putInt(key, value);
    }
    public int getInt(String key) {
        // Unset keys read as 0, and getLong below does the same.
        return liveConfig.getInt(key, 0);
    }
    public void putLong(String key, long value) {
        liveConfig.putLong(key, value);
    }
    public long getLong(String key) {
        return liveConfig.getLong(key, 0);
    }

    public void putString(String key, String value) {
        liveConfig.putString(key, value);
    }

    public String getString(String key) {
        return liveConfig.getStringOr(key, "");
    }
    public String getString(String key, String def) {
        return liveConfig.getStringOr(key, def);
    }

    /**
     * null means the value has not been computed yet. Once set, a flag is never cleared.
     */
    public AtomicBoolean lowDeviceFlag = null;
    public AtomicBoolean lowMemoryFlag = null;
    public AtomicBoolean oldDeviceFlag = null;
    public boolean isOldDevice() {
        if (oldDeviceFlag != null) {
            return oldDeviceFlag.get();
        }
        try {
            // The maximum CPU frequency is divided by 1000 and compared with 1600. For example,
            // 1500000 gives 1500, which is below 1600, so the device counts as old. If the read
            // throws, the device counts as not old, and that answer is cached too.
            if (CpuUtils.getMaxCpuFreq() / 1000 < 1600) {
                oldDeviceFlag = new AtomicBoolean(true);
            }
        } catch (Exception ignored) {
        }
        if (oldDeviceFlag == null) {
            oldDeviceFlag = new AtomicBoolean(false);
        }
        return oldDeviceFlag.get();
    }

    public boolean isLowDevice() {
        if (lowDeviceFlag != null) {
            return lowDeviceFlag.get();
        }
        // Only a stored flag is cached; without one the answer stays open
        if (liveConfig.hasValidKey("key_low_device_flag")) {
            boolean lowDevice = liveConfig.getBooleanOr("key_low_device_flag", false);
            lowDeviceFlag = new AtomicBoolean(lowDevice);
            // Copies the stored answer into DeviceState.lowDevice so that code reading that field
            // sees the same value.
            DeviceState.lowDevice = lowDevice;
            return lowDevice;
        }
        // Because nothing is cached here, a flag stored later is still picked up on a later call.
        return false;
    }

    public boolean isLowMemory() {
        if (lowMemoryFlag != null) {
            return lowMemoryFlag.get();
        }
        try {
            ActivityManager activityManager = (ActivityManager) GlobalContext.appContext.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            // availMem is in bytes, and dividing by 1000000 gives decimal megabytes. For example,
            // 200000000 bytes gives 200, which is below 240, so memory counts as low. This is
            // measured only on the first call.
            long availableMemory = info.availMem / 1000000;
            if (availableMemory < 240) {
                lowMemoryFlag = new AtomicBoolean(true);
            }
        } catch (Exception ignored) {
        }
        if (lowMemoryFlag == null) {
            lowMemoryFlag = new AtomicBoolean(false);
        }
        return lowMemoryFlag.get();
    }

    // A boot broadcast, or an uptime between 20 and 90 seconds, counts as a boot start
    public boolean isBootStart(String action) {
        if ("android.intent.action.BOOT_COMPLETED".equals(action)) {
            return true;
        }
        // uptimeMillis stops while the device is in deep sleep, so the window counts awake time
        // since boot.
        return SystemClock.uptimeMillis() <= 90000 && SystemClock.uptimeMillis() >= 20000;
    }
}
