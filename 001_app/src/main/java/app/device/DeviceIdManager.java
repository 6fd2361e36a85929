/*
 * Produces and persists an identifier for this install and caches a device id supplied by the
 * plugin SDK. A single instance, created through getInstance, owns a private preferences store and
 * mirrors values into files under the external "rui" folder through FileStore. initUuid looks in
 * preferences first, then in the file, and computes a fresh id only when both are blank. Writes to
 * preferences and files happen on background threads, so a value returned to the caller may not
 * yet be on disk.
 */
package app.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.quatetec.tvsdk.plugin.PluginManager;

import app.config.AppConfig;
import app.core.FileUtils;
import app.core.NetworkUtils;
import app.core.PrefsHelper;
import app.core.TextCodec;
import app.core.Md5Utils;
import base.task.AsyncTask;

import java.io.File;
import java.util.Random;

public class DeviceIdManager {

    public Context context;
    public PrefsHelper prefs;
    public static volatile DeviceIdManager instance;
    public String uuid = "";
    public String hdDeviceId = "";
    public String riskUserId = "";


    /**
     * With a null context the constructor returns before prefs is created, and every field keeps
     * its default.
     */
    public DeviceIdManager(Context context) {
        if (context == null) return;
        this.context = context;
        prefs = new PrefsHelper(context, "risk_user_info", Context.MODE_PRIVATE);
        try {
            // One-time cleanup: the stored risk_user_id and the id.data file are dropped. The flag
            // is written last, so if the deletion throws, the cleanup runs again on the next
            // construction.
            if (!prefs.getBooleanOr("deleted_invalid_data", false)) {
                prefs.remove("risk_user_id");
                File idfile = FileStore.getRuiFile("id.data");
                FileUtils.deleteRecursive(idfile);
                prefs.putBoolean("deleted_invalid_data", true);
            }
        } catch (Throwable t) {
        }
        markQrDeviceSaved();
    }


    /**
     * Double-checked locking on the volatile field; only the context passed on the first call is
     * used, and later arguments are ignored.
     */
    public static DeviceIdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DeviceIdManager.class) {
                if (instance == null) {
                    instance = new DeviceIdManager(context);
                }
            }
        }
        return instance;
    }

    public static String getUuidOf(DeviceIdManager deviceIdManager) {
        return deviceIdManager.uuid;
    }

    /**
     * Draws 64 letters from the 52 in seed, then appends the server time, so the token is 64
     * characters plus the length of that time's text.
     */
    public static String createRandomToken() {
        final String seed = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        final StringBuilder token = new StringBuilder();
        final Random random = new Random();
        for (int i = 0; i < 64; i++) {
            final int index = random.nextInt(seed.length());
            token.append(seed.charAt(index));
        }
        token.append(AppConfig.getInstance().getServerTime());
        return token.toString();
    }


    /**
     * Writes uuid to uuid.data on a background task only when uuid is set and the file does not
     * exist yet, so an existing file is not overwritten here. A null file from FileStore makes the
     * write a no-op.
     */
    public void saveUuidToFile() {
        if (TextUtils.isEmpty(uuid)) return;
        File f = FileStore.getRuiFile("uuid.data");
        if (f != null && f.exists()) return;
        new AsyncTask<Void>() {
            @Override
            public Void doInBackground() {
                FileStore.writeFileText(getUuidOf(DeviceIdManager.this), f);
                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Joins the Android ID and both MAC addresses when at least one is non-blank, appends a fresh
     * random token and returns the MD5 of the result. The token is random, so two calls give
     * different ids, and initUuid therefore stores the first one. A failure while reading the
     * identifiers leaves whatever key was built so far to be hashed.
     */
    public final String computeDeviceId() {
        String mkey = "";
        if (TextUtils.isEmpty(mkey)) {
            try {
                String aid = Settings.System.getString(context.getContentResolver(), "android_id");
                String ethMac = NetworkUtils.getEthMac();
                String wifiMac = NetworkUtils.getMac(context);
                if (!TextCodec.isBlank(aid)
                        || !TextCodec.isBlank(ethMac)
                        || !TextCodec.isBlank(wifiMac)) {
                    mkey = aid + ethMac + wifiMac;
                }
                mkey = mkey + createRandomToken();
            } catch (Throwable t) {
            }
        }
        return Md5Utils.md5String(mkey);
    }


    /**
     * Keeps a cached copy of the plugin's device id: a non-empty value from PluginManager is saved
     * under KEY_TEMP_HDDEVICEID, and otherwise the last saved value is returned. The local
     * variable shadows the hdDeviceId field, which this method leaves unchanged.
     */
    public String getHdDeviceId(Context context) {
        String hdDeviceId = PluginManager.getHdDevice(context);
        if (!TextUtils.isEmpty(hdDeviceId)) {
            prefs.putString("KEY_TEMP_HDDEVICEID", hdDeviceId);
        } else {
            hdDeviceId = prefs.getStringOr("KEY_TEMP_HDDEVICEID", hdDeviceId);
        }
        return hdDeviceId;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Resolves uuid once per instance. An existing in-memory value wins, then preferences or
     * uuid.data via loadStoredValue; only when both are blank is a new id computed and saved to
     * preferences and file.
     */
    public void  initUuid() {
        String uid = "";
        if (!TextUtils.isEmpty(uuid)) return;
        uid = loadStoredValue("risk_uuid", "uuid.data");
        if (TextUtils.isEmpty(uid)) {
            uuid = computeDeviceId();
            saveValueAsync(uuid, "risk_uuid", FileStore.getRuiFile("uuid.data"));
        } else {
            uuid = uid;
            // A stored id is reused as is, and saveUuidToFile recreates uuid.data if only the
            // preference held it.
            saveUuidToFile();
        }
    }


    /**
     * Preferences take priority. A value found only in the file is copied back into preferences,
     * so the next lookup skips file access. Returns an empty string when neither source has text.
     */
    public final String loadStoredValue(String key, String fileName) {
        String value = prefs.getStringOr(key, "");
        if (TextCodec.isBlank(value)) {
            File f = FileStore.getRuiFile(fileName);
            value = FileStore.readFileText(f);
            if (!TextCodec.isBlank(value)) {
                putValue(key, value);
            }
        }
        return value;
    }

    /**
     * Null or empty values are stored as an empty string. The preference is written before the
     * file on a new thread, so callers continue without waiting for either.
     */
    public final void saveValueAsync(final String value, final String key, final File file) {
        final String text = TextUtils.isEmpty(value) ? "" : value;
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveValue(DeviceIdManager.this,key, text);
                FileStore.writeFileText(text, file);
            }
        }).start();
    }


    public static void saveValue(DeviceIdManager deviceIdManager, String key, String value) {
        deviceIdManager.putValue(key, value);
    }


    public final void putValue(String key, String value) {
        prefs.putString(key, value);
    }


    /**
     * Set on every construction, regardless of any earlier value.
     */
    public void markQrDeviceSaved() {
        prefs.putBoolean("save_qr_device_id", true);
    }
}
