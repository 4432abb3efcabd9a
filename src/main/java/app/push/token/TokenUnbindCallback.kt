/*
 * Handles the unbind result: success is only logged, and failure is logged and reported as
 * NETWORK_ERROR.
 */
package app.push.token

import com.android.kwai.foundation.network.IRpcService.CallbackAdapter
import push.core.util.PushLog
import app.push.core.model.ErrorCode
import app.push.report.PushReporter
import app.push.token.model.TokenResponse

class TokenUnbindCallback : CallbackAdapter<TokenResponse>() {

    /**
     * Nothing changes on success.
     */
    override fun onSuccess(response: TokenResponse?) {
        PushLog.info(TAG, "onSuccess() called with: var1 = [ $response ]")
        // unbind success
    }

    override fun onFailure(exception: Exception, response: TokenResponse?) {
        PushLog.error(TAG, "onFailure: ", exception)
        PushReporter.reportError(ErrorCode.NETWORK_ERROR, "unbind failed")
    }

    companion object {
        private const val TAG = "PushTokenManager"
    }
}
