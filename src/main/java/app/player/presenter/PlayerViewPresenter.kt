/*
 * Keeps one Surface over the texture. onCreate builds it if the texture already exists, and the
 * listener builds or releases it as the texture comes and goes. Each bind hands it to the player
 * when the player is a VideoPlayer.
 */
package app.player.presenter

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import app.R
import app.player.VideoPlayer

/**
 * Shows the player's picture on the `play_texture_view` under the presenter's view: the texture's
 * surface is handed to the player while it exists and the presenter is bound.
 */
abstract class PlayerViewPresenter<M, C> : BasePlayerPresenter<M, C>() {
    private var surface: Surface? = null

    private val surfaceListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
            surface = Surface(texture)
            (mPlayerManager as? VideoPlayer)?.setSurface(surface)
        }

        override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

        // The player is taken off the surface before the surface is released. Returning true lets
        // TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
            (mPlayerManager as? VideoPlayer)?.setSurface(null)
            surface?.release()
            surface = null
            return true
        }

        override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
    }

    override fun onCreate() {
        super.onCreate()
        val textureView = findViewById<TextureView>(R.id.play_texture_view) ?: return
        textureView.surfaceTextureListener = surfaceListener
        // A texture that was ready before the listener was set raises no
        // onSurfaceTextureAvailable, so the surface is made here.
        textureView.surfaceTexture?.let { surface = Surface(it) }
    }

    override fun onBind(model: M, callerContext: C) {
        super.onBind(model, callerContext)
        surface?.let { (mPlayerManager as? VideoPlayer)?.setSurface(it) }
    }
}
