/*
 * Drives the social entry of the home tab bar. onBind sets the click listener and registers with
 * the TabContext's tab controller, and onDestroy unregisters. onCreate shows the tab and must run
 * before anything reads iconView or textView, which are lateinit. Becoming the current tab
 * releases the player and records the page.
 */
package app.home.tab2

import android.view.View
import android.widget.TextView
import app.common.util.lazyView
import app.home.R
import app.template.drawable.TemplateDrawableFactory
import app.player.PlayerManager
import app.mv.util.Analytics
import app.mv.util.DetailConfig
import app.util.ResourceUtils
import app.view.BasePresenter
import com.kwai.kanas.Kanas
import com.kwai.mv.widget.StateImageView

class SocialTabPresenter2 : BasePresenter<Any, Any>(), TabChangeListener {
    private val socialTabView by lazyView<View>(R.id.social_tab_layout)
    private lateinit var iconView: StateImageView
    private lateinit var textView: TextView

    companion object {
        fun onSocialTabClick(presenter: SocialTabPresenter2) {
            // A null callerContext, as before binding, throws here before any tab is shown.
            val callerContext = (presenter.callerContext as TabContext?)!!
            callerContext.tabController.showSocialTab()
            Analytics.logEvent("Click", "ClickFeedTab", null)
        }
    }

    override fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig) {
        // Leaving the social tab does nothing here; only becoming current is handled.
        if (tabLayoutId == R.id.social_tab_layout) {
            PlayerManager.instance.release()
            Kanas.get().setCurrentPage("FIND_FRIENDS")
        }
    }

    override fun onBind(model: Any, callerContext: Any) {
        val c = callerContext as TabContext
        socialTabView.setOnClickListener(SocialTabClickListener2(this))
        c.tabController.listeners += this

    }

    override fun onCreate() {
        socialTabView.visibility = View.VISIBLE
        iconView = socialTabView.findViewById(R.id.social_icon_view)
        textView = socialTabView.findViewById(R.id.social_text_view)
        // Unlike the gallery tab, the icon always uses the normal drawable and the text color is
        // set with no config check.
        iconView.setImageDrawable(TemplateDrawableFactory.createNormalDrawable(R.drawable.ic_social_home_normal))
        textView.setTextColor(textView.resources.getColorStateList(R.color.home_tab_text_color_india))

    }

    override fun onDestroy() {
        (callerContext as TabContext?)?.tabController?.listeners?.remove(this)
    }

}
