/*
 * Drives the status (feed) tab button on the home bottom bar: its icon, label, red dot and click
 * handling. On attach it finds the child views and, outside lite builds, applies the explore tab
 * config; a sticky cold-start result replaces that config and applies it again. A click switches
 * the tab controller to the photo tab, and tab-change callbacks restyle the button in lite builds
 * and record the feed page when this tab is shown. The lateinit views are set only in onAttach, so
 * any method that uses them needs attach to have run first.
 */
package app.home.tab2

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.AppConfig
import com.kwai.mv.R.drawable as DrawableIds
import app.common.util.AppUtils
import app.edit.model.ColdStartResult
import app.explore.ExploreTabConfigHolder
import com.kwai.mv.R.color as ColorResIds
import com.kwai.mv.R.drawable as DrawableResIds
import app.resources2.StringResIds
import app.resources2.ViewIds
import app.home.data.HomeApiProvider
import app.home.event.EmptyEvent
import app.template.drawable.TemplateDrawableFactory
import app.mv.util.Analytics
import app.mv.util.DetailConfig
import app.net.retrofit.RxSchedulers
import app.player.PlayerManager
import app.rate.manager.RateManager
import app.util.ResourceUtils
import app.util.json.JsonUtils
import app.view.BasePresenter
import com.kwai.kanas.Kanas
import com.kwai.kanas.interfaces.Page
import com.kwai.mv.widget.StateImageView
import io.reactivex.Observable
import java.util.Collections
import java.util.Locale
import unnamed.FileLoadConsumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PhotoTabPresenter : BasePresenter<Any, TabContext>(), HomeTabManager.TabListener {
    companion object {
        // The red-dot status is reported at most once per process.
        @JvmField
        var sFirstRedPointAllow = true
    }

    val mPhotoTabView: View by AppUtils.lazyView(this, ViewIds.photo_tab_layout)
    lateinit var mPhotoIconView: StateImageView
    lateinit var mPhotoTextView: TextView
    lateinit var mPhotoRedPointView: ImageView

    /**
     * Always hides the dot. While the per-process flag is still set and the config asks for a
     * status dot, it also sends the clear-red-dot request without waiting for a result, then drops
     * the flag so later calls skip the request.
     */
    fun updateRedDot() {
        mPhotoRedPointView.visibility = View.GONE
        if (!AppConfig.isLite && sFirstRedPointAllow) {
            val exploreTabConfig = ExploreTabConfigHolder.config
            if (exploreTabConfig != null && exploreTabConfig.showStatusRedDotTip) {
                HomeApiProvider.getHomeApi2().clearRedDot().subscribe()
                sFirstRedPointAllow = false
            }
        }
    }

    /**
     * With a null config nothing changes. An iconIndex of 1 gives the variant icon, and 0 or any
     * other index except -1 gives the normal icon; -1 means the icon comes from iconUrl, which is
     * loaded on the io scheduler and passed to a consumer on the main scheduler.
     */
    fun updateTabView(stateImageView: StateImageView) {
        val exploreTabConfig = ExploreTabConfigHolder.config
        if (exploreTabConfig != null) {
            if (exploreTabConfig.iconIndex != -1) {
                val drawableId = when (exploreTabConfig.iconIndex) {
                    0 -> DrawableIds.ic_tabbar_status_normal
                    1 -> DrawableIds.ic_tabbar_status_testb
                    else -> DrawableIds.ic_tabbar_status_normal
                }
                stateImageView.setImageDrawable(TemplateDrawableFactory.createNormalDrawable(drawableId))
            } else {
                val iconUrl = exploreTabConfig.iconUrl
                Observable.fromCallable(CacheFileCallable(iconUrl))
                        .doOnNext(FileLoadConsumer(0, iconUrl))
                        .subscribeOn(RxSchedulers.ioScheduler)
                        .observeOn(RxSchedulers.mainScheduler)
                        .subscribe(FileLoadConsumer(1, this))
            }
            mPhotoRedPointView.visibility = if (exploreTabConfig.showStatusRedDotTip) View.VISIBLE else View.GONE
            // An empty tab name falls back to the localized status string.
            mPhotoTextView.text = if (exploreTabConfig.tabName.length > 0) exploreTabConfig.tabName else ResourceUtils.getString(StringResIds.status)
        }
    }

    override fun onAttach() {
        mPhotoTabView.visibility = View.VISIBLE
        mPhotoIconView = mPhotoTabView.findViewById(ViewIds.photo_icon_view)
        mPhotoTextView = mPhotoTabView.findViewById(ViewIds.photo_text_view)
        mPhotoRedPointView = mPhotoTabView.findViewById(ViewIds.photo_red_point_view)
        // Lite builds skip the config styling here; their icon and colors are set in onTabChanged
        // instead.
        if (!AppConfig.isLite) {
            mPhotoIconView.setImageDrawable(TemplateDrawableFactory.createNormalDrawable(DrawableResIds.ic_tabbar_status_normal))
            mPhotoTextView.setTextColor(ResourceUtils.getColorStateList(ColorResIds.home_tab_text_color_india))
            updateTabView(mPhotoIconView)
        }
    }

    /**
     * Because the event is sticky, a cold-start result posted before registration is still
     * delivered; it replaces the shared config before the icon is redrawn.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(result: ColdStartResult) {
        ExploreTabConfigHolder.config = result.response.exploreTabConfig
        updateTabView(mPhotoIconView)
    }

    override fun onBind(data: Any, viewContext: TabContext) {
        mPhotoTabView.setOnClickListener { onTabClick() }

        viewContext.tabController.listeners.add(this)
    }

    override fun onDetach() {
        val tabController = getCallerContext()?.tabController
        if (tabController != null) tabController.listeners.remove(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: EmptyEvent) {
        updateRedDot()
    }

    fun onTabClick() {
        Analytics.logEvent("Click", "ClickFeedTab", null)
        // Needs a caller context; the non-null assertion throws if the tab is clicked without one.
        getCallerContext()!!.tabController.showPhotoTab()
        updateRedDot()
    }

    override fun onTabChanged(containerId: Int, previousContainerId: Int, tabLayoutId: Int, tab: DetailConfig) {
        // On the gallery tab, lite builds show a disabled icon and gallery text colors; on every
        // other tab they restore the dark icon and the default colors.
        if (tabLayoutId == ViewIds.gallery_tab_layout) {
            if (AppConfig.isLite) {
                mPhotoIconView.setImageDrawable(TemplateDrawableFactory.createDisabledDrawable(DrawableResIds.ic_explore_home_normal))
                mPhotoTextView.setTextColor(ResourceUtils.getColorStateList(ColorResIds.home_tab_text_color_on_gallery))
            }
        } else {
            // Showing this tab stops playback, retries the rate dialog and sets the current
            // logging page to FEED, with the lower-cased tab name as the source; for example, a
            // tab named HOME gives the source home.
            if (tabLayoutId == ViewIds.photo_tab_layout) {
                PlayerManager.getInstance().stop()
                RateManager.retryShowRateDialog()
                val page = Page.builder().name("FEED")
                    .params(JsonUtils.toJson(Collections.singletonMap("source", tab.name.lowercase(Locale.ENGLISH)))).build()
                Kanas.get().setCurrentPage(page)
            }
            if (AppConfig.isLite) {
                mPhotoIconView.setImageDrawable(TemplateDrawableFactory.createDarkDrawable(DrawableResIds.ic_explore_home_normal))
                mPhotoTextView.setTextColor(ResourceUtils.getColorStateList(ColorResIds.home_tab_text_color))
            }
        }
    }
}
