/*
 * Events are queued with the template id, the edit source and the export file path, plus any extra
 * pairs. Every event except ExportFinished flushes the queue at once, so a finished event waits to
 * go out with the next start, error or cancel, or with an explicit flush. The single instance is
 * made lazily; add and flush lock on it.
 */
package app.common.mv.edit.log

import app.model.MvTemplate
import app.mv.util.Analytics
import com.kwai.mv.export.log.EditContext
import com.kwai.video.editorsdk2.ExportTask

/** The editor's export events: start, then finished (with its duration), error or cancel. */
class ExportLogger private constructor() {

    /**
     * Unsent events in the order they were logged, guarded by the instance lock.
     */
    private val pending = ArrayList<Pair<String, Map<String, Any?>>>()

    /**
     * A start has no export task yet, so its path is null.
     */
    fun logStart(template: MvTemplate?, editContext: EditContext) = add("ExportStart", template, editContext, null)

    fun logFinished(template: MvTemplate?, editContext: EditContext, task: ExportTask, durationMs: Long) =
        add("ExportFinished", template, editContext, task, "duration" to durationMs)

    fun logError(template: MvTemplate?, editContext: EditContext, task: ExportTask) = add("ExportFailed", template, editContext, task)

    fun logCancelled(template: MvTemplate?, editContext: EditContext, task: ExportTask) = add("ExportCancelled", template, editContext, task)

    /** Sends the events logged so far. */
    @Synchronized
    fun flush() {
        pending.forEach { (action, params) -> Analytics.logEvent("State", action, params) }
        pending.clear()
    }

    @Synchronized
    private fun add(action: String, template: MvTemplate?, editContext: EditContext, task: ExportTask?, vararg extra: Pair<String, Any?>) {
        val params = linkedMapOf<String, Any?>(
            "templateId" to template?.id,
            "source" to editContext.getSource(),
            "path" to task?.filePath
        )
        // An extra pair overwrites a base key of the same name.
        extra.forEach { params[it.first] = it.second }
        pending.add(action to params)
        // e.g. logFinished then logStart sends both events, the finished one first.
        if (action != "ExportFinished") {
            flush()
        }
    }

    companion object {
        @JvmStatic
        val instance: ExportLogger by lazy { ExportLogger() }
    }
}
