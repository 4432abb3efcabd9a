package app.player.presenter

import app.player.Player
import app.player.VideoPlayer
import app.player.listener.PlayerListener
import app.view.BasePresenter
import com.kwai.mv.player.controller.PlayAutoPauseCallback

/**
 * Base of the presenters that watch one player, named by [getPlayerManager] (a subclass points it
 * at its screen's player). On each bind the player is kept in [mPlayerManager] and the listener
 * from [createController], made once, is added to the player's listeners; unbind takes it off.
 */
abstract class BasePlayerPresenter<M, C> : BasePresenter<M, C>() {
    @JvmField
    protected var mPlayerManager: Player? = null
    private var controller: PlayerListener? = null
    private var attached = false

    /** The caller's context, typed (the view's Android context stays getContext()). */
    val context: C?
        @JvmName("getPlayerCallerContext") get() = mContext

    abstract fun getPlayerManager(): Player

    fun getPlayer(): Player? = mPlayerManager

    open fun createController(): PlayerListener? = null

    override fun bindData(model: M, callerContext: C) {
        super.bindData(model, callerContext)
        val player = getPlayerManager()
        if (controller != null && attached && mPlayerManager === player) return
        detachController()
        mPlayerManager = player
        val listener = controller ?: createController() ?: return
        controller = listener
        (player as? VideoPlayer)?.let {
            it.playerListeners.add(listener)
            (listener as? PlayAutoPauseCallback)?.attach(it)
            attached = true
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        detachController()
    }

    private fun detachController() {
        val listener = controller ?: return
        if (!attached) return
        attached = false
        (mPlayerManager as? VideoPlayer)?.playerListeners?.remove(listener)
        (listener as? PlayAutoPauseCallback)?.detach()
    }
}
