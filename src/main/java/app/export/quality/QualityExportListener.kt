/*
 * Extends the editor SDK's export listener with a start callback plus free-form task and key-value
 * events; ExportListenerGroup broadcasts all of them.
 */
package app.export.quality

import com.kwai.video.editorsdk2.ExportEventListener
import com.kwai.video.editorsdk2.ExportTask

interface QualityExportListener : ExportEventListener {

    fun onTaskEvent(task: ExportTask, event: String)

    fun onEvent(key: String, value: String)

    override fun onCancelled(task: ExportTask)

    override fun onError(task: ExportTask)

    override fun onProgress(task: ExportTask, progress: Double)

    fun onStart()
}
