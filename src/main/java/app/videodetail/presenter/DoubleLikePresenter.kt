/*
 * Plays a like burst where a type-2 TapEvent lands on this cell's video, and likes the video if it
 * is not liked yet. bind builds and styles one DoubleLikeView and registers with the StreamContext
 * event bus; unbind unregisters. onEvent places the view in the touch-delegate frame around the
 * tap, and the animation-end listener takes it out again, so the frame holds at most one burst at
 * a time.
 */
package app.videodetail.presenter

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import app.common.util.AppUtils
import app.download.stat.VideoStatHelper
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.util.ResourceUtils
import app.video.detail.stream.StreamContext
import app.video.share.event.LikeToggle
import app.videodetail.R
import app.videodetail.event.TapEvent
import app.like.DoubleLikeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DoubleLikePresenter : BaseDetailCell() {
    private val mTouchDelegateView: FrameLayout by AppUtils.lazyView(this, R.id.touch_delegate_view)
    lateinit var mDoubleLikeView: DoubleLikeView

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // The view is built once per presenter and reused on later binds, so this styling runs
        // only on the first bind.
        if (!this::mDoubleLikeView.isInitialized) {
            mDoubleLikeView = DoubleLikeView(context)
            mDoubleLikeView.setCircleVisible(false)
            mDoubleLikeView.setLikeDrawable(ResourceUtils.getDrawable(R.drawable.ic_detail_double_like))
            mDoubleLikeView.setUnlikeDrawable(ResourceUtils.getDrawable(R.drawable.ic_detail_double_like))
            val color = ResourceUtils.getColor(R.color.background_color_ff357c)
            mDoubleLikeView.setColors(color, color)
            mDoubleLikeView.setIconSizePx(AppUtils.dpToPx(80f))
            mDoubleLikeView.setAnimationScaleFactor(2f)
            mDoubleLikeView.setOnAnimationEndListener(object : DoubleLikeView.OnAnimationEndListener {
                override fun onAnimationEnd(view: DoubleLikeView) {
                    // Removes the view only while it is still in this frame; addView below needs a
                    // view with no parent.
                    if (mTouchDelegateView === mDoubleLikeView.parent) {
                        mTouchDelegateView.removeView(mDoubleLikeView)
                    }
                }
            })
            mDoubleLikeView.setTouchable(false)
        }

        // The cast throws unless callerContext is a StreamContext, and the guard avoids a second
        // register, which EventBus rejects.
        val streamContext = callerContext as StreamContext
        if (!streamContext.eventBus.isRegistered(this)) {
            streamContext.eventBus.register(this)
        }
    }

    override fun unbind() {
        val streamContext = callerContext as StreamContext
        streamContext.eventBus.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TapEvent) {
        if (event.model != model) {
            return
        }

        if (event.type == 2) {
            val centerX = event.x.toInt()
            val centerY = event.y.toInt()

            // A null parent means no burst is showing, so taps during a running animation are
            // ignored. Example: if 80dp is 240px, radius is 240*2/2 = 240, and a tap at (500, 800)
            // gives leftMargin 260 and topMargin 560.
            if (mDoubleLikeView.parent == null) {
                val size: Float = AppUtils.dpToPx(80f).toFloat()
                val radius: Float = size * 2 / 2

                val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.topMargin = (centerY - radius).toInt()
                params.leftMargin = (centerX - radius).toInt()
                params.gravity = Gravity.TOP or Gravity.LEFT
                mTouchDelegateView.addView(mDoubleLikeView, params)
                mDoubleLikeView.onClick(mDoubleLikeView)

                // A double tap only ever likes: for an already liked video the burst still plays,
                // but the stats and like state stay as they are.
                if (!model!!.stat.isLiked) {
                    val videoModel = model!!
                    val detail = detailCallerContext!!.detail
                    if (videoModel.stat.isLiked) {
                        VideoStatHelper.cancelLikeStat(videoModel, detail, !isCallerCurrent)
                    } else {
                        VideoStatHelper.likeStat(videoModel, detail, !isCallerCurrent)
                    }
                    LikeToggle.toggle(videoModel)
                }
            }
        }
    }
}
