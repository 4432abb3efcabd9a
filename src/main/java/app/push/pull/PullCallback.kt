/*
 * Handles the result of a pull request. Non-empty message lists go to MessageDispatcher tagged as
 * PULL, empty results are only logged, and network failures are reported as NETWORK_ERROR.
 */
package app.push.pull

import com.android.kwai.foundation.network.IRpcService.CallbackAdapter
import push.core.util.PushLog
import app.push.dispatch.MessageDispatcher
import push.core.model.MessageSource
import app.push.core.model.ErrorCode
import app.push.pull.response.PullResponse
import app.push.report.PushReporter

/**
 * 拉模式回调
 */
class PullCallback : CallbackAdapter<PullResponse>() {

    override fun onSuccess(response: PullResponse?) {
        PushLog.info(TAG, "onSuccess() called with: response = [ $response ]")

        // A null response, null data and an empty list all take the log-only branch, so nothing is
        // dispatched or reported.
        val messages = response?.data?.messages
        if (messages.isNullOrEmpty()) {
            PushLog.error(TAG, "onSuccess: pulled messages is empty")
        } else {
            MessageDispatcher.dispatch(messages, MessageSource.PULL)
        }
    }

    override fun onFailure(exception: Exception, response: PullResponse?) {
        PushLog.error(TAG, "onFailure: ", exception)
        PushReporter.reportError(ErrorCode.NETWORK_ERROR, "pull failed")
    }

    companion object {
        private const val TAG = "PushPullManager"
    }
}
