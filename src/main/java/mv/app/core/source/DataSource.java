package mv.app.core.source;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mv.app.core.feed.FeedItem;

/** The items a feed list shows, with the list and what it shows. */
public class DataSource implements app.base.core.DataSource<FeedItem> {
    public final RecyclerView recyclerView;
    public final PageParams params;
    public final List<FeedItem> items = new ArrayList<>();

    public DataSource(RecyclerView recyclerView, PageParams params) {
        this.recyclerView = recyclerView;
        this.params = params;
    }

    @Override
    public List<FeedItem> getData() {
        return items;
    }
}
