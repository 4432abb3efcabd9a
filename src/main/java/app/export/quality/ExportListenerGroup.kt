/*
 * Fans out export callbacks to every listener in one list, so a single object can be handed to an
 * export task while several observers receive each event. Each override passes its arguments
 * unchanged to every listener in list order. If one listener throws, the exception leaves the loop
 * and later listeners miss that event.
 */
package app.export.quality

import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import java.util.concurrent.CopyOnWriteArrayList

class ExportListenerGroup : QualityExportListener {
    /**
     * A copy-on-write list, so listeners can be added or removed while a callback loop runs. Each
     * loop walks the snapshot taken when it began.
     */
    val listeners: CopyOnWriteArrayList<QualityExportListener> = CopyOnWriteArrayList()

    override fun onEvent(key: String, value: String) {
        for (listener: QualityExportListener in this.listeners) {
            listener.onEvent(key, value)
        }
    }

    override fun onCancelled(task: ExportTask) {
        for (listener: QualityExportListener in this.listeners) {
            listener.onCancelled(task)
        }
    }

    override fun onError(task: ExportTask) {
        for (listener: QualityExportListener in this.listeners) {
            listener.onError(task)
        }
    }

    override fun onFinished(task: ExportTask, renderRanges: Array<EditorSdk2.RenderRange>) {
        for (listener: QualityExportListener in this.listeners) {
            listener.onFinished(task, renderRanges)
        }
    }

    override fun onProgress(task: ExportTask, progress: Double) {
        for (listener: QualityExportListener in this.listeners) {
            listener.onProgress(task, progress)
        }
    }

    override fun onStart() {
        for (listener: QualityExportListener in this.listeners) {
            listener.onStart()
        }
    }

    override fun onTaskEvent(task: ExportTask, event: String) {
        for (listener: QualityExportListener in this.listeners) {
            listener.onTaskEvent(task, event)
        }
    }
}
