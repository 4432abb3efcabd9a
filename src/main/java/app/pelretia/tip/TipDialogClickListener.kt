/*
 * Wraps an optional click listener: it forwards each click with the dialog's root view instead of
 * the clicked view, then always dismisses the dialog.
 */
package app.pelretia.tip

import android.view.View
import com.kwai.mv.servermv.widget.ServerMvGeneratingTipDialog

internal class TipDialogClickListener(
  private val dialog: ServerMvGeneratingTipDialog,
  private val listener: View.OnClickListener?
) :
  View.OnClickListener {
  override fun onClick(v: View) {
    listener?.onClick(dialog.mRootView)
    dialog.dismiss()
  }
}
