package common.app.selector.zao

import io.reactivex.functions.Action

/** Hides the loading dialog when the licence request ends, either way. */
class ZaoDialogDismiss(private val dialog: ZaoLoadingDialog) : Action {
    override fun run() {
        if (dialog.dialog.isShowing) {
            dialog.dialog.dismiss()
        }
    }
}
