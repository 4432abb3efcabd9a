/*
 * Drives the recording progress bar from recorder callbacks. Binding registers the controller as a
 * progress listener on the recorder. After that, each progress callback marks a segment and
 * updateProgress moves the fill. resetProgress drops the last mark. Start and stop switch the bar
 * background between a stronger and a fainter color, picked from theme resources or fixed values
 * by a config flag.
 */
package app.shoot.presenter

import android.graphics.Color
import app.common.util.AppUtils.lazyView
import app.AppConfig
import app.shoot.R
import app.shot.recorder.ProgressInfo
import app.shot.recorder.ProgressListener
import app.util.ResourceUtils
import com.kwai.mv.shot.widget.RecordProgressView

class ProgressController : ShotPresenter(), ProgressListener {
  val mProgressView by lazyView<RecordProgressView>(R.id.record_progress_view)

  override fun onRecordStart(progressInfo: ProgressInfo) {

  }

  override fun onRecordProgress(progressInfo: ProgressInfo) {
    // Places a segment mark at currentDuration as a fraction of duration, so marks line up with
    // the fill computed in updateProgress.
    mProgressView.addSegment(
      progressInfo.currentDuration.toFloat() / duration.toFloat())
  }

  override fun onBind(template: TemplateHolder, context: ControlContext) {
    if (isBound) return
    // The isBound guard keeps repeated binds from adding this listener twice, which would double
    // every segment mark.
    shotManager!!.resourceHolder.recorder.progressListeners.add(this)
  }

  override fun updateProgress(progressInfo: ProgressInfo, currentDuration: Long) {
    // Fill covers finished segments plus the running one: completed 3000, current 1000, duration
    // 15000 gives 4000 / 15000 ≈ 0.267.
    val progress: Float = (progressInfo.completedDuration + currentDuration).toFloat() /
        duration.toFloat()
    mProgressView.setProgress(progress)
  }

  override fun onStart() {
    if (AppConfig.useNewTheme) {
      mProgressView.setProgressBackgroundColor(
        ResourceUtils.helper.getColor(R.color.color_ffffff))
    } else {
      mProgressView.setProgressBackgroundColor(Color.parseColor("#99FF41C1"))
    }
  }

  override fun onStop() {
    if (AppConfig.useNewTheme) {
      mProgressView.setProgressBackgroundColor(
        ResourceUtils.helper.getColor(R.color.color_ffffff_alpha_15))
    } else {
      mProgressView.setProgressBackgroundColor(Color.parseColor("#19FF41C1"))
    }
  }

  override fun resetProgress(progressInfo: ProgressInfo) {
    // Ignores progressInfo and removes only the most recent mark, so each call undoes one segment.
    mProgressView.removeLastSegment()
  }
}
