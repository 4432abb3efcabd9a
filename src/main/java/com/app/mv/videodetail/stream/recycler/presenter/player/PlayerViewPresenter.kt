/*
 * Connects the player to the TextureView's surface and starts or stops playback on
 * PlayerEventReply events from the default EventBus. surface is built once the texture exists and
 * released when it is destroyed. bind hands surface to the player and subscribes to the bus.
 * onUnbind unsubscribes and stops the player.
 */
package com.app.mv.videodetail.stream.recycler.presenter.player

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import app.common.util.AppUtils
import app.feed.detail.base.BaseDetailCell
import app.model.VideoModel
import app.player.PlayerRequest
import app.player.VideoPlayer
import app.videostream.event.PlayerEventReply
import com.kwai.mv.R
import e.a.a.t1.recycler.adapter.ItemViewHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Plays a stream cell's video on its `play_texture_view` through the holder's own player: when the
 * stream makes this cell's video the current one it starts, when another one becomes current it
 * stops.
 */
class PlayerViewPresenter : BaseDetailCell() {
    private val textureView: TextureView by AppUtils.lazyView(this, R.id.play_texture_view)
    /**
     * Null while the TextureView has no SurfaceTexture.
     */
    private var surface: Surface? = null

    private val player: VideoPlayer?
        get() = detailCallerContext?.player

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            surface = Surface(texture)
            player?.setSurface(surface)
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            player?.setSurface(null)
            surface?.release()
            surface = null
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    override fun onCreate() {
        textureView.surfaceTextureListener = surfaceListener
        // If the texture already exists, onSurfaceTextureAvailable will not fire, so the surface
        // is built here.
        textureView.surfaceTexture?.let { surface = Surface(it) }
    }

    override fun bind(videoModel: VideoModel, holderContext: ItemViewHolder.HolderContext) {
        // Without a surface yet, the listener hands it to the player later.
        surface?.let { player?.setSurface(it) }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onUnbind() {
        EventBus.getDefault().unregister(this)
        player?.stop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PlayerEventReply) {
        val video = model ?: return
        val player = player ?: return
        // Videos are compared with equals. A match plays this cell's video, with the video id as
        // the request key.
        if (event.video == video) {
            player.setSurface(surface)
            val request = PlayerRequest.Builder(video.videoId.toString(), video.videoUrl).apply {
                params["data"] = video
            }.build()
            player.play(request)
        } else if (player.request?.key == video.videoId.toString()) {
            player.stop()
        }
    }
}
