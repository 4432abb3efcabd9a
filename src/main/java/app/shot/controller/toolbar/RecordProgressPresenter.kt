/*
 * Switches the recording progress bar between a dimmed look on reset and a fully opaque look on
 * release, picking the bar's background from a color resource or a fixed color depending on
 * AppConfig.useNewColors. It joins the shared progress holder's listeners, but its progress
 * callbacks do nothing.
 */
package app.shot.controller.toolbar

import android.graphics.Color
import app.AppConfig
import app.common.util.lazyView
import com.kwai.mv.R.color as ColorIds
import com.kwai.mv.R.id as ResourceIds
import app.shoot.presenter.ControlContext
import app.shoot.presenter.ShotPresenter
import app.shoot.presenter.TemplateHolder
import app.shot.recorder.ProgressInfo
import app.shot.recorder.ProgressListener
import app.util.ResourceUtils
import com.kwai.mv.shot.widget.RecordProgressView

/**
 * 1）拍摄页进度显示
 */
class RecordProgressPresenter : ShotPresenter(), ProgressListener {
    val mProgressView by lazyView<RecordProgressView>(ResourceIds.record_progress_view)

    override fun onRecordStarted(progressInfo: ProgressInfo) {
    }

    override fun onProgressChanged(progressInfo: ProgressInfo, delta: Long) {

    }

    override fun onRecordPaused(progressInfo: ProgressInfo) {

    }

    override fun onRecordStopped(progressInfo: ProgressInfo) {
    }

    /**
     * Adds itself only while isRegistered is false; shotManager must already be set, or the !!
     * throws.
     */
    public override fun register(holder: TemplateHolder, context: ControlContext) {
        if (!isRegistered) {
            shotManager!!.resourceHolder.progressHolder.listeners.add(this)
        }
    }

    /**
     * Dims the bar to 30% opacity. On the legacy color path reset and release set the same color,
     * so only the alpha changes.
     */
    public override fun onReset() {
        mProgressView.alpha = 0.3f
        if (AppConfig.useNewColors) {
            mProgressView.setProgressBackgroundColor(ResourceUtils.getColor(ColorIds.color_ffd300_alpha_60))
        } else {
            mProgressView.setProgressBackgroundColor(Color.parseColor("#99FF41C1"))
        }
    }

    public override fun onRelease() {
        mProgressView.alpha = 1f
        if (AppConfig.useNewColors) {
            mProgressView.setProgressBackgroundColor(ResourceUtils.getColor(ColorIds.color_ffffff))
        } else {
            mProgressView.setProgressBackgroundColor(Color.parseColor("#99FF41C1"))
        }
    }
}
