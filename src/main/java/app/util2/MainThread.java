package app.util2;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, and runs work there. */
public final class MainThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static Handler getHandler() {
        return handler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** Runs [runnable] at once when called on the main thread, otherwise posts it there. */
    public static void run(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        run(runnable);
    }
}
