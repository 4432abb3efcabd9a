package mv.app.core.presenter;

import java.util.ArrayList;
import java.util.List;

import app.home.data.HomeApiProvider;
import app.model.VideoModel;
import app.net.model.PageResponse;
import app.net.retrofit.RxSchedulers;
import app.view.BasePresenter;
import io.reactivex.Observable;
import mv.app.core.feed.FeedItem;

/**
 * Loads the old feed screen's videos, a page at a time, from the hot feed: [loadFeed] the first
 * page, [loadMore] the page after the last one loaded.
 */
public class FeedPresenter extends BasePresenter<Object, Object> {
    private static final int PAGE_SIZE = 20;

    private long nextCursor = -1;
    private boolean hasMore = true;

    public Observable<List<FeedItem>> loadFeed() {
        return load(-1);
    }

    public Observable<List<FeedItem>> loadMore() {
        return load(nextCursor);
    }

    public boolean hasMore() {
        return hasMore;
    }

    private Observable<List<FeedItem>> load(long cursor) {
        return HomeApiProvider.getApi().getHotFeatured(cursor, -1, PAGE_SIZE)
                .subscribeOn(RxSchedulers.IO)
                .map(this::onPage);
    }

    private List<FeedItem> onPage(PageResponse<VideoModel> page) {
        nextCursor = page.nextCursor();
        hasMore = page.hasMore();
        List<FeedItem> items = new ArrayList<>();
        for (VideoModel video : page.getItems()) {
            items.add(FeedItem.of(video));
        }
        return items;
    }
}
