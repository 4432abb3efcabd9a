/*
 * Touch-aware overlay that lists log entries and exposes its RecyclerView and cancel button.
 * addLog defers appending to the logs list through MainThread.runOnUiThread. onTouchEvent uses
 * lastTouchTime from TouchFrameLayout to time each press. A release within 150 ms of the press
 * counts as a click.
 */
package e.a.a0.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util2.MainThread;

import java.util.List;

public class LogPanel extends TouchFrameLayout {
    public ListAdapter adapter;
    public View cancelButton;
    public RecyclerView recyclerView;
    public List<LogMessage> logs;

    public LogPanel(Context context) {
        super(context);
    }

    /**
     * The entry is added inside a runnable given to MainThread.runOnUiThread, not on the caller's
     * thread; logs must be non-null by then.
     */
    public void addLog(final LogMessage logMessage) {
        MainThread.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                LogPanel.this.logs.add(logMessage);
                LogPanel logPanel = LogPanel.this;
                ListAdapter listAdapter = logPanel.adapter;
                List<LogMessage> list = logPanel.logs;
                throw null;
            }
        });
    }

    public View getCancelButton() {
        return this.cancelButton;
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Base handling runs first, and the constant true return makes the panel consume the DOWN,
        // so Android keeps sending it the matching UP.
        super.onTouchEvent(motionEvent);
        if (motionEvent != null) {
            int action = motionEvent.getAction();
            if (action != MotionEvent.ACTION_DOWN) {
                // Example: down at 1000 ms and up at 1120 ms gives 120 < 150, which fires
                // performClick. Up at 1150 ms does not. Other actions leave lastTouchTime
                // unchanged.
                if (action == MotionEvent.ACTION_UP && SystemClock.elapsedRealtime() - this.lastTouchTime < 150) {
                    performClick();
                }
            } else {
                this.lastTouchTime = SystemClock.elapsedRealtime();
            }
        }
        return true;
    }
}
