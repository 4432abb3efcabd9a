/*
 * Shows a favorite toggle and count for the template behind a feed item's video. bind sets the
 * container's visibility, fills in the count and attaches the toggle. A click records a statistic
 * and asks FavoriteHelper to flip the favorite. The displayed state refreshes only on bind or when
 * a TemplateSelection event for the same template arrives on the main thread. register must
 * therefore be called for onEvent to be reached, and unregister removes the EventBus subscription.
 */
package app.home.tab

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.ResourceIds
import app.common.StringIds
import app.common.util.AppUtils
import app.detail.context.DetailContext
import app.download.stat.VideoStatHelper
import app.edit.model.TemplateSelection
import app.feed.FeedItemModel
import app.mv.util.DetailConfig
import app.mv.util.MvUtils
import app.template.remote.FavoriteHelper
import app.util.FormatUtils
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoFavoritePresenter: BasePresenter<FeedItemModel, DetailContext>() {

    private val mVideoFavoriteContainer: View by AppUtils.lazyView(this, ResourceIds.video_favorite_container)
    private val mVideoFavoriteView: ImageView by AppUtils.lazyView(this, ResourceIds.video_favorite_button)
    private val mVideoFavoriteCount: TextView by AppUtils.lazyView(this, ResourceIds.video_favorite_count)

    private fun toggleFavorite() {

        // Does nothing without a video model; needs a bound detailConfig, or it throws.
        val videoModel = model?.videoModel ?: return
        // The current state picks the statistic: a favorite records a removal, and anything else
        // records an addition.
        val isFavorite = videoModel.isTemplateFavorite

        if (isFavorite) {
            VideoStatHelper.removeTemplateFavorite(videoModel, model?.detailConfig!!, false)
        } else {
            VideoStatHelper.addTemplateFavorite(videoModel, model?.detailConfig!!, false)
        }

        FavoriteHelper.toggleFavorite(videoModel, StringIds.favorite_success_tips)
    }

    fun updateFavoriteCount() {
        val videoModel = model?.videoModel ?: return
        val count = videoModel.templateFavoriteCount
        // The count and selected state are read from the video model rather than set by the click,
        // so they stay unchanged until onEvent or a new bind.
        mVideoFavoriteCount.text = FormatUtils.formatCount(count.toLong())
        mVideoFavoriteView.isSelected = videoModel.isTemplateFavorite
    }

    override fun register() {
        EventBus.getDefault().register(this)
    }

    override fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    override fun bind(item: FeedItemModel?, callerContext: DetailContext?) {

        // hidden only when the video is known to have no template
        if (item!!.videoModel == null
                || item.videoModel!!.templateId > 0) {

            // Configs are compared by name. PROFILE hides the container even for template videos,
            // and a null detailConfig throws.
            if (TextUtils.equals(item.detailConfig!!.name, DetailConfig.PROFILE.name)) {
                mVideoFavoriteContainer.visibility = View.GONE
            } else {
                mVideoFavoriteContainer.visibility = View.VISIBLE
            }
        } else {
            mVideoFavoriteContainer.visibility = View.GONE
        }

        updateFavoriteCount()

        mVideoFavoriteContainer.setOnClickListener {
            toggleFavorite()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(selection: TemplateSelection) {
        // Events for other templates are ignored, since every registered instance receives each
        // TemplateSelection.
        if (selection.templateId != model?.videoModel?.templateId) {
            return
        }

        // The event's enabled flag is written into the video model before the view is redrawn from
        // it.
        MvUtils.setTemplateFavorite(model!!.videoModel, selection.enabled)
        updateFavoriteCount()
    }
}
