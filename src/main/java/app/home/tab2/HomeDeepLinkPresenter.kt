/*
 * Routes incoming links and intents to home tabs. On bind, it first tries to reselect the
 * container of the first visible BaseFragment, and only if that fails does it route the activity's
 * launch URI. Between onCreate and onDestroy it is registered on the EventBus and receives
 * IntentEvents on the main thread. Feed requests go to the photo tab and everything else goes
 * through handleUri, which maps the URI's last path segment to a tab.
 */
package app.home.tab2

import android.net.Uri
import app.AppConfig
import app.base.BaseFragment
import app.home.HomeUriProvider
import app.home.HomeUriProviderKey
import app.home.event.IntentEvent
import app.feed2.PhotoTabFragment as FeedPageFragment
import app.home.tabs.HomeTabConfig
import app.template.category.TemplateTabFragment
import app.catalog.provider.TemplateLibraryFragment
import app.home.template.library.event.CategoryEvent
import app.login.HomeActivityProvider
import app.login.HomeActivityProviderKey
import app.mv.util.Analytics
import app.mv.util.DetailConfig
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.service.ServiceLocator
import java.util.Collections

class HomeDeepLinkPresenter : BasePresenter<Any, TabContext>() {

    override fun onBind(model: Any?, callerContext: TabContext) {
        val activity = callerContext.activity

        // selectContainer gets null when no fragment is both shown and a BaseFragment; only a
        // false result lets the intent's URI pick the tab.
        if (!callerContext.tabController.selectContainer(activity.supportFragmentManager.fragments.firstOrNull { !it.isHidden && it is BaseFragment }?.id)) {
            handleUri(activity.intent?.data)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: IntentEvent) {
        val intent = event.intent
        // A missing intent or extra yields 0, which without a FEED target page falls through to
        // handleUri.
        val value = intent?.getIntExtra("HOT_HOLDER_KEY", 0) ?: 0
        val callSource = intent?.getStringExtra("KEY_SOURCE_PAGE") ?: DetailConfig.HOME.name
        val targetPage = intent?.getStringExtra("KEY_TARGET_PAGE")

        // Any nonzero HOT_HOLDER_KEY or a FEED target page ends here, even when the feed tab is
        // disabled and nothing is shown.
        if (value != 0 || targetPage == DetailConfig.FEED.name) {
            if (HomeTabConfig.instance.isFeedTabEnabled2) {
                // For isTurkey, the returned fragment is cast to the feed page and tab "16" is
                // selected; a different fragment type makes the cast throw.
                if (AppConfig.isTurkey) {
                    (callerContext!!.tabController.showPhotoTab(value, callSource) as FeedPageFragment).selectTab(16.toString(), false)
                } else {
                    callerContext!!.tabController.showPhotoTab(value, callSource)
                }
            }
            return
        }

        handleUri(intent?.data)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    fun postCategoryEvent(categoryId: String) {
        EventBus.getDefault().post(CategoryEvent(categoryId))
    }

    fun handleUri(uri: Uri?) {
        // Only the last path segment is matched, so the host and earlier segments never affect the
        // chosen tab.
        val path = uri?.lastPathSegment
        if (uri != null && path != null) {
            when (path) {
                "explore" -> {
                    // Logged-in users go to the social tab, or nowhere if it is disabled; only
                    // logged-out users reach the feed branch below.
                    if ((ServiceLocator.get(HomeActivityProviderKey::class.java) as HomeActivityProvider).isLoggedIn()) {
                        if (!HomeTabConfig.instance.isSocialTabEnabled2) {
                            return
                        }
                        callerContext!!.tabController.showSocialTab()
                        return
                    }

                    if (!HomeTabConfig.instance.isFeedTabEnabled2) {
                        return
                    }

                    if (AppConfig.isTurkey) {
                        val feedPageFragment = callerContext!!.tabController.showPhotoTab() as FeedPageFragment
                        val tab = uri.getQueryParameter("tab")
                        // A tab query of "follow" selects "-1"; any other value, including none,
                        // selects "16".
                        when (tab) {
                            "follow" -> {
                                feedPageFragment.selectTab((-1).toString(), false)
                            }
                            else -> {
                                feedPageFragment.selectTab(16.toString(), false)
                            }
                        }
                    } else {
                        callerContext!!.tabController.showPhotoTab()
                    }

                    return
                }
                "library" -> {
                    val templateTabFragment = callerContext!!.tabController.showTemplateTab()
                    val categoryId = uri.getQueryParameter("categoryId")

                    // With no categoryId, only the library fragment gets a CategoryEvent, carrying
                    // an empty id, and a TemplateTabFragment is left as is.
                    if (categoryId.isNullOrEmpty()) {
                        if (templateTabFragment is TemplateLibraryFragment) {
                            postCategoryEvent("")
                        }
                        return
                    }

                    if (templateTabFragment is TemplateTabFragment) {
                        templateTabFragment.selectCategory(categoryId, false)
                        return
                    }

                    if (templateTabFragment is TemplateLibraryFragment) {
                        postCategoryEvent(categoryId)
                    }
                    return
                }
                "myprofile" -> {
                    val uriFragment = callerContext!!.tabController.showProfileTab()
                    (ServiceLocator.get(HomeUriProviderKey::class.java) as HomeUriProvider).openProfile(uriFragment, uri)
                    return
                }
                "shot" -> {
                    callerContext!!.tabController.showShootTab()
                    return
                }
            }
        }

        // This is reached for a null URI, a URI with no path segment, or an unmatched segment,
        // because every matched branch returns earlier.
        callerContext!!.tabController.showGalleryTab()
        // The bizId query value, possibly null, is logged on every fallback.
        Analytics.logEvent("State", "H5BridgeEnter", Collections.singletonMap("bizId", uri?.getQueryParameter("bizId")))
    }
}
