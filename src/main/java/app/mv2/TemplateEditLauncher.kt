/*
 * Implements ListContract by forwarding each launch to TemplateEditor.launchEditor without paths,
 * so the router intent gets no media extra.
 */
package app.mv2

import android.content.Context
import android.util.ArrayMap
import app.contract.ListContract
import app.mv.template.TemplateAdSlot
import app.model.MvTemplate
import com.kwai.mv.export.log.EditContext

class TemplateEditLauncher : ListContract {
  override fun launch(context: Context, template: MvTemplate, exportContext: EditContext, adSlot: TemplateAdSlot, map: ArrayMap<String, Any>) {
    TemplateEditor.launchEditor(context, template, exportContext, adSlot = adSlot, map = map)
  }
}
