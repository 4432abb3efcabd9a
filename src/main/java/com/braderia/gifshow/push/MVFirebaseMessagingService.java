/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. An incoming data map is turned
 * back into JSON and parsed into a PushMessage. That message then passes through an Rx chain:
 * PushValidator, a filter on ids marked true in the "pushid" preferences, an expiry check, and
 * PushNotificationBuilder. The built notification is posted and reported with state 1, while
 * filtered pushes are reported with state 3 and a reason string. New tokens are stored in the
 * "sp_mv" preferences, sent through uploadToken and posted on EventBus.
 */
package com.braderia.gifshow.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import lib.base.app.event.FirebaseTokenEvent;
import app.net.retrofit.RxSchedulers;
import app.common.util.RtlUtils;
import lib.base.storage.SharedPrefs;
import lib.mv.core.json.PushJsonUtil;
import lib.mv.core.push.PushMessage;
import lib.mv.core.push.PushNotificationBuilder;
import lib.mv.core.push.PushValidator;
import app.mv.util.EventLogger;

import java.util.Map;
import org.greenrobot.eventbus.EventBus;

public class MVFirebaseMessagingService extends FirebaseMessagingService
{
    
    /**
     * Registers the stored Firebase token along with the stored device id and user id, where -1
     * means no user id is stored; it does nothing while the stored token is empty or absent.
     */
    @SuppressLint("CheckResult")
    public static void uploadToken(final Context context) {
        if (!TextUtils.isEmpty(SharedPrefs.instance.getPreferences("sp_mv").getString("FirebaseToken", ""))) {
            RtlUtils.api().registerToken(SharedPrefs.instance.getPreferences("sp_mv").getString("DeviceId", ""), SharedPrefs.instance.getPreferences("sp_mv").getLong("userId", -1L), SharedPrefs.instance.getPreferences("sp_mv").getString("FirebaseToken", "")).subscribe();
        }
    }
    
    @Override
    @SuppressLint("CheckResult")
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        PushMessage message;
        // Writing the flat string map back to JSON lets Gson-style parsing fill the PushMessage
        // fields; any parse failure leaves message null, so the push is ignored.
        try {
            final Map<String, String> data = remoteMessage.getData();
            message = PushJsonUtil.fromJson(PushJsonUtil.toJson(data), PushMessage.class);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            message = null;
        }
        // A push without an id is dropped before any work, since the id keys both the duplicate
        // filter and every state report.
        if (message != null && !TextUtils.isEmpty(message.id)) {
            final PushMessage receivedMessage = message;
            // Validation, filtering and notification building run on the background scheduler, and
            // each built notification is handed to the main scheduler for posting.
            new PushValidator(message, this).validate().flatMap(new Function<PushMessage, Observable<PushMessage>>() {
                @Override
                public Observable<PushMessage> apply(final PushMessage pushMessage) {
                    if (pushMessage == null || MVFirebaseMessagingService.this == null || TextUtils.isEmpty(pushMessage.id)) {
                        return Observable.empty();
                    }
                    // Drop pushes whose id was already handled.
                    if (SharedPrefs.instance.getPreferences("pushid").getBoolean(pushMessage.id, false)) {
                        try {
                            RtlUtils.api().reportPushState(pushMessage.id, 3, "idFilter").subscribe();
                            RtlUtils.logFiltered("idFilter");
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return Observable.empty();
                    }
                    return Observable.just(pushMessage);
                }
            }).flatMap(new Function<PushMessage, Observable<PushMessage>>() {
                @Override
                public Observable<PushMessage> apply(final PushMessage pushMessage) {
                    if (pushMessage == null) {
                        return Observable.empty();
                    }
                    // A missing or non-numeric expireTime stays 0, which turns the check off; e.g.
                    // "1000" with the clock past 1000 ms drops the push as expired, while "0" or
                    // "abc" lets it through.
                    long expireTime = 0L;
                    try {
                        expireTime = Long.parseLong(pushMessage.expireTime);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (System.currentTimeMillis() > expireTime && expireTime > 0L) {
                        RtlUtils.api().reportPushState(pushMessage.id, 3, "expire").subscribe();
                        RtlUtils.logFiltered("expire");
                        return Observable.empty();
                    }
                    return Observable.just(pushMessage);
                }
            }).flatMap(new Function<PushMessage, Observable<Notification>>() {
                @Override
                public Observable<Notification> apply(final PushMessage pushMessage) {
                    return new PushNotificationBuilder(pushMessage, MVFirebaseMessagingService.this, true).build();
                }
            }).subscribeOn(RxSchedulers.BACKGROUND).observeOn(RxSchedulers.MAIN).subscribe(new Consumer<Notification>() {
                @Override
                public void accept(final Notification notification) {
                    ((NotificationManager)MVFirebaseMessagingService.this.getSystemService("notification")).notify(0, notification);
                    // Delivery is reported only after posting; because the notification above
                    // always uses id 0, each new push replaces the one shown before it.
                    RtlUtils.api().reportPushState(receivedMessage.id, 1, null).subscribe();
                    EventLogger.logEvent("State", "PushReceived", null);
                }
            });
        }
    }
    
    @Override
    @SuppressLint("CheckResult")
    public void onNewToken(final String s) {
        super.onNewToken(s);
        // An empty token is neither stored nor uploaded, but the event below is still posted for
        // every callback.
        if (!TextUtils.isEmpty(s)) {
            SharedPrefs.instance.getPreferences("sp_mv").edit().putString("FirebaseToken", s).apply();
            uploadToken(this);
        }
        EventBus.getDefault().post(new FirebaseTokenEvent(s));
    }
}
