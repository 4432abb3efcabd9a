package unnamed

import android.view.View
import com.kwai.photoselector.zaoeffect.ZaoEffectDialog

/**
 * The ZAO effect dialog's buttons, told apart by [which]: 0 OK and 2 Agree close the dialog;
 * 1 Cancel closes it and leaves the screen, as Back does.
 */
class ZaoEffectClickListener(private val which: Int, private val dialog: ZaoEffectDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        if (which == 1) {
            dialog.ownerActivity?.finish()
        }
    }
}
