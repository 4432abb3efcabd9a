/*
 * Shows or hides the home tab's notice badge view. Visibility is recomputed on attach and again on
 * each NoticeEvent delivered on the main thread while the presenter is registered.
 */
package app.home.tab2

import android.view.View
import app.common.util.AppUtils
import app.im.MessageService
import app.im.MessageServiceImpl
import app.im.unread.UnreadCountManager
import app.notice.NoticeEvent
import app.resources2.ViewIds
import app.service.ServiceLocator
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NoticePresenter: BasePresenter<Any, HomeTabContext>() {
    private val noticeView: View by AppUtils.lazyView(this, ViewIds.notice_view)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NoticeEvent) {
        refreshVisibility()
    }

    override fun onAttach() {
        // Refreshing before registering sets the badge from current counts even if no NoticeEvent
        // arrives later.
        refreshVisibility()
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
    }

    private fun refreshVisibility() {
        // The cast requires the locator to return MessageServiceImpl for MessageService.
        val messageService = ServiceLocator.get(MessageService::class.java) as MessageServiceImpl
        val count = messageService.getNoticeCount() + UnreadCountManager.cachedUnreadCount
        // The badge is visible when the notice count plus the cached unread count is positive: 0 +
        // 3 shows it, while 0 + 0 hides it with GONE so it takes no space.
        if (count > 0) {
            noticeView.visibility = View.VISIBLE
        } else {
            noticeView.visibility = View.GONE
        }
    }
}
