/*
 * Adapts a native ad's binder-exposed video controller to the common VideoController API. The
 * remote controller is fetched once at construction; play, pause and setCallback forward to it and
 * do nothing when it is absent. Events coming back over the binder go through BinderVideoCallback,
 * which toggles the owner's resume view and visibility, forwards mute changes and swallows any
 * exception.
 */
package app.ad.video

import android.view.View
import app.animation.transition.VideoStateListener
import app.mediation.video.VideoCallbacks
import app.mediation.video.VideoController
import com.google.android.gms.ads.formats.UnifiedNativeAd

class BinderVideoController(private val nativeAd: UnifiedNativeAd) :
  xyz.fenverio.ad.common.internal.mvp.VideoController() {

  /**
   * Null when the extras hold no binder under this key, which makes isLoaded false and the other
   * controls no-ops.
   */
  private val controller: VideoController? =
    VideoController.Stub.asInterface(nativeAd.extras.getBinder("adapter:facebook:video_controller"))

  /**
   * Readiness comes from the ad's media content, not from the binder controller, so it can be true
   * while isLoaded is false.
   */
  override fun isReady(): Boolean {
    val videoContent = nativeAd.mediaContent ?: return false
    return videoContent.hasVideoContent()
  }

  override fun isLoaded(): Boolean {
    return controller != null
  }

  override fun play() {
    runCatching {
      controller?.play()
    }
  }

  override fun pause() {
    runCatching {
      controller?.pause()
    }
  }

  override fun setCallback(callback: xyz.fenverio.ad.common.internal.mvp.VideoController.VideoCallback?) {
    controller?.setVideoCallbacks(BinderVideoCallback.factory.create(callback))
  }

  private class BinderVideoCallback(private val host: xyz.fenverio.ad.common.internal.mvp.VideoController.VideoCallback) :
    VideoCallbacks.Stub() {

    override fun onVideoStart() {
      runCatching {
        // If host is not a VideoStateListener the cast throws and runCatching drops it, so neither
        // view change happens.
        when (val callback = host as VideoStateListener) {
          else -> callback.owner.resumeView.visibility = View.GONE
        }
        host.owner.visible = false
      }
    }

    override fun onVideoPause() {
      runCatching {
        when (val callback = host as VideoStateListener) {
          else -> callback.owner.visible = true
        }
      }
    }

    override fun onVideoEnd() {
      runCatching {
        when (val callback = host as VideoStateListener) {
          else -> callback.owner.resumeView.visibility = View.GONE
        }
        host.owner.visible = false
      }
    }

    override fun onVideoResume() {
      runCatching {
        when (val callback = host as VideoStateListener) {
          else -> callback.owner.visible = true
        }
      }
    }

    override fun onMuteChanged(muted: Boolean) {
      runCatching {
        host.onMuteChanged(muted)
      }
    }

    companion object {
      val factory = BinderVideoControllerCallbackFactory()
    }

    class BinderVideoControllerCallbackFactory {
      /**
       * A null callback yields null, which setCallback passes straight to setVideoCallbacks.
       */
      fun create(callback: xyz.fenverio.ad.common.internal.mvp.VideoController.VideoCallback?): BinderVideoCallback? =
        callback?.let(::BinderVideoCallback)
    }
  }
}
