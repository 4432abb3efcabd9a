/*
 * On dismiss, finishes the activity if the update was forced. Otherwise it sets
 * NotifyDialogHelper.showing, so later show calls do nothing.
 */
package app.notify

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity

//需要finish 的时候 dialog 不允许进行 touchOutside
class NotifyDismissListener(
        val finishOnDismiss: Boolean,
        val activity: FragmentActivity) : DialogInterface.OnDismissListener
{

    override fun onDismiss(dialog: DialogInterface?) {
        if (finishOnDismiss) {
            activity.finish()
        } else {
            NotifyDialogHelper.showing = true
        }
    }

}
