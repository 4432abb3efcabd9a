/*
 * Binds the editor's progress overlay views once, in the constructor, so the activity's layout
 * must already be set, and drives them through an export's life. onStart shows the overlay at 0%
 * with cancel enabled and the play button hidden. onProgress turns the task's fraction into a
 * clamped percentage. Finished, error and cancel all hide the overlay and cancel button and reset
 * the bar to 0.
 */
package app.mv

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.kwai.mv.activity.BrileDexActivity
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.kwai.mv.R.id as Ids

/**
 * The editor's progress overlay over the preview: the template download's and the export's
 * percentage, a cancel button that stops the export, and the play button of the preview under it.
 */
class BrileDexBinding(private val activity: BrileDexActivity) {

    @JvmField
    val progressLayout: View = activity.findViewById(Ids.include_load_progress_container)

    @JvmField
    val progressView: ProgressBar = activity.findViewById(Ids.progress_view)

    /** The percentage text. */
    @JvmField
    val percentText: TextView = activity.findViewById(Ids.progress_text_view)

    /**
     * Another name for percentText: both fields hold the same view.
     */
    @JvmField
    val progressText: TextView = percentText

    @JvmField
    val loadingText: TextView = activity.findViewById(Ids.load_progress_text_view)

    @JvmField
    val cancelButton: View = activity.findViewById(Ids.cancel_view)

    /**
     * Another name for cancelButton: both fields hold the same view.
     */
    @JvmField
    val cancelView: View = cancelButton

    @JvmField
    val playButton: View = activity.findViewById(Ids.play_resume_view)

    init {
        // With a maximum of 100, the bar's progress equals the percentage shown in the text.
        progressView.max = 100
        cancelButton.setOnClickListener { activity.stopPreviewTask() }
    }

    /** Shows [percent] (0-100) in the bar and the text. */
    fun setProgress(percent: Int) {
        progressView.progress = percent
        percentText.text = "$percent%"
    }

    fun onStart() {
        progressLayout.visibility = View.VISIBLE
        loadingText.visibility = View.GONE
        percentText.visibility = View.VISIBLE
        cancelButton.visibility = View.VISIBLE
        cancelButton.isEnabled = true
        playButton.visibility = View.GONE
        setProgress(0)
    }

    fun onProgress(task: ExportTask, progress: Double) {
        // The task reports a fraction, for example 0.427 becomes 42; a value above 1 or below 0 is
        // clamped to 100 or 0.
        setProgress((progress * 100).toInt().coerceIn(0, 100))
    }

    fun onFinished(task: ExportTask, ranges: Array<EditorSdk2.RenderRange>?) = hide()

    fun onError(task: ExportTask) = hide()

    fun onCancelled(task: ExportTask) = hide()

    private fun hide() {
        progressLayout.visibility = View.GONE
        cancelButton.visibility = View.GONE
        setProgress(0)
    }
}
