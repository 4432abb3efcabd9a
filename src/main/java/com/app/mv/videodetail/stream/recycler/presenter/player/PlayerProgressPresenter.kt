/*
 * Updates the progress bar from the player's position with a Runnable that posts itself on the bar
 * every 100 ms. bind starts the loop and onUnbind removes it.
 */
package com.app.mv.videodetail.stream.recycler.presenter.player

import android.widget.ProgressBar
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder

/** Moves a stream cell's `progress_view` bar with its player's position while the cell is bound. */
class PlayerProgressPresenter : BaseDetailCell() {
    private val progressBar: ProgressBar by AppUtils.lazyView(this, R.id.progress_view)

    private val tick = object : Runnable {
        override fun run() {
            val player = detailCallerContext?.player
            val duration = player?.duration ?: 0L
            // Multiplying before dividing keeps precision. For example, 2500 ms of 10000 with max
            // 100 gives 25. A duration of zero or less, or no player, gives 0.
            progressBar.progress = if (duration > 0) (player!!.currentPosition * progressBar.max / duration).toInt() else 0
            progressBar.postDelayed(this, INTERVAL_MS)
        }
    }

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // Removing first keeps a rebind from running two loops at once.
        progressBar.removeCallbacks(tick)
        progressBar.progress = 0
        progressBar.post(tick)
    }

    override fun onUnbind() {
        progressBar.removeCallbacks(tick)
    }

    companion object {
        private const val INTERVAL_MS = 100L
    }
}
