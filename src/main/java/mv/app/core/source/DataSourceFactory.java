package mv.app.core.source;

import androidx.recyclerview.widget.RecyclerView;

/** Makes the data source of a feed list. */
public final class DataSourceFactory {
    private DataSourceFactory() {
    }

    public static DataSource create(RecyclerView recyclerView, PageParams params) {
        return new DataSource(recyclerView, params);
    }
}
