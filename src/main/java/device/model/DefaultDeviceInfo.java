package device.model;

import android.os.Build;

import app.AppEnv;

/** The app and system versions sent with IM upload requests. */
public class DefaultDeviceInfo {
    public String getAppVersion() {
        return AppEnv.INSTANCE.getAppVersion();
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
