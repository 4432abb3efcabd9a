/*
 * Holds process-wide logging state shared with the uploader: the app info provider, one background
 * handler thread and the connection to the remote log service. setAppContext stores the provider
 * and at once asks Android to bind the service. The binding finishes later, on the main thread,
 * through the connection callbacks, so bindLogService returns null until then and callers must
 * handle that. The provider has to be set before any bind, because binding reads its context.
 */
package app.log.upload;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import app.log.service.LogService;
import app.init.LoggerInitModule.DeviceInfoProvider;

import com.gifshow.log.KwaiLogService;

public class LogRuntime {
    public static AppInfoProvider appContext;
    /**
     * Created once by getHandler and then reused for every posted log task.
     */
    public static Handler handler;
    /**
     * Written only by the connection callbacks: the service proxy once connected, and null again
     * after a disconnect.
     */
    public static LogService logService;

    public static void setAppContext(AppInfoProvider provider) {
        appContext = provider;
        // Binding starts here so the service can be connected before the first event; the call
        // does not wait for the connection.
        LogRuntime.bindLogService();
    }

    public static Handler getHandler() {
        if (handler == null)
            synchronized (LogRuntime.class) {
                // Checked again under the class lock so that two threads racing past the first
                // test do not each start a thread.
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread("log");
                    handlerThread.start();
                    // The handler runs posted tasks one at a time on the thread named log, in the
                    // order they were posted.
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        return handler;
    }

    public static LogService bindLogService() {
        // A bind is requested only while no connected service is recorded; appContext must be
        // non-null here, since its context is read.
        if (logService == null)
            ((DeviceInfoProvider) appContext).getContext().bindService(new Intent(((DeviceInfoProvider) appContext).getContext(),
                            KwaiLogService.class), new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            logService = LogService.LogServiceStub.asInterface(service);
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            logService = null;
                        }
                    },
                    Context.BIND_AUTO_CREATE);
        // Returns the field as it is now, not the result of this bind, which arrives later through
        // onServiceConnected.
        return logService;
    }

    public static AppInfoProvider getAppContext() {
        return appContext;
    }

    /** What every log event says about the app, the device and the user (LoggerInitModule gives it). */
    public interface AppInfoProvider {
        String extra();

        Context context();

        String deviceId();

        String packageName();

        String currentPage();

        int versionCode();

        String versionName();

        String userId();

        String referrer();

        String location();

        String channel();

        java.util.Locale locale();

        boolean isDebug();

        String abTag();

        // The getter forms the Java log code calls.
        default String getExtra() { return extra(); }

        default Context getContext() { return context(); }

        default String getDeviceId() { return deviceId(); }

        default String getPackageName() { return packageName(); }

        default String getCurrentPage() { return currentPage(); }

        default int getVersionCode() { return versionCode(); }

        default String getVersionName() { return versionName(); }

        default String getUserId() { return userId(); }

        default String getReferPage() { return referrer(); }

        default String getLocation() { return location(); }

        default String getChannel() { return channel(); }

        default java.util.Locale getLocale() { return locale(); }

        default String getAb() { return abTag(); }

        /** Whether each event is also written to logcat (tag BIZ_LOGGER): in debug builds. */
        default boolean isLogEnabled() { return isDebug(); }
    }
}
