package app.mv2

import android.content.Context
import android.content.Intent
import app.model.MvTemplate
import app.watermark.report.EventReporter
import com.kwai.mv.edit.BrileDexRouterActivity
import com.kwai.mv.export.log.EditContext
import androidx.fragment.app.FragmentActivity
import io.reactivex.functions.Consumer

class MvRouterStarter<T>(val activity: FragmentActivity, val template: MvTemplate, val editContext: EditContext, val mediaPaths: List<String>?) : Consumer<T> {
  override fun accept(t: T) {
    // The cast throws ClassCastException unless the emitted value is a Boolean.
    val g = t as Boolean
    val context: Context = activity
    val list: List<String>? = mediaPaths
    val exportContext = editContext
    val mvTemplate = template
    val ctx = context
    // llsId is handed to the edit context before the context is put into the intent.
    exportContext.setLlsId( mvTemplate.llsId)
    val intent = Intent(ctx, BrileDexRouterActivity::class.java)
    intent.putExtra("extra_template", mvTemplate)
    intent.putExtra("key_export_context", exportContext)
    // A null mediaPaths leaves the extra unset rather than empty.
    if (list != null) {
      intent.putStringArrayListExtra("extra_media_paths", ArrayList(list))
    }
    ctx.startActivity(intent)
    // StartMaking is reported only after startActivity returns without throwing.
    EventReporter.reportEvent(template, editContext, "StartMaking")
  }
}
