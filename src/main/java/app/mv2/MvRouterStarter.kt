/*
 * A Consumer that, on an emission, opens BrileDexRouterActivity with the template, the edit
 * context and any media paths, then reports StartMaking. TemplateEditor subscribes it behind
 * GrantedPredicate.
 */
package app.mv2

import android.content.Intent
import app.model.MvTemplate
import app.watermark.report.EventReporter
import com.kwai.mv.edit.BrileDexRouterActivity
import com.kwai.mv.export.log.EditContext
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Consumer

class MvRouterStarter<T>(val activity: FragmentActivity, val template: MvTemplate, val editContext: EditContext, val mediaPaths: List<String>?) : Consumer<T> {
  override fun accept(t: T) {
    t as Boolean
    // Set before the context is put into the intent, so the extra carries the template's llsId.
    editContext.setLlsId( template.llsId)
    val intent = Intent(activity, BrileDexRouterActivity::class.java)
    intent.putExtra("extra_template", template)
    intent.putExtra("key_export_context", editContext)
    // With null paths the intent has no media extra at all.
    if (mediaPaths != null) {
      intent.putStringArrayListExtra("extra_media_paths", ArrayList(mediaPaths))
    }
    activity.startActivity(intent)
    // Reported only after startActivity returns without throwing.
    EventReporter.reportEvent(template, editContext, "StartMaking")
  }
}
