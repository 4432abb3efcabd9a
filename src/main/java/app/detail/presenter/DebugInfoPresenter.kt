/*
 * Inflates a player debug-info overlay on create and, each time the detail player reports
 * prepared, hands it the debug info of the PlayerManager singleton's current player, which may be
 * null.
 */
package app.detail.presenter

import android.view.ViewStub
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView
import app.home.R
import app.player.PlayerManager
import app.player.listener.PlayerListener

class DebugInfoPresenter : BaseDetailPresenter() {
    private var debugInfoView: KwaiPlayerDebugInfoView? = null
    override fun onCreate() {
        // The stub has to be inflated before v_video_debug can be found.
        findViewById<ViewStub>(R.id.stub_video_debug).inflate()
        debugInfoView = findViewById<KwaiPlayerDebugInfoView>(R.id.v_video_debug)
    }

    override fun onDestroy() {
        super.onDestroy()
        debugInfoView?.c()
    }

    override fun createController(): PlayerListener {
        return object : PlayerListener {
            override fun onPrepared() {
                super.onPrepared()
                debugInfoView?.a(PlayerManager.getInstance().player?.debugInfo())
            }
        }
    }
}
