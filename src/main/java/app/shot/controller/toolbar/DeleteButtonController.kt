/*
 * Handles the toolbar back/delete button: it dims on show, restores on refresh, and fades in on
 * reset and out on release. A click posts an export request, clears the recorder resources, and,
 * when the shot manager is initialized, tears down the frame buffer. The preview listener then
 * goes back to the audio controller and the recording session stops.
 */
package app.shot.controller.toolbar

import app.common.util.fadeIn
import app.common.util.fadeOut
import app.common.util.AppUtils.lazyView
import app.shoot.R
import app.shoot.presenter.ShotPresenter
import app.shoot.presenter.event.ExportRequestEvent
import app.util.ResourceUtils
import com.kwai.mv.widget.StateImageView

class DeleteButtonController : ShotPresenter() {

  val mDeleteView by lazyView<StateImageView>(R.id.delete_view)

  override fun onShow() {
    mDeleteView.alpha = 0.8f
  }

  override fun onRefresh() {
    mDeleteView.alpha = 1f
  }

  override fun onReset() {
    mDeleteView.fadeIn()
  }

  override fun onRelease() {
    mDeleteView.fadeOut()
  }

  override fun setupView() {
    mDeleteView.setImageDrawable(
      ResourceUtils.helper.getDrawable(R.drawable.ic_dynamic_photo_back))
    mDeleteView.setOnClickListener { onDeleteClick() }
  }

  private fun onDeleteClick() {
    // Without a shot manager the click does nothing, not even the event post.
    if (shotManager == null) return
    controlContext?.eventBus?.post(ExportRequestEvent())
    controlContext?.shotManager?.let {
      it.resourceHolder.clearResources()
    }
    controlContext?.shotManager?.let {
      if (it.isInitialized) {
        // Releases and empties the buffer before the listener is swapped away from it.
        it.frameBuffer?.release()
        it.frameBuffer?.clear()

        // Reverses ShotLayoutHolder.resetShot, which points the listener at the frame buffer.
        it.previewListener = it.audioController
        it.previewListener?.init()
        it.previewListener?.start()
        it.recordingSession?.stop()
      }
    }
  }

}
