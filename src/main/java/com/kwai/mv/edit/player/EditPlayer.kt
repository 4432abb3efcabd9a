/*
 * Wraps a preview player so that its lifetime follows the host activity: it is created lazily in
 * start(), paused on pause, released on stop and rebuilt on the next resume. The stored project,
 * loop flag and saved playback position are applied to each new player, so callers do not need to
 * track recreation. Listeners live in two dispatchers that are handed to every new player, which
 * keeps them registered across rebuilds. start() must run on the main thread because it registers
 * the lifecycle observer, and dispose() ends the wrapper's use.
 */
package com.kwai.mv.edit.player

import app.BaseActivity
import app.core.mv.edit.player.EditPlayerListener
import app.core.mv.edit.player.ExternalFilterDispatcher
import app.core.mv.edit.player.ExternalFilterListener
import app.core.mv.edit.player.PreviewEventDispatcher
import app.core.video.player.EditorPreviewPlayer
import app.core.video.player.config.PlayerConfig
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class EditPlayer(private val host: BaseActivity, private val tag: String) {

    /**
     * Null before the first start() and after every releasePlayer().
     */
    var player: EditorPreviewPlayer? = null

    /**
     * This is read only when a player is created, so a change takes effect on the next recreation.
     */
    var loop: Boolean = true

    /**
     * Kept so that a player rebuilt after onStop() gets the same project.
     */
    private var project: EditorSdk2.VideoEditorProject? = null
    /**
     * A value of -1.0 means no seek is pending. releasePlayer() stores the current time here, so a
     * release at 3.2 makes the next start() seek to 3.2.
     */
    private var pendingSeek: Double = -1.0

    private val previewListener = PreviewEventDispatcher()
    private val filterListener = ExternalFilterDispatcher()

    private val lifecycleObserver: DefaultLifecycleObserver = object: DefaultLifecycleObserver {

        // True before the first onResume() call, so the first start keeps playing. Afterwards it
        // records whether playback was running when onPause() last ran.
        private var resumePending = true

        // start() recreates the player if it was released. It is paused again if it was not
        // playing before onPause().
        override fun onResume(owner: LifecycleOwner) {
            start()
            if (!resumePending) {
                pause()
            } else {
                resumePending = false
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            // The state is read before pause(), because after pause() isPlaying() would report
            // false.
            resumePending = isPlaying()
            pause()
        }

        override fun onStop(owner: LifecycleOwner) {
            releasePlayer()
        }
    }

    fun addEventListener(listener: ExternalFilterListener) {
        filterListener.listeners.add(listener)
    }

    /**
     * Both EditPlayerListener overloads go to the same filters list that addFilter() uses.
     */
    fun addEventListener(listener: EditPlayerListener) = addFilter(listener)

    fun removeEventListener(listener: EditPlayerListener) = removeFilter(listener)

    val listenerGroup: PreviewEventDispatcher get() = previewListener

    fun addFilter(listener: EditPlayerListener) {
        previewListener.filters.add(listener)
    }

    fun removeFilter(listener: EditPlayerListener) {
        previewListener.filters.remove(listener)
    }

    fun dispose() {
        releasePlayer()
        previewListener.filters.clear()
        pendingSeek = -1.0
        host.lifecycle.removeObserver(lifecycleObserver)
    }

    fun start() {
        // Added here rather than on construction, which runs off the main thread (LoadEditPlayerTask).
        host.lifecycle.addObserver(lifecycleObserver)
        var p = player

        if (p == null) {
            p = EditorPreviewPlayer(host)
            this.player = p

            p.setup(tag, PlayerConfig().apply { pageName = host.getPageName() })

            p.setLoop(loop)

            // A project set before the first start() is applied here.
            project?.let {
                p.setProject(it)
            }

            p.setPreviewEventListener(previewListener)
            p.setExternalFilterRequestListenerV2(filterListener)
            // Announces the new instance, so views bound to the old one (see EditTextureView) can
            // rebind.
            previewListener.dispatchPlayerCreated(p)
        }

        if (p != null) {
            // The seek runs before play() so that playback resumes at the saved position instead
            // of the start.
            if (pendingSeek != -1.0) {
                p.seek(pendingSeek)
                pendingSeek = -1.0
            }
            if (!isPlaying()) {
                p.play()
                previewListener.dispatchPlayerStarted(p)
            }
        }
    }

    @Synchronized
    private fun releasePlayer() {
        val p = player
        player = null
        if (p != null) {
            p.pause()
            // The position is saved before release(), while the player can still report it.
            pendingSeek = p.currentTime
            p.release()
            p.setPreviewEventListener(null)
        }
    }

    fun refreshProject() {
        try {
            // Errors from the update are printed and swallowed, so callers never see them.
            player?.updateProject()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setProject(editProject: EditorSdk2.VideoEditorProject) {
        project = editProject
        // Without a player, the project is only stored, and start() applies it later.
        player?.apply {
            setProject(editProject)
            refreshProject()
        }
    }

    fun pause() {
        player?.pause()
    }

    fun isPlaying(): Boolean {
        // Reports false when no player exists.
        return player?.isPlaying ?: false
    }
}
