/*
 * Keeps a stream cell's comment count current. While bound, the cell listens on the default
 * EventBus for CommentCountEvent and, on the main thread, rewrites the count label when the
 * event's video id matches the cell's model.
 */
package com.app.mv.videodetail.stream.recycler.presenter.action

import android.widget.TextView
import app.common.util.AppUtils
import app.event.CommentCountEvent
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import app.util.FormatUtils
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Keeps a stream cell's comment count up to date when a comment is sent on its video. */
class CommentCountPresenter : BaseDetailCell() {
    private val countView: TextView by AppUtils.lazyView(this, R.id.comment_btn_tv)

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // The isRegistered check keeps a rebind from registering the same object twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onUnbind() {
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentCountEvent) {
        // Events for other videos, or events arriving while no model is set, leave the label as it
        // is.
        if (event.videoId != model?.videoId) return
        // Zero or negative counts show "0"; larger counts go through FormatUtils.formatCount.
        countView.text = if (event.count > 0) FormatUtils.formatCount(event.count) else "0"
    }
}
