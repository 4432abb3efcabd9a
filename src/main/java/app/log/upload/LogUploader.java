/*
 * Builds one log event per call and hands it, as JSON, to the bound log service, doing all the
 * work on the shared background handler thread. Each event gets a persisted sequence number, the
 * caller's fields, and app and device fields read from the provider held in LogRuntime. While the
 * service is unbound, or when a remote call fails, events wait in an in-memory queue capped at
 * 100. That queue is flushed in order ahead of the next event that finds the service connected.
 * Here pendingLogs and prefs are touched only inside tasks on that single handler thread.
 */
package app.log.upload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import app.log.service.LogService;
import app.log.upload.model.LogEvent;
import app.AppContext;
import app.init.LoggerInitModule.DeviceInfoProvider;
import common.util.CommonUtils;

import com.google.gson.Gson;

import app.web.util.YodaUtils;

import java.util.ArrayList;

public class LogUploader {
    public static Gson gson = new Gson();
    public static ArrayList<LogEvent> pendingLogs = new ArrayList<LogEvent>();
    /**
     * Loaded on the first event that finds both the provider and AppContext available, and then
     * kept for later events.
     */
    public static SharedPreferences prefs;

    public static void uploadEvent(final String eventType, final String action, final String obj, final String extra) {
        // With no provider the event is dropped before anything is posted.
        if (LogRuntime.appContext == null) {
            return;
        }

        LogRuntime.getHandler().post(new Runnable() {
            @Override
            public void run() {
                LogEvent logEvent = new LogEvent();
                // Uses -1 when prefs is still null and either the provider or AppContext.get() is
                // missing; otherwise it reads the stored counter with default 0, so the very first
                // event gets 0 and stores 1.
                long sequenceNumber = prefs == null ? LogRuntime.appContext == null ? -1L :
                        AppContext.get() == null ? -1L :
                                (prefs = ((DeviceInfoProvider) LogRuntime.appContext).getContext()
                                        .getSharedPreferences("gifshow_log_upload", Context.MODE_PRIVATE))
                                        .getLong("sequence_number", 0L)
                        : prefs.getLong("sequence_number", 0L);
                // Without preferences the event gets -1 and the stored counter is left as it is
                if (prefs != null) {
                    // The counter wraps: an event numbered Long.MAX_VALUE stores 0 for the next
                    // one instead of overflowing.
                    if (sequenceNumber < Long.MAX_VALUE)
                        prefs.edit().putLong("sequence_number", sequenceNumber + 1L).apply();
                    else
                        prefs.edit().putLong("sequence_number", 0L).apply();
                }
                logEvent.mSequenceNumber = sequenceNumber;
                logEvent.mType = eventType;
                logEvent.mAction = action;
                logEvent.mObj = obj;
                // The caller's extra goes to the params key; the extra key is filled from the
                // provider below.
                logEvent.mParams = extra;

                logEvent.mDeviceId = ((DeviceInfoProvider) LogRuntime.appContext).getDeviceId();
                logEvent.mUserId = ((DeviceInfoProvider) LogRuntime.appContext).getUserId();

                logEvent.mLanguage = ((DeviceInfoProvider) LogRuntime.appContext).getLocale().getLanguage();
                logEvent.mCurrentPage = ((DeviceInfoProvider) LogRuntime.appContext).getCurrentPage();
                logEvent.mReferPage = ((DeviceInfoProvider) LogRuntime.appContext).getReferPage();
                logEvent.mNetwork = YodaUtils.getNetworkType(((DeviceInfoProvider) LogRuntime.appContext).getContext());

                logEvent.mVersionCode = ((DeviceInfoProvider) LogRuntime.appContext).getVersionCode();
                logEvent.mVersionName = ((DeviceInfoProvider) LogRuntime.appContext).getVersionName();
                logEvent.mPackageName = ((DeviceInfoProvider) LogRuntime.appContext).getPackageName();
                logEvent.mChannel = ((DeviceInfoProvider) LogRuntime.appContext).getChannel();
                logEvent.mOsVersion = Build.VERSION.SDK_INT;

                logEvent.mExtra = ((DeviceInfoProvider) LogRuntime.appContext).getExtra();

                // Formed as the manufacturer followed by the model in parentheses.
                logEvent.mDeviceModel = CommonUtils.concat(new StringBuilder().append(Build.MANUFACTURER).append("("),
                        Build.MODEL, ")");

                ((DeviceInfoProvider) LogRuntime.appContext).getLocation();

                logEvent.mAb = ((DeviceInfoProvider) LogRuntime.appContext).getAb();
                // Time at which the task runs on the handler thread, not the time of the
                // uploadEvent call.
                logEvent.mTimestamp = System.currentTimeMillis();

                // Null until the asynchronous binding has connected; this call also requests a
                // bind when no service is recorded.
                LogService service = LogRuntime.bindLogService();
                if (service != null) {
                    try {
                        String pendingLogString;
                        // Older events go first, and each is removed only after addLog returns, so
                        // a failed send leaves it at the head for the next attempt.
                        while (!pendingLogs.isEmpty()) {
                            pendingLogString = gson.toJson(pendingLogs.get(0));
                            if (((DeviceInfoProvider) LogRuntime.appContext).isLogEnabled())
                                Log.i("BIZ_LOGGER", pendingLogString);
                            service.addLog(pendingLogString);
                            pendingLogs.remove(0);
                        }

                        pendingLogString = gson.toJson(logEvent);
                        if (((DeviceInfoProvider) LogRuntime.appContext).isLogEnabled())
                            Log.i("BIZ_LOGGER", pendingLogString);
                        service.addLog(pendingLogString);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // The current event joins the queue behind any events not yet sent.
                        pendingLogs.add(logEvent);
                        // Adding the 101st entry drops the oldest, so at most 100 events wait.
                        if (pendingLogs.size() > 100)
                            pendingLogs.remove(0);
                    }
                } else {
                    pendingLogs.add(logEvent);
                    if (pendingLogs.size() > 100)
                        pendingLogs.remove(0);
                }
            }
        });
    }
}
