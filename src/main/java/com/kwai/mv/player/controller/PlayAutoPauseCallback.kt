package com.kwai.mv.player.controller

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.player.PlayerCallback
import app.player.VideoPlayer
import app.player.event.AutoPauseEvent
import app.player.event.AutoResumeEvent
import app.player.event.PausePlayerEvent
import app.player.event.ResumePlayerEvent
import app.player.listener.PlayerListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Pauses a player while its screen is away and resumes it when the screen is back: on the host
 * activity's pause and resume, and on the pause/resume events of the default bus. It acts only
 * while [isEnabled], resumes only while the activity is resumed and [isVisible], and resumes only a
 * player it paused itself (a player the user paused stays paused).
 */
abstract class PlayAutoPauseCallback : PlayerListener, PlayerCallback {
    private var player: VideoPlayer? = null
    private var lifecycleActivity: FragmentActivity? = null
    private var pausedHere = false

    abstract fun getActivity(): FragmentActivity?

    open fun isEnabled(): Boolean = true

    protected open fun isVisible(): Boolean = true

    private val lifecycleObserver = LifecycleEventObserver { _: LifecycleOwner, event: Lifecycle.Event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> pausePlayer()
            Lifecycle.Event.ON_RESUME -> resumePlayer()
            else -> {}
        }
    }

    /** Starts watching for [player]: the activity's lifecycle and the bus. */
    fun attach(player: VideoPlayer) {
        detach()
        this.player = player
        lifecycleActivity = getActivity()?.also { it.lifecycle.addObserver(lifecycleObserver) }
        EventBus.getDefault().register(this)
    }

    fun detach() {
        lifecycleActivity?.lifecycle?.removeObserver(lifecycleObserver)
        lifecycleActivity = null
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        player = null
        pausedHere = false
    }

    override fun onPrepared() {}

    private fun pausePlayer() {
        val p = player ?: return
        if (!isEnabled() || p.state != VideoPlayer.STATE_PLAYING) return
        p.pause()
        pausedHere = true
    }

    private fun resumePlayer() {
        val p = player ?: return
        if (!isEnabled() || !pausedHere || !isVisible()) return
        val activity = getActivity() ?: return
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return
        pausedHere = false
        p.resume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoPauseEvent) = pausePlayer()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AutoResumeEvent) = resumePlayer()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PausePlayerEvent) = pausePlayer()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResumePlayerEvent) = resumePlayer()
}
