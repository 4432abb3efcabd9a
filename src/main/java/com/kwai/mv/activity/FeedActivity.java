/*
 * Shows a two-column staggered feed grid with pull-to-refresh and load-more, keeping item counters
 * in step with EventBus events. onCreate binds views, sets up the grid, attaches an adapter backed
 * by a DataSource, starts a refresh and subscribes to the presenter's feed load on the main
 * thread. onDestroy cancels that load, clears adapter stats and leaves the bus. Each event handler
 * finds the first adapter item with a matching id, adjusts one value by one, and stops. Later
 * items with the same id are left unchanged.
 */
package com.kwai.mv.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.LayoutIds;
import mv.app.core.feed.FeedItem;
import mv.app.core.feed.LikeState;
import mv.app.core.feed.like.LikeStateEvent;
import mv.app.core.feed.event.CountEvent;
import mv.app.core.feed.event.ItemUpdateEvent;
import mv.app.core.selection.SelectionEvent;
import mv.app.core.source.DataSource;
import mv.app.core.source.DataSourceFactory;
import mv.app.core.source.PageParams;
import app.net.error.ErrorConsumer;
import app.net.retrofit.RxSchedulers;
import mv.app.core.listener.AdapterListener;
import mv.app.core.listener.FeedConsumer;
import mv.app.core.listener.LoadMoreListener;
import mv.app.core.listener.RefreshListener;
import mv.app.core.adapter.FeedAdapter;
import mv.app.core.recycler.layout.helper.RecyclerHelper;
import mv.app.core.decoration.GridSpacingDecoration;
import mv.app.core.decoration.StaggeredScrollListener;
import mv.app.core.presenter.FeedPresenter;
import app.common.core.stats.EffectStats;
import com.kwai.mv.helper.DisplayUtils;
import app.ui.base.activity.mvp.BasePresenterActivity;
import app.view.BasePresenter;

import butterknife.ButterKnife;

import io.reactivex.disposables.CompositeDisposable;

