package app.contract

import android.content.Context
import android.util.ArrayMap
import app.model.MvTemplate
import app.mv.template.TemplateAdSlot
import com.kwai.mv.export.log.EditContext

/** Starts making a template picked from a template list. */
interface ListContract {
    fun launch(context: Context, template: MvTemplate, exportContext: EditContext, adSlot: TemplateAdSlot, map: ArrayMap<String, Any>)
}
