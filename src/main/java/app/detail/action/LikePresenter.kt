/*
 * Renders the bound video's like state and count and lets the user toggle them. onBind shows both
 * views, draws them from the video's stat, wires the icon click and joins the default EventBus. A
 * click reports like or unlike and then calls LikeToggle, and a LikeStateEvent for the same video
 * id writes the new state into the model and redraws. Every path uses model and its videoModel
 * with !!, so a model must be bound first.
 */
package app.detail.action

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.common.util.lazyView
import app.detail.context.DetailContext
import app.download.stat.VideoStatHelper
import app.feed.FeedItemModel
import app.mv.util.MvUtils
import app.view.BasePresenter
import app.util.FormatUtils
import app.video.share.event.LikeStateEvent
import app.video.share.event.LikeToggle
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikePresenter : BasePresenter<FeedItemModel, DetailContext>() {
    val mLikeIconView: ImageView by lazyView(R.id.iv_icon_like)
    private val mLikeCountView: TextView by lazyView(R.id.tv_like_number)

    override fun onBind(model: FeedItemModel, context: DetailContext) {
        mLikeIconView.visibility = View.VISIBLE
        mLikeCountView.visibility = View.VISIBLE
        updateLikeView()
        mLikeIconView.setOnClickListener { onLikeClick() }
        // onBind can run again for a new model, and registering an already registered subscriber
        // makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeStateEvent) {
        if (event.video.videoId != model?.videoModel!!.videoId) {
            return
        }
        MvUtils.updateLikeState(model!!.videoModel!!, event.liked)
        updateLikeView()
    }

    fun updateLikeView() {
        mLikeIconView.isSelected = model!!.videoModel!!.stat.isLiked
        val likeCount = model!!.videoModel!!.stat.likedCount
        // Zero or a negative count shows "0"; only positive counts go through formatCount.
        val count = if (likeCount > 0) FormatUtils.formatCount(likeCount.toLong()) else "0"
        mLikeCountView.text = count
    }

    private fun onLikeClick() {
        val video = model!!.videoModel!!
        if (video.stat.isLiked) {
            VideoStatHelper.reportUnlike(video, model!!.config!!)
        } else {
            VideoStatHelper.reportLike(video, model!!.config!!)
        }
        LikeToggle.toggle(video)
    }
}
