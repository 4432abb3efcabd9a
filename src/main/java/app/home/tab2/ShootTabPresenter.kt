/*
 * Drives the shoot tab button. Binding attaches its click listener and registers it with the tab
 * controller, and onUnbind removes that registration. A click logs an analytics event and switches
 * to the shoot container. Every tab change then shows or hides the indicator under the button.
 */
package app.home.tab2

import android.view.View
import android.widget.TextView
import app.AppConfig
import app.common.util.AppUtils
import app.mv.util.Analytics
import app.mv.util.DetailConfig
import app.player.PlayerManager
import com.kwai.mv.R.color as ColorResIds
import app.resources2.ViewIds
import app.util.ResourceUtils
import app.view.BasePresenter

class ShootTabPresenter : BasePresenter<Any, Any>(), HomeTabManager.TabListener {

    companion object {
        @JvmStatic
        fun triggerShoot(presenter: ShootTabPresenter) {
            presenter.onShootClicked()
        }
    }

    private val shootTabLayoutDelegate: Lazy<View> = AppUtils.lazyView(this, ViewIds.shoot_tab_layout)
    private val shootTextViewDelegate: Lazy<TextView> = AppUtils.lazyView(this, ViewIds.shoot_text_view)
    private val shootIndicatorDelegate: Lazy<View> = AppUtils.lazyView(this, ViewIds.shoot_indicator)

    override fun onBind(caller: Any, callerCtx: Any) {
        getShootTabLayout().setOnClickListener(ShootTabClickListener(this))
        (callerCtx as TabContext).tabController.listeners.add(this)
    }

    /**
     * Outside template mode the label takes the home_tab_text_color_india color state list; in
     * template mode it keeps its layout color.
     */
    override fun onShow() {
        shootTabLayoutDelegate.value.visibility = View.VISIBLE
        if (!AppConfig.isTemplateMode) {
            shootTextViewDelegate.value.setTextColor(
                ResourceUtils.getColorStateList(ColorResIds.home_tab_text_color_india)
            )
        }
    }

    override fun onUnbind() {
        (callerContext as TabContext?)?.tabController?.listeners?.remove(this)
    }

    fun getShootTabLayout() = shootTabLayoutDelegate.value

    fun onShootClicked() {
        Analytics.logger.logEvent("Click", "ClickShootTab", null)
        (callerContext as TabContext?)!!.tabController.showShootTab()
    }

    override fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig) {
        // Matches only switches made by showShootTab; in template mode entering the shoot tab
        // leaves the indicator unchanged, but leaving it still hides the indicator.
        if (tabLayoutId == ViewIds.shoot_tab_layout) {
            if (!AppConfig.isTemplateMode) {
                shootIndicatorDelegate.value.visibility = View.VISIBLE
                PlayerManager.get().refresh()
            }
        } else {
            shootIndicatorDelegate.value.visibility = View.GONE
        }
    }
}
