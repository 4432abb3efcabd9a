/*
 * Shows the template-favorite icon and count for the bound video and toggles the favorite on tap.
 * bind hides the container for videos without a positive templateId, on the PROFILE detail or for
 * the owner, then redraws the state and wires the click to onFavoriteClick. The click logs a stat
 * and hands the toggle to FavoriteHelper. A TemplateSelection event with the same templateId
 * writes the new state into the model and redraws. Registration with the default EventBus spans
 * onCreate, bind and unbind.
 */
package app.videodetail.presenter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.util.AppUtils
import app.mv.util.DetailConfig
import app.download.stat.VideoStatHelper
import app.edit.model.TemplateSelection
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import app.mv.util.MvUtils
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.template.remote.FavoriteHelper
import app.util.FormatUtils
import app.videodetail.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavoritePresenter() : BaseDetailCell() {
    private val mVideoFavoriteContainer: View by AppUtils.lazyView(this, R.id.video_favorite_container)
    private val mVideoFavoriteView: ImageView by AppUtils.lazyView(this, R.id.video_favorite_button)
    private val mVideoFavoriteCount: TextView by AppUtils.lazyView(this, R.id.video_favorite_count)

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // onCreate has already registered, so this guard stops the first bind from registering
        // twice, which EventBus rejects; after an unbind it registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val detail = detailCallerContext!!.detail
        // Example: a templateId of 0 or -1 hides the button, and so do the PROFILE detail and the
        // viewer's own video.
        if (videoModel.templateId <= 0
                || detail == DetailConfig.PROFILE
                || isOwnerOfModel) {
            mVideoFavoriteContainer.visibility = View.GONE
        } else {
            mVideoFavoriteContainer.visibility = View.VISIBLE
        }
        refreshFavoriteState()
        // The handler reads presenter.model when it is clicked, so it acts on whichever video was
        // bound last.
        mVideoFavoriteContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                FavoritePresenter.onFavoriteClick(this@FavoritePresenter)
            }
        })
    }

    private fun refreshFavoriteState() {
        val favoriteCount = model!!.templateFavoriteCount
        mVideoFavoriteCount.text = FormatUtils.formatCount(favoriteCount.toLong())
        mVideoFavoriteView.isSelected = model!!.isTemplateFavorite
    }

    override fun onCreate() {
        // Registered on create, unregistered on unbind, and registered again on a later bind.
        EventBus.getDefault().register(this)
    }

    override fun unbind() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TemplateSelection) {
        val templateId = event.templateId
        if (templateId == model?.templateId) {
            MvUtils.setTemplateFavorite(model, event.enabled)
            refreshFavoriteState()
        }
    }

    companion object {
        fun onFavoriteClick(presenter: FavoritePresenter) {
            val videoModel = presenter.model!!
            val detail = presenter.detailCallerContext!!.detail
            // The stat comes from the state before the toggle, so a favorited video logs a cancel.
            if (videoModel.isTemplateFavorite) {
                VideoStatHelper.cancelFavoriteStat(videoModel, detail, !presenter.isCallerCurrent)
            } else {
                VideoStatHelper.favoriteStat(videoModel, detail, !presenter.isCallerCurrent)
            }
            FavoriteHelper.toggleFavorite(videoModel, R.string.favorite_success_tips)
        }
    }
}
