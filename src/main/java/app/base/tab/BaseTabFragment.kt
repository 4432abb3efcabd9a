package app.base.tab

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.tab.item.TabItem
import com.kwai.mv.R
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip

/**
 * A fragment whose layout holds a tab strip ([R.id.tabs]) over a view pager ([R.id.view_pager]),
 * one page per [TabItem]. Subclasses give the layout ([getLayoutId] or [getLayoutResId]) and the
 * tabs ([createTabs], [getTabItems] or [getTabFragments]); tabs can also arrive later through
 * [setTabs]. A tab is selected by its id; an id asked for before its tab exists ([holderIdText]) is
 * selected once the tabs are set.
 */
abstract class BaseTabFragment : BaseFragment() {

    lateinit var mViewPager: ViewPager
    lateinit var tabStrip: PagerSlidingTabStrip

    val viewPager: ViewPager
        get() = mViewPager

    /** The id of the tab asked for last (by [selectTab] or a page change), or null. */
    var holderIdText: String? = null

    private val tabList = ArrayList<TabItem<*>>()
    private var adapter: TabPagerAdapter? = null

    open fun getLayoutResId(): Int = 0

    open fun getLayoutId(): Int = getLayoutResId()

    open fun getTabFragments(): List<TabItem<*>> = emptyList()

    open fun getTabItems(): List<TabItem<*>> = getTabFragments()

    /** The tabs the page starts with. */
    open fun createTabs(): List<TabItem<*>> = getTabItems()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewPager = view.findViewById(R.id.view_pager)
        tabStrip = view.findViewById(R.id.tabs)
        val pagerAdapter = TabPagerAdapter(childFragmentManager)
        adapter = pagerAdapter
        mViewPager.adapter = pagerAdapter
        tabStrip.setViewPager(mViewPager)
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                holderIdText = getTabId(position)
            }
        })
        setTabs(createTabs())
    }

    /** Replaces the tabs (a list of [TabItem]) and selects [holderIdText]'s tab if there is one. */
    fun setTabs(items: List<*>) {
        tabList.clear()
        for (item in items) {
            tabList.add(item as TabItem<*>)
        }
        adapter?.notifyDataSetChanged()
        tabStrip.notifyDataSetChanged()
        val index = indexOf(holderIdText)
        if (index >= 0) {
            mViewPager.setCurrentItem(index, false)
        }
    }

    fun getTab(position: Int): PagerSlidingTabStrip.Tab = tabList[position].tab

    fun getTabId(position: Int): String? = tabList.getOrNull(position)?.tab?.id

    fun getSelectedTabId(): String? = holderIdText

    /** Selects the tab with [id]; before the tabs hold it, the id is kept for [setTabs]. */
    @JvmOverloads
    fun selectTab(id: String?, smoothScroll: Boolean = false) {
        holderIdText = id
        val index = indexOf(id)
        if (index >= 0 && this::mViewPager.isInitialized) {
            mViewPager.setCurrentItem(index, smoothScroll)
        }
    }

    /** Category tabs carry the category id as their tab id. */
    @JvmOverloads
    fun selectCategory(categoryId: String?, smoothScroll: Boolean = false) {
        selectTab(categoryId, smoothScroll)
    }

    fun setTabSelected(position: Int, smoothScroll: Boolean) {
        mViewPager.setCurrentItem(position, smoothScroll)
    }

    /** The fragment of the page shown, once the pager has made it. */
    val currentFragment: Fragment?
        get() = if (this::mViewPager.isInitialized) adapter?.fragmentAt(mViewPager.currentItem) else null

    private fun indexOf(id: String?): Int {
        if (id.isNullOrEmpty()) return -1
        return tabList.indexOfFirst { it.tab.id == id }
    }

    private inner class TabPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_SET_USER_VISIBLE_HINT) {

        private val made = SparseArray<Fragment>()

        override fun getCount(): Int = tabList.size

        override fun getItem(position: Int): Fragment {
            val item = tabList[position]
            val fragment = item.fragmentClass.newInstance()
            fragment.arguments = item.args
            return fragment
        }

        /** Pages are told apart by their tab, so a new tab list does not reuse another tab's page. */
        override fun getItemId(position: Int): Long {
            val tab = tabList[position]
            return (tab.tab.id + "/" + tab.fragmentClass.name).hashCode().toLong()
        }

        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        override fun getPageTitle(position: Int): CharSequence? = tabList[position].tab.text

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as Fragment
            made.put(position, fragment)
            return fragment
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            made.remove(position)
            super.destroyItem(container, position, `object`)
        }

        fun fragmentAt(position: Int): Fragment? = made.get(position)
    }
}
