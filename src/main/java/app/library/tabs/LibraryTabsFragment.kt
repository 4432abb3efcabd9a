/*
 * Hosts the library screen as a pager of category tabs. On view creation it logs tab switches,
 * builds the tab-strip presenter and shows a loading view. It then fetches categories on the IO
 * scheduler, substituting fallback values from LibraryCategories on error. On the main thread it
 * maps them to tabs through CategoryMapper, hides the loader through HideLoadingViewAction and
 * installs the tabs through TabListConsumer. TabListConsumer registers this fragment on EventBus
 * only after the tabs are set, so sticky CategorySelectEvents arrive once tabs exist. onDestroy
 * destroys the presenter and unregisters.
 */
package app.library.tabs

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.ad.loader.AdManager
import app.mv.util.Analytics
import app.obtarex.ContextHolder
import app.library.event.CategorySelectEvent
import app.library.feed.LibraryFeedFragment
import app.library.feed.favorites.FavoriteFeedFragment
import app.net.api.ApiClient
import app.net.model.CatalogMapper
import app.net.retrofit.RxSchedulers
import com.kwai.mv.R.layout as LayoutIds
import app.resources2.StringResIds
import app.resources2.ViewIds
import app.template.tab.TabStripPresenter
import app.base.tab.BaseTabFragment
import app.base.tab.item.TabItem as TabFragmentInfo
import app.util.ResourceUtils
import app.library.tabs.LibraryCategories
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import com.braderia.gifshow.mv.tabhost.MultiTabHost
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LibraryTabsFragment : BaseTabFragment() {

    /**
     * Kept so onDestroy can destroy it. It stays null until onViewCreated runs.
     */
    var presenter: TabStripPresenter<Any, Any>? = null

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_template_tab_india
    }

    override fun getTabFragments(): List<TabFragmentInfo<Fragment>> {
        // Empty because tabs arrive asynchronously and are installed later by TabListConsumer
        // through setTabs.
        return emptyList()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.destroy()

        // Registration happens in TabListConsumer, not in this fragment.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Sticky, so a selection posted before this fragment registers is still delivered once
     * TabListConsumer registers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true, priority = 1)
    fun onEvent(event: CategorySelectEvent) {
        if (!event.category.isNullOrEmpty()) {

            // Removing the sticky event keeps the same selection from being applied again on a
            // later registration.
            EventBus.getDefault().removeStickyEvent(event)

            selectCategory(event.category)
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val tb = getTabId(position)
                val tab = getTab(position)
                val tabName = tab.text.toString()

                Analytics.logEvent("Click", "LibraryTabClick", mapOf("categoryId" to tb, "categoryName" to tabName))
            }
        })

        val presenter = TabStripPresenter<Any, Any>()
        this.presenter = presenter
        presenter.create(view)
        presenter.bind(Any(), Any())

        val loadingView = this.view!!.findViewById<View>(ViewIds.loading_view)
        // The view stays visible until HideLoadingViewAction runs in doFinally.
        loadingView.visibility = View.VISIBLE

        // The first onErrorReturn replaces a failed request or conversion with a fallback
        // response. The second replaces a failed category conversion with fallback categories.
        // Work before observeOn runs on the IO scheduler, and mapping, tab creation and
        // subscription run on the main scheduler. bindToLifecycle ties the chain to the fragment
        // lifecycle. An empty list is filtered out, which leaves no tabs and no EventBus
        // registration while doFinally still hides the loader.
        ApiClient.get().fetchCategories(ContextHolder.get(), AdManager.getAdParams())
            .map { it.map() }
            .onErrorReturn(LibraryCategories::fallbackResponse)
            .map(LibraryCategories::toCategories)
            .onErrorReturn(LibraryCategories::fallbackCategories)
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .compose(bindToLifecycle())
            .filter(NonEmptyListFilter)
            .map(CategoryMapper(this))
            .doFinally(HideLoadingViewAction(loadingView))
            .subscribe(TabListConsumer(this))
    }

    /**
     * Builds the collection tab with id -1, backed by FavoriteFeedFragment. The same id goes into
     * the fragment args under key_tab_id.
     */
    fun createAllTab(): TabFragmentInfo<out Fragment> {
        val tab = PagerSlidingTabStrip.Tab((-1).toString(),
            ResourceUtils.getString(StringResIds.collect))
        val args = Bundle()
        args.putLong("key_tab_id", -1)
        return TabFragmentInfo(tab, FavoriteFeedFragment::class.java, args)
    }

    /**
     * Same shape as createAllTab, but uses the category's own id and name and LibraryFeedFragment.
     */
    fun createCategoryTab(category: MultiTabHost.Category): TabFragmentInfo<out Fragment> {
        val tab = PagerSlidingTabStrip.Tab(category.id.toString(), category.name)
        val args = Bundle()
        args.putLong("key_tab_id", category.id)
        return TabFragmentInfo(tab, LibraryFeedFragment::class.java, args)
    }
}
