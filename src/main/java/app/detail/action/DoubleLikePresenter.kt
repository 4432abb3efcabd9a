/*
 * Plays a heart animation at the touch point when the detail page reports a double tap on this
 * item's video, and likes the video if it is not liked yet. onBind builds and styles the animation
 * view (skipped on pads) and registers on the detail context's event bus. onEvent runs on the main
 * thread, filters events by video, attaches the view under the touch, and records and toggles the
 * like. onDetach unregisters.
 */
package app.detail.action

import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import app.AppConfig
import app.common.util.dpToPx
import app.common.util.lazyView
import app.detail.R
import app.detail.context.DetailContext
import app.download.stat.VideoStatHelper
import app.feed.FeedItemModel
import app.video.share.event.LikeToggle
import app.util.ResourceUtils
import app.videostream.event.TouchClickEvent
import app.view.BasePresenter
import app.like.DoubleLikeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DoubleLikePresenter: BasePresenter<FeedItemModel, DetailContext>() {
    /**
     * Left uninitialized on pads, which is why onEvent checks isInitialized before using it.
     */
    lateinit var doubleLikeView: DoubleLikeView
    private val touchDelegateView by lazyView<FrameLayout>(R.id.touch_delegate_view)

    override fun onBind(model: FeedItemModel, detailCtx: DetailContext) {
        if (!AppConfig.isPad) {
            doubleLikeView = DoubleLikeView(context)
            doubleLikeView.run {
                setCircleVisible(false)
                setLikeDrawable(ResourceUtils.getDrawable(R.drawable.ic_detail_double_like))
                setUnlikeDrawable(ResourceUtils.getDrawable(R.drawable.ic_detail_double_like))
                val likeColor = ResourceUtils.getColor(R.color.background_color_ff357c)
                setDoubleLikeColor(likeColor, likeColor)
                setIconSizePx(80f.dpToPx())
                setAnimationScaleFactor(2f)
                setOnAnimationEndListener(
                    LikeDismissListener(this@DoubleLikePresenter)
                )
                setTouchable(false)
            }
        }

        val eventBus = detailCtx.eventBus
        // The guard is needed because a rebind would otherwise register the same subscriber twice,
        // which EventBus rejects.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    override fun onDetach() {
        callerContext?.eventBus?.unregister(this)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TouchClickEvent) {
        val eventVideo = event.id
        // Events for other videos on the same bus are ignored; the comparison is against this
        // item's current video model.
        if (eventVideo != model!!.mVideoModel) return

        val action = event.action
        if (action == 2) { // double like
            val x = event.x
            val y = event.y
            // While the view is still attached, further double taps are dropped, so it is never
            // added to a second place.
            if (::doubleLikeView.isInitialized && doubleLikeView.parent == null) {
                // The offset equals the 80dp icon size in pixels; with 80dp = 240px, a tap at
                // (500, 900) gives a left margin of 260 and a top margin of 660.
                val d = 80f.dpToPx() * 2f / 2
                val lp = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
                lp.topMargin = (y - d).toInt()
                lp.leftMargin = (x - d).toInt()
                lp.gravity = Gravity.TOP or Gravity.LEFT

                touchDelegateView.addView(doubleLikeView, lp)
                doubleLikeView.onClick(doubleLikeView)
                val video = model!!.mVideoModel!!
                // A double tap only ever likes; an already liked video keeps its like and only the
                // animation plays.
                if (!video.stat.isLiked) {
                    val video = model!!.mVideoModel!!
                    if (video.stat.isLiked) {
                        VideoStatHelper.logUnlike(video, model!!.detailConfig!!, false)
                    } else {
                        VideoStatHelper.logLike(video, model!!.detailConfig!!, false)
                    }

                    LikeToggle.toggle(video)
                }
            }
        }
    }

}
