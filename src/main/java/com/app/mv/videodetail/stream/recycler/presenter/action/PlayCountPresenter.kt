/*
 * Shows how often a stream cell's video was played, formatted into the detail_play_count string,
 * and hides the label when there is no count to show.
 */
package com.app.mv.videodetail.stream.recycler.presenter.action

import android.view.View
import android.widget.TextView
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import app.util.FormatUtils
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder

/** Shows how often a stream cell's video was played (stat.playCount); a video never played shows none. */
class PlayCountPresenter : BaseDetailCell() {
    private val playCountView: TextView by AppUtils.lazyView(this, R.id.play_count_tv)

    override fun onBind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // A missing stat counts as zero and hides the label; the Int count is widened to Long for
        // formatCount.
        val count = videoModel.stat?.playCount ?: 0
        if (count > 0) {
            playCountView.text = getString(R.string.detail_play_count, FormatUtils.formatCount(count.toLong()))
            playCountView.visibility = View.VISIBLE
        } else {
            // Hiding on every bind keeps a recycled cell from showing the previous video's count.
            playCountView.visibility = View.GONE
        }
    }
}
