package app.common.ui.toast

import android.view.Gravity
import android.widget.Toast
import app.AppContext
import app.common.util.AppUtils

/** Short toasts: from a string resource, from text, or centred on the screen. */
object ToastUtils {
    @JvmStatic
    fun show(resId: Int) = AppUtils.showToastRes(resId)

    @JvmStatic
    fun showToast(text: CharSequence?) = AppUtils.showToast(text)

    @JvmStatic
    fun showCenterToast(text: CharSequence?) {
        val toast = Toast.makeText(AppContext.get(), text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }
}
