/*
 * Shows or hides the home screen's bottom tab container in response to EventBus events and tab
 * switches. doBind registers with EventBus and joins the tab controller's listeners, and onUnbind
 * undoes both, so the two must stay paired or a stale presenter keeps receiving events. Every
 * event handler acts only when the event's activity equals the bound context's activity, so events
 * posted for another activity are ignored.
 */
package app.home.tab2

import android.view.View
import app.common.util.AppUtils
import app.mv.util.DetailConfig
import app.resources.event.BottomHideEvent
import app.resources.event.BottomShowEvent
import app.resources.event.BottomVisibilityChangeEvent
import app.resources.event.BottomVisibilityEvent
import app.resources.event.GalleryContainerEvent
import app.resources2.ViewIds
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BottomBarPresenter() : BasePresenter<Any, TabContext>(), HomeTabManager.TabListener {

    private val bottomLayoutDelegate = AppUtils.lazyView<View>(this, ViewIds.bottom_tab_container)
    /**
     * Holds the gallery container until the first tab change, so a GalleryContainerEvent arriving
     * before any switch selects the gallery tab.
     */
    private var galleryContainerId = ViewIds.gallery_container

    override fun doBind(caller: Any, callerCtx: TabContext) {
        EventBus.getDefault().register(this)
        callerCtx.tabController.listeners.add(this)
    }

    fun setBottomVisible(visible: Boolean) {
        if (visible) {
            bottomLayoutDelegate.value.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the container's space in the layout, unlike GONE, so views around it
            // do not shift when the bar hides.
            bottomLayoutDelegate.value.visibility = View.INVISIBLE
        }
    }

    override fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig) {
        // Remember the tab that was left, so a GalleryContainerEvent can switch back to it
        galleryContainerId = previousContainerId

        // Entering the shoot container leaves the bar as it was; every other tab forces it visible
        // again, for example after a BottomHideEvent.
        if (containerId != ViewIds.shoot_container) {
            setBottomVisible(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BottomVisibilityEvent) {
        if (event.activity == this.getTabContext()?.activity) {
            this.setBottomVisible(!event.hidden)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BottomVisibilityChangeEvent) {
        if (event.activity == this.getTabContext()?.activity) {
            this.setBottomVisible(!event.hidden)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GalleryContainerEvent) {
        if (event.activity == this.getTabContext()?.activity) {
            // On the first tab change the previous container id is 0, so until a second change
            // this passes 0 and selectContainer returns false without switching.
            this.getTabContext()?.tabController?.selectContainer(galleryContainerId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BottomHideEvent) {
        if (event.activity == this.getTabContext()?.activity) {
            this.setBottomVisible(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BottomShowEvent) {
        if (event.activity == this.getTabContext()?.activity) {
            this.setBottomVisible(true)
        }
    }

    override fun onUnbind() {
        EventBus.getDefault().unregister(this)
        this.getTabContext()?.tabController?.listeners?.remove(this)
    }

}
