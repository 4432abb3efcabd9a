package mv.app.core.recycler.layout.helper;

import androidx.recyclerview.widget.RecyclerView;

import app.base.core.DataSource;
import app.watermark.report.EventReporter;

/** Reports the items a feed list shows, its data read from the list's adapter. */
public final class RecyclerHelper {
    private RecyclerHelper() {
    }

    public static void setup(RecyclerView recyclerView, int sourceType, String source, boolean delayed,
                             boolean reportAttached) {
        EventReporter.bindRecyclerView(recyclerView, (DataSource<?>) recyclerView.getAdapter(), sourceType,
                source, delayed, reportAttached);
    }
}
