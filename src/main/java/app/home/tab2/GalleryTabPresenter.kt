/*
 * Drives the gallery entry of the home tab bar. onBind casts the caller context to TabContext,
 * adds this presenter to its tab controller's listeners and sets a click listener; onDestroy
 * removes the listener again. Tab changes therefore reach onTabChanged only between those two
 * calls. onCreate shows the tab and picks its icon and text colors by AppConfig.isTurkey.
 * onTabChanged releases the player, records the page and, under one config, shows or hides the
 * indicator.
 */
package app.home.tab2

import android.view.View
import android.widget.TextView
import app.AppConfig
import app.common.util.lazyView
import app.home.R
import app.template.drawable.TemplateDrawableFactory
import app.home.tabs.HomeTabConfig
import app.player.PlayerManager
import app.mv.util.Analytics
import app.mv.util.DetailConfig
import app.util.ResourceUtils
import app.view.BasePresenter
import com.kwai.kanas.Kanas
import com.kwai.mv.widget.StateImageView

class GalleryTabPresenter : BasePresenter<Any, Any>(), TabChangeListener {
    private val galleryTabView by lazyView<View>(R.id.gallery_tab_layout)
    private val galleryIndicator by lazyView<View>(R.id.gallery_indicator)
    private val galleryTextView by lazyView<TextView>(R.id.gallery_text_view)
    private val threeTabGalleryTextView by lazyView<TextView>(R.id.gallery_text_view_third_tab)

    /**
     * A callerContext that is not a TabContext makes this cast throw.
     */
    override fun onBind(model: Any?, callerContext: Any?) {
        (callerContext as TabContext).tabController.listeners += this
        galleryTabView.setOnClickListener(ForwardClickListener(this))
    }

    override fun onCreate() {
        galleryTabView.visibility = View.VISIBLE
        val iconView = galleryTabView.findViewById<StateImageView>(R.id.gallery_icon_view)
        // When isTurkey is true, only the icon changes and the two text views keep their layout
        // colors.
        if (AppConfig.isTurkey) {
            iconView.setImageDrawable(TemplateDrawableFactory.createThemedDrawable(R.drawable.ic_home_normal))
        } else {
            iconView.setImageDrawable(TemplateDrawableFactory.createThemedDrawable(R.drawable.ic_tabbar_mv_normal))
            galleryTextView.setTextColor(galleryTextView.resources.getColorStateList(R.color.home_tab_text_color_india))
            threeTabGalleryTextView.setTextColor(threeTabGalleryTextView.resources.getColorStateList(R.color.home_tab_text_color_india))
        }
    }

    override fun onDestroy() {
        (callerContext as TabContext?)?.tabController?.listeners?.remove(this)
    }

    fun onHomeTabClick() {
        Analytics.logEvent("Click", "ClickHomeTab", null)
        (callerContext as TabContext?)!!.tabController.showGalleryTab()
    }

    /**
     * Only tabLayoutId is checked. The player is released each time the gallery tab becomes
     * current.
     */
    override fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig) {
        if (tabLayoutId == R.id.gallery_tab_layout) {
            PlayerManager.instance.release()
            Kanas.get().setCurrentPage("HOME")
            // The indicator is touched only when isTurkey is false and homeTabGroup2 is "3" or
            // "4"; otherwise its visibility stays as the layout set it.
            if (!AppConfig.isTurkey && (HomeTabConfig.instance.homeTabGroup2 == "3" || HomeTabConfig.instance.homeTabGroup2 == "4")) {
                galleryIndicator.visibility = View.VISIBLE
            }
        } else {
            // This is the same condition as above, so under that config the indicator is visible
            // exactly while the gallery tab is current.
            if (!AppConfig.isTurkey && (HomeTabConfig.instance.homeTabGroup2 == "3" || HomeTabConfig.instance.homeTabGroup2 == "4")) {
                galleryIndicator.visibility = View.GONE
            }
        }
    }
}
