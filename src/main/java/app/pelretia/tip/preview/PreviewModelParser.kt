/*
 * Parses stored preview JSON into a ServerMvPreviewModel with Gson; malformed JSON throws inside
 * the restoring stream's map step.
 */
package app.pelretia.tip.preview

import com.google.gson.Gson
import com.kwai.mv.servermv.model.bean.ServerMvPreviewModel
import io.reactivex.functions.Function

object PreviewModelParser : Function<String, ServerMvPreviewModel> {
  override fun apply(t: String): ServerMvPreviewModel = Gson().fromJson(t, ServerMvPreviewModel::class.java)
}
