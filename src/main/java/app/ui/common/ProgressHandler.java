package app.ui.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs a task on the main thread every intervalMs while started. It starts stopped: clearing
 * stopped and sending a message starts the ticks; stop() ends them.
 */
public class ProgressHandler extends Handler {
    public boolean stopped = true;
    public final long intervalMs;
    public final Runnable task;

    public ProgressHandler(long intervalMs, Runnable task) {
        super(Looper.getMainLooper());
        this.intervalMs = intervalMs;
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (stopped) {
            return;
        }
        task.run();
        sendEmptyMessageDelayed(0, intervalMs);
    }

    public void stop() {
        stopped = true;
        removeCallbacksAndMessages(null);
    }
}
