package app.follow

import app.model.UserInfo
import app.mv.util.MvUtils
import org.greenrobot.eventbus.EventBus

/** Follows a user from a video page and tells the other pages showing that user. */
object FollowReporter {
    @JvmStatic
    fun report(user: UserInfo) {
        MvUtils.updateFollowState(user, true)
        EventBus.getDefault().post(FollowEvent(user, true))
    }
}
