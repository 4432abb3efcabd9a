/*
 * Hosts the feed tabs from TabConfig in a ViewPager. Tab id -1 opens FollowFeedFragment with an
 * empty Bundle. Tab id 16 opens the hot feed fragment with this fragment's own arguments. The
 * current page is reported to the page tracker when the view is created, when the fragment becomes
 * visible again, and on every page change. A page change also releases the shared player first.
 */
package app.feed2

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.feed.follow.FollowFeedFragment
import app.feed.VideoFeedFragment as HotHolderFragment
import app.base.BaseFragment
import app.base.tab.BaseTabFragment as TabHostFragment
import app.base.tab.item.TabItem as TabFragmentInfo
import app.mv.util.DetailConfig
import app.player.PlayerManager
import com.kwai.mv.R.layout as LayoutResIds
import app.util.json.JsonUtils
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Page
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import java.util.Collections
import java.util.Locale

class PhotoTabFragment : TabHostFragment() {

    /**
     * Position 0 is reported as FOLLOW and position 1 as FEED. Any other position reports nothing,
     * so this relies on the tab order that getTabFragments produces.
     */
    private fun reportPage(position: Int) {
        if (position == 0) {
            Kanas.get().setCurrentPage("FOLLOW")
        } else if (position == 1) {
            // Missing arguments or a missing source fall back to the HOME name. Lowercasing with
            // Locale.ENGLISH gives the same result on every device locale, so HOME becomes home.
            val sourcePage = arguments?.getString("KEY_SOURCE_PAGE")
                    ?: DetailConfig.HOME.name
            val page: Page = Page.builder()
                    .name("FEED")
                    .params(JsonUtils.toJson(Collections.singletonMap("source", sourcePage.lowercase(Locale.ENGLISH))))
                    .build()
            Kanas.get().setCurrentPage(page)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When no holder id is set, it defaults to "16", the same id as the hot tab in TabConfig.
        if (holderIdText.isNullOrEmpty()) {
            holderIdText = 16.toString()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            reportPage(viewPager.currentItem)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        reportPage(viewPager.currentItem)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                PlayerManager.getInstance().release()
                reportPage(position)
            }
        })
    }

    override fun getLayoutId(): Int {
        return LayoutResIds.fragment_photo_tab
    }

    override fun getTabFragments(): MutableList<TabFragmentInfo<out BaseFragment>> {
        val list : MutableList<TabFragmentInfo<out BaseFragment>> = mutableListOf()

        // Tab ids other than -1 and 16 are skipped, and the kept tabs stay in TabConfig's order.
        val tabItems = TabConfig.tabs
        for (item in tabItems) {
            if (item.tabId == -1) {
                list.add(TabFragmentInfo(
                                PagerSlidingTabStrip.Tab(item.tabId.toString(), item.title),
                                FollowFeedFragment::class.java,
                                Bundle()))
            } else if (item.tabId == 16) {
                list.add(TabFragmentInfo(
                                PagerSlidingTabStrip.Tab(item.tabId.toString(), item.title),
                                HotHolderFragment::class.java,
                                arguments))
            }
        }

        return list
    }

    companion object {
        /**
         * reportPage reads KEY_SOURCE_PAGE, and the hot feed tab receives both keys through the
         * same arguments.
         */
        fun newInstance(holderId: Int, sourcePage: String?): PhotoTabFragment {
            val fragment = PhotoTabFragment()
            fragment.arguments = Bundle().apply {
                putInt("HOT_HOLDER_KEY", holderId)
                putString("KEY_SOURCE_PAGE", sourcePage)
            }
            return fragment
        }
    }
}
