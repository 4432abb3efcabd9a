package app;

import android.util.Log;

/**
 * A Runnable whose work ({@link #doRun}) may throw: what it throws is logged and goes no
 * further, so a failing task never brings down the thread that runs it.
 */
public abstract class BaseTask implements Runnable {

    private static final String TAG = "BaseTask";

    @Override
    public void run() {
        try {
            doRun();
        } catch (Throwable t) {
            Log.e(TAG, "task failed", t);
        }
    }

    public void doRun() throws Throwable {
    }
}
