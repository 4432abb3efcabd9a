/*
 * Wires the shoot screen's back button and the host activity's back handling. bindTo hides the
 * button outside ShotActivity and adds a back-press handler that calls handleBack, and
 * bindListeners sends button clicks into the activity's onBackPressed, the same call the back key
 * makes. handleBack uses shotManager's recorder state to decide whether back is consumed. In the
 * idle case it shows a discard dialog whose OK button is a BackClickListener.
 */
package app.shoot.presenter

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.AppContext
import app.BackPressHandler
import app.common.util.fadeIn
import app.common.util.fadeOut
import app.common.util.lazyView
import app.dialog.DialogLifecycleCallback
import app.dialog.MessageDialog
import app.dialog.MessageDialog.MessageDialogParams
import com.kwai.mv.R.id as ResourceIds
import app.resources.StringIds
import com.kwai.mv.shot.ShotActivity
import com.kwai.mv.widget.StateImageView
import java.lang.ref.WeakReference
import sdk.camera.controller.CameraController.CameraState as RecorderState

class BackButtonPresenter : ShotPresenter() {

  private val backButton: StateImageView by lazyView(ResourceIds.prev_button)

  /**
   * Returns true when back is consumed: while recording, with no dialog; while idle, after showing
   * the discard dialog. Returns false when shotManager is null, or when it is neither recording
   * nor idle.
   */
  private fun handleBack(owner: BackButtonPresenter): Boolean {
    var handled = false
    if (owner.shotManager != null) {
      if (owner.shotManager!!.stateHolder.state != RecorderState.RecordingState) {
        if (!owner.shotManager!!.isRecordingIdle) {
          return handled
        }
        val context = owner.controlContext
        if (context != null) {
          val activity = context.activity
          if (activity != null) {
            val clickListener = BackClickListener(owner, activity)
            val dialogParams = MessageDialogParams()
            dialogParams.titleRes = StringIds.discard_shot
            dialogParams.positiveTextRes = StringIds.ok
            dialogParams.setPositiveListener(clickListener)
            dialogParams.negativeTextRes = StringIds.cancel
            dialogParams.setNegativeListener(null)
            val messageDialog = MessageDialog()
            messageDialog.params = dialogParams
            if (!activity.isFinishing && !activity.isDestroyed) {
              // Reuse a back dialog that is already attached instead of stacking a new one
              val fragment: Fragment? = activity.supportFragmentManager.findFragmentByTag("ShotBackDialog")
              // An existing dialog under the tag is reused, and the freshly built messageDialog is
              // then dropped.
              var dialog: DialogFragment? = fragment as? DialogFragment
              if (dialog == null) {
                dialog = messageDialog
              }
              val shownDialog = dialog.dialog
              // Shows only when the dialog is neither displayed nor already added, so repeated
              // back presses don't add a second fragment under the same tag.
              if ((shownDialog == null || !shownDialog.isShowing) && !dialog.isAdded) {
                dialog.show(activity.supportFragmentManager, "ShotBackDialog")
              }
              // The callback reaches the dialog through a WeakReference, so the callback by itself
              // does not keep the dialog reachable.
              val dialogRef = WeakReference<DialogFragment>(dialog)
              AppContext.get().registerActivityLifecycleCallbacks(
                  DialogLifecycleCallback(activity, dialogRef))
            }
          }
        }
      }
      handled = true
    }
    return handled
  }

  override fun onStart() {
    // INVISIBLE keeps the button's layout space while hiding it outside ShotActivity. On create
    // (before bind) there is no context yet; the first bind does the same.
    val context = controlContext ?: return
    if (context.activity !is ShotActivity) {
      backButton.setVisibility(View.INVISIBLE)
    }
  }

  override fun onPause() {
    backButton.fadeIn()
  }

  override fun onSuspend() {
    backButton.fadeOut()
  }

  override fun bindListeners() {
    backButton.setOnClickListener { controlContext?.activity?.onBackPressed() }
  }

  override fun bindTo(holder: TemplateHolder, control: ControlContext) {
    // The guard keeps a rebind from hiding the button again or adding a second back-press handler.
    if (!isBound()) {
      if (control.activity !is ShotActivity) {
        backButton.setVisibility(View.INVISIBLE)
      }

      val backPressHandler = object : BackPressHandler {
        override fun onBackPressed(): Boolean {
          return handleBack(this@BackButtonPresenter)
        }
      }
      control.activity.addBackPressHandler(backPressHandler)
    }
  }
}
