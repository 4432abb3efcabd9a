/*
 * Builds the home screen's presenter tree once, at construction, choosing child presenters from
 * configuration flags. When the second tab layout is enabled, it adds tab presenters bound to
 * their tab views, and adds the shoot and bottom bar children only in non-lite builds in home tab
 * group 3 or 4. Otherwise it adds the older social-or-hot, mine, notice and library presenters. A
 * common set of children follows in both cases.
 */
package app.home.tab2

import app.AppConfig
import app.resources2.ViewIds
import app.home.tabs.HomeTabConfig
import app.login.HomeActivityProvider
import app.login.HomeActivityProviderKey
import app.service.ServiceLocator
import app.view.BasePresenter

class HomeTabRegistry : BasePresenter<Any, TabContext>() {
    init {
        if (HomeTabConfig.isTabEnabled2()) {
            // gallery
            addChild(ViewIds.gallery_tab_layout, GalleryTabPresenter())
            if (AppConfig.isLite) {
                addChild(ViewIds.library_tab_layout, LibraryTabPresenter())
            }
            // status
            if (HomeTabConfig.isFeedTabEnabled2()) {
                addChild(ViewIds.photo_tab_layout, PhotoTabPresenter())
            }
            // social
            if (HomeTabConfig.isSocialTabEnabled2()) {
                addChild(ViewIds.social_tab_layout, SocialTabPresenter2())
            }

            // The group value is compared as a string, so only exactly "3" or "4" adds the shoot
            // and bottom bar presenters.
            if (!AppConfig.isLite && (HomeTabConfig.getHomeTabGroup2() == "3" || HomeTabConfig
                .getHomeTabGroup2() == "4")) {
                addChild(0, ShootTabPresenter())
                addChild(0, BottomBarPresenter())
            }
            //profile
            addChild(0, ProfileTabPresenter())
            addChild(ViewIds.bottom_tab_container, TabSelectionPresenter())
            addChild(0, BottomTabPresenter())
            if (!AppConfig.isLite) {
                addChild(0, PhotoTabsPresenter())
            }
        } else {
            // The social presenter takes the hot presenter's place when the home activity provider
            // reports social as enabled, so only one of the two is ever added.
            if ((ServiceLocator.get(HomeActivityProviderKey::class.java) as HomeActivityProvider).isSocialEnabled()) {
                addChild(ViewIds.social_view, SocialTabPresenter())
            } else {
                addChild(ViewIds.hot_view, HotPresenter())
            }
            addChild(ViewIds.mine_view, MinePresenter())
            addChild(ViewIds.notice_view, NoticePresenter())
            addChild(ViewIds.library_text_view, LibraryPresenter())
        }

        // Back-press exit handling and the language change receiver are added only outside lite
        // builds.
        if (!AppConfig.isLite) addChild(0, DoubleBackExitController())

        if (!AppConfig.isLite) addChild(0, LanguageChangeReceiver())
        addChild(0, HomeDeepLinkPresenter())
        addChild(0, DeepLinkPresenter())
        addChild(0, NetworkRetryPresenter())
        addChild(0, TabStatsRegistrar())
        addChild(0, NativeBannerPresenter())
        addChild(0, CacheClearTab())
        addChild(0, HomeGuidePresenter())
    }
}
