/*
 * Holds, for each item view holder, the detail config, the player that
 * VideoStreamAdapter.bindPlayer assigns, and a separate EventBus instance.
 */
package app.video.detail.stream

import app.player.VideoPlayer
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.mv.util.DetailConfig
import org.greenrobot.eventbus.EventBus

class StreamContext(val detail: DetailConfig) : ItemViewHolder.HolderContext() {

    var player: VideoPlayer? = null
    var eventBus: EventBus = EventBus()

}
