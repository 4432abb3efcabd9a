package device.info;

import device.model.DefaultDeviceInfo;

/** Hands out the device info the IM requests send (one DefaultDeviceInfo). */
public final class DeviceInfoProvider {
    public static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    private final DefaultDeviceInfo info = new DefaultDeviceInfo();

    private DeviceInfoProvider() {
    }

    public Object get() {
        return info;
    }
}
