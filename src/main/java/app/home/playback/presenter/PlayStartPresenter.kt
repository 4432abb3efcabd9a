/*
 * Starts playback of the bound template through PlayerManager. When the fragment's visibility
 * listener is told false, it resumes or restarts playback. startPlay builds a PlayerRequest keyed
 * by the template id, using the built-in cached video file when the URL's file name matches it. It
 * attaches the template and an auto-start PlayerContext as extras. unbind removes the listener and
 * releases the player.
 */
package app.home.playback.presenter

import app.base.BaseFragment
import app.gallery.home.template.PageState
import app.home.gallery.BuildInVideoCache
import app.model.MvTemplate
import app.player.PlayerContext
import app.player.PlayerManager
import app.player.PlayerRequest
import app.player.VideoPlayer
import com.tencent.bugly.crashreport.BuglyLog
import java.io.File

class PlayStartPresenter : BasePlayPresenter() {
    private val visibilityListener = object : BaseFragment.VisibilityListener {
        override fun onVisibilityChanged(visibility: Boolean) {
            if (!visibility) {
                val videoPlayer = getPlayConfig() as VideoPlayer
                val playerState = videoPlayer.state
                // STATE_PAUSED resumes the existing player. Any other state starts a new play of the
                // bound model, and model!! throws if nothing is bound.
                if (playerState == VideoPlayer.STATE_PAUSED) {
                    videoPlayer.resume()
                } else {
                    startPlay(model!!)
                }
            }
        }
    }

    fun startPlay(template: MvTemplate) {
        val playerContext = PlayerContext()
        playerContext.template = template
        playerContext.isAutoStart = true

        // An empty URL is only logged; the request is still built and played with it.
        if (template.videoUrl.isEmpty()) {
            BuglyLog.d("MainPlayStartPresenter", "mvTemplate: " + template.toString() + " videoUrl: " + template.videoUrl + " pureMagicFace:" + template.pureMagicFace)
        }

        val videoUrl: String
        // Only the last path segment is compared, so any URL whose file name matches the bundled
        // video plays the local file instead.
        if (BuildInVideoCache.matchesFileName(File(template.videoUrl).name)) {
            videoUrl = BuildInVideoCache.getBuildInVideoFile().absolutePath
        } else {
            videoUrl = template.videoUrl
        }

        // The request carries the template id as a string and the chosen URL, and playPath is set
        // to the same URL.
        val requestBuilder = PlayerRequest.Builder(template.id.toString(), videoUrl)
        requestBuilder.playPath = videoUrl
        requestBuilder.extras.put("data", template)
        requestBuilder.extras.put("key_player_context", playerContext)
        val request = requestBuilder.build()

        PlayerManager.instance.play(request)
    }

    override fun bind(model: Any?, callerContext: Any?) {
        val template = model as MvTemplate
        val pageState = callerContext as PageState
        super.bind(template, pageState)
        startPlay(template)

        // The listener is added only on the first bind, so repeated binds do not register it
        // twice.
        if (!alreadyBound) {
            with(pageState.fragment) {
                visibilityListeners.add(visibilityListener)
            }
        }
    }

    override fun unbind() {
        super.unbind()
        // pageState can be null here, and then no removal happens.
        with(pageState?.fragment) {
            this?.visibilityListeners?.remove(visibilityListener)
        }
        // The listener is removed before release, so a later visibility change cannot start
        // playback through this presenter.
        PlayerManager.instance.release()
    }
}
