/*
 * Shows the hot video feed as a two-column staggered grid. The fragment either creates a new
 * HotFeedPageList or reuses the source held by SessionHolder under the key passed to newInstance.
 * A nonzero key means an existing list is being resumed: pull-to-refresh is off, the refresh state
 * is set, and a runnable posted to the main handler scrolls to the item stored as the holder's
 * config. The key and holder are read in onCreate, and the holder entry is removed in onDestroy.
 * Refreshes and load-more pages are logged to Analytics.
 */
package app.feed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ad.model.AdModelFactory
import app.ad.model.NativeAdInsertManager
import app.common.util.AppUtils
import app.exposure.ExposureHelper
import app.exposure.ShowLogEvent
import app.feed.ad.cover.TabTitlePresenter
import app.feed2.EmptyViewHolder as FeedPlaceholderProvider
import app.feed.hot.HotFeedPageList
import app.home.R
import app.home.event.EmptyEvent
import app.fragment.list.BaseRecyclerFragment
import app.base.core.fragment.recycler.paging.PageList
import app.placeholder2.PlaceholderManager as PlaceholderProvider
import app.model.VideoModel as KVideo
import app.mv.util.Analytics
import app.ui.decoration.SpacingItemDecoration
import app.session.SessionHolder
import app.util.android.MainHandler
import app.watermark.report.EventReporter
import org.greenrobot.eventbus.EventBus

class VideoFeedFragment : BaseRecyclerFragment<KVideo>() {

  /**
   * Zero means no session was handed over, and it is also the value used when the argument is
   * missing.
   */
  private var hotHolderKey = 0
  private var hotHolder: SessionHolder? = null

  private var feedPresenter: TabTitlePresenter? = null

  override fun getLayoutResId(): Int {
    return R.layout.fragment_video_feed
  }

  override fun isFooterEnabled(): Boolean {
    return false
  }

  override fun isRefreshEnabled(): Boolean {
    // Refresh is offered only for the plain feed with key 0, not for a resumed session.
    return hotHolderKey == 0
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    hotHolderKey = arguments?.getInt("HOT_HOLDER_KEY", 0) ?: 0
    hotHolder = SessionHolder.get(hotHolderKey)
    EventBus.getDefault().post(EmptyEvent())
  }

  override fun onDestroy() {
    super.onDestroy()
    // Releases the SessionHolder entry under this fragment's key once the fragment itself is gone.
    SessionHolder.remove(hotHolderKey)
    feedPresenter?.destroy()
  }

  override fun createAdapter() = VideoFeedAdapter()

  override fun createLayoutManager(): RecyclerView.LayoutManager {
    return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
      // GAP_HANDLING_NONE stops the layout manager from moving items between columns to close
      // gaps.
      gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
    }
  }

  override fun createPageList(): PageList<*, KVideo> {
    // With no holder, or a holder without a source, a new HotFeedPageList is created.
    return hotHolder?.source ?: HotFeedPageList()
  }

  override fun createPlaceholder(): PlaceholderProvider {
    return FeedPlaceholderProvider(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The presenter is created only on the first onViewCreated, later view creations reuse it, and
    // it is destroyed in onDestroy rather than in onDestroyView.
    if (feedPresenter == null) {
      feedPresenter = TabTitlePresenter().also {
        it.bindView(view)
        it.bind(Any(), Any())
      }
    }
    // Two of the four spacing values are 3dp, converted to pixels for the current screen, and the
    // other two are 0.
    recyclerView.addItemDecoration(SpacingItemDecoration(0, AppUtils.dpToPx(3f), 0, AppUtils.dpToPx(3f)))
    // The listener is added once per view here and removed in onDestroyView, so the shared object
    // is never registered twice.
    refreshListeners.add(RefreshListener)
    EventReporter.bindRecyclerView(recyclerView!!, adapter, 1, null, false, false)
    ExposureHelper.attach(this, ShowLogEvent(1, 0))
    if (hotHolderKey != 0) {
      setRefreshing(true)
      // The cast assumes the StaggeredGridLayoutManager from createLayoutManager. The scroll is
      // posted, not run directly, so it runs on a later pass of the main looper.
      recyclerView?.layoutManager?.let {
        MainHandler.mainHandler.post(ScrollToPositionRunnable(it as StaggeredGridLayoutManager, this))
      }
    }
    NativeAdInsertManager.attachScrollListener(1L, -1L, this,
        NativeAdInsertManager::isVideoNativeAd, AdModelFactory::transformToKVideo)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    refreshListeners.remove(RefreshListener)
  }

  override fun onPageLoaded(isRefresh: Boolean, hasData: Boolean) {
    super.onPageLoaded(isRefresh, hasData)
    // Only later pages are logged here; refreshes are logged by RefreshListener.
    if (!isRefresh) {
      Analytics.EventLogger.logEvent("FeedLoadMore")
    }
  }

  private class ScrollToPositionRunnable(private val manager: StaggeredGridLayoutManager, private val fragment: VideoFeedFragment) : Runnable {
    override fun run() {
      // The target is the position of the holder's config item in the adapter, and without a
      // holder the grid scrolls to position 0.
      val position = fragment.hotHolder?.let {
        fragment.adapter.indexOfItem(it.config)
      } ?: 0
      manager.scrollToPositionWithOffset(position, 0)
    }
  }

  /**
   * A single stateless object, so the same instance that is added can be removed. Only state 0 is
   * logged as a refresh.
   */
  private object RefreshListener : BaseRecyclerFragment.RefreshListener {
    override fun onPageStateChange(state: Int) {
      if (state == 0) {
        Analytics.EventLogger.logEvent("FeedRefresh")
      }
    }
  }

  companion object {

    /**
     * A key of 0 opens the plain feed, and any other key resumes the SessionHolder entry stored
     * under that key.
     */
    fun newInstance(hotHolderKey: Int): VideoFeedFragment {
      return VideoFeedFragment().apply {
        arguments = Bundle().apply {
          putInt("HOT_HOLDER_KEY", hotHolderKey)
        }
      }
    }
  }
}
