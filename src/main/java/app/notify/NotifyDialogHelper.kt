/*
 * Shows one message dialog from the stored NotifyConfig and wires its buttons to listeners that
 * log the config as JSON. The showing flag is set by NotifyDismissListener, and once it is set,
 * later calls do nothing.
 */
package app.notify

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.dialog.DialogLifecycleCallback
import app.dialog.MessageDialog
import app.AppConfig
import app.AppContext
import app.res3.StringRes
import com.google.gson.Gson
import com.braderia.gifshow.bean.NotifyConfig
import java.lang.ref.WeakReference

object NotifyDialogHelper {
    private const val DIALOG_TAG: String = "NotifyDialog"

    var config: NotifyConfig? = null

    var showing: Boolean = false //是否已展示过

    private val gson : Gson = Gson()

    fun show(activity: FragmentActivity) {
        val config = this.config ?: return
        if (!showing) {
            // Action 1 is an optional update, action 2 a forced update, and any other value a
            // plain notice. Example: action 2 with a config versionCode of 120 and an app
            // versionCode of 110 shows an Update button and turns off dismissal by an outside
            // touch. With an app versionCode of 120, nothing is shown.
            val needUpdate = config.action == 1 || config.action == 2
            val forceUpdate = config.action == 2
            if (!needUpdate || AppConfig.versionCode < config.versionCode) {
                val btnTextRes = if (needUpdate) StringRes.update else StringRes.ok
                val json = gson.toJson(config)
                // 展示提示
                val params = MessageDialog.MessageDialogParams().apply {
                    title = config.message

                    setPositiveListener(UpdateClickListener(json, needUpdate))
                    positiveTextRes = btnTextRes
                    setNegativeListener(CancelClickListener(json))
                    negativeTextRes = StringRes.cancel
                    setCancelListener(SystemCancelListener(json))

                    setDismissListener(NotifyDismissListener(forceUpdate, activity))

                    canceledOnTouchOutside = !forceUpdate
                }

                var dialog: DialogFragment = MessageDialog().also { it.params = params }
                // A dialog already added under DIALOG_TAG replaces the new one. It is only shown
                // if it is neither visible nor added, so repeated calls do not stack dialogs.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    (activity.supportFragmentManager.findFragmentByTag(DIALOG_TAG) as? DialogFragment)?.let {
                        dialog = it
                    }
                    val shownDialog = dialog.dialog
                    if ((shownDialog == null || !shownDialog.isShowing) && !dialog.isAdded) {
                        dialog.show(activity.supportFragmentManager, DIALOG_TAG)
                    }

                    val weakRef = WeakReference(dialog)
                    AppContext.application().registerActivityLifecycleCallbacks(DialogLifecycleCallback(activity, weakRef))
                }
            }
        }
    }

}
