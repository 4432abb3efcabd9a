package app.ad.video

import android.view.View
import app.animation.transition.SlideAdDetailPresenter
import app.animation.transition.VideoStateListener
import e.l.b.e.a.n

/**
 * Instances come only from factory, which returns NullVideoController.instance for a null
 * delegate.
 */
class VideoController private constructor(private val delegate: n) :
    xyz.fenverio.ad.common.internal.mvp.VideoController() {

  override fun isLoaded(): Boolean {
    return delegate.c()
  }

  override fun isReady(): Boolean {
    return delegate.b()
  }

  override fun play() {
    delegate.e()
  }

  override fun pause() {
    delegate.d()
  }

  /**
   * A null callback becomes EMPTY, so the delegate is never handed null.
   */
  override fun setCallback(callback: xyz.fenverio.ad.common.internal.mvp.VideoController.VideoCallback?) {
    delegate.a()
    delegate.a(VideoCallback.factory.create(callback))
  }

  companion object {
    val factory = VideoControllerFactory()
  }

  class VideoControllerFactory {
    fun create(delegate: n?): xyz.fenverio.ad.common.internal.mvp.VideoController {
      return if (delegate == null) {
        NullVideoController.instance
      } else VideoController(
          delegate)
    }
  }

  /**
   * Every state method casts callback to VideoStateListener, so any other callback type throws
   * ClassCastException on those events.
   */
  class VideoCallback private constructor(
      private val callback: xyz.fenverio.ad.common.internal.mvp.VideoController.VideoCallback) :
      n.a() {

    override fun a() {
      (callback as VideoStateListener).owner.visible = true
    }

    override fun b() {
      (callback as VideoStateListener).owner.visible = true
    }

    /**
     * Hides the resume view, then clears owner visibility; c() and d() act identically.
     */
    override fun c() {
      (callback as VideoStateListener).let {
        SlideAdDetailPresenter.resumeViewOf(it.owner).visibility = View.GONE
        it.owner.visible = false
      }
    }

    override fun d() {
      (callback as VideoStateListener).let {
        SlideAdDetailPresenter.resumeViewOf(it.owner).visibility = View.GONE
        it.owner.visible = false
      }
    }

    override fun a(muted: Boolean) {
      callback.onMuteChanged(muted)
    }

    class VideoCallbackFactory {
      fun create(callback: xyz.fenverio.ad.common.internal.mvp.VideoController.VideoCallback?): n.a {
        return callback?.let(::VideoCallback) ?: EMPTY
      }
    }

    companion object {
      val factory = VideoCallbackFactory()
      val EMPTY = object : n.a() {}
    }
  }
}
