/*
 * Bundles an export's start time, title, enabled flag and EditContext into one value.
 */
package app.edit.model

import com.kwai.mv.export.log.EditContext

class ExportRequest(
    val startTime: Long,
    val title: String,
    val enabled: Boolean,
    val context: EditContext
)
