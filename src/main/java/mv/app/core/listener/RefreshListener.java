/*
 * On a pull-to-refresh, reloads the first page through the presenter and hands it to FeedConsumer
 * on the main thread, which replaces the list. An error only ends the header's refresh as failed.
 */
package mv.app.core.listener;

import com.kwai.mv.activity.FeedActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import app.net.retrofit.RxSchedulers;
import mv.app.core.presenter.FeedPresenter;

/** A pull on the feed screen loads its first page again. */
public class RefreshListener implements OnRefreshListener {
    private final FeedActivity activity;

    public RefreshListener(FeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Loading from the start also replaces the presenter's cursor, so the next loadMore
        // continues after this page.
        activity.feedDisposables.add(((FeedPresenter) FeedActivity.getPresenter(activity)).loadFeed()
                .observeOn(RxSchedulers.MAIN)
                .subscribe(new FeedConsumer(activity), error -> refreshLayout.finishRefresh(false)));
    }
}
