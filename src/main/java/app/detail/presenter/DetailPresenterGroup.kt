/*
 * Groups the detail screen's presenters under one model and context. The constructor adds the
 * player view, progress, state, cover, auto-pause and playback presenters, plus a debug-info
 * presenter when both flags allow it. The group listens on the default EventBus from onCreate to
 * onDestroy and, on a TemplateIndex event, puts the event's album into the current model, rebinds
 * itself and reports the click.
 */
package app.detail.presenter

import androidx.collection.ArrayMap
import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.mv.util.Analytics
import app.ui.TabPrefs
import app.AppConfig as Config
import app.common.TemplateIndex
import app.player.Player
import app.player.presenter.PlayerProgressPresenter
import app.player.presenter.PlayerStatePresenter
import app.player.presenter.PlayerViewPresenter
import app.view.BasePresenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailPresenterGroup : BasePresenter<FeedItemModel, DetailContext>() {
    init {
        // Every child is added at index 0; the flag check below decides whether the debug
        // presenter joins them.
        addPresenter(0, ViewPresenter())
        addPresenter(0, ProgressPresenter())
        addPresenter(0, StatePresenter())
        addPresenter(0, CoverPresenter())
        addPresenter(0, AutoPausePresenter())
        addPresenter(0, PlayPresenter())
        if (Config.enabled && TabPrefs.isEnabled() ) {
            addPresenter(0, DebugInfoPresenter())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TemplateIndex) {
        val albumModel = event.video
        // Rebinding needs both the current model and the caller context; without either, only the
        // analytics report below runs.
        if (model != null && callerContext != null) {
            model!!.setAlbumModel(albumModel)
            bind(model!!, callerContext!!)
        }
        val id = albumModel.templateId
        val params = ArrayMap<String, Any>()
        params["templateId"] = id
        // The report is sent on every event, whether or not a rebind happened.
        Analytics.report("DetailClickVideo", params)
    }

    override fun onCreate() {
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
    }

    class ViewPresenter : PlayerViewPresenter<FeedItemModel, DetailContext>() {
        /**
         * The nested classes only point the shared player presenters at the context's player
         * manager.
         */
        override fun getPlayerManager(): Player {
            // Throws while mContext is null.
            return mContext!!.playerManager
        }
    }

    class ProgressPresenter : PlayerProgressPresenter<FeedItemModel, DetailContext>() {
        override fun getPlayerManager(): Player {
            return mContext!!.playerManager
        }
    }

    class StatePresenter : PlayerStatePresenter<FeedItemModel, DetailContext>() {
        override fun getPlayerManager(): Player {
            return mContext!!.playerManager
        }
    }

    class PlayPresenter : PlayerPresenter() {
        override fun getPlayerManager(): Player {
            return mContext!!.playerManager
        }
    }
}