import com.kwai.kanas.Kanas;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedActivity extends BasePresenterActivity<FeedPresenter> {
  public boolean isFirstLoad = true;

  public FeedAdapter adapter;
  public RecyclerView mRecyclerView;
  public SmartRefreshLayout mSmartRefreshLayout;
  /** The feed loads under way (first page, refresh, more); disposed when the screen goes. */
  public final CompositeDisposable feedDisposables = new CompositeDisposable();

  // Exposes the presenter of the given activity.
  public static BasePresenter getPresenter(FeedActivity activity) {
    return activity.presenter;
  }

  @SuppressLint("CheckResult")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.activity_feed);
    // Must come before any use of mRecyclerView or mSmartRefreshLayout, since
    // FeedActivity_ViewBinding fills those fields.
    ButterKnife.bind(this);
    // Automatic page views are turned off before FEED is set as the current page.
    Kanas.get().disableAutoPageView();
    Kanas.get().setCurrentPage("FEED");

    if (mRecyclerView != null) {
      final StaggeredGridLayoutManager layoutManager  = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
      // With gap handling off, items keep the column they were first laid out in instead of being
      // moved to fill gaps while scrolling.
      layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
      mRecyclerView.setLayoutManager(layoutManager);
      mRecyclerView.addOnScrollListener(new StaggeredScrollListener(layoutManager));
      // Math.abs(-1.5f) is 1.5, so left and right padding are minus 1.5dp. This pulls the list
      // outward by the same 1.5dp that GridSpacingDecoration receives as spacing.
      final int margin = -DisplayUtils.dp2px(Math.abs(-1.5f));
      mRecyclerView.setPadding(margin, 0, margin, 0);
      final int space = DisplayUtils.dp2px(1.5f);
      mRecyclerView.addItemDecoration(new GridSpacingDecoration(2, space));
    }

    DataSource dataSource = DataSourceFactory.create(mRecyclerView, new PageParams(1));
    adapter = new FeedAdapter(dataSource);
    mRecyclerView.setAdapter(adapter);
    RecyclerHelper.setup(mRecyclerView, 1, null, false, false);
    mSmartRefreshLayout.setRefreshHeader(new IndicatorColorHeader(this));
    mSmartRefreshLayout.setRefreshFooter(new WhiteTextHeader(this));
    mSmartRefreshLayout.autoRefresh();

    adapter.listener = new AdapterListener(this);
    mSmartRefreshLayout.setOnRefreshListener(new RefreshListener(this));
    mSmartRefreshLayout.setOnLoadMoreListener(new LoadMoreListener(this));

    // Results arrive on the main thread at FeedConsumer and failures at ErrorConsumer. The
    // subscription is kept in feedDisposables so that onDestroy can cancel it.
    feedDisposables.add(presenter.loadFeed().observeOn(RxSchedulers.MAIN).subscribe(new FeedConsumer(this), new ErrorConsumer()));
    // Paired with unregister in onDestroy; the handlers below run on the main thread.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onDestroy() {
    // Disposed first, so no load result reaches FeedConsumer once teardown has begun.
    feedDisposables.dispose();
    super.onDestroy();
    if (adapter != null) {
      EffectStats.clear(adapter.stats);
    }
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(CountEvent event) {
    if (adapter == null) return;
    for (FeedItem item : adapter.items) {
      if (item.id != event.item.id) continue;
      if (event.added) {
        // Example: a count of 3 becomes 4 when added and 2 when removed; a removal at 0 stays 0.
        item.counter.setCommentCount(item.counter.getCommentCount() + 1);
      } else {
        item.counter.setCommentCount(Math.max(0, item.counter.getCommentCount() - 1));
      }
      break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ItemUpdateEvent event) {
    if (adapter == null) return;
    for (FeedItem item : adapter.items) {
      if (item.id != event.item.id) continue;
      // The liked flag is copied from the event item, and the like count moves by one in the same
      // direction, never below 0.
      item.counter.setLiked(event.item.counter.isLiked());
      if (event.item.counter.isLiked()) {
        item.counter.setLikeCount(item.counter.getLikeCount() + 1);
      } else {
        item.counter.setLikeCount(Math.max(0, item.counter.getLikeCount() - 1));
      }
      break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(LikeStateEvent event) {
    if (adapter == null) return;
    for (FeedItem item : adapter.items) {
      final LikeState likeState = item.likeState;
      // Items are matched on their LikeState id, not the item id.
      if (likeState.id != event.likeState.id) continue;
      if (event.liked) {
        likeState.liked = true;
        likeState.count += 1;
      } else {
        likeState.liked = false;
        likeState.count = Math.max(0, likeState.count - 1);
      }
      break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(SelectionEvent event) {
    if (adapter == null) return;
    for (FeedItem item : adapter.items) {
      if (item.id != event.item.id) continue;
      // This assigns event.selected to item.selected and branches on that value: true adds one to
      // selectedCount, false removes one but not below 0.
      if (item.selected = event.selected) {
        item.selectedCount += 1;
      } else {
        item.selectedCount = Math.max(0, item.selectedCount - 1);
      }
      break;
    }
  }

  public void backClick() {
    finish();
  }

  @Override
  public Class<FeedPresenter> getPresenterClass() {
    return FeedPresenter.class;
  }

  public class IndicatorColorHeader extends com.scwang.smartrefresh.header.IndicatorHeader {

    public IndicatorColorHeader(Context context) {
      super(context);
      // Color.parseColor reads #AARRGGBB, so CC is the alpha of the indicator color.
      indicatorView.setIndicatorColor(Color.parseColor("#CC32548A"));
    }
  }

  /**
   * Despite its name, this extends ClassicsFooter and serves as the load-more footer, with white
   * title text.
   */
  public class WhiteTextHeader extends com.scwang.smartrefresh.layout.footer.ClassicsFooter {

    public WhiteTextHeader(Context context) {
      super(context);
      mTitleText.setTextColor(Color.WHITE);
    }
  }
}
