/*
 * Serializes the preview model to JSON with Gson and stores it in ShareGuidePrefs, where
 * CachedPreviewEmitter later reads it back.
 */
package app.pelretia.tip.preview

import app.pelretia.prefs.ShareGuidePrefs
import com.google.gson.Gson
import com.kwai.mv.servermv.model.bean.ServerMvPreviewModel
import io.reactivex.functions.Function

object PreviewModelSaver : Function<ServerMvPreviewModel, Unit> {
  override fun apply(model: ServerMvPreviewModel) =
      ShareGuidePrefs.setPreviewJson(Gson().toJson(model))
}
