/*
 * Handles a tap on the generating tip. It logs a click event with the current task id and template
 * type. It opens the preview activity only when PelreTiaTipManager reports a complete preview
 * model, and it hides the tip in every case.
 */
package app.pelretia.tip.preview

import android.app.Activity
import android.view.View
import app.mv.util.Analytics
import app.pelretia.EntrySource
import com.kwai.mv.servermv.preview.ServerMvPreviewActivity

class GeneratingTipClickListener(private val activity: Activity) : View.OnClickListener {
  override fun onClick(v: View) {
    // If task is null, toString yields the text "null", so the event still carries a value.
    val taskId = PelreTiaTipManager.previewModel.task?.taskId.toString()
    val templateType = PelreTiaTipManager.previewModel.editContext?.templateType
    Analytics.eventLogger.logEvent(
        "Click", "ClickAfterGenerateTips",
        mapOf(
            "templateId" to "",
            "taskId" to taskId,
            "templateType" to templateType
        )
    )
    if (PelreTiaTipManager.canShowTip()) {
      ServerMvPreviewActivity.start(
          activity,
          PelreTiaTipManager.previewModel.task!!,
          PelreTiaTipManager.previewModel.editContext,
          PelreTiaTipManager.previewModel.sourceText,
          EntrySource.SERVER_MV
      )
    }
    PelreTiaTipManager.hideTip(activity)
  }
}
