/*
 * Assembles the presenters of one template page. These are the empty, loading, error and retry
 * state presenters, the playback presenters, the cover, scroll tracking and use-button presenters,
 * the library entry points and the two refresh presenters. Some are tied to a view id and the rest
 * are registered with 0. A few are added only under certain app or tab settings.
 */
package app.gallery.home.template

import app.AppConfig
import app.home.playback.presenter.DebugInfoViewPresenter
import app.home.playback.presenter.PlayStartPresenter
import app.home.playback.presenter.CoverPresenter as PlaybackPresenter
import app.home.playback.presenter.PlayerAutoPausePresenter
import app.home.tabs.HomeTabConfig
import app.model.MvTemplate
import app.ui.TabPrefs
import app.resources2.ViewIds
import app.state.StateViewHolder
import app.state.factory.StateViewFactory
import app.state.presenter.BaseEmptyPresenter
import app.state.presenter.BaseErrorPresenter
import app.state.presenter.BaseLoadingPresenter
import app.state.presenter.BaseRetryPresenter
import com.kwai.mv.home.gallery.presenter.MainSlideOpenLibraryGuidePresenter
import app.view.BasePresenter

/**
 * 模板页面的 Presenter 组合
 */
class TemplatePresenterList : BasePresenter<MvTemplate, PageState>() {
    /**
     * Each of the four state presenters builds its view holder with StateViewFactory.create().
     */
    class EmptyStatePresenter : BaseEmptyPresenter<MvTemplate, PageState>() {
        override fun createViewHolder(): StateViewHolder {
            return StateViewFactory.create()
        }
    }

    class LoadingPresenter : BaseLoadingPresenter<MvTemplate, PageState>() {
        override fun createViewHolder(): StateViewHolder {
            return StateViewFactory.create()
        }
    }

    class ErrorPresenter : BaseErrorPresenter<MvTemplate, PageState>() {
        override fun createViewHolder(): StateViewHolder {
            return StateViewFactory.create()
        }
    }

    class RetryPresenter : BaseRetryPresenter<MvTemplate, PageState>() {
        override fun createViewHolder(): StateViewHolder {
            return StateViewFactory.create()
        }
    }

    init {
        addPresenter(ViewIds.debug_info, DebugInfoPresenter())
        addPresenter(0, EmptyStatePresenter())
        addPresenter(0, LoadingPresenter())
        addPresenter(0, ErrorPresenter())
        addPresenter(0, RetryPresenter())
        // PlaybackPresenter is the playback package's CoverPresenter under an alias. This
        // package's image cover loader is added below on the cover view.
        addPresenter(0, PlaybackPresenter())
        addPresenter(0, PlayerAutoPausePresenter())
        addPresenter(0, PlayStartPresenter())
        // Added only in debug mode while the tab preference reports the tab as shown.
        if (AppConfig.debugMode && TabPrefs.isTabShown()) {
            addPresenter(0, DebugInfoViewPresenter())
        }

        addPresenter(ViewIds.cover_view, CoverPresenter())
        addPresenter(0, ScrollTrackingPresenter())
        addPresenter(ViewIds.bottom_buttons_layout, UseButtonPresenter())

        // Tab groups "1" and "3" get the more button. Groups "2" and "4" get the click-and-fling
        // library opener with its guide. Any other value gets neither. None of these is added when
        // home tabs are disabled or isTabEnabled2 is false.
        if (!AppConfig.disableHomeTabs && HomeTabConfig.instance.isTabEnabled2) {
            if (HomeTabConfig.instance.homeTabGroup2 == "1" || HomeTabConfig.instance.homeTabGroup2 == "3") {
                addPresenter(0, MoreButtonPresenter())
            }
            if (HomeTabConfig.instance.homeTabGroup2 == "2" || HomeTabConfig.instance.homeTabGroup2 == "4") {
                addPresenter(0, LibraryOpenPresenter())
                addPresenter(0, MainSlideOpenLibraryGuidePresenter())
            }
        }
        addPresenter(0, GalleryRefreshPresenter())
        addPresenter(0, TemplateGalleryPresenter())
    }
}
