package app.player.presenter

import app.player.PlayerManager
import e.a.a.t1.recycler.adapter.RecyclerPresenter

/**
 * Ties the shared player to a list item's life: when the item is unbound (scrolled away and
 * recycled) or destroyed while the player plays its model, the player stops.
 */
class PlayerLifecyclePresenter : RecyclerPresenter<Any>() {
    override fun onUnbind() {
        super.onUnbind()
        stopIfPlaying()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopIfPlaying()
    }

    private fun stopIfPlaying() {
        val item = model ?: return
        val player = PlayerManager.getInstance()
        if (player.request?.extras?.get("data") === item) player.stop()
    }
}
