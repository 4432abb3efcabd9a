/*
 * Fills a stream cell's description text from its video and hides the view when that text is null
 * or empty.
 */
package com.app.mv.videodetail.stream.recycler.presenter.action

import android.view.View
import android.widget.TextView
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder

/** Shows a stream cell's video description; a video without one shows none. */
class DescriptionPresenter : BaseDetailCell() {
    private val descView: TextView by AppUtils.lazyView(this, R.id.tv_desc)

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        val desc = videoModel.desc
        descView.text = desc
        // Visibility is set both ways on every bind, so a recycled cell that hid the view for one
        // video shows it again for the next.
        descView.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
