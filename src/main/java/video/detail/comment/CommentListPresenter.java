/*
 * Drives the comment list: it sets up the RecyclerView with a CommentAdapter and vertical spacing,
 * mirrors the view model's comment list and count into the views, and pages in more comments
 * through the refresh layout's load-more gesture. One page load starts in the constructor, and
 * each later page starts when the user pulls up at the end. Loads are kept in a
 * CompositeDisposable that unbind disposes; a new container is made whenever the current one is
 * missing or disposed.
 */
package video.detail.comment;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.Ids;
import app.res3.StringRes;
import app.common.util.AppUtils;
import app.net.retrofit.RxSchedulers;
import common.mvvm.BaseFragment;
import common.mvvm.BasePresenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CommentListPresenter extends BasePresenter<CommentViewModel> {
    public TextView commentCountView;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView commentRecyclerView;
    public TextView emptyView;
    /** The comment loads still running; disposed when the view goes. */
    public CompositeDisposable disposables;

    public CommentListPresenter(BaseFragment<CommentViewModel> fragment) {
        super(fragment);

        this.commentCountView = findView(Ids.tv_comment_count);
        this.refreshLayout = findView(Ids.refreshLayout);
        this.commentRecyclerView = findView(Ids.comment_recycler_view);
        this.emptyView = findView(Ids.comment_empty_view);

        this.commentRecyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        CommentAdapter adapter = new CommentAdapter();
        this.commentRecyclerView.setAdapter(adapter);
        commentRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public int spacing = AppUtils.dpToPx(10.0F);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
                outRect.set(0, 0, 0, 0);
                // Every item gets the spacing above and below, so neighbours are two spacings
                // apart: with 10dp, that is 20dp between rows and 10dp at each end of the list.
                outRect.bottom = outRect.top = spacing;
            }
        });


        viewModel.comments.observe(owner, comments -> {
            // Measured before the new list is applied, so the jump to the top happens only when
            // the adapter had no rows, as on the first page.
            final boolean scrollToTop = adapter.getItemCount() == 0;
            adapter.comments = comments;
            adapter.notifyDataSetChanged();

            if (scrollToTop) {
                commentRecyclerView.scrollToPosition(0);
            }

            // Covers both a null and an empty list, since getItemCount treats null as zero.
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        });

        viewModel.commentCount.observe(owner, commentCount -> {
            // Only null is skipped. The string resource's ${0} placeholder is replaced with the
            // count, so a count of 12 puts 12 where ${0} was.
            if (commentCount == null) return;
            commentCountView.setText(context.getResources().getString(StringRes.some_comments).replace("${0}", String.valueOf(commentCount)));
        });

        refreshLayout.setEnableLoadMore(true);
        // Pull-to-refresh is off and load-more is on, so new pages only come from the bottom of
        // the list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context));


        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The Boolean from loadComments is passed to finishLoadMore on the main thread as its
            // success flag; it is false when the response had no comment list.
            Disposable disposable = viewModel.loadComments()
                    .observeOn(RxSchedulers.mainScheduler)
                    .subscribe(refreshLayout::finishLoadMore);
            // A disposed container no longer accepts work, so start a new one
            if (disposables == null || disposables.isDisposed()) {
                disposables = new CompositeDisposable();
            }
            disposables.add(disposable);
        });

        emptyView.setVisibility(View.GONE);
        // The first page's result reaches the views only through the comments LiveData, so nothing
        // is done with it here.
        Disposable disposable = viewModel.loadComments().subscribe();
        if (disposables == null || disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    @Override
    public void unbind() {
        // Disposing cancels loads still running, so their callbacks don't reach the views after
        // unbind.
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
