/*
 * Shows two tabs, notices at pager index 0 and chats at index 1, and picks which one opens first.
 * It reports the visible tab to Kanas. getTabItems fixes the order, onActivityCreated chooses the
 * start tab by id, and the listener added in onViewCreated reports page changes.
 */
package app.im

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.fragment.list.BaseRecyclerFragment
import app.base.tab.BaseTabFragment
import app.base.tab.item.TabItem
import app.im.chat.list.ImFragment
import app.im.unread.UnreadCountManager
import app.im.notice.NoticeFragment
import app.im.notice.count.NoticeCountManager
import app.util.ResourceUtils
import com.kwai.kanas.Kanas
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import com.kwai.mv.R

class MessageTabFragment : BaseTabFragment() {
    override fun getLayoutId(): Int {
        return R.layout.fragment_message_tab
    }

    override fun getTabItems(): List<TabItem<out BaseRecyclerFragment<out Any>>> {
        // The ids NOTICE and IM are the keys passed to selectTab below, and this order must match
        // the index check in reportPage.
        return listOf(
            TabItem<NoticeFragment>(
                PagerSlidingTabStrip.Tab("NOTICE", ResourceUtils.getString(R.string.notice)),
                NoticeFragment::class.java,
                Bundle()
            ),
            TabItem<ImFragment>(
                PagerSlidingTabStrip.Tab("IM", ResourceUtils.getString(R.string.message)),
                ImFragment::class.java,
                Bundle()
            )
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val uri = activity?.intent?.data
        if (uri != null) {
            // With a URI, tab=im in any letter case opens chats, and a missing or any other value
            // opens notices.
            when (uri.getQueryParameter("tab")?.uppercase()) {
                "IM" -> selectTab("IM", false)
                else -> selectTab("NOTICE", false)
            }
        } else if (UnreadCountManager.unreadCount <= 0 && NoticeCountManager.count() > 0) {
            // Without a URI, notices open only when there are no unread chats and at least one
            // notice, for example 0 chats and 3 notices. Two unread chats, or both counts at 0,
            // open chats.
            selectTab("NOTICE", false)
        } else {
            selectTab("IM", false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onActivityCreated in the fragment lifecycle, and the listener reports each
        // page selected afterwards.
        reportPage(mViewPager.currentItem)
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                reportPage(position)
            }
        })
    }

    private fun reportPage(position: Int) {
        // Any index other than 0 is reported as IM.
        if (position == 0) {
            Kanas.get().setCurrentPage("NOTICE")
        } else {
            Kanas.get().setCurrentPage("IM")
        }
    }
}
