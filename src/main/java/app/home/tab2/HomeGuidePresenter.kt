/*
 * After binding, shows the special guide as a dialog when SpecialGuide says it should be shown.
 * The last-shown time is saved first. Then guideType picks a message dialog for 0 or a full-screen
 * guide for any other value. Each dialog is shown under a fixed tag, reusing a fragment already
 * attached under that tag, and is tied to the activity through a DialogLifecycleCallback. The
 * guide is flagged shown here and cleared on destroy or when the message dialog is dismissed.
 */
package app.home.tab2

import androidx.fragment.app.DialogFragment
import app.AppContext
import app.dialog.DialogLifecycleCallback
import app.dialog.MessageDialog
import app.dialog.MessageDialog.MessageDialogParams
import app.home.R
import app.library.guide.FullScreenGuideDialog
import app.template.guide.SpecialGuidePrefs
import app.home.tabs.SpecialGuide
import app.view.BasePresenter
import java.lang.ref.WeakReference

class HomeGuidePresenter : BasePresenter<Any, Any>() {

    override fun onPostBind(model: Any, callerContext: Any) {
        val shouldShow = SpecialGuide.instance.shouldShowGuide()
        if (shouldShow) {
            val currentTime = System.currentTimeMillis()
            // The time is saved even when no dialog follows, such as when the context or its
            // activity is null or the activity is finishing.
            SpecialGuidePrefs.instance.setSpecialGuideLastShownTime(currentTime)
        }

        if (shouldShow) {
            val guideConfig = SpecialGuide.instance.getConfig()
            when (guideConfig.guideType) {
                0 -> {
                    val params = MessageDialogParams().apply {
                        theme = R.layout.dialog_guide_alert
                        cancelable = false
                        canceledOnTouchOutside = false
                        showCloseButton = true

                        // Each text field is set only when its config value is non-empty, leaving
                        // the params default otherwise; only the button text falls back to the
                        // download string.
                        if (!guideConfig.dialogBannerUrl.isNullOrEmpty()) {
                            imageUrl = guideConfig.dialogBannerUrl!!
                        }

                        if (!guideConfig.dialogTitle.isNullOrEmpty()) {
                            title = guideConfig.dialogTitle!!
                        }

                        if (!guideConfig.dialogContent.isNullOrEmpty()) {
                            message = guideConfig.dialogContent!!
                        }

                        positiveText = if (guideConfig.dialogActionText.isNullOrEmpty()) {
                            AppContext.get().getText(R.string.download_text)
                        } else {
                            guideConfig.dialogActionText!!
                        }

                        setPositiveListener(GuideButtonClickListener)
                        dismissListener = GuideDismissListener
                    }

                    val tabContext = this.callerContext as TabContext?
                    tabContext?.activity?.apply {
                        val dialog = MessageDialog()
                        dialog.params = params

                        if (!isFinishing && !isDestroyed) {
                            // An existing fragment under "dialog_guide" takes priority, so the
                            // fresh dialog with the new params is used only when none is attached.
                            val targetDialog: DialogFragment = supportFragmentManager.findFragmentByTag("dialog_guide") as? DialogFragment ?: dialog

                            // Showing is skipped when the dialog is already showing or added,
                            // which keeps a second copy out of the fragment manager.
                            if (targetDialog.dialog?.isShowing != true && !targetDialog.isAdded) {
                                targetDialog.show(supportFragmentManager, "dialog_guide")
                            }


                            AppContext.get().registerActivityLifecycleCallbacks(DialogLifecycleCallback(this, WeakReference(targetDialog)))
                        }

                        // The shown flag is set even when the activity is finishing and nothing
                        // was shown.
                        SpecialGuide.instance.setGuideShown(true)
                    }
                }
                else -> {
                    val tabContext = this.callerContext as TabContext?
                    tabContext?.activity?.apply {
                        val dialog = FullScreenGuideDialog.newInstance()
                        if (!isFinishing && !isDestroyed) {
                            val targetDialog: DialogFragment = supportFragmentManager.findFragmentByTag("dialog_fullscreen_guide") as? DialogFragment ?: dialog

                            if (targetDialog.dialog?.isShowing != true && !targetDialog.isAdded) {
                                targetDialog.show(supportFragmentManager, "dialog_fullscreen_guide")
                            }


                            AppContext.get().registerActivityLifecycleCallbacks(DialogLifecycleCallback(this, WeakReference(targetDialog)))
                        }

                        SpecialGuide.instance.setGuideShown(true)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        SpecialGuide.instance.setGuideShown(false)
    }
}
