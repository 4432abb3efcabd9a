package app.mv.util

import android.os.Bundle
import app.model.MvTemplate
import com.kwai.mv.export.log.EditContext

/**
 * Fills a page's params (the Bundle the analytics SDK gets with the page) with the making
 * session's: the template's id and type, then the session's log params, each as a string.
 */
object AlbumLogger {
    /** The form callers that name it PageLogger use. */
    @JvmField
    val instance: AlbumLogger = this

    @JvmStatic
    fun fillParams(editContext: EditContext, template: MvTemplate?, bundle: Bundle?) {
        if (bundle == null) return
        if (template != null) {
            bundle.putString("templateId", template.id.toString())
            bundle.putString("templateType", template.templateType)
        }
        for ((key, value) in editContext.getLogParams()) {
            bundle.putString(key, value?.toString())
        }
    }

    /** The editor's page. */
    @JvmStatic
    fun prepare(editContext: EditContext, template: MvTemplate?, bundle: Bundle?) = fillParams(editContext, template, bundle)

    /** The album's page, where the export starts. */
    @JvmStatic
    fun logExport(editContext: EditContext, template: MvTemplate?, bundle: Bundle?) = fillParams(editContext, template, bundle)

    object ExportHelper {
        /** The server-side generation page. */
        @JvmStatic
        fun logStart(editContext: EditContext, template: MvTemplate?, bundle: Bundle?) = fillParams(editContext, template, bundle)

        /** The export-result page. */
        @JvmStatic
        fun logPage(editContext: EditContext, template: MvTemplate?, bundle: Bundle?) = fillParams(editContext, template, bundle)
    }
}
