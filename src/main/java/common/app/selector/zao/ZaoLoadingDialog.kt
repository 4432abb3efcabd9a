package common.app.selector.zao

import android.app.Activity
import android.app.Dialog
import com.braderia.gifshow.dialog.BlockLoadingDialog

/** The loading dialog shown while the licence is asked for, with the screen it belongs to. */
class ZaoLoadingDialog(@JvmField val activity: Activity) {
    @JvmField
    val dialog: Dialog = BlockLoadingDialog(activity)
}
