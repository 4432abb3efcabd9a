package common.app.selector.zao

import android.widget.Toast
import com.kwai.mv.R

/**
 * Without a granted licence a ZAO template cannot be made: the screen tells why and closes. With
 * one the picking goes on.
 */
class ZaoResultConsumer(private val dialog: ZaoLoadingDialog) : io.reactivex.functions.Consumer<ZaoLicense> {
    override fun accept(license: ZaoLicense) {
        if (license.isGranted()) return
        val activity = dialog.activity
        if (activity.isFinishing) return
        Toast.makeText(activity, license.errorMsg ?: activity.getString(R.string.fail), Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
