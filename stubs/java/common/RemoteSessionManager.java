package common;

import android.content.Context;
import android.util.Log;

import com.quatetec.tvsdk.plugin.PluginManager;

import java.util.List;

/**
 * Stand-in for the remote-session plugin of the other version's shell (remote play host: device
 * discovery and a control server that drives a host class by name). That plugin is not part of
 * this program and is not rebuilt: no device is searched and no server is opened. Discovery
 * reports the devices it is handed, the host is reported ready on no port (-1), and channels play
 * through the stream plugin (PluginManager).
 */
public class RemoteSessionManager {
    private static final String TAG = "RemoteSession";
    /** The loaded session plugin; none here. */
    public static PluginHolder sessionPlugin;
    public static String deviceName;
    public static boolean reconnect;
    public static boolean serverEnabled;
    public static String hostClassName;

    public interface SessionCallback {
        void onDevicesFound(List<RemoteDeviceInfo> devices);
    }

    public static void discoverDevices(Context context, List<RemoteDeviceInfo> known, String deviceId,
                                       boolean includeSelf, SessionCallback callback) {
        Log.i(TAG, "discoverDevices: " + known.size() + " known, self " + deviceId);
        callback.onDevicesFound(known);
    }

    public static void startRemoteHost(Context context, String hostClass, RemoteReadyCallback callback) {
        hostClassName = hostClass;
        callback.onReady(-1);
    }

    public static void setDeviceName(String name) {
        deviceName = name;
    }

    public static void setReconnect(boolean enabled) {
        reconnect = enabled;
    }

    public static void setServerEnabled(boolean enabled) {
        serverEnabled = enabled;
    }

    public static void playChannel(String channelId) {
        PluginManager.playChannel(channelId);
    }

    /** The screen left the foreground: the session has nothing running to pause. */
    public static void pause() {
    }
}
