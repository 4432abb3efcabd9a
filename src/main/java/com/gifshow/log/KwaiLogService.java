package com.gifshow.log;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.AppEnv;
import app.log.service.LogService;
import app.net.api.ApiClient;

/**
 * The service LogRuntime binds: every log event it is given (JSON) is uploaded as a one-element
 * JSON array, keyed by the device id and the current millis, as HeartbeatModule sends its events.
 */
public class KwaiLogService extends Service {
    private final LogService.LogServiceStub binder = new LogService.LogServiceStub() {
        @Override
        public void addLog(String log) {
            ApiClient.service()
                    .uploadLog("[" + log + "]", AppEnv.deviceId() + System.currentTimeMillis())
                    .subscribe();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
