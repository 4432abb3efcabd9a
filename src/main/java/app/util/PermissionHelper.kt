package app.util

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.kwai.mv.R
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable

/**
 * Runtime permission requests over RxPermissions. Each request emits once: true when every asked
 * permission is granted.
 */
object PermissionHelper {

    @JvmStatic
    fun request(activity: FragmentActivity, permission: String): Observable<Boolean> =
        request(activity, arrayOf(permission))

    @JvmStatic
    fun request(activity: FragmentActivity, permissions: Array<String>): Observable<Boolean> =
        RxPermissions(activity).requestEach(*permissions)
            .all { it.granted }
            .toObservable()

    @JvmStatic
    fun requestPermission(activity: FragmentActivity, permission: String): Observable<Boolean> =
        request(activity, permission)

    /**
     * Like [request]; with [showTip] a denial also shows the rationale dialog that leads to the
     * app's settings.
     */
    @JvmStatic
    fun requestPermissions(
        activity: FragmentActivity,
        vararg permissions: String,
        showTip: Boolean = true
    ): Observable<Boolean> {
        val result = request(activity, arrayOf(*permissions))
        if (!showTip) {
            return result
        }
        return result.doOnNext { granted ->
            if (!granted) {
                showRationale(activity, R.string.permission_denied_tip, false, null, null)
            }
        }
    }

    /**
     * Tells why the permissions are needed. Its button opens the app's settings page (the caller
     * checks again when the screen starts anew) and then calls [onClickListener]; cancelling
     * calls [onCancelListener]. On the shot screen, which cannot work without them, cancelling
     * also closes the screen.
     */
    @JvmStatic
    fun showRationale(
        activity: Activity,
        tipResId: Int,
        isShotActivity: Boolean,
        onClickListener: View.OnClickListener?,
        onCancelListener: DialogInterface.OnCancelListener?
    ) {
        if (activity.isFinishing) {
            return
        }
        lateinit var dialog: AlertDialog
        dialog = AlertDialog.Builder(activity)
            .setMessage(tipResId)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", activity.packageName, null))
                activity.startActivity(intent)
                onClickListener?.onClick(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
            }
            .setOnCancelListener { d ->
                onCancelListener?.onCancel(d)
                if (isShotActivity) {
                    activity.finish()
                }
            }
            .create()
        dialog.show()
    }
}
