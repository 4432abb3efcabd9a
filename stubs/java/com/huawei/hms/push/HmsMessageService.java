/* Stand-in for Huawei Push Kit 5.x (com.huawei.hms:push), which no registry here serves. */
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service messages and tokens reach. A run on this machine hands them over by starting the
 * service with action ACTION_MESSAGING_EVENT and one of the extras "data" (a message, with
 * "message_id"), "token" (a new token) or "token_error" (a failed token request).
 */
public class HmsMessageService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.huawei.push.action.MESSAGING_EVENT";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            if (intent.hasExtra("token")) {
                onNewToken(intent.getStringExtra("token"));
            } else if (intent.hasExtra("token_error")) {
                onTokenError(new Exception(intent.getStringExtra("token_error")));
            } else if (intent.hasExtra("data")) {
                onMessageReceived(new RemoteMessage(intent.getStringExtra("data"), intent.getStringExtra("message_id")));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    public void onTokenError(Exception e) {}
}
