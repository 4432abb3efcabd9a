/*
 * Task that dismisses the given dialog when it runs, but only if the dialog is still showing.
 */
package app.pelretia.tip

import app.BaseTask
import com.kwai.mv.servermv.widget.ServerMvGeneratingTipDialog

internal class TipDialogDismissTask(val dialog: ServerMvGeneratingTipDialog) : BaseTask() {
  override fun doRun() {
    if (dialog.isShowing) {
      dialog.dismiss()
    }
  }
}
