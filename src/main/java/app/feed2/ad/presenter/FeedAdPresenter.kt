/*
 * Fills a native ad card when its row is bound and releases the ad layout when the row is unbound.
 * bind reads the ad the item carries and stops early if there is none or it did not load.
 * Otherwise it sets the action text and icon and sizes the media view, then hands all four views
 * to the container layout in one bind call.
 */
package app.feed2.ad.presenter

import android.view.View
import android.widget.TextView
import app.common.util.AppUtils
import app.model.VideoModel
import app.resources2.ViewIds
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder
import e.a.a.t1.recycler.adapter.RecyclerPresenter
import xyz.fenverio.ad.views.AdChoicesView
import xyz.fenverio.ad.views.AdIconView
import xyz.fenverio.ad.views.MediaView
import xyz.fenverio.ad.views.NativeAdViewLayout

/**
 * A native ad card of the hot feed (view type 2 of VideoFeedAdapter): binds the item's loaded ad
 * into the item_ad views, its media sized to the half-screen column by the ad's aspect ratio.
 */
class FeedAdPresenter : RecyclerPresenter<VideoModel>() {
    private val mAdChoicesView: AdChoicesView by AppUtils.lazyView(this, ViewIds.ad_choices_view)
    private val mAdMediaView: MediaView by AppUtils.lazyView(this, ViewIds.media_view)
    private val mAdContainerLayout: NativeAdViewLayout by AppUtils.lazyView(this, ViewIds.native_ad_view_layout)
    private val mAdActionView: TextView by AppUtils.lazyView(this, ViewIds.tv_action)
    private val mAdIconView: AdIconView by AppUtils.lazyView(this, ViewIds.iv_ad_icon)

    override fun bind(model: VideoModel, context: ItemViewHolder.HolderContext) {
        // A row without a loaded ad leaves its views as they were last bound.
        val ad = model.nativeAd ?: return
        if (!ad.isLoadSuccess) return
        if (!ad.callToAction.isNullOrEmpty()) {
            mAdActionView.text = ad.callToAction
        } else {
            mAdActionView.setText(R.string.library_ad_action)
        }
        val icon = ad.icon
        if (icon == null) {
            mAdIconView.visibility = View.GONE
        } else {
            mAdIconView.visibility = View.VISIBLE
            mAdIconView.setImage(icon)
        }
        // The media view is sized to the ad's shape: a 1080 px screen gives a 540 px column, and a
        // ratio of 1.5 gives a height of 360. A missing or zero ratio gives a 540x540 square.
        val width = AppUtils.getScreenWidth() / 2
        val ratio = ad.aspectRatio ?: 0f
        mAdMediaView.layoutParams = mAdMediaView.layoutParams.apply {
            height = if (ratio > 0f) (width / ratio).toInt() else width
        }
        mAdContainerLayout.bindNativeAd(
            mAdContainerLayout.newBindBuilder()
                .setAdChoicesView(mAdChoicesView)
                .setCallToActionView(mAdActionView)
                .setIconView(mAdIconView)
                .setMediaView(mAdMediaView)
                .build(ad)
        )
    }

    /**
     * Releases the container layout; the next bind binds the ad again from the start.
     */
    override fun unbind() {
        mAdContainerLayout.destroy()
    }
}
