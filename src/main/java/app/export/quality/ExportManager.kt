package app.export.quality

import android.app.Activity
import app.mv.BrileDexCallbacks
import app.mv.EditConfig
import app.net.retrofit.RxSchedulers
import app.storage.AppDirs
import app.util.SettingsStore
import com.braderia.gifshow.bean.ExportParams
import com.kwai.mv.dialog.ChooseExportSizeDialog
import com.kwai.mv.export.log.EditContext
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ExportEventListener
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import java.io.File

/**
 * Exports the MV editor's project: it picks the size from the chosen quality (1 high, 2 medium,
 * 3 low, stored by [ChooseExportSizeDialog]), hands the project to an [ExportTask] writing into the
 * app's video folder, and passes the task's start, progress and end on to [listener]. The screen
 * nulls [listener] and [host] when it goes, so no callback reaches it afterwards.
 */
class ExportManager(
    val activity: Activity,
    var host: BrileDexCallbacks?,
    val editContext: EditContext,
    var listener: Listener?
) : ExportEventListener {

    /** What the editor reports during an export: its start, then progress and one end. */
    interface Listener : ExportEventListener {
        fun onStart()
    }

    /** The same callbacks, under the name the preview controller implements. */
    interface ExportListener : Listener

    var editConfig: EditConfig? = null

    /** The running or last export; null until the first export is prepared. */
    var exportTask: ExportTask? = null

    /** Set while the project is being prepared for export; disposing it stops the export start. */
    var prepareDisposable: Disposable? = null

    /** Shows the quality choice; with [exportAfter] the export starts once a quality is chosen. */
    fun showQualityDialog(exportAfter: Boolean) {
        ChooseExportSizeDialog(activity)
            .setHighQualitySizeText(sizeText(QualityConfigManager.highQualityParams))
            .setMediumQualitySizeText(sizeText(QualityConfigManager.middleQualityParams))
            .setLowQualitySizeText(sizeText(QualityConfigManager.lowQualityParams))
            .setListener { _, _ ->
                if (exportAfter) {
                    startExport()
                }
            }
            .show()
    }

    /**
     * Starts an export of [editConfig] at the last chosen quality; an export already being prepared
     * or running is stopped first. Nothing happens without an edit config.
     */
    fun startExport() {
        val config = editConfig ?: return
        prepareDisposable?.dispose()
        prepareDisposable = null
        exportTask?.cancel()
        listener?.onStart()
        prepareDisposable = Single.fromCallable { prepareTask(config) }
            .subscribeOn(RxSchedulers.ioScheduler)
            .observeOn(RxSchedulers.mainScheduler)
            .subscribe({ task ->
                prepareDisposable = null
                exportTask = task
                task.setExportEventListener(this)
                task.run()
            }, {
                prepareDisposable = null
                // No task was made; the listener still hears an end after its start.
                listener?.onError(ExportTask(activity, config.project, "", EditorSdk2Utils.createDefaultExportOptions()))
            })
    }

    /**
     * The task for the project, sized by the chosen quality: the project's size scaled down so that
     * its short side is at most the quality's scaleSize (never scaled up), both sides even.
     */
    fun prepareTask(config: EditConfig): ExportTask {
        val project = config.project
        val options = EditorSdk2Utils.createDefaultExportOptions()
        if (project != null) {
            val size = exportSize(EditorSdk2Utils.getComputedWidth(project), EditorSdk2Utils.getComputedHeight(project),
                qualityParams().scaleSize)
            options.width = size[0]
            options.height = size[1]
        }
        editContext.videoWidth = options.width
        editContext.videoHeight = options.height
        val output = File(AppDirs.getVideoDir(), "mv_" + System.currentTimeMillis() + ".mp4")
        config.outputPath = output.absolutePath
        return ExportTask(activity, project, output.absolutePath, options)
    }

    override fun onProgress(task: ExportTask, progress: Double) {
        listener?.onProgress(task, progress)
    }

    override fun onFinished(task: ExportTask, renderRanges: Array<EditorSdk2.RenderRange>) {
        listener?.onFinished(task, renderRanges)
    }

    override fun onCancelled(task: ExportTask) {
        listener?.onCancelled(task)
    }

    override fun onError(task: ExportTask) {
        listener?.onError(task)
    }

    companion object {

        /** The export parameters of the last chosen quality (1 high, 2 medium, 3 low). */
        @JvmStatic
        fun qualityParams(): ExportParams = when (SettingsStore.getLastExportSize()) {
            2 -> QualityConfigManager.middleQualityParams
            3 -> QualityConfigManager.lowQualityParams
            else -> QualityConfigManager.highQualityParams
        }

        /**
         * Width and height with the short side at most [scaleSize]: 1080x1920 at 720 gives 720x1280.
         * A non-positive scaleSize or a smaller project keeps the size; odd sides round down to even.
         */
        @JvmStatic
        fun exportSize(width: Int, height: Int, scaleSize: Int): IntArray {
            val shortSide = minOf(width, height)
            if (scaleSize <= 0 || shortSide <= scaleSize) {
                return intArrayOf(width - width % 2, height - height % 2)
            }
            val w = (width.toLong() * scaleSize / shortSide).toInt()
            val h = (height.toLong() * scaleSize / shortSide).toInt()
            return intArrayOf(w - w % 2, h - h % 2)
        }

        /** The label of a quality in the dialog: its short side, as in "720P". */
        @JvmStatic
        fun sizeText(params: ExportParams): String = params.scaleSize.toString() + "P"
    }
}
