package common;

/** A device taking part in remote play: this box, as DeviceRegistry records it. */
public class RemoteDeviceInfo {
    public final String id;
    public final String name;

    public RemoteDeviceInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
