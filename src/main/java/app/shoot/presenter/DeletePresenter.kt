/*
 * Drives the delete-last-segment button. It fades the button out on start and suspend and fades it
 * back in on pause. A tap opens a confirmation dialog and posts ExportRequestEvent, which makes
 * RecordTipsPresenter hide its tips. Confirming runs DeleteOkClickListener, which calls back into
 * clearShot.
 */
package app.shoot.presenter

import app.common.util.lazyView
import android.app.Dialog
import androidx.fragment.app.DialogFragment
import app.AppContext
import app.BaseActivity
import app.common.util.AppUtils
import app.dialog.DialogLifecycleCallback
import app.dialog.MessageDialog
import app.dialog.MessageDialog.MessageDialogParams
import app.mv.util.Analytics
import app.shoot.R
import app.shoot.presenter.event.ExportRequestEvent
import app.shoot.progress.RecordsClearedTask
import app.util2.MainThread
import com.kwai.mv.widget.StateImageView
import java.lang.ref.WeakReference

class DeletePresenter : ShotPresenter() {
    private val mDeleteView: StateImageView by lazyView(R.id.delete_view)

    override fun onStart() {
        AppUtils.fadeOut(mDeleteView)
    }

    override fun onPause() {
        AppUtils.fadeIn(mDeleteView)
    }

    override fun onSuspend() {
        AppUtils.fadeOut(mDeleteView)
    }

    override fun setupViews() {
        mDeleteView.setOnClickListener {
            showDeleteDialog(this@DeletePresenter)
            controlContext?.eventBus?.post(ExportRequestEvent())
        }
    }

    companion object {
        @JvmStatic
        private fun showDeleteDialog(self: DeletePresenter) {
            // Without a shot manager, the method shows no dialog and logs no analytics event.
            if (self.shotManager == null) return
            val messageDialogParams = MessageDialogParams().apply {
                titleRes = R.string.delete_last_record_segment
                negativeTextRes = R.string.cancel
                setNegativeListener(null)
                positiveTextRes = R.string.ok
                setPositiveListener(DeleteOkClickListener(self))
            }

            val messageDialog = MessageDialog().apply {
                params = messageDialogParams
            }

            val activity: BaseActivity = self.controlContext!!.activity

            // On a finishing or destroyed activity no dialog is shown, but the analytics event
            // below is still logged.
            if (!activity.isFinishing && !activity.isDestroyed) {
                // Reuse a dialog already attached under the same tag, if any
                val dialog: DialogFragment =
                    activity.supportFragmentManager.findFragmentByTag("RecordDeleteDialog") as? DialogFragment
                        ?: messageDialog

                val shownDialog: Dialog? = dialog.dialog
                // The dialog is shown only when it is neither showing nor already added. Repeated
                // taps therefore reuse the dialog instead of stacking new ones.
                if ((shownDialog == null || !shownDialog.isShowing)
                    && !dialog.isAdded) {
                    dialog.show(activity.supportFragmentManager, "RecordDeleteDialog")
                }

                // The callback is registered with the Application, so a strong reference would
                // keep the dialog alive for as long as the callback stays registered. A new
                // callback is registered on every tap that reaches this point, even when an
                // existing dialog was reused.
                val reference = WeakReference(dialog)

                AppContext.getApplication().registerActivityLifecycleCallbacks(
                    DialogLifecycleCallback(activity, reference)
                )
            }

            Analytics.logEvent("DeleteLastVideo")
        }

        @JvmStatic
        fun clearShot(self: DeletePresenter) {
            // Returns silently when there is no shot manager.
            val shotManager = self.shotManager ?: return
            val resourceHolder = shotManager.resourceHolder
            resourceHolder.recordHolder.clearRecords()

            // RecordsClearedTask is posted only when hasRecords() is still true after
            // clearRecords().
            if (resourceHolder.recordHolder.hasRecords()) {
                RecordsClearedTask(resourceHolder).also {
                    MainThread.post(it)
                }
            }
        }
    }
}
