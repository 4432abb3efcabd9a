/*
 * Picks one of two row kinds for each video. Items that carry a native ad get view type 2, the ad
 * layout and a FeedAdPresenter. All other items get type 1, the video feed layout and an
 * AdFeedPresenters.
 */
package app.feed

import android.view.View
import android.view.ViewGroup
import app.common.util.AppUtils
import app.feed.ad.cover.AdFeedPresenters
import app.feed2.ad.presenter.FeedAdPresenter
import app.home.R
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import app.model.VideoModel as KVideo

class VideoFeedAdapter : BaseRecyclerAdapter<KVideo>() {

  /**
   * createView and createPresenter branch on this same number, so all three methods must agree
   * that 2 means an ad row.
   */
  override fun getItemViewType(position: Int): Int {
    val video = items[position]
    return if (video.nativeAd != null) 2 else 1
  }

  override fun createView(parent: ViewGroup, viewType: Int): View {
    return if (viewType == 2) AppUtils.inflate(parent, R.layout.item_ad) else AppUtils.inflate(parent, R.layout.item_video_feed)
  }

  override fun createPresenter(viewType: Int): RecyclerPresenter<KVideo> {
    return if (viewType == 2) FeedAdPresenter() else AdFeedPresenters()
  }
}
