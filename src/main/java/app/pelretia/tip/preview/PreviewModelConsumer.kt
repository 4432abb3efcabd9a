/*
 * Final step of tip restoration: sets the parsed model as the manager's current model, then shows
 * the tip on the current activity.
 */
package app.pelretia.tip.preview

import app.AppContext
import com.kwai.mv.servermv.model.bean.ServerMvPreviewModel
import io.reactivex.functions.Consumer

object PreviewModelConsumer : Consumer<ServerMvPreviewModel> {
  override fun accept(model: ServerMvPreviewModel) {
    PelreTiaTipManager.previewModel = model
    PelreTiaTipManager.showTip(AppContext.getCurrentActivity())
  }
}
