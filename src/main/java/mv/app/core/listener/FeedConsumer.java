package mv.app.core.listener;

import com.kwai.mv.activity.FeedActivity;

import java.util.List;

import io.reactivex.functions.Consumer;
import mv.app.core.feed.FeedItem;
import mv.app.core.presenter.FeedPresenter;

/** Shows the first page of the feed screen's videos, in place of what it showed. */
public class FeedConsumer implements Consumer<List<FeedItem>> {
    private final FeedActivity activity;

    public FeedConsumer(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<FeedItem> items) {
        activity.isFirstLoad = false;
        activity.adapter.setItems(items);
        activity.mSmartRefreshLayout.finishRefresh(true);
        activity.mSmartRefreshLayout.setEnableLoadMore(((FeedPresenter) FeedActivity.getPresenter(activity)).hasMore());
    }
}
