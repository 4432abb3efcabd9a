/*
 * Manages the shot container panel and switching the preview to the frame buffer. It listens on
 * the event bus from bind until detach. A click on the panel or a ResetShotEvent calls resetShot,
 * which installs the frame buffer as preview listener and posts RecordChangedEvent. Reset dims the
 * panel and blocks clicks, and release restores it.
 */
package app.shot.controller.toolbar

import app.common.util.AppUtils.lazyView
import app.shoot.R
import app.shoot.presenter.ControlContext
import app.shoot.presenter.ShotPresenter
import app.shoot.presenter.TemplateHolder
import app.shoot.presenter.event.RecordChangedEvent
import app.shoot.presenter.event.ResetShotEvent
import app.shot.record.FrameBuffer
import com.kwai.mv.shot.widget.ShotControllerLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShotLayoutHolder : ShotPresenter() {

  val mShotLayout by lazyView<ShotControllerLayout>(R.id.include_shot_container)

  override fun onBind(template: TemplateHolder, context: ControlContext) {
    if (isBound) return
    // Paired with the unregister in onDetach; the isBound guard prevents a second registration.
    context.eventBus.register(this)
  }

  override fun onReset() {
    mShotLayout.showNormalView()
    // Dimmed and unclickable until onRelease restores alpha 1 and clicks.
    mShotLayout.alpha = 0.3f
    mShotLayout.isClickable = false
  }

  override fun onRelease() {
    mShotLayout.resetToNormalView()
    mShotLayout.alpha = 1f
    mShotLayout.isClickable = true
  }

  /**
   * Delivered on the main thread because resetShot touches preview state that views read.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: ResetShotEvent) {
    resetShot()
  }

  override fun setupView() {
    mShotLayout.setOnClickListener { resetShot() }
  }

  override fun onDetach() {
    super.onDetach()
    controlContext!!.eventBus.unregister(this)
  }

  // Switches the preview to the frame buffer when initialized, then announces the change.
  private fun resetShot() {
    if (shotManager == null) return
    val shotManager = this.shotManager!!
    if (shotManager.isInitialized) {
      // Created once and reused by later resets until something sets it back to null.
      if (shotManager.frameBuffer == null) {
        shotManager.frameBuffer = FrameBuffer(shotManager)
      }
      // Clears the outgoing listener; if it already is the frame buffer, that buffer is cleared
      // and then initialized again.
      shotManager.previewListener?.clear()
      shotManager.previewListener = shotManager.frameBuffer
      shotManager.previewListener?.init()
    }
    // Posted whether or not the manager was initialized, so subscribers hear of every reset
    // request.
    controlContext!!.eventBus.post(RecordChangedEvent())
  }
}
