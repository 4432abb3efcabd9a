package common.util.log;

import android.util.Log;

/** Debug logging to Logcat: debug, error, and an error with its exception. */
public final class DebugLog {
    private DebugLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void exception(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
