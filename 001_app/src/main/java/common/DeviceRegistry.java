package common;

import android.content.Context;
import android.os.Build;

import app.core.SystemInfo;

import java.util.ArrayList;
import java.util.List;

/** The devices known to remote play; register records this box. */
public class DeviceRegistry {
    public static final DeviceRegistry INSTANCE = new DeviceRegistry();
    public RemoteDeviceInfo device;
    private final List<RemoteDeviceInfo> devices = new ArrayList<>();

    public synchronized void register(Context context) {
        if (device == null) {
            device = new RemoteDeviceInfo(SystemInfo.getAndroidId(context), Build.MODEL);
            devices.add(device);
        }
    }

    public synchronized List<RemoteDeviceInfo> getDevices() {
        return new ArrayList<>(devices);
    }
}
