/*
 * Hosts the home screen: onCreate picks a tabbed or tabless layout from
 * HomeTabConfig.isTabEnabled, builds a TabContext around a HomeTabManager, and hands the window's
 * decor view and that context to the presenter. onDestroy tears the presenter down and then clears
 * TemplateRegistry. The same flag drives isNoTabMode and how isRateVisible maps the visible
 * container to a PageType for RateManager. New intents replace the activity's intent and are
 * rebroadcast on the default EventBus.
 */
package com.kwai.mv.home

import android.content.Intent
import android.os.Bundle
import app.BaseActivity
import app.ad.host.AdUnitProvider
import app.common.util.lazyValue as lazyInit
import app.home.event.IntentEvent
import app.home.tab2.HomeTabRegistry as HomeDetailPresenter
import app.home.tab2.HomeTabManager
import app.home.tab2.TabContext
import app.home.tabs.HomeTabConfig
import app.home.tabs.TemplateRegistry
import app.mv.page.PageType
import app.mv.template.TemplateAdSlot
import app.rate.manager.RateManager
import app.page.RatePageHost
import org.greenrobot.eventbus.EventBus

/**
 * 首页活动
 */
class HomeActivity : BaseActivity(), AdUnitProvider, RatePageHost {

  val mPresenter: HomeDetailPresenter by lazyInit {
    HomeDetailPresenter()
  }

  /**
   * Assigned in onCreate, and isRateVisible reads it when tabs are enabled, so that call must not
   * happen before onCreate.
   */
  lateinit var mCallerContext: TabContext

  override fun isRateVisible(): Boolean {
    val page: PageType
    if (HomeTabConfig.isTabEnabled) {
      val containerId: Int = mCallerContext.tabController.currentContainerId
      // For example, a current container of R.id.template_container yields TEMPLATE_LIBRARY, and
      // any container not listed yields NONE.
      page = when (containerId) {
        R.id.gallery_container -> PageType.MAIN
        R.id.template_container -> PageType.TEMPLATE_LIBRARY
        R.id.photo_container -> PageType.FEED
        else -> PageType.NONE
      }
    } else {
      page = PageType.MAIN
    }
    return RateManager.isPageMatch(page)
  }

  override val adUnits: Array<TemplateAdSlot> get() {
    return arrayOf(
        TemplateAdSlot.NATIVE
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (HomeTabConfig.isTabEnabled) {
      setContentView(R.layout.activity_home)
    } else {
      setContentView(R.layout.activity_home_none_tab)
    }
    mCallerContext = TabContext(this, HomeTabManager(this))
    mPresenter.create(window.decorView)
    mPresenter.bind(Any(), mCallerContext)
  }

  override fun onDestroy() {
    super.onDestroy()
    mPresenter.destroy()
    TemplateRegistry.clear()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Updated before posting, so a subscriber to the IntentEvent that calls getIntent sees the new
    // intent.
    setIntent(intent)
    EventBus.getDefault().post(IntentEvent(intent))
  }

  override fun getPageName(): String = "HOME"

  override fun isRootPage(): Boolean {
    return true
  }

  override fun isNoTabMode(): Boolean {
    return !HomeTabConfig.isTabEnabled
  }
}
