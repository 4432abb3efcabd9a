/*
 * Pauses or resumes the holder's player when the stream's own event bus reports a tap. bind
 * subscribes to that bus, onUnbind leaves it, and onEvent toggles the player only for taps on this
 * cell's model.
 */
package com.app.mv.videodetail.stream.recycler.presenter.player

import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import app.player.VideoPlayer
import app.video.detail.stream.StreamContext
import app.videodetail.event.TapEvent
import e.a.a.t1.recycler.adapter.ItemViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** A single tap on a stream cell pauses its video, another one plays it on. */
class PlayerControlPresenter : BaseDetailCell() {

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // holderContext must be a StreamContext, or the cast throws.
        val eventBus = (holderContext as StreamContext).eventBus
        // bind can run again on a registered cell, and EventBus throws on a second register.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    override fun onUnbind() {
        detailCallerContext?.eventBus?.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TapEvent) {
        // Only type 1 taps on this cell's own model count.
        if (event.model != model || event.type != 1) return
        val player = detailCallerContext?.player ?: return
        if (player.state == VideoPlayer.STATE_PLAYING) player.pause() else player.resume()
    }
}
