/*
 * Shows a recycler list of VideoModel items where items that carry a native ad get their own
 * layout and presenter. getItemViewType picks the type from each item, and createView and
 * createPresenter both switch on that same type, so each inflated layout stays paired with its
 * presenter.
 */
package app.home.feed.ad

import android.view.View
import android.view.ViewGroup
import app.common.util.AppUtils as ViewUtils
import app.home.R
import app.home.feed.ad.click.AdPresenterSet
import app.home.photo.presenter.ad.AdItemPresenter
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.BaseRecyclerAdapter
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * 条目类型：2 为广告，1 为普通条目
 */
class HomeFeedAdapter() : BaseRecyclerAdapter<VideoModel>() {

    init {
        extras[1000] = 16
    }

    override fun createPresenter(viewType: Int): RecyclerPresenter<VideoModel> {
        return when (viewType) {
            2 -> AdItemPresenter()
            else -> {
                AdPresenterSet()
            }
        }
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return when (viewType) {
            2 -> ViewUtils.inflate(parent, R.layout.item_ad)
            else -> {
                ViewUtils.inflate(parent, R.layout.item_home_photo_double_feed)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // A non-null nativeAd gives type 2, which selects item_ad and AdItemPresenter. Every other
        // item gets type 1 and falls into the else branches above.
        return when (data[position].nativeAd) {
            null -> {
                1
            }
            else -> {
                2
            }
        }
    }
}
