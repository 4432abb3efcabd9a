/*
 * Shows a follow button on a video stream item when the viewer does not follow the author yet. A
 * tap reports the follow and swaps in the followed icon. It then runs an 800 ms value animation
 * whose listeners fade the button and afterwards clear followAnimator; while that field is set,
 * further taps are ignored. The cell registers on the default EventBus in bind and unregisters in
 * release. FollowEvent messages for the same user id update the model's user and redraw through
 * refreshState.
 */
package video.stream.author

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import app.R
import app.common.util.lazyView
import app.follow.FollowEvent
import app.follow.FollowReporter
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.model.VideoModel
import app.mv.util.DetailConfig
import app.mv.util.MvUtils.updateFollowState as setFollowState
import app.download.stat.VideoStatHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.feed.detail.base.BaseDetailCell

class FollowPresenter : BaseDetailCell() {
    var followAnimator: ValueAnimator? = null
    val followView: ImageView by lazyView(R.id.follow_btn)
    override fun initView() {
        followView.visibility = View.VISIBLE
    }

    override fun release() {
        EventBus.getDefault().unregister(this)
    }

    fun refreshState() {
        // Cancelling stops a running fade, and FollowAnimatorListener then sets followAnimator to
        // null.
        followAnimator?.cancel()
        val model = model
        // The != false test treats a null flag like a followed user, not only true.
        if (model!!.user?.isIFollowUser != false) {
            // A followed or missing user shows no icon. Otherwise the follow icon comes back at full
            // alpha, because the animation may have faded it.
            followView.setImageDrawable(null)
        } else {
            followView.setAlpha(1f)
            followView.setImageResource(R.drawable.ic_follow_video_detail_normal)
        }
    }

    override fun bind(model: VideoModel, callerContext: ItemViewHolder.HolderContext) {
        refreshState()
        followView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Taps are ignored while the animation runs or when the user is followed or missing.
                if (followAnimator != null) {
                    return
                }
                if (this@FollowPresenter.model!!.user?.isIFollowUser != false) {
                    return
                }
                val detail: DetailConfig = detailCallerContext!!.detail
                VideoStatHelper.reportFollow(this@FollowPresenter.model!!, detail, !isCallerCurrent)

                FollowReporter.report(this@FollowPresenter.model!!.user)

                // 状态设置为关注
                followView.setImageResource(R.drawable.ic_video_detail_followed)

                // The animator counts from 0 to 800 over 800 ms, and FollowAnimationListener
                // computes its alpha from that 0..800 range.
                val duration = 800L
                val animator = ValueAnimator.ofInt(0, duration.toInt())
                animator.setDuration(duration)
                animator.addUpdateListener(FollowAnimationListener(this@FollowPresenter))
                animator.addListener(FollowAnimatorListener(this@FollowPresenter))
                animator.start()
                // This field is the guard the click handler checks; FollowAnimatorListener clears
                // it when the animation finishes.
                followAnimator = animator
            }
        })
        // bind runs for each model, so the isRegistered check keeps the cell from registering
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Runs on the main thread for each follow change, and events for other user ids return early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FollowEvent) {
        val id = event.user.id
        val user = model?.user
        val isCurrent = user != null && id == user.id
        if (!isCurrent) {
            return
        }
        // When the event carries a different object for the same user, its follow state is copied
        // onto this model's user so refreshState sees it. When it is the same object, no copy is
        // made.
        if (event.user !== model?.user) {
            val currentUser = model?.user
            if (currentUser != null) {
                setFollowState(currentUser, event.follow)
            }
        }
        refreshState()
    }
}
