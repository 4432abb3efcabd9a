package app.net.error

import android.util.Log
import app.common.util.AppUtils
import app.net.ApiException
import app.res3.StringRes
import io.reactivex.functions.Consumer

/**
 * The default error handler of API calls: shows the server's message for an ApiException that has
 * one, the network error toast otherwise.
 */
open class ErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Log.w("ErrorConsumer", error)
        if (error is ApiException && error.errorMessage.isNotEmpty()) {
            AppUtils.showToast(error.errorMessage)
        } else {
            AppUtils.showToastRes(StringRes.network_error_remind)
        }
    }
}
