/*
 * Shows the time left in a recording as seconds with one decimal. bindTo adds the presenter to
 * progressTracker's listeners. Tick callbacks pass duration minus elapsed time to updateTime, and
 * update callbacks also subtract the countdown.
 */
package app.shoot.presenter

import android.widget.TextView
import app.common.util.dpToPx
import app.common.util.fadeIn
import app.common.util.fadeOut
import app.common.util.lazyValue
import app.common.util.lazyView
import com.kwai.mv.R.color as ColorIds
import com.kwai.mv.R.id as ResourceIds
import app.shot.recorder.ProgressInfo
import app.shot.recorder.ProgressListener
import app.util.ResourceUtils
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.TimeUnit

class ProgressTimePresenter : ShotPresenter(), ProgressListener {

  private val progressTextView: TextView by lazyView(ResourceIds.progress_text_view)

  /**
   * Locale.ENGLISH fixes '.' as the separator and DOWN truncates, so 2390 ms shows as 2.3s.
   */
  private val timeFormat: DecimalFormat by lazyValue {
    val format = DecimalFormat("0.0s", DecimalFormatSymbols(Locale.ENGLISH))
    format.roundingMode = RoundingMode.DOWN
    format
  }

  override fun onProgressUpdated(info: ProgressInfo, countdown: Long) {
    updateTime(duration - info.elapsed - countdown)
  }

  override fun onProgressTick(info: ProgressInfo) {
    updateTime(duration - info.elapsed)
  }

  override fun onProgressStart(info: ProgressInfo) {
    // Do nothing
  }

  override fun onProgressStop(info: ProgressInfo) {
    // Do nothing
  }

  override fun onStart() {
    progressTextView.fadeOut()
  }

  override fun onStop() {
    progressTextView.fadeIn()
  }

  override fun bindListeners() {
    progressTextView.setShadowLayer(4f.dpToPx(), 0f, 0f,
        ResourceUtils.helper.getColor(ColorIds.color_000000_alpha_50))
  }

  override fun bindTo(holder: TemplateHolder, control: ControlContext) {
    if (!isBound()) {
      // shotManager must be non-null at bind; the guard stops a rebind from adding this listener
      // twice.
      shotManager!!.resourceHolder.progressTracker.listeners.add(this)
    }
  }

  /**
   * Negative remainders clamp to 0: duration 10000, elapsed 9000 and countdown 1500 give -500,
   * shown as 0.0s.
   */
  private fun updateTime(timeMs: Long) {
    progressTextView.text =
        timeFormat.format(Math.max(0L, timeMs) / TimeUnit.SECONDS.toMillis(1).toDouble())
  }
}
