/*
 * Inflates a debug info view for the stream's video player and fills it once the player is
 * prepared. initViews inflates the view stub and keeps the debug view. The listener created for
 * the base class removes itself in onPrepared, so the info is passed only once, and it hands the
 * player's media player to the view.
 */
package video.stream.debug

import android.view.ViewStub
import e.a.a.t1.recycler.adapter.ItemViewHolder
import app.model.VideoModel
import app.player.VideoPlayer
import app.player.listener.PlayerListener
import app.player.presenter.StreamPresenter
import app.player.util.PlayerUtils
import com.kwai.player.debuginfo.KwaiPlayerDebugInfoView
import video.R
import app.video.detail.stream.StreamContext

class VideoDebugPresenter : StreamPresenter<VideoModel, ItemViewHolder.HolderContext>() {
    var debugInfoView: KwaiPlayerDebugInfoView? = null

    override fun getPlayerContext(): VideoPlayer {
        // The caller context must be a StreamContext with a player, or the cast or the assertion
        // throws.
        return (callerContext as StreamContext).player!!
    }

    override fun initViews() {
        (findViewById<ViewStub>(R.id.stub_video_debug)).inflate()
        debugInfoView = findViewById<KwaiPlayerDebugInfoView>(R.id.v_video_debug)
    }

    override fun release() {
        super.release()
        debugInfoView?.c()
    }

    override fun createPlayerListener(): PlayerListener {
        return object : PlayerListener {
            override fun onPrepared() {
                PlayerUtils.removeListener(this)
                // show player info
                debugInfoView?.a(getPlayerContext().playerInfo?.mediaPlayer)
            }
        }
    }
}
