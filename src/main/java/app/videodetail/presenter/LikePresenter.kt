/*
 * Shows the like icon and count for the bound video and toggles the like on tap. bind makes both
 * views visible, draws the current state, wires the click to onLikeClick and registers on the
 * default EventBus, which unbind undoes. A click logs a like or cancel stat and calls LikeToggle.
 * A LikeStateEvent for the same videoId writes its state into the model through MvUtils and
 * redraws.
 */
package app.videodetail.presenter

import android.view.View
import android.widget.TextView
import app.common.util.AppUtils
import app.mv.util.DetailConfig
import app.download.stat.VideoStatHelper
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.util.FormatUtils
import app.mv.util.MvUtils
import app.video.share.event.LikeStateEvent
import app.video.share.event.LikeToggle
import app.videodetail.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikePresenter : BaseDetailCell() {
    private val mLikeIconView: View by AppUtils.lazyView(this, R.id.like_btn)
    private val mLikeCountView: TextView by AppUtils.lazyView(this, R.id.like_number_tv)

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        mLikeIconView.setVisibility(View.VISIBLE)
        mLikeCountView.visibility = View.VISIBLE
        refreshLikeState()
        mLikeIconView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                LikePresenter.onLikeClick(this@LikePresenter)
            }
        })
        val eventBus: EventBus = EventBus.getDefault()
        // The guard avoids a second register on rebind, which EventBus rejects.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    override fun unbind() {
        val eventBus: EventBus = EventBus.getDefault()
        eventBus.unregister(this)
    }

    private fun refreshLikeState() {
        mLikeIconView.setSelected(model!!.stat.isLiked)
        val likeCount: Long = model!!.stat.likedCount.toLong()
        // Zero or negative counts show as "0", so -1 shows "0", while 1500 goes through
        // formatCount.
        mLikeCountView.text = if (likeCount > 0) FormatUtils.formatCount(likeCount) else "0"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeStateEvent) {
        // Events are matched by videoId, so any copy of the same video updates this cell.
        if (event.video.videoId != model!!.videoId) {
            return
        }
        MvUtils.updateLikeState(model!!, event.liked)
        refreshLikeState()
    }

    companion object {
        fun onLikeClick(presenter: LikePresenter) {
            val videoModel: VideoModel = presenter.model!!
            val detail: DetailConfig = presenter.detailCallerContext!!.detail
            // The stat comes from the state before LikeToggle runs, so a liked video logs a
            // cancel.
            if (videoModel.stat.isLiked) {
                VideoStatHelper.cancelLikeStat(videoModel, detail, !presenter.isCallerCurrent)
            } else {
                VideoStatHelper.likeStat(videoModel, detail, !presenter.isCallerCurrent)
            }
            LikeToggle.toggle(videoModel)
        }
    }
}
