/*
 * Drives the follow button on a video detail page. bind resets the icon from the user's follow
 * state, installs a click handler and registers with the default EventBus, which is unregistered
 * again in onDestroy. A click on a user not yet followed reports the follow, swaps in the followed
 * icon and starts an animator whose listeners receive this presenter. Follow events for the same
 * user id copy the follow state and reset the icon.
 */
package app.detail.action

import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import com.kwai.mv.R.drawable as DrawableIds
import com.kwai.mv.R.id as Ids
import app.common.util.AppUtils
import app.detail.context.DetailContext
import app.download.stat.VideoStatHelper
import app.feed.FeedItemModel
import app.follow.FollowEvent as UserFollowEvent
import app.follow.FollowReporter as FollowTracker
import app.mv.util.MvUtils
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowPresenter : BasePresenter<FeedItemModel, DetailContext>() {

    val followView: ImageView by AppUtils.lazyView(this, Ids.follow_btn)

    /**
     * Once a follow animation has started, this is set, and clicks are ignored while it is
     * non-null.
     */
    var followAnimator: ValueAnimator? = null

    override fun onCreate() {
        followView.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    override fun bind(model: FeedItemModel, args: DetailContext) {
        resetFollowIcon()

        followView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (followAnimator == null && !this@FollowPresenter.model!!.videoModel!!.user.isIFollowUser) {
                    VideoStatHelper.reportFollow(this@FollowPresenter.model!!.videoModel!!,
                        this@FollowPresenter.model!!.detailType!!, false)
                    FollowTracker.report(this@FollowPresenter.model!!.videoModel!!.user)
                    followView.setImageResource(DrawableIds.ic_video_detail_followed)
                    // Animates integers from 0 to 800 over 800 ms, and FollowAlphaListener
                    // receives every update.
                    val animator = ValueAnimator.ofInt(0, 800)
                    animator.duration = 800
                    animator.addUpdateListener(FollowAlphaListener(this@FollowPresenter))
                    animator.addListener(HoloInnerClearListener(this@FollowPresenter))
                    animator.start()
                    followAnimator = animator
                }
            }
        })

        // bind runs for each item, so registration is checked first to avoid registering twice,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun resetFollowIcon() {
        if (followAnimator != null) {
            followAnimator!!.cancel()
        }
        if (model!!.videoModel!!.user.isIFollowUser) {
            // An already followed user gets no icon at all; otherwise full alpha and the normal
            // icon are restored.
            followView.setImageDrawable(null)
        } else {
            followView.setAlpha(1f)
            followView.setImageResource(DrawableIds.ic_follow_video_detail_normal)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserFollowEvent) {
        if (event.user.id == model?.videoModel?.user?.id) {
            // The state is copied only when the event carries a different object for the same user
            // id; the icon is reset either way.
            if (event.user !== model?.videoModel?.user) {
                model?.videoModel?.user?.let { MvUtils.updateFollowState(it, event.follow) }
            }
            resetFollowIcon()
        }
    }
}
