/*
 * Handles the response to a token registration. Success tells the PushConfig it is registered, and
 * failure is logged and reported as NETWORK_ERROR.
 */
package app.push.token

import com.android.kwai.foundation.network.IRpcService.CallbackAdapter
import com.xyz.library.push.core.XPush
import push.core.util.PushLog
import push.core.model.MessageSource
import app.push.core.model.ErrorCode
import app.push.report.PushReporter
import app.push.token.model.TokenResponse
import app.init.PushConfig

class TokenRegisterCallback(
    val token: String,
    val messageSource: MessageSource,
) : CallbackAdapter<TokenResponse>() {


    /**
     * Every success calls onRegistered, whatever the response holds, null included. initConfig
     * must be a PushConfig or the cast throws.
     */
    override fun onSuccess(response: TokenResponse?) {
        PushLog.info(TAG, "onSuccess() called with: var1 = [ $response ]")
        val config = XPush.initConfig as PushConfig
        config.onRegistered()
    }


    override fun onFailure(exception: Exception, response: TokenResponse?) {
        PushLog.error(TAG, "onFailure: ", exception)
        PushReporter.reportError(ErrorCode.NETWORK_ERROR, "register failed")
    }

    companion object {
        private const val TAG = "PushTokenManager"
    }
}
