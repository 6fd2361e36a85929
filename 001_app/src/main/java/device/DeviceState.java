package device;

/**
 * Process-wide device state copied from the settings store.
 */
public class DeviceState {
    public static boolean lowDevice;
}
