/*
 * Adjusts the home bottom bar to match the selected tab and the refresh state. It joins the event
 * bus on attach and the tab controller's listener list on bind, and leaves both on detach. Refresh
 * events set the root view's translucency, while tab changes set the bar's backgrounds and height.
 */
package app.home.tab2

import android.graphics.Color
import android.view.View
import app.AppConfig
import app.common.util.AppUtils
import com.kwai.mv.R.color as ColorResIds
import com.kwai.mv.R.drawable as DrawableResIds
import app.resources2.ViewIds
import app.home.event.RefreshEvent
import app.mv.util.DetailConfig
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomTabPresenter : BasePresenter<Any, TabContext>(), HomeTabManager.TabListener {
    val mBottomLayout: View by AppUtils.lazyView(this, ViewIds.bottom_tab_container)
    val mBottomBarContainer: View by AppUtils.lazyView(this, ViewIds.layout_home_bottom_container)

    /**
     * Alpha is 0.94 while a refresh is enabled and fully opaque otherwise; it is delivered on the
     * main thread because it changes the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshEvent) {
        if (event.enabled) {
            view.alpha = .94f
        } else {
            view.alpha = 1f
        }
    }

    override fun onAttach() {
        EventBus.getDefault().register(this)
    }

    override fun onDetach() {
        // The caller context may be null at detach, and then removal from the listener list is
        // skipped; unregistering from the bus still runs.
        val tabController = getCallerContext()?.tabController
        if (tabController != null) tabController.listeners.remove(this)
        EventBus.getDefault().unregister(this)
    }

    override fun onBind(data: Any, viewContext: TabContext) {
        viewContext.tabController.listeners.add(this)
    }

    override fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig) {
        // The gallery and shoot tabs get a clear bar in lite builds, or a taller 120 dp bar with
        // its own background otherwise; any other tab gets an off-white backdrop in lite builds,
        // or the 63 dp default bar otherwise.
        if (tabLayoutId == ViewIds.gallery_tab_layout || tabLayoutId == ViewIds.shoot_tab_layout) {
            if (AppConfig.isLite) {
                mBottomLayout.setBackgroundColor(Color.TRANSPARENT)
                mBottomBarContainer.setBackgroundResource(ColorResIds.transparent)
            } else {
                mBottomBarContainer.layoutParams.height = AppUtils.dpToPx(120f)
                mBottomBarContainer.setBackgroundResource(DrawableResIds.home_bottom_bar_gallery_shoot_bg)
            }
        } else {
            if (AppConfig.isLite) {
                mBottomLayout.setBackgroundColor(Color.parseColor("#fdfdfd"))
            } else {
                mBottomBarContainer.layoutParams.height = AppUtils.dpToPx(63f)
                mBottomBarContainer.setBackgroundResource(DrawableResIds.home_bottom_bar_bg)
            }
        }
    }
}
