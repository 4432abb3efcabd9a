/*
 * Drives the profile tab button: click handling, lite-build restyling on tab changes, and a red
 * dot tied to unread message counts. It works out the dot on attach and again on every notice
 * event. It joins the event bus on attach and leaves it on detach, together with the tab
 * controller listener list it joined on bind.
 */
package app.home.tab2

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.AppConfig
import app.common.util.AppUtils
import app.explore.ExploreTabConfigHolder
import com.kwai.mv.R.color as ColorResIds
import com.kwai.mv.R.drawable as DrawableResIds
import app.resources2.ViewIds
import app.home.event.BaseEvent
import app.template.drawable.TemplateDrawableFactory
import app.im.MessageService
import app.im.MessageServiceImpl
import app.mv.util.Analytics
import app.mv.util.DetailConfig
import app.notice.NoticeEvent
import app.player.PlayerManager
import app.service.ServiceLocator
import app.util.ResourceUtils
import app.view.BasePresenter
import com.kwai.kanas.Kanas
import com.kwai.mv.widget.StateImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileTabPresenter : BasePresenter<Any, TabContext>(), HomeTabManager.TabListener {
    val mProfileTabView: View by AppUtils.lazyView(this, ViewIds.profile_tab_layout)
    val mRedPointView: ImageView by AppUtils.lazyView(this, ViewIds.red_point_view)
    val mProfileIconView: StateImageView by AppUtils.lazyView(this, ViewIds.profile_icon_view)
    val mProfileTextView: TextView by AppUtils.lazyView(this, ViewIds.profile_text_view)

    /**
     * Lite builds show the dot whenever notices plus unread chat messages exceed zero; for
     * example, 0 + 2 gives 2 and shows it. Otherwise the explore config must also allow a profile
     * dot, and a null config hides it. A lite build with a sum of zero falls through to the config
     * check.
     */
    fun updateRedDot() {
        if (AppConfig.isLite && ((ServiceLocator.get(MessageService::class.java) as MessageServiceImpl).getNoticeCount()
                + (ServiceLocator.get(MessageService::class.java) as MessageServiceImpl).getImUnreadCount()) > 0) {
            mRedPointView.visibility = View.VISIBLE
            return
        }
        val exploreTabConfig = ExploreTabConfigHolder.config
        mRedPointView.visibility = if (exploreTabConfig != null && exploreTabConfig.showProfileRedDotTip &&
            ((ServiceLocator.get(MessageService::class.java) as MessageServiceImpl).getNoticeCount() + (ServiceLocator.get(MessageService::class.java) as MessageServiceImpl)
                    .getImUnreadCount()) > 0) View.VISIBLE else View.GONE
    }

    /**
     * The dot is worked out before registering, so counts from before attach are shown without
     * waiting for a notice event.
     */
    override fun onAttach() {
        if (!AppConfig.isLite) {
            mProfileIconView.setImageDrawable(TemplateDrawableFactory.createNormalDrawable(DrawableResIds.ic_me_normal))
            mProfileTextView.setTextColor(ResourceUtils.getColorStateList(ColorResIds.home_tab_text_color_india))
        }
        updateRedDot()
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NoticeEvent) {
        updateRedDot()
    }

    override fun onBind(data: Any, viewContext: TabContext) {
        mProfileTabView.setOnClickListener { onProfileClick() }
        viewContext.tabController.listeners.add(this)
    }

    override fun onDetach() {
        val tabManager = getCallerContext()?.tabController
        if (tabManager != null) tabManager.listeners.remove(this)
        EventBus.getDefault().unregister(this)
    }

    fun onProfileClick() {
        Analytics.logEvent("Click", "ClickProfileTab", null)
        // Throws through the non-null assertion if there is no caller context.
        getCallerContext()!!.tabController.showProfileTab()
    }

    override fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig) {
        // On the gallery tab, lite builds show a disabled icon and gallery text colors; on other
        // tabs they show the dark icon and the default colors.
        if (tabLayoutId == ViewIds.gallery_tab_layout) {
            if (AppConfig.isLite) {
                mProfileIconView.setImageDrawable(TemplateDrawableFactory.createDisabledDrawable(DrawableResIds.ic_me_normal))
                mProfileTextView.setTextColor(ResourceUtils.getColorStateList(ColorResIds.home_tab_text_color_on_gallery))
            }
        } else {
            // Showing the profile tab stops playback, marks the logging page PROFILE with type 1
            // in its bundle, and posts a base event on the default bus.
            if (tabLayoutId == ViewIds.profile_tab_layout) {
                PlayerManager.getInstance().stop()
                val kanas = Kanas.get()
                val bundle = Bundle()
                bundle.putInt("type", 1)
                kanas.setCurrentPage("PROFILE", bundle)
                EventBus.getDefault().post(BaseEvent())
            }
            if (AppConfig.isLite) {
                mProfileIconView.setImageDrawable(TemplateDrawableFactory.createDarkDrawable(DrawableResIds.ic_me_normal))
                mProfileTextView.setTextColor(ResourceUtils.getColorStateList(ColorResIds.home_tab_text_color))
            }
        }
    }
}
