package app.player.presenter

import app.player.VideoPlayer
import app.player.listener.PlayerListener
import app.player.util.PlayerUtils
import app.view.BasePresenter

/**
 * A presenter of a video stream item that watches the item's player ([getPlayerContext]): its views
 * are looked up in [initViews] on create, and the listener from [createPlayerListener] is added to
 * the player on each bind and taken off on unbind (or earlier, through [PlayerUtils.removeListener]).
 */
abstract class StreamPresenter<M, C> : BasePresenter<M, C>() {
    private var listener: PlayerListener? = null

    abstract fun getPlayerContext(): VideoPlayer

    open fun initViews() {}

    open fun createPlayerListener(): PlayerListener? = null

    override fun initView() {
        super.initView()
        initViews()
    }

    override fun onBind(model: M, callerContext: C) {
        super.onBind(model, callerContext)
        listener?.let { PlayerUtils.removeListener(it) }
        listener = createPlayerListener()?.also { PlayerUtils.addListener(getPlayerContext(), it) }
    }

    override fun onUnbind() {
        super.onUnbind()
        listener?.let { PlayerUtils.removeListener(it) }
        listener = null
    }
}
