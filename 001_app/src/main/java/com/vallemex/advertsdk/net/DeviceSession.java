/*
 * Keeps a device identifier that persists across runs. getDeviceId returns the in-memory value if
 * it is 32 characters long, else reads a file under the SDK root path. If the file value has any
 * other length, it builds a new id: HashUtils.md5 of brand, model, a stored id and a decoded
 * suffix when DeviceInfo3.hasTargetPackage holds, otherwise DeviceInfo3's own id. The new id is
 * written back to the file. getCachedId falls back to a PrefsCache timestamp or a decoded default.
 */
package com.vallemex.advertsdk.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class DeviceSession {
    public static String deviceId;
    /**
     * getDeviceId uses a local variable of the same name that shadows this field; only getCachedId
     * reads or writes the field.
     */
    public static String cachedId;
    public static String untrackedKey;

    public static String getDeviceId(Context context) {
        // The same 32-character rule applies to the file. A cached value of any other length
        // causes a file read on every call.
        if (deviceId != null && deviceId.length() == 32) {
            return deviceId;
        }
        FileHelper fileHelper = FileHelper.getInstance();
        String fileName = AppUtils.deviceIdFile;
        String rootPath = PathUtils.getRootPath(AppContextHolder.getAppContext());
        fileHelper.prepare(fileName);
        File file = new File(rootPath + fileName);
        String cachedId = "";
        if (file.exists()) {
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                StringBuilder builder = new StringBuilder();
                while (true) {
                    int read = stream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    builder.append(new String(buffer, 0, read));
                }
                stream.close();
                String content = builder.toString();
                if (!TextUtils.isEmpty(content)) {
                    cachedId = content;
                }
            } catch (IOException e) {
                DebugLog.debug(Log.getStackTraceString(e));
            } finally {
                HashUtils.closeQuietly(stream);
            }
        }
        // Only content of exactly 32 characters is kept. A trailing newline or any other length
        // makes the id be rebuilt and the file overwritten.
        if (cachedId.length() != 32) {
            cachedId = null;
        }
        if (TextUtils.isEmpty(cachedId)) {
            if (DeviceInfo3.hasTargetPackage(context)) {
                String base64Id = DeviceInfo.getStoredId();
                String prefix = StringDecoder.decode("", "");
                String deviceInfo = DeviceInfo3.getBrand()
                        + DeviceInfo3.getModel()
                        + base64Id
                        + prefix;
                cachedId = HashUtils.md5(deviceInfo);
            } else {
                // This value is stored and returned whatever its length. If it is not 32
                // characters, the next call rebuilds it.
                cachedId = DeviceInfo3.getDeviceId(context);
            }
            FileHelper outHelper = FileHelper.getInstance();
            String outFileName = AppUtils.deviceIdFile;
            outHelper.prepare(outFileName);
            File outFile = new File(PathUtils.getRootPath(AppContextHolder.getAppContext()) + outFileName);
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(outFile);
                outStream.write(cachedId.getBytes());
                outStream.flush();
                DebugLog.debug(StringDecoder.decode("", "") + cachedId);
            } catch (IOException e) {
                DebugLog.debug(Log.getStackTraceString(e));
            } finally {
                HashUtils.closeQuietly(outStream);
            }
        }
        deviceId = cachedId;
        return deviceId;
    }

    public static String getCachedId() {
        // Blank or space-only values are recomputed. Once the field holds a non-blank value, it is
        // returned unchanged.
        if (TextUtils.isEmpty(cachedId) || "".equals(cachedId.replace(" ", ""))) {
            long timestamp = PrefsCache.getInstance().prefs.getLong(StringDecoder.decode("", ""), -1L);
            // -1 is the default for a missing preference, so the timestamp is used only when one
            // was stored.
            if (timestamp != -1) {
                cachedId = String.valueOf(timestamp);
            }
            if (TextUtils.isEmpty(cachedId)) {
                cachedId = StringDecoder.decode("", "");
            }
        }
        return cachedId;
    }
}
