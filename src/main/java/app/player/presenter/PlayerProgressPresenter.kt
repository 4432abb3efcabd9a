/*
 * Drives the bar with a Runnable that reposts itself. onBind clears any pending tick, sets the bar
 * to 0 and starts a chain, and onUnbind stops the chain.
 */
package app.player.presenter

import android.widget.ProgressBar
import app.R
import app.player.VideoPlayer

/**
 * Moves the `progress_view` bar under the presenter's view with the player's position while bound,
 * checking every [INTERVAL_MS].
 */
abstract class PlayerProgressPresenter<M, C> : BasePlayerPresenter<M, C>() {
    private var progressBar: ProgressBar? = null

    private val tick = object : Runnable {
        override fun run() {
            val bar = progressBar ?: return
            val player = mPlayerManager as? VideoPlayer
            val duration = player?.duration ?: 0L
            // With duration 0, or a player that is not a VideoPlayer, the bar stays at 0.
            // Otherwise, position 30000 of 60000 ms on a bar with max 100 gives 50.
            bar.progress = if (duration > 0) (player!!.currentPosition * bar.max / duration).toInt() else 0
            bar.postDelayed(this, INTERVAL_MS)
        }
    }

    override fun onCreate() {
        super.onCreate()
        progressBar = findViewById(R.id.progress_view) as? ProgressBar
    }

    override fun onBind(model: M, callerContext: C) {
        super.onBind(model, callerContext)
        progressBar?.let {
            // Removing the pending tick first keeps a single tick chain per bar when one bind
            // follows another.
            it.removeCallbacks(tick)
            it.progress = 0
            it.post(tick)
        }
    }

    override fun onUnbind() {
        super.onUnbind()
        progressBar?.removeCallbacks(tick)
    }

    companion object {
        const val INTERVAL_MS = 100L
    }
}
