package com.app.mv.edit.export

import com.kwai.video.editorsdk2.ExportEventListener
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import io.reactivex.Single
import java.io.File

/**
 * Runs [task] when subscribed and emits its output file once it finishes; a cancelled or failed
 * export ends in an error. Disposing cancels the task.
 */
fun exportToFile(task: ExportTask): Single<File> = Single.create { emitter ->
    task.setExportEventListener(object : ExportEventListener {
        override fun onProgress(task: ExportTask, progress: Double) {}

        override fun onFinished(task: ExportTask, renderRanges: Array<EditorSdk2.RenderRange>?) {
            emitter.onSuccess(File(task.filePath))
        }

        override fun onCancelled(task: ExportTask) {
            emitter.tryOnError(IllegalStateException("export cancelled"))
        }

        override fun onError(task: ExportTask) {
            emitter.tryOnError(IllegalStateException("export failed: ${task.filePath}"))
        }
    })
    emitter.setCancellable { task.cancel() }
    task.run()
}
