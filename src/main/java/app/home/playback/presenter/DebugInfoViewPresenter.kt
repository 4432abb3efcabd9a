/*
 * Inflates the player debug info view from its stub on create. When the player reports prepared,
 * it hands PlayerManager's media player to the view, and unbind calls c() on the view.
 */
package app.home.playback.presenter

import android.view.ViewStub
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView
import app.player.PlayerCallback
import app.player.PlayerListeners
import app.player.PlayerManager
import app.resources2.ViewIds

class DebugInfoViewPresenter : BasePlayPresenter() {

    private var debugInfoView: KwaiPlayerDebugInfoView? = null

    override fun onCreate() {
        val stub = findViewById(ViewIds.stub_video_debug) as ViewStub
        // A ViewStub can be inflated only once, so this relies on onCreate running once per
        // presenter.
        stub.inflate()

        debugInfoView = findViewById(ViewIds.v_video_debug) as KwaiPlayerDebugInfoView?
    }

    override fun unbind() {
        super.unbind()
        debugInfoView?.c()
    }

    override fun createPlayerCallback(): PlayerCallback {
        return object : PlayerCallback {
            override fun onPrepared() {
                // The callback unregisters itself on the first prepared event, so later prepares
                // do not reach the view.
                PlayerListeners.unregister(this)
                debugInfoView?.a(PlayerManager.instance.debugInfo?.getMediaPlayer())
            }
        }
    }
}
