/* Stand-in for the IM SDK (com.kwai.chat / com.kwai.imsdk), which can not be had here. */
package com.kwai.chat.components.mylogger;

import android.util.Log;

/** The SDK's logger, over android.util.Log with the tag "KwaiIM" unless one is given. */
public final class MyLog {
    static final String TAG = "KwaiIM";

    private MyLog() {}

    public static void v(String msg) { Log.v(TAG, msg); }
    public static void d(String msg) { Log.d(TAG, msg); }
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void w(String msg) { Log.w(TAG, msg); }
    public static void e(String msg) { Log.e(TAG, msg); }
    public static void e(Throwable t) { Log.e(TAG, String.valueOf(t), t); }
    public static void e(String tag, Throwable t) { Log.e(tag, String.valueOf(t), t); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
}
