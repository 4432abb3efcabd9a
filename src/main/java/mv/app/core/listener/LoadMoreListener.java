/*
 * On a pull past the end, asks the activity's presenter for the next page and appends it to the
 * adapter on the main thread. It then ends the footer's loading state and allows further pulls
 * only while pages remain. On error the footer is ended as failed and the list stays as it was.
 */
package mv.app.core.listener;

import com.kwai.mv.activity.FeedActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import app.net.retrofit.RxSchedulers;
import mv.app.core.presenter.FeedPresenter;

/** A pull past the end of the feed screen adds its next page. */
public class LoadMoreListener implements OnLoadMoreListener {
    private final FeedActivity activity;

    public LoadMoreListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        FeedPresenter presenter = (FeedPresenter) FeedActivity.getPresenter(activity);
        activity.feedDisposables.add(presenter.loadMore()
                .observeOn(RxSchedulers.MAIN)
                .subscribe(items -> {
                    activity.adapter.addItems(items);
                    refreshLayout.finishLoadMore(true);
                    // hasMore was already updated from this page by the presenter's map step, so
                    // it reflects the page just added.
                    refreshLayout.setEnableLoadMore(presenter.hasMore());
                }, error -> refreshLayout.finishLoadMore(false)));
    }
}
