package com.app.mv.videodetail.stream.recycler.presenter.action

import android.view.View
import android.widget.TextView
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder

/**
 * The music row of a stream cell: the name of the video's music and, when known, its artist,
 * scrolling when too long. A video without music hides the row.
 */
class MusicInfoPresenter : BaseDetailCell() {
    private val musicLayout: View by AppUtils.lazyView(this, R.id.music_info_layout)
    private val musicNameView: TextView by AppUtils.lazyView(this, R.id.tv_music)

    override fun onBind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val music = videoModel.music
        if (music == null || music.mName.isNullOrEmpty()) {
            musicLayout.visibility = View.GONE
            return
        }
        musicNameView.text = if (music.mArtist.isNullOrEmpty()) music.mName else "${music.mName} - ${music.mArtist}"
        // A selected single-line TextView with marquee ellipsizing scrolls its text.
        musicNameView.isSelected = true
        musicLayout.visibility = View.VISIBLE
    }
}
