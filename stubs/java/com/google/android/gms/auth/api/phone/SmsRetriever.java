/* Stand-in for the SMS Retriever API (com.google.android.gms:play-services-auth-api-phone 17.x), which no registry here serves. */
package com.google.android.gms.auth.api.phone;

import android.content.Context;

/**
 * Names of the SMS retriever. Once started, the message reaches the app as the broadcast
 * SMS_RETRIEVED_ACTION (sent with SEND_PERMISSION) carrying EXTRA_STATUS (a Status) and
 * EXTRA_SMS_MESSAGE; a run on this machine sends it.
 */
public final class SmsRetriever {
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";

    private SmsRetriever() {}

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }
}
