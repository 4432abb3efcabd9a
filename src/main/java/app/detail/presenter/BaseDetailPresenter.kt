package app.detail.presenter

import app.player.Player
import app.detail.context.DetailContext
import app.feed.FeedItemModel
import app.player.presenter.BasePlayerPresenter

open class BaseDetailPresenter : BasePlayerPresenter<FeedItemModel, DetailContext>() {
    /**
     * Detail presenters play through the context's player manager. Calling this before a context
     * is set throws.
     */
    override fun getPlayerManager(): Player {
        return context!!.playerManager
    }
}
