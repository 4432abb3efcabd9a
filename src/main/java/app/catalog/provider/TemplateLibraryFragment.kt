/*
 * Hosts two pager tabs, a category library and an operation library, on top of BaseTabFragment.
 * Once the view exists it registers on the EventBus, reports the first page by hand and then every
 * page change, and builds an OverlayCoordinator from the "page_source" argument. It also decides
 * whether the tab strip shows a red dot. Each page selection logs an event, sets the current Kanas
 * page and posts a PageSwitchEvent that is true only for the operation page. A sticky
 * LibraryRequestEvent switches to the library tab. onDestroyView undoes the bus registration and
 * the coordinator that onViewCreated set up.
 */
package app.catalog.provider

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.base.tab.BaseTabFragment
import app.base.tab.item.TabItem
import app.catalog.provider.event.LibraryRequestEvent
import app.catalog.provider.event.PageSwitchEvent
import app.catalog.provider.operation.OperationTabsFragment
import app.library.tabs.LibraryTabsFragment
import app.library.tabs.overlay.OverlayCoordinator
import app.library.tabs.overlay.TitleBarState
import app.mv.util.EventLogger
import com.kwai.mv.R.layout as LayoutResIds
import app.resources2.StringResIds
import app.template.reddot.FeatureRedDotStore
import app.util.ConfigStore
import app.util.ResourceUtils
import com.kwai.kanas.Kanas
import app.BaseActivity
import com.kwai.mv.fragment.tab.widget.PagerSlidingTabStrip
import com.kwai.mv.home.template.india.widget.TemplateLibraryTabLayout
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Two-tab template library: core library and operation library.
 */
class TemplateLibraryFragment : BaseTabFragment() {

    /**
     * Created in onViewCreated and destroyed in onDestroyView; null until the first view exists.
     */
    private var presenter: OverlayCoordinator? = null
    /**
     * Taken from the "page_source" argument and handed to the coordinator; 0 when the argument or
     * the whole arguments bundle is absent.
     */
    private var pageSource: Int = 0

    override fun getLayoutId(): Int =
        LayoutResIds.fragment_template_library_tab

    /**
     * Order matters: onPageSelected treats position 0 as "LIBRARY" and any other position as
     * "OPERATION_LIBRARY", and onEvent selects by the "LIBRARY" id.
     */
    override fun createTabs(): List<TabItem<*>> {
        val tabs = listOf<TabItem<*>>(
            TabItem(
                PagerSlidingTabStrip.Tab(
                    "LIBRARY",
                    ResourceUtils.getString(StringResIds.category)
                ),
                LibraryTabsFragment::class.java,
                Bundle()
            ),
            TabItem(
                PagerSlidingTabStrip.Tab(
                    "OPERATION_LIBRARY",
                    ResourceUtils.getString(StringResIds.selected)
                ),
                OperationTabsFragment::class.java,
                Bundle()
            )
        )
        return tabs
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LibraryRequestEvent is sticky, so one posted before this view existed is delivered here
        // on registration.
        EventBus.getDefault().register(this)
        // The listener below fires only on later changes, so the starting page is reported here;
        // starting on position 0 logs LibraryPageClick and posts PageSwitchEvent(false).
        onPageSelected(mViewPager.currentItem)
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                this@TemplateLibraryFragment.onPageSelected(position)
            }
        })
        val showBack = arguments?.getBoolean("key_show_back", false) ?: false
        pageSource = arguments?.getInt("page_source", 0) ?: 0
        presenter = OverlayCoordinator(pageSource).also { p ->
            p.bindView(view)
            // The host must be a BaseActivity, or this cast throws.
            val activity = activity as BaseActivity
            p.bind(Any(), TitleBarState(activity, showBack))
        }
        // With no config nothing changes. A config id that differs from the stored one is saved
        // and marks the dot visible. When the id matches, the dot shows only if the stored flag is
        // still set. For example, stored id 3 with config id 4 shows the dot, and a later start
        // with id 4 shows it again until the operation tab is opened.
        val redDotConfig = ConfigStore.getFeatureRedDotConfig()
        if (redDotConfig != null) {
            val storedId = FeatureRedDotStore.getStoredRedDotId()
            if (redDotConfig.featureRedDotId != storedId) {
                FeatureRedDotStore.setStoredRedDotId(redDotConfig.featureRedDotId)
                FeatureRedDotStore.setRedDotVisible(true)
                (tabStrip as TemplateLibraryTabLayout).setRedDot(true)
            } else if (FeatureRedDotStore.isRedDotVisible()) {
                (tabStrip as TemplateLibraryTabLayout).setRedDot(true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so a destroyed view no longer receives
        // events.
        EventBus.getDefault().unregister(this)
        presenter?.destroy()
    }

    /**
     * Delivered on the main thread, because selectTab touches the pager.
     */
    @Subscribe(
        priority = 2,
        sticky = true,
        threadMode = ThreadMode.MAIN
    )
    fun onEvent(event: LibraryRequestEvent) {
        selectTab("LIBRARY")
    }

    /**
     * Position 0 is the library tab. Every other position counts as the operation tab.
     */
    private fun onPageSelected(position: Int) {
        if (position == 0) {
            EventLogger.logEvent("LibraryPageClick")
        } else {
            EventLogger.logEvent("OperationPageClick")
        }
        if (position == 0) {
            Kanas.get().setCurrentPage("LIBRARY")
            EventBus.getDefault().post(PageSwitchEvent(false))
            return
        }
        Kanas.get().setCurrentPage("OPERATION_LIBRARY")
        EventBus.getDefault().post(PageSwitchEvent(true))
        // Clearing both the stored flag and the strip keeps the dot hidden on later starts until
        // the config id changes.
        FeatureRedDotStore.setRedDotVisible(false)
        (tabStrip as TemplateLibraryTabLayout).setRedDot(false)
    }
}
