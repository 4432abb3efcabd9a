package app.follow

import app.model.UserInfo
import app.mv.util.MvUtils
import com.kwai.mv.follow.tab.FollowApi
import org.greenrobot.eventbus.EventBus

/** Follows a user from a video page at the server and tells the other pages showing that user. */
object FollowReporter {
    @JvmStatic
    fun report(user: UserInfo) {
        FollowApi.get().follow(user.id).subscribe({
            MvUtils.updateFollowState(user, true)
            EventBus.getDefault().post(FollowEvent(user, true))
        }, { })
    }
}
