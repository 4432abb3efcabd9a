/*
 * Wraps the Google Mobile Ads VideoController in the common VideoController API, forwarding play
 * and pause and mapping isLoaded to custom-controls support and isReady to video content.
 * Instances come only from the factory, which substitutes NullVideoController when there is no
 * delegate. Lifecycle events reach the host through VideoCallback, which shows or hides the owner
 * depending on the event.
 */
package app.ad.video

import android.view.View
import app.animation.transition.VideoStateListener
import com.google.android.gms.ads.VideoController.VideoLifecycleCallbacks

class VideoController private constructor(private val delegate: com.google.android.gms.ads.VideoController) :
    xyz.fenverio.ad.common.internal.mvp.VideoController() {

  override fun isLoaded(): Boolean {
    return delegate.isCustomControlsEnabled()
  }

  override fun isReady(): Boolean {
    return delegate.hasVideoContent()
  }

  override fun play() {
    delegate.play()
  }

  override fun pause() {
    delegate.pause()
  }

  override fun setCallback(callback: xyz.fenverio.ad.common.internal.mvp.VideoController.VideoCallback?) {
    delegate.videoLifecycleCallbacks
    // The factory returns either a VideoCallback or the shared EMPTY object, so the delegate
    // always receives non-null callbacks even when callback is null.
    delegate.setVideoLifecycleCallbacks(VideoCallback.factory.create(callback))
  }

  companion object {
    val factory = VideoControllerFactory()
  }

  class VideoControllerFactory {
    fun create(delegate: com.google.android.gms.ads.VideoController?): xyz.fenverio.ad.common.internal.mvp.VideoController {
      return if (delegate == null) {
        NullVideoController.instance
      } else VideoController(
          delegate)
    }
  }

  class VideoCallback private constructor(
      private val callback: xyz.fenverio.ad.common.internal.mvp.VideoController.VideoCallback) :
      VideoLifecycleCallbacks() {

    /**
     * Unlike the binder version there is no runCatching here, so a host that isn't a
     * VideoStateListener makes this cast throw.
     */
    override fun onVideoEnd() {
      (callback as VideoStateListener).owner.visible = true
    }

    override fun onVideoPause() {
      (callback as VideoStateListener).owner.visible = true
    }

    /**
     * Hides the resume view, then clears owner visibility; onVideoPlay() and onVideoStart() act
     * identically.
     */
    override fun onVideoPlay() {
      (callback as VideoStateListener).let {
        it.owner.resumeView.visibility = View.GONE
        it.owner.visible = false
      }
    }

    override fun onVideoStart() {
      (callback as VideoStateListener).let {
        it.owner.resumeView.visibility = View.GONE
        it.owner.visible = false
      }
    }

    /**
     * Mute changes are forwarded without a cast, so they reach any callback type.
     */
    override fun onVideoMute(muted: Boolean) {
      callback.onMuteChanged(muted)
    }

    class VideoCallbackFactory {
      fun create(callback: xyz.fenverio.ad.common.internal.mvp.VideoController.VideoCallback?): VideoLifecycleCallbacks {
        return callback?.let(::VideoCallback) ?: EMPTY
      }
    }

    companion object {
      val factory = VideoCallbackFactory()
      val EMPTY = object : VideoLifecycleCallbacks() {}
    }
  }
}
