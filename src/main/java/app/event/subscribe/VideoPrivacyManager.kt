/*
 * Changes a video between public and private on the server. A successful request posts a
 * LikeStatusEvent with the id and new state on the default EventBus and shows a matching toast.
 * Other errors go to ErrorConsumer. switchPrivacy asks for confirmation when a video is made
 * public while the stored preference is unset; otherwise it calls updatePrivacy at once.
 */
package app.event.subscribe

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import app.res3.StringRes
import app.common.util.AppUtils
import app.dialog.DialogShower
import app.dialog.MessageDialog
import app.mv.util.Analytics
import app.net.api.ApiClient
import app.net.error.ErrorConsumer
import app.net.retrofit.RxSchedulers
import app.util.SettingsStore
import app.video.share.event.LikeStatusEvent
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

object VideoPrivacyManager {

    @SuppressLint("CheckResult")
    fun updatePrivacy(videoId: Long, setPublic: Boolean) {
        ApiClient.getInstance().setPrivacy(videoId, setPublic).observeOn(RxSchedulers.mainScheduler).subscribe(PrivacyUpdateSubscriber(videoId, setPublic), ErrorConsumer())
    }

    class PrivacyUpdateSubscriber(private val videoId: Long, private val isPublic: Boolean) : Consumer<Any> {
        override fun accept(response: Any) {
            // Events are posted on the main scheduler, since observeOn is set before subscribe.
            EventBus.getDefault().post(LikeStatusEvent(videoId, isPublic))
            AppUtils.showToastRes(if (isPublic) StringRes.set_to_public_success else StringRes.set_to_private_success)
        }
    }

    fun switchPrivacy(activity: Activity, videoId: Long, setPublic: Boolean) {
        // A missing preference reads as false, so the dialog can appear.
        val showPrivateDialog = SettingsStore.prefs.getBoolean("ShowPrivateDialog", false)
        // Only the first switch to public asks for confirmation.
        if (!showPrivateDialog && setPublic) {
            val params = MessageDialog.MessageDialogParams()
            params.title = activity.getString(StringRes.sure_to_set_to_public)
            params.negativeText = activity.getString(StringRes.cancel)
            params.setNegativeListener(null)
            val listener = PrivacyClickListener(videoId, setPublic)
            params.positiveText = activity.getString(StringRes.set_to_public)
            params.setPositiveListener(listener)
            val dialog = MessageDialog()
            dialog.params = params
            DialogShower.showDialog(activity, dialog, "VideoPrivacySwitchDialog")
            
            // The flag is written when the dialog is shown, not when it is confirmed, so
            // cancelling still stops it from appearing again.
            SettingsStore.prefs.edit().putBoolean("ShowPrivateDialog", true).apply()
        } else {
            // Switches to private, and later switches to public, reach the server without a
            // prompt.
            updatePrivacy(videoId, setPublic)
        }
    }

    class PrivacyClickListener(private val videoId: Long, private val isPublic: Boolean) : View.OnClickListener {
        override fun onClick(v: View?) {
            Analytics.logEvent("Click", "PrivateUnlockConfirm", null)
            // Makes the same request as updatePrivacy, but only after the confirm click is logged.
            ApiClient.getInstance().setPrivacy(videoId, isPublic).observeOn(RxSchedulers.mainScheduler).subscribe(PrivacyUpdateSubscriber(videoId, isPublic), ErrorConsumer())
        }
    }
}
